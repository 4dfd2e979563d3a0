/*
 * Lists schools by upload rate, for either daily recipes (flag 1) or weekly plans (any other
 * flag). onActivityCreate reads the flag, sets the title and header text, builds the adapter and
 * starts getRemindAndPlanManager. That method picks the message number from the flag and, on a
 * success code, passes the rows through resetData. resetData orders incomplete schools first, then
 * a divider, then complete schools. A row tap opens the recipe screen or the school class screen,
 * and a phone tap opens an OutCallDialog.
 */
package com.garrelor.evtenix.ui.jyq.kind_2_1;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.RequestBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.CommonTitleActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.OutCallDialog;
import com.garrelor.evtenix.ui.jyq.mrsp_new.RemindActivity;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RemindAndPlanActivity extends CommonTitleActivity implements BaseQuickAdapter.OnItemChildClickListener {

    private RecyclerView mRecyclerView;


    /**
     * Must run before the header is inflated in onActivityCreate, because inflation uses the
     * RecyclerView's parent.
     */
    protected void findViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    ManagerAdapter adapter;

    OutCallDialog dialog;
    /**
     * 1 means recipes; any other value means weekly plans. It selects the title, header texts,
     * message number, divider label and the screen opened on tap.
     */
    int flag;
    AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    /**
     * Fires only for tv_phone, which convert registers on type 1 rows alone.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        RemindPlanStaticBean bean = (RemindPlanStaticBean) adapter.getData().get(position);
        switch (view.getId()) {
            case R.id.tv_phone:
                dialog = new OutCallDialog(this, "2", null, bean.getSchoolcode());
                dialog.show();
                break;
        }
    }

    /**
     * 517031 食谱
     * 517041 一周计划
     */
    private void getRemindAndPlanManager() {
        // showLoading is paired with dismissLoading in both the error and success callbacks.
        showLoading();
        // The request carries an empty business list; only the header's message number varies.
        List<String> dealList = new ArrayList<>();
        Header header = new Header();
        if (flag == 1) {
            header.setMsgNo("517031");
        } else {
            header.setMsgNo("517041");
        }
        RequestBusinessHeader msgHead = new RequestBusinessHeader();
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, header, msgHead);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.TO_SERVER, params, "食谱and一周计划", new AsyncHttpManagerMiddle.ResultCallback<List<RemindPlanStaticBean>>() {
            @Override
            public void onError(Throwable ex) {
                dismissLoading();
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<RemindPlanStaticBean> list) {
                dismissLoading();
                // On a success code, a null or empty list leaves the current rows untouched; other
                // codes show the server's message in a toast.
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    if (list != null && list.size() > 0) {
                        adapter.setNewData(resetData(list));
                    }
                } else {
                    MyToast.makeMyText(RemindAndPlanActivity.this, responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<RemindPlanStaticBean>>>() {
                }.getType();
            }
        });
    }

    /**
     * Splits rows by rate and inserts a divider. Example: rates 87.6, 100, 45 become [87.6 (type
     * 1), 45 (type 1), divider (type 2), 100 (type 3)]; a rate above 100 also counts as complete.
     */
    private List<RemindPlanStaticBean> resetData(List<RemindPlanStaticBean> list) {
        List<RemindPlanStaticBean> unList = new ArrayList<>();
        List<RemindPlanStaticBean> myList = new ArrayList<>();
        BigDecimal data2 = new BigDecimal(100);
        for (int i = 0; i < list.size(); i++) {
            RemindPlanStaticBean bean = list.get(i);
            BigDecimal data1 = new BigDecimal(bean.getRate());
            // A rate below 100 means the upload is not complete, so the school goes in the upper
            // section. A rate of 100 goes below the divider. The rate string must parse as a
            // BigDecimal; otherwise NumberFormatException is thrown.
            if (data1.compareTo(data2) < 0) {
                bean.setItemType(1);
                unList.add(bean);
            } else {
                bean.setItemType(3);
                myList.add(bean);
            }
        }
        // The divider is always added, even when no school is complete, and its label depends on
        // flag.
        RemindPlanStaticBean bean = new RemindPlanStaticBean();
        if (flag == 1) {
            bean.setSchoolname("已完整上传食谱");
        } else {
            bean.setSchoolname("已完整上传计划");
        }
        bean.setItemType(2);
        unList.add(bean);
        if (myList.size() > 0) {
            unList.addAll(myList);
        }
        return unList;
    }

    @Override
    protected int setLayout() {
        return R.layout.action_layout;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // A missing extra gives 0, which selects the weekly-plan mode.
        flag = getIntent().getIntExtra("flag", 0);
        if (flag == 1) {
            setTtle("每日食谱");
        } else {
            setTtle("一周计划");
        }
        findViews();
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        adapter = new ManagerAdapter(new ArrayList<RemindPlanStaticBean>());
        // Inflating against the parent gives the header proper layout params without attaching it;
        // it is attached through addHeaderView.
        View headerView = getLayoutInflater().inflate(R.layout.rp_header_layout, (ViewGroup) mRecyclerView.getParent(), false);
        // Recipe mode keeps the header texts from the layout; plan mode replaces both.
        if (flag != 1) {
            ((TextView) headerView.findViewById(R.id.tv_new_comment)).setText("未完成上传计划");
            ((TextView) headerView.findViewById(R.id.tv_show)).setText("注:计划上传率 = 已上传计划天数/本学期天数");
        }
        adapter.addHeaderView(headerView);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows without a school code are skipped; the divider built in resetData is given
                // none.
                RemindPlanStaticBean bean = (RemindPlanStaticBean) adapter.getData().get(position);
                if (flag == 1) {
                    if (!TextUtils.isEmpty(bean.getSchoolcode())) {
                        Intent intent = new Intent(RemindAndPlanActivity.this, RemindActivity.class);
                        intent.putExtra("schoolcode", bean.getSchoolcode());
                        startActivity(intent);
                    }
                } else {
                    if (!TextUtils.isEmpty(bean.getSchoolcode()))
                        SchoolClassActivity.startToMe(RemindAndPlanActivity.this, bean.getSchoolname(), bean.getSchoolcode(), flag);
                }
            }
        });
        adapter.setOnItemChildClickListener(this);
        getRemindAndPlanManager();
    }

    /**
     * Maps item types to layouts: 1 for incomplete schools with a progress bar, 2 for the divider
     * label, 3 for completed schools.
     */
    class ManagerAdapter extends BaseMultiItemQuickAdapter<RemindPlanStaticBean, BaseViewHolder> {
        public ManagerAdapter(@Nullable List<RemindPlanStaticBean> data) {
            super(data);
            addItemType(1, R.layout.mail_manager_item);
            addItemType(2, R.layout.nav_padding_layout);
            addItemType(3, R.layout.rp_ok_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, RemindPlanStaticBean item) {
            switch (helper.getItemViewType()) {
                case 1:
                    helper.setText(R.id.tv_kind_name, item.getSchoolname());
                    helper.setVisible(R.id.tv_mail_cout, false);
                    helper.setVisible(R.id.cpv_mail_check, false);
                    ProgressBar progressBar = ((ProgressBar) helper.getView(R.id.cpv_mail_uncheck));
                    // Type 1 rows are below 100, so the rounded rate fits a 0–100 progress bar,
                    // for example 87.6 becomes 88%.
                    float pro = Float.parseFloat(item.getRate());
                    progressBar.setProgress(Math.round(pro));
                    helper.setText(R.id.tv_scal, Math.round(pro) + "%");
                    //如果是拨打电话则加监听器,其他不加
                    helper.addOnClickListener(R.id.tv_phone);
                    break;
                case 2:
                    // The divider's label text is stored in schoolname.
                    helper.setText(R.id.tv_new_comment, item.getSchoolname());
                    break;
                case 3:
                    // Completed rows show only the school name.
                    helper.setText(R.id.label, item.getSchoolname());
                    break;
            }
        }
    }
}
