/*
 * Shows per-school mailbox statistics in a RecyclerView with a fixed header. onActivityCreate
 * builds the list with an empty ManagerAdapter and immediately requests message 509115 from the
 * leader server. A successful, non-empty reply replaces the adapter data. Each row shows the
 * school name, the mail count and a progress bar filled from the row's pb fraction, with a percent
 * label shifted sideways to the same share of the bar. Tapping a row opens MailListActivity for
 * that school's code, and tapping the row's phone view opens an OutCallDialog for that school.
 */
package com.garrelor.evtenix.ui.mail;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.utils.DeviceUtil;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.RequestBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.CommonTitleActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.OutCallDialog;
import com.garrelor.evtenix.ui.mail.bean.ChartsResponse;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AllDirMailManagerActivity extends CommonTitleActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private RecyclerView mRecyclerView;

    @Override
    protected int setLayout() {
        return R.layout.action_layout;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setTtle("园长信箱");
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list so the RecyclerView can be attached before data
        // arrives; the response later swaps the data in with setNewData.
        adapter = new ManagerAdapter(R.layout.mail_manager_item1, new ArrayList<ChartsResponse>());
        // The header is inflated against the RecyclerView's parent only for layout params;
        // attachToRoot is false so the adapter, not the parent, holds the view.
        adapter.addHeaderView(getLayoutInflater().inflate(R.layout.mail_header_layout, (ViewGroup) mRecyclerView.getParent(), false));

        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnItemClickListener(this);
        // The statistics are fetched only once, here; the screen has no refresh path.
        getAllDirMainlManagerData();
    }

    /**
     * Created in onActivityCreate before the request is sent, so the response callback always
     * finds it set.
     */
    ManagerAdapter adapter;


    /**
     * Holds the most recent call dialog; each phone tap builds a new one.
     */
    OutCallDialog dialog;

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter's data list, and the row object's school code drives
        // both the call dialog and the row click.
        ChartsResponse response = (ChartsResponse) adapter.getData().get(position);
        String schoolcode = response.getSchoolcode();

        switch (view.getId()) {

            case R.id.tv_phone:
                // Rows without a school code ignore the phone tap.
                if (schoolcode != null) {
                    dialog = new OutCallDialog(this, "2", null,schoolcode);
                    dialog.show();
                }
                break;
        }

    }


    /**
     * Binds one ChartsResponse per row; pb is read as a fraction and drives the bar progress, the
     * label text and the label's left margin.
     */
    class ManagerAdapter extends BaseQuickAdapter<ChartsResponse, BaseViewHolder> {
        public ManagerAdapter(@LayoutRes int layoutResId, @Nullable List<ChartsResponse> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChartsResponse item) {
            helper.setText(R.id.tv_kind_name, item.getSchoolname());

            helper.setText(R.id.tv_mail_cout, "(来信" + item.getMailnum() + ")");
            ProgressBar progressBar = (ProgressBar) helper.getView(R.id.cpv_mail_uncheck);
            // The uncheck bar is always set to 100, while the check bar gets the row's computed
            // share.
            progressBar.setProgress(100);
            progressBar = (ProgressBar) helper.getView(R.id.cpv_mail_check);

            // pb is a fraction of 1: for example "0.35" gives progress 35 and the label "35%". A
            // null pb or a non-numeric one makes parseFloat throw.
            float pro = Float.parseFloat(item.getPb());
            progressBar.setProgress(Math.round(pro * 100));
            helper.setVisible(R.id.tv_scal,false);
            // Registering tv_phone is what makes taps on it reach onItemChildClick instead of
            // onItemClick.
            helper.addOnClickListener(R.id.tv_phone);
            TextView tvs = (TextView) helper.getView(R.id.tv_number);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvs.getLayoutParams();
            int width = DeviceUtil.getScreenWidth(AllDirMailManagerActivity.this);
            // The bar length is taken as the screen width minus 100dp. For example, a 1080px
            // screen at density 3 loses 300px, giving 780px; pb 0.35 then puts the label 273px
            // from the left.
            int proLength = width - DeviceUtil.dipToPX(AllDirMailManagerActivity.this, 100);
            float leftmargin = proLength * pro;

            params.leftMargin = Math.round(leftmargin);

            helper.setText(R.id.tv_number, Math.round(pro * 100) + "%");

        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ChartsResponse response = (ChartsResponse) adapter.getData().get(position);
        MailListActivity.startToMe(this, response.getSchoolcode());
    }

    private void getAllDirMainlManagerData() {
        // The loading indicator is dismissed in both onError and onSuccess.
        showLoading();
        // An empty business list is sent; the header carries only the message number.
        List<String> dealList = new ArrayList<String>();
        Header header = new Header();
        header.setMsgNo("509115");
        RequestBusinessHeader msgHead = new RequestBusinessHeader();
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, header, msgHead);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.LEADER2_SERVER, params, "园长信箱统计", new AsyncHttpManagerMiddle.ResultCallback<List<ChartsResponse>>() {

            @Override
            public void onError(Throwable ex) {
                dismissLoading();
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<ChartsResponse> list) {
                dismissLoading();
                // A non-success code shows the server's message and keeps the current rows.
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    // A null or empty list keeps the existing data, which on first load is the
                    // empty starting list.
                    if (list != null && list.size() >0) {
                       adapter.setNewData(list);
                    }

                } else
                    MyToast.makeMyText(AllDirMailManagerActivity.this, responseHeader.getRspmsg());

            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                // Tells the middleware how to parse the ResponseMessage wrapper whose body is the
                // list of rows.
                return new TypeToken<ResponseMessage<List<ChartsResponse>>>() {
                }.getType();
            }
        });
    }
}
