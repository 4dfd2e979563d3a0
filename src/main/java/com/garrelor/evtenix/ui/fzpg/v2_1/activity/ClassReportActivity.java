/*
 * Lists a class's reports grouped under year headers; tapping a report opens a pager over all
 * listed reports. onActivityCreate reads the class code from the extra set by startToMe, sets up
 * the list and adapter, then sends the report request, and pull-to-refresh repeats the request
 * without the wait dialog. A successful reply becomes one Level0Item per reply element, each
 * holding a ClassReportItemBean per report. mlist, which the adapter shares, is rebuilt from these
 * headers and then fully expanded. The adapter draws headers and report rows from two layouts and
 * toggles a header's group when that header is tapped.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.bean.evaluate.ClassReportItemBean;
import com.garrelor.evtenix.bean.evaluate.Level0Item;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.TermClassReportBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.ClassTermReportRspBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.ReprotTitleIDBean;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ClassReportActivity extends CommonTitleActivity implements SwipeRefreshLayout.OnRefreshListener {


    protected RecyclerView recyclerview;
    protected SwipeRefreshLayout swipeLayout;
    ClassReportAdapter mClassReportAdapter;
    private String classCode;

    /**
     * Shared with the adapter. onSuccess adds only year headers here, while the adapter's expand
     * and collapse insert and remove report rows in this same list. The click handler reads it by
     * position.
     */
    ArrayList<MultiItemEntity> mlist = new ArrayList<>();


    /**
     * Passes the class code as the only extra.
     */
    public static void startToMe(Context cn, String classCode) {
        Intent intent = new Intent(cn, ClassReportActivity.class);
        intent.putExtra("classCode", classCode);
        cn.startActivity(intent);
    }

    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    @Override
    protected int setLayout() {
        return R.layout.recyclerview_with_refresh_layout;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        classCode = getIntent().getStringExtra("classCode");
        setTtle("班级报告");

        initView();
        initAdapter();


        // The first load uses the wait dialog. The same class code is reused by every refresh.
        getReportRequest(classCode, true);
    }

    @Override
    public void onRefresh() {
        getReportRequest(classCode, false);
    }


    private void initView() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);


        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.parseColor("#7adf58"));
    }


    private void initAdapter() {
        mClassReportAdapter = new ClassReportAdapter(mlist);
        mClassReportAdapter.openLoadAnimation();
        recyclerview.setAdapter(mClassReportAdapter);
        mClassReportAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes mlist directly. Only report rows react here, because header
                // taps are handled by the listener set on each header row in the adapter.
                int type = mlist.get(position).getItemType();

                if (type == ClassReportAdapter.TYPE_LEVEL_1) {

                    ArrayList<ReprotTitleIDBean> rspIDS = new ArrayList<>();

                    // number of year headers, subtracted to get the report index
                    int count_level_0 = 0;

                    // Walks the whole list. Each report row adds its id and name to rspIDS in
                    // display order, and every other row counts as a header.
                    for (int i = 0; i < mlist.size(); i++) {
                        int item_type = mlist.get(i).getItemType();

                        if (item_type == ClassReportAdapter.TYPE_LEVEL_1) {


                            ClassReportItemBean lv1 = (ClassReportItemBean) mlist.get(i);


                            ReprotTitleIDBean bean = new ReprotTitleIDBean();
                            bean.setRptid(lv1.getRptid());
                            bean.setTitle(lv1.getName());

                            rspIDS.add(bean);
                        } else {
                            count_level_0++;
                        }
                    }


                    Intent intent = new Intent();
                    intent.setClass(ClassReportActivity.this, EvaluateReportViewPagerActivity.class);
                    // Worked case: with one year header followed by two reports, tapping position
                    // 2 counts one header and passes index 1, the second entry of rspIDS. The
                    // pager also gets type 2 and the full report list.
                    intent.putExtra("index", position - count_level_0);
                    intent.putExtra("type", 2);
                    intent.putExtra("urls", rspIDS);

                    startActivity(intent);

                }


            }
        });
    }


    /**
     * 获取班级报告的请求
     */
    private void getReportRequest(String classCode, final boolean isShowDialog) {
        // isShowDialog picks the indicator, either this dialog or the running swipe spinner. Both
        // callbacks close whichever one was chosen here.
        if (isShowDialog) showWaitProgressDialog(false);
        List<TermClassReportBean> dealList = new ArrayList<TermClassReportBean>();
        // The request carries a single item that holds the class code.
        dealList.add(new TermClassReportBean(classCode));

        // 发送请求
        Map<String, String> params = getRequestMessage(dealList, "510153",
                null, null, null, null, null, null,
                null, null, null, null);


        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.ev_time_class_report_teacher_url, params,
                "获取班级报告：", new AsyncHttpManagerMiddle.ResultCallback<List<ClassTermReportRspBean>>() {

                    @Override
                    public void onError(Throwable ex) {
                        if (isShowDialog) dismissWaitDialog();
                        else swipeLayout.setRefreshing(false);
                        MyToast.makeMyText(ClassReportActivity.this, getResources().getString(R.string.connect_error_warnning));
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<ClassTermReportRspBean> bean) {
                        if (isShowDialog) dismissWaitDialog();
                        else swipeLayout.setRefreshing(false);
                        // Only "0000" is taken as success, and other codes show the server's
                        // message. A null or empty reply keeps the existing rows.
                        if (!responseHeader.getRspcode().contentEquals("0000")) {
                            MyToast.makeMyText(ClassReportActivity.this, responseHeader.getRspmsg());
                        } else if (bean == null || bean.size() == 0) {
                        } else {

                            if (mlist != null)
                                mlist.clear();

                            for (int i = 0; i < bean.size(); i++) {

                                // Each reply element becomes one header labelled with its year
                                // followed by the 年 suffix.
                                Level0Item lv0 = new Level0Item(bean.get(i).getYear() + "年");

                                for (int j = 0; j < bean.get(i).getRpts().size(); j++) {
                                    // Each report row gets its time, a name prefixed with the
                                    // element's year, and its rptid turned into a string.
                                    ClassReportItemBean lv1 = new ClassReportItemBean(bean.get(i).getRpts().get(j).getDpevlttime(), bean.get(i).getYear() + bean.get(i).getRpts().get(j).getName(), bean.get(i).getRpts().get(j).getRptid() + "");

                                    lv0.addSubItem(lv1);
                                }

                                mlist.add(lv0);
                            }

                            // notifyDataSetChanged draws the header-only list first. expandAll
                            // then inserts every group's report rows, so all reports are visible
                            // after each load.
                            if (mClassReportAdapter != null) {
                                mClassReportAdapter.notifyDataSetChanged();
                                mClassReportAdapter.expandAll();
                            }

                        }
                    }

                    @Override
                    public void onCancelled(String ex) {
                    }

                    @Override
                    public Type getType() {

                        Type type = new TypeToken<ResponseMessage<List<ClassTermReportRspBean>>>() {
                        }.getType();
                        return type;
                    }

                });


    }


    public class ClassReportAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

        /**
         * View type values. The click handler in initAdapter compares against TYPE_LEVEL_1 to tell
         * report rows from headers.
         */
        public static final int TYPE_LEVEL_0 = 0;
        public static final int TYPE_LEVEL_1 = 1;


        public ClassReportAdapter(List<MultiItemEntity> data) {
            super(data);
            addItemType(TYPE_LEVEL_0, R.layout.adapter_class_report_item_lv0);
            addItemType(TYPE_LEVEL_1, R.layout.adapter_class_report_item_lv1);
        }

        @Override
        protected void convert(final BaseViewHolder holder, MultiItemEntity item) {

            switch (holder.getItemViewType()) {
                case TYPE_LEVEL_0:
                    final Level0Item lv0 = (Level0Item) item;
                    // The arrow reflects the group's state, pointing up when expanded and down
                    // when collapsed.
                    holder.setText(R.id.term_tv, lv0.getTermName())
                            .setImageResource(R.id.indicator_iv, lv0.isExpanded() ? R.mipmap.ic_white_up_arrow : R.mipmap.ic_white_down_arrow);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read at click time, not captured at bind time,
                            // because expanding or collapsing other groups shifts the rows.
                            int pos = holder.getAdapterPosition();
                            Log.d(TAG, "Level 0 item pos: " + pos);
                            if (lv0.isExpanded()) {
                                ClassReportAdapter.this.collapse(pos);
                            } else {
                                ClassReportAdapter.this.expand(pos);
                            }
                        }
                    });
                    break;
                case TYPE_LEVEL_1:
                    final ClassReportItemBean lv1 = (ClassReportItemBean) item;

                    // Report rows show only time and name. Taps on them reach the item click
                    // listener set in initAdapter.
                    holder.setText(R.id.time_tv, lv1.getTime())
                            .setText(R.id.class_rp_name_tv, lv1.getName());

                    break;
            }
        }

    }

}
