/*
 * Shows a per-school list of camera counts and rates for the logged-in user, with a header that
 * explains the rate. onActivityCreate builds the list and its header, then getRemindAndPlanManager
 * sends one request built from the stored login role and user type and loads the reply into
 * ManagerAdapter. The activity itself listens for row clicks and child clicks on the adapter. A
 * row tap opens the video live screen for that school, and a tap on a row's phone view opens a
 * call dialog for the same school. A loading indicator is shown before the request and hidden when
 * it fails or succeeds.
 */
package com.garrelor.evtenix.ui.jyq.kind_2_1;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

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
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.VideoLiveRequst;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.VideoLiveResponse;
import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.CommonTitleActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.OutCallDialog;
import com.garrelor.evtenix.ui.yey.v2_1.VideoLiveDocActivity;
import com.garrelor.evtenix.utils.LoginHelperUtil;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VideoListManagerActivity extends CommonTitleActivity implements BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    private RecyclerView mRecyclerView;
    AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    ManagerAdapter adapter;
    /**
     * Keeps the last call dialog created by a phone tap; each tap replaces it with a new one.
     */
    OutCallDialog dialog;

    protected void findViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Must run before the header is inflated, because the inflation uses the RecyclerView's
        // parent as its layout parent.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Child clicks come only from views registered with addOnClickListener in convert, and
        // here that is the phone view alone.
        VideoLiveResponse bean= (VideoLiveResponse) adapter.getData().get(position);
        switch (view.getId()){
            case R.id.tv_phone:
                dialog= new OutCallDialog(this,"2",null,bean.getSchoolcode());
                dialog.show();
                break;
        }
    }

    private void getRemindAndPlanManager() {
        showLoading();
        List<VideoLiveRequst> dealList = new ArrayList<>();
        VideoLiveRequst requst = new VideoLiveRequst();
        // The role code and user type code come from the stored login data, and the request
        // carries nothing else.
        LoginDeal loginDeal = LoginHelperUtil.getLoginData();
        requst.setRolecode(loginDeal.getRolecode());
        requst.setUsertypecode(loginDeal.getUsertypecode());
        dealList.add(requst);
        Header header = new Header();
        // "517013" is the message number sent in the header. The empty business header is passed
        // as is to NetParamtProvider, which turns the list and both headers into the request
        // parameters.
        header.setMsgNo("517013");
        RequestBusinessHeader msgHead = new RequestBusinessHeader();
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, header, msgHead);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.TO_SERVER, params, "视频监控统计", new AsyncHttpManagerMiddle.ResultCallback<List<VideoLiveResponse>>() {

            @Override
            public void onError(Throwable throwable) {
                dismissLoading();

            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseBusinessHeader, List<VideoLiveResponse> videoLiveResponses) {
                dismissLoading();
                // On success with a non-empty list the rows are replaced, while an empty list
                // keeps the existing rows. A non-success code instead shows the server's message
                // as a toast.
                if (responseBusinessHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    if (videoLiveResponses != null && videoLiveResponses.size() > 0) {
                        adapter.setNewData(videoLiveResponses);
                    }
                } else {
                    MyToast.makeMyText(VideoListManagerActivity.this, responseBusinessHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String s) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<VideoLiveResponse>>>() {
                }.getType();
            }


        });
    }

    @Override
    protected int setLayout() {
        return R.layout.action_layout;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setTtle("视频直播");
        findViews();
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        adapter = new ManagerAdapter();

        // Inflated with attachToRoot set to false, so the adapter, not the parent, holds the
        // header view.
        View headerView = getLayoutInflater().inflate(R.layout.rp_header_layout,
                (ViewGroup) mRecyclerView.getParent(), false);
        ((TextView) headerView.findViewById(R.id.tv_new_comment)).setText("缴费率");
        String des = "注:缴费率 = 已缴家长数/园所孩子总数";
        ((TextView) headerView.findViewById(R.id.tv_show)).setText(des);
        // The header is added before the adapter is attached, and the listeners are set before the
        // request starts, so rows can be clicked as soon as they load.
        adapter.addHeaderView(headerView);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(VideoListManagerActivity.this);
        adapter.setOnItemChildClickListener(VideoListManagerActivity.this);

        getRemindAndPlanManager();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        VideoLiveResponse response= (VideoLiveResponse) adapter.getData().get(position);
        VideoLiveDocActivity.startToMe(this,response.getSchoolcode(),response.getSchoolname());
    }

    class ManagerAdapter extends BaseQuickAdapter<VideoLiveResponse, BaseViewHolder> {
        public ManagerAdapter() {
            super(R.layout.mail_manager_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, VideoLiveResponse item) {
            helper.setText(R.id.tv_kind_name, item.getSchoolname());
            helper.setText(R.id.tv_mail_cout, "(摄像头数:" + item.getCmnum() + ")");
            ProgressBar progressBar = (ProgressBar) helper.getView(R.id.cpv_mail_uncheck);
            // The rate arrives as text and is rounded once for both the bar and the label. For
            // example "66.7" becomes 67, giving progress 67 and the text "67%".
            float pro = Float.parseFloat(item.getPaytatio());
            progressBar.setProgress(Math.round(pro));
            helper.setText(R.id.tv_scal, Math.round(pro) + "%");
            // Registers the phone view so that its taps reach onItemChildClick rather than
            // onItemClick.
            helper.addOnClickListener(R.id.tv_phone);
        }
    }
}
