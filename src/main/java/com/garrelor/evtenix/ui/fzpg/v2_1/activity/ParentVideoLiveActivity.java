/*
 * Lists the current child's video cameras in a two-column grid, checks whether the user may watch
 * a tapped camera, then opens the SDK's LiveActivity and sends a heartbeat every 30 seconds.
 * onActivityCreate builds the views, the adapter and the student header, then onRefresh loads the
 * camera list. getMultipleItemData reorders that list before it reaches VideoLiveAdapter. A tap
 * runs isLook, which fills LiveActivity's static fields either at once or after a confirmation
 * dialog, and startToLiveActivity then starts the timer. Heartbeat replies with a type other than
 * "0" are rebroadcast, and a stop broadcast or onDestroy cancels the timer.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalderen.sdk.activity.LiveActivity;
import com.zalderen.sdk.bean.HeartBeatDeal;
import com.bumptech.glide.Glide;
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
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.bbsp.IsLookBean;
import com.garrelor.evtenix.net.bean.bbsp.IsLookDeal;
import com.garrelor.evtenix.net.bean.bbsp.LiveVideoRequest;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.StudentRequst;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.VideoBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.VideolistBean;
import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.net.bean.login.StudentInfo;
import com.garrelor.evtenix.ui.mine.action.biz.StrUtils;
import com.garrelor.evtenix.ui.order.activity.CreateOrderActivity;
import com.garrelor.evtenix.utils.LoginHelperUtil;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.utils.gallery.ImageDisplay;
import com.garrelor.evtenix.view.LivePlayerDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 幼儿视频直播列表
 */
public class ParentVideoLiveActivity extends CommonTitleActivity implements SwipeRefreshLayout.OnRefreshListener{

    protected RecyclerView recyclerview;
    protected SwipeRefreshLayout swipeLayout;

    private LivePlayerDialog dialog;

    VideoLiveAdapter mVideoLiveAdapter;

    AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    /**
     * Puts childId in the intent, but this class only ever reads a "schoolcode" extra, in
     * getVideoListDocData.
     */
    public static void startToMe(Context cn, String childId) {
        Intent intent = new Intent(cn, ParentVideoLiveActivity.class);
        intent.putExtra("childId", childId);
        cn.startActivity(intent);
    }

    @Override
    protected int setLayout() {
        return R.layout.recyclerview_with_refresh_layout;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        initView();
        initAdapter();
        initHeadView();
        // onResume also calls onRefresh, so coming back from the player or the order screen
        // reloads the list.
        onRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();

        onRefresh();
    }

    private void initView() {
        setTtle("视频直播");

        setTtleRightView("缴费");

        recyclerview = findViewById(R.id.recyclerview);
        // Two spans per row; the span sizes set in getMultipleItemData decide whether an item
        // takes one column or the full width.
        recyclerview.setLayoutManager(new GridLayoutManager(this, 2));

        swipeLayout = findViewById(R.id.swipeLayout);
        swipeLayout.setColorSchemeColors(Color.parseColor("#7adf58"));

        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);

        // Pull-to-refresh goes to onRefresh, whose callbacks stop the spinner on success or error.
        swipeLayout.setOnRefreshListener(this);

    }

    @Override
    protected void OnRightViewClik(View view) {
        // Opens order creation for the cached student with paykindcode "1001", the same code
        // LivePlayerDialog receives when isLook gets status "2".
        Intent intent2 = new Intent(this, CreateOrderActivity.class);
        intent2.putExtra("studentname", UserInfoStatic.studentname);
        intent2.putExtra("studentcode", UserInfoStatic.studentcode);
        intent2.putExtra("paykindcode","1001");
        startActivity(intent2);
    }

    private void initAdapter() {
        mVideoLiveAdapter = new VideoLiveAdapter(new ArrayList<VideolistBean>());
        mVideoLiveAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VideolistBean bean = (VideolistBean) adapter.getData().get(position);
                // Title rows built in getMultipleItemData have no channelId, so this check makes
                // taps on them do nothing.
                if(bean.getChannelId() != null){
                    isLook(bean.getVideomonid(), bean.getVideotime(), bean.getChannelId(), bean.getVideomonpath(), bean.getVideomonname(), bean.getQuality());
                }

            }
        });
        recyclerview.setAdapter(mVideoLiveAdapter);
    }

    private void initHeadView() {
        // The header shows the avatar and name of the student at UserInfoStatic.studentIndex in
        // the cached login data; if there is no login data or student list, it stays unfilled.
        View firstHeaderView = getLayoutInflater().inflate(R.layout.parent_video_header, (ViewGroup)recyclerview.getParent(), false);
        LoginDeal loginDeal = LoginHelperUtil.getLoginData();
        if (loginDeal != null && loginDeal.getStudentlist() != null){
            StudentInfo studentInfo = loginDeal.getStudentlist().get(UserInfoStatic.studentIndex);
            if (studentInfo != null) {
                ImageDisplay.displayUserImage(studentInfo.getPicname(), (ImageView) firstHeaderView.findViewById(R.id.head_iv));
                // Nickname wins whenever it is non-null, even if empty; the real name is used only
                // when the nickname is null.
                String s = (studentInfo.getNickname() == null) ? studentInfo.getStudentname() : studentInfo.getNickname();
                ((TextView)firstHeaderView.findViewById(R.id.tv_name)).setText(s);
            }
        }
        mVideoLiveAdapter.addHeaderView(firstHeaderView);
    }

    /**
     * 判断当前的用户是否可以观看
     */
    private void isLook(int videomonid,String videotime,final String channelId,final String videomonpath,final String videomonname,final String quality){
        // Asks the server (message "506111") whether this camera may be watched at this videotime.
        // Status "0" leads to playback, "2" to the payment dialog, and any other status to a toast
        // of the server's message. Error and cancel callbacks do nothing.
        showWaitProgressDialog(false);
        List<IsLookDeal> dealList = new ArrayList<IsLookDeal>();
        IsLookDeal requestBean = new IsLookDeal();
        requestBean.setVideomonid(videomonid);
        requestBean.setVideotime(videotime);
        dealList.add(requestBean);
        Map<String, String> params = getRequestMessage(dealList, "506111", null, "06", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.isLook,params,"视频是否可观看接口：",new AsyncHttpManagerMiddle.ResultCallback<List<IsLookBean>>(){

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<IsLookBean>>>(){}.getType();
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<IsLookBean> respondBean) {
                dismissWaitDialog();
                if (respondBean != null && "0".equals(respondBean.get(0).getStatus())){
                    // When getAPNType returns 1, playback starts at once; any other value first
                    // shows showDialog's confirmation.
                    if (StrUtils.getAPNType(getApplicationContext()) == 1){
                        LiveActivity.username = respondBean.get(0).getVaccount();
                        LiveActivity.pwd = respondBean.get(0).getVpass();
                        LiveActivity.sn = videomonpath;
                        // channelId must be a numeric string; otherwise Integer.parseInt throws
                        // NumberFormatException here.
                        LiveActivity.channelId = Integer.parseInt(channelId);
                        LiveActivity.channelName = videomonname;
                        // With an empty quality, the static LiveActivity.quality keeps whatever
                        // value it already held.
                        if (!TextUtils.isEmpty(quality))
                            LiveActivity.quality = Integer.parseInt(quality);
                        startToLiveActivity(videomonid);
                    }else {
                        showDialog(videomonid,respondBean.get(0).getVaccount(),respondBean.get(0).getVpass(),videomonpath,channelId,videomonname,quality);
                    }
                }else if (respondBean != null && "2".equals(respondBean.get(0).getStatus())){
                    //弹窗 需要去缴费
                    if (dialog == null){
                        // The dialog is built once per activity and reused, so it keeps the
                        // message of the first status-"2" reply.
                        dialog = new LivePlayerDialog(ParentVideoLiveActivity.this, respondBean.get(0).getMess(), "1001");
                    }
                    dialog.show();
                }else if (respondBean != null) {
                    Toast.makeText(ParentVideoLiveActivity.this,respondBean.get(0).getMess(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex) {

            }

            @Override
            public void onCancelled(String ex) {

            }
        });
    }

    /**
     * 是否是wifi的dialog提示框
     */
    private void showDialog(final int videomonid,final String username, final String pwd, final String videomonpath, final String channelId, final String channelName, final String quality) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setIcon(R.drawable.ease_msg_state_fail_resend_pressed);
        builder.setMessage(getResources().getString(R.string.wifi_worning_video));
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // LiveActivity reads these static fields, so they must be set before
                // startToLiveActivity launches it.
                LiveActivity.username = username;
                LiveActivity.pwd = pwd;
                LiveActivity.sn = videomonpath;
                LiveActivity.channelId = Integer.parseInt(channelId);
                LiveActivity.channelName = channelName;
                // Only "1", "2" and "3" change the quality. Any other value, including null or
                // empty, leaves LiveActivity.quality as it was. isLook's direct path instead
                // parses any non-empty string.
                if("1".equals(quality)){
                    LiveActivity.quality = 1;
                }else if("2".equals(quality)){
                    LiveActivity.quality = 2;
                }else if("3".equals(quality)){
                    LiveActivity.quality = 3;
                }
                startToLiveActivity(videomonid);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Shared by forCheckTimer, StopHeartBeatReceiver and onDestroy; null means no heartbeat timer
     * exists.
     */
    private Timer mTimer;
    /**
     * Camera last opened; upHeartDataServer sends it on every heartbeat.
     */
    private int videomonid;
    /**
     * 打开播放器
     */
    private void startToLiveActivity(int videomonid){
        // Stored before the timer starts because each HeartBeatTask reads this field.
        this.videomonid = videomonid;
        Intent in = new Intent(this, LiveActivity.class);
        startActivity(in);
        forCheckTimer();
    }

    private void getVideoListDocData(AsyncHttpManagerMiddle.ResultCallback<List<VideoBean>> callback) {
        List<StudentRequst> dealList = new ArrayList<>();
        StudentRequst bean = new StudentRequst();
        // An explicit "schoolcode" extra takes priority over the cached school code.
        String schoolcode = getIntent().getStringExtra("schoolcode");
        if (schoolcode == null) {
            schoolcode = UserInfoStatic.schoolcode;
        }
        bean.setSchoolcode(schoolcode);
        bean.setStudentcode(UserInfoStatic.studentcode);
        dealList.add(bean);
        Header header = new Header();
        //525104 子女视频列表
        header.setMsgNo("525104");
        RequestBusinessHeader msgHead = new RequestBusinessHeader();
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, header, msgHead);

        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.DOC_VIDEO_URL, params, "孩子视频列表", callback);
    }

    @Override
    public void onRefresh() {
        getVideoListDocData(new AsyncHttpManagerMiddle.ResultCallback<List<VideoBean>>() {

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<VideoBean>>>(){}.getType();
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<VideoBean> list) {
                swipeLayout.setRefreshing(false);
                // Only the first VideoBean's videolist is shown.
                final List<VideolistBean> infoList = getMultipleItemData(list.get(0).getVideolist());
                // The lookup captures this infoList, and a new lookup is set on each refresh, so
                // span sizes follow the data passed to setNewData just below.
                mVideoLiveAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                        return infoList.get(position).getSpanSize();
                    }
                });
                mVideoLiveAdapter.setNewData(infoList);
            }

            @Override
            public void onError(Throwable throwable) {
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void onCancelled(String s) {

            }
        });
    }

    /**
     * Builds the display list. First come all pubflag "1" cameras, then a "公共摄像头" title row (type
     * 1, span 2), then all pubflag "0" cameras. Cameras with any other flag are dropped. A group
     * with one camera gives it type 2 and span 2 (full width); a group with two or more gives each
     * type 3 and span 1 (half width). Example: flags 1,0,0 give A (type 2, span 2), the title row,
     * then B and C (type 3, span 1 each).
     */
    private List<VideolistBean> getMultipleItemData(List<VideolistBean> response){
        //重新排列一下数据
        List<VideolistBean> list = new ArrayList<>();
        list.clear();
        int cont = response.size();
        int index = 0;
        int offset = 0;
        // First pass only counts cameras: index for flag "1", offset for flag "0"; later only
        // whether each count exceeds one matters.
        for (int i = 0; i < cont; i++) {
            String flag = response.get(i).getPubflag();
            if("1".contentEquals(flag)){
                index++;
            }else if("0".contentEquals(flag)){
                offset++;
            }
        }

        for (int i = 0; i < cont; i++) {
            String flag = response.get(i).getPubflag();
            // The beans from the response are changed in place, so their itemType and spanSize are
            // rewritten on every refresh.
            if("1".contentEquals(flag)){
                if(index > 1){
                    response.get(i).setItemType(3);
                    response.get(i).setSpanSize(1);
                }else{
                    response.get(i).setItemType(2);
                    response.get(i).setSpanSize(2);
                }
                list.add(response.get(i));
            }
        }
        // The title row is added even when no pubflag "0" camera exists; it has no channelId, so
        // taps on it are ignored.
        VideolistBean item1 = new VideolistBean();
        item1.setVideomonname("公共摄像头");
        item1.setSpanSize(2);
        item1.setItemType(1);
        list.add(item1);
        for (int i = 0; i < cont; i++) {
            String flag = response.get(i).getPubflag();
            if("0".contentEquals(flag)){
                if(offset > 1){
                    response.get(i).setItemType(3);
                    response.get(i).setSpanSize(1);
                }else{
                    response.get(i).setItemType(2);
                    response.get(i).setSpanSize(2);
                }
                list.add(response.get(i));
            }
        }
        return list;
    }

    /**
     * The item types match getMultipleItemData: 1 is the title row, 2 a full-width camera card, 3
     * a half-width card.
     */
    public class VideoLiveAdapter extends BaseMultiItemQuickAdapter<VideolistBean, BaseViewHolder> {

        public VideoLiveAdapter(List data) {
            super(data);
            addItemType(1, R.layout.adapter_video_live_item_header);
            addItemType(2, R.layout.adapter_video_live_item1);
            addItemType(3, R.layout.adapter_video_live_item2);
        }

        @Override
        protected void convert(BaseViewHolder helper, VideolistBean item) {
            switch (helper.getItemViewType()) {
                case 1:
                    helper.setText(R.id.video_type_name_tv, item.getVideomonname());
                    break;
                case 2:
                case 3:
                    // Loads the thumbnail with Glide and shows default_pic if loading fails.
                    Glide.with(ParentVideoLiveActivity.this).load(item.getThumb()).error(R.mipmap.default_pic).into((ImageView) helper.getView(R.id.video_bg_iv));
                    helper.setText(R.id.video_name_tv, item.getVideomonname());
                    String time = item.getVideotime();
                    helper.setText(R.id.live_time_tv, "直播时间 : " + time);
                    break;
            }
        }
    }

    /**
     * The Timer is reused if one already exists and is created when the field is null, for example
     * after the stop receiver cleared it.
     */
    private void forCheckTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        // First run 30 000 ms after the player opens, then every 30 000 ms.
        mTimer.schedule(new HeartBeatTask(), 30000, 30000);
    }

    /**
     * Runs on the Timer's background thread. It POSTs heartbeat module "506128" for the current
     * videomonid.
     */
    private void upHeartDataServer() {
        List<LiveVideoRequest> dealList = new ArrayList<LiveVideoRequest>();
        LiveVideoRequest request = new LiveVideoRequest();
        request.setVideomonid(videomonid);
        dealList.add(request);
        Header header = new Header();
        RequestBusinessHeader msgHead = new RequestBusinessHeader();
        msgHead.setModulenum("506128");

        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, header, msgHead);

        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.heartUrl, params, "心跳包请求", new AsyncHttpManagerMiddle.ResultCallback<List<HeartBeatDeal>>() {
            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<HeartBeatDeal>>>() {
                }.getType();
            }

            @Override
            public void onSuccess(Header header,
                                  ResponseBusinessHeader responseHeader, List<HeartBeatDeal> respone) {
                // Both the configured success code and "1005" count as accepted; only the first
                // HeartBeatDeal is checked.
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))
                        || responseHeader.getRspcode().equals("1005")) {
                    if (respone != null && respone.size() > 0) {
                        checkIsExcptionWatch(respone.get(0));
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {

            }

            @Override
            public void onCancelled(String s) {

            }
        });
    }

    /**
     * 如果返回的不是正常的类型，则发送广播
     */
    private void checkIsExcptionWatch(HeartBeatDeal deal) {
        if (deal != null) {
            String type = deal.getType();
            if (type == null || !type.equals("0")) {
                Intent heartIntent = new Intent(getResources().getString(R.string.heart_action));
                // The whole deal goes out as an extra, which needs HeartBeatDeal to be
                // Serializable or Parcelable for Intent.putExtra to accept it.
                heartIntent.putExtra(getResources().getString(R.string.heart_key), deal);
                sendBroadcast(heartIntent);
            }
        }
    }

    class HeartBeatTask extends TimerTask {
        public void run() {
            // A beat is skipped, not queued, whenever checkNetwork returns false; the timer keeps
            // its 30 s period.
            if (checkNetwork()) {
                upHeartDataServer();
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The stop receiver is registered only while the window is attached, so stop broadcasts
        // sent after detaching do not cancel the timer.
        registerHeartBeatReceiver();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterHeartBeatReceiver();
    }

    private void registerHeartBeatReceiver() {
        IntentFilter filter = new IntentFilter(getString(R.string.stop_heart_action));
        mStopHeartBeatReceiver = new StopHeartBeatReceiver();
        registerReceiver(mStopHeartBeatReceiver, filter);
    }

    private void unregisterHeartBeatReceiver() {
        // The null check covers a detach that happens before any attach registered a receiver.
        if (mStopHeartBeatReceiver != null) unregisterReceiver(mStopHeartBeatReceiver);
    }

    private StopHeartBeatReceiver mStopHeartBeatReceiver;

    public class StopHeartBeatReceiver extends BroadcastReceiver {
        public StopHeartBeatReceiver() {
        }

        public void onReceive(Context context, Intent intent) {
            // A cancelled java.util.Timer cannot schedule again. Clearing the field makes
            // forCheckTimer create a new one for the next playback.
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the heartbeat when the screen is destroyed, since the Timer thread would otherwise
        // keep running.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }


}
