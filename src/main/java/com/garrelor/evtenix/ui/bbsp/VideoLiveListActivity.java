/*
 * Shows a paged, pull-to-refresh list of live video monitors, checks on a thumbnail tap whether
 * the stream may be watched, and launches LiveActivity with the login values it needs. Playback
 * values reach LiveActivity through its static fields, and the tapped item's id and path are kept
 * in videomonid and videomonpath for later requests. While a stream plays, a Timer sends a
 * heartbeat every 30 seconds and broadcasts any abnormal reply; the stop receiver or clearMemory
 * cancels it. On every resume the screen fetches OSS STS credentials, uploads a local image named
 * after LiveActivity.sn, and reports the uploaded key to the server through surface.
 */
package com.garrelor.evtenix.ui.bbsp;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zalderen.sdk.activity.LiveActivity;
import com.zalderen.sdk.bean.HeartBeatDeal;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.base.adapter.OnRefresh;
import com.ixrorel.appframe.base.adapter.QuickAdapterImp;
import com.ixrorel.appframe.base.adapter.ViewHolder;
import com.ixrorel.appframe.utils.StringUtils;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshListView;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.RequestBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.utils.PulltoRefreshAdapterViewUtil;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.global.AppStatusConstant;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.bbsp.IsLookBean;
import com.garrelor.evtenix.net.bean.bbsp.IsLookDeal;
import com.garrelor.evtenix.net.bean.bbsp.LiveVideoRequest;
import com.garrelor.evtenix.net.bean.bbsp.SurfaceRequest;
import com.garrelor.evtenix.net.bean.bbsp.VideoPlayerListBean;
import com.garrelor.evtenix.net.bean.bbsp.VideoPlayerListDeal;
import com.garrelor.evtenix.net.bean.quanzi.ossbean;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.utils.TimeUtil;
import com.garrelor.evtenix.view.LivePlayerDialog;
import com.garrelor.evtenix.view.MyToast;
import com.yixia.camera.util.Log;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout is bound by the xUtils ContentView annotation and the list field below by ViewInject,
 * so operationUI can use mPullToRefreshListView even though findViews is empty.
 */
@ContentView(R.layout.activity_pay_patment_list_layout)
public class VideoLiveListActivity extends TempTitleBarActivity {

    /**
     * Left empty, like the other setup hooks below; all list setup happens in operationUI.
     */
    @Override
    protected void init() {

    }

    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListeners() {

    }

    /**
     * Client for the single-shot requests (watch check, OSS credentials, cover record, heartbeat);
     * the paged list goes through mPulltoRefreshAdapterViewUtil instead.
     */
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * Registered while the window is attached; cancels the heartbeat timer when the stop broadcast
     * arrives.
     */
    private StopHeartBeatReceiver mStopHeartBeatReceiver;
    /**
     * Heartbeat timer, null whenever no heartbeat is running, because a cancelled Timer cannot
     * take new tasks and forCheckTimer must then build a fresh one.
     */
    private Timer mTimer;
    /**
     * Renewal dialog, created on the first status 2 reply and reused afterwards, so later replies
     * show the message it was built with.
     */
    private LivePlayerDialog dialog;

    @Override
    protected void operationUI() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        // Binds the pull view, its inner list and the row bean class; BOTH mode enables pull-down
        // refresh and pull-up load-more, which reach onRefresh and onLoadmore in getVideoList.
        mPulltoRefreshAdapterViewUtil = new PulltoRefreshAdapterViewUtil<>(this, VideoPlayerListBean.class, null, mPullToRefreshListView, mPullToRefreshListView.getRefreshableView());
        mPulltoRefreshAdapterViewUtil.setRefreshType(PullToRefreshBase.Mode.BOTH);
        mPulltoRefreshAdapterViewUtil.setBaseAdapter(getAdapter());
        // Gson needs the full generic type to parse the ResponseMessage wrapper into a list of
        // VideoPlayerListBean, because erasure hides it from a plain Class.
        mPulltoRefreshAdapterViewUtil.setType(new TypeToken<ResponseMessage<List<VideoPlayerListBean>>>() {
        }.getType());
        // Sends the first page request while mPageNum is still 1, which the refresh handler relies
        // on.
        getVideoList();
    }


    @Override
    protected void findExtras() {

    }

    @Override
    protected void clearMemory() {
        // Cancels any pending heartbeats and clears the field so a later forCheckTimer builds a
        // new Timer.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

    }

    @ViewInject(R.id.pull_refresh_list)
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Drives paging: it issues the list request, tracks whether cached rows exist, and feeds the
     * adapter returned by getAdapter.
     */
    private PulltoRefreshAdapterViewUtil<VideoPlayerListBean> mPulltoRefreshAdapterViewUtil;
    /**
     * Latest credential bean returned by getOSSkey.
     */
    private ossbean mossbean;
    private ViewGroup rootView;
    /**
     * Local path of the cover image to upload; it stays empty until onResume finds mounted
     * external storage.
     */
    private String filepath = "";
    /**
     * Id of the last tapped monitor, written in the thumbnail click handler and read by the
     * heartbeat request and the cover report, as is videomonpath.
     */
    private int videomonid;
    private String videomonpath;
    Intent service;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitlebar().setTitle(getResources().getString(R.string.video_live_btn));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The path is rebuilt from LiveActivity.sn, which isLook or showDialog set to the tapped
        // monitor's videomonpath before playback; for sn X it is the external storage root plus
        // X.jpg.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            filepath = Environment.getExternalStorageDirectory()
                    + File.separator + LiveActivity.sn + ".jpg";
        }
        if (filepath != null) {
            // Starts the cover chain on every resume: getOSSkey, then uploadPicToOSS on a good
            // reply, then surface once the upload succeeds.
            getOSSkey();
        }

    }

    /**
     * 获取视频监控列表
     */
    private int mPageNum = 1;// 页码，默认第一页
    /**
     * Sent as text in the request; each page asks for 10 rows.
     */
    private final String PAGE_SIZE = "10";

    private void getVideoList() {
        // The body is a one-element list holding a deal with an empty student code; the page
        // number and size travel in the common message fields under module 506110.
        List<VideoPlayerListDeal> dealList = new ArrayList<VideoPlayerListDeal>();
        VideoPlayerListDeal requestBean = new VideoPlayerListDeal();
        requestBean.setStudentcode("");
        dealList.add(requestBean);
        // These params are captured by the refresh handler below, so a pull-down always resends
        // this first-page request.
        final Map<String, String> params = getRequestMessage(dealList, "506110", null, "06", null, null, null, null, String.valueOf(mPageNum), PAGE_SIZE, null, null);
        mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.URL_CONFIG.videoPalayList, params, "视频直播列表接口:");
        // Replies to every doHttp call on this util, whether first load, refresh or load-more,
        // come back through this one listener.
        mPulltoRefreshAdapterViewUtil.setOnResultListener(new PulltoRefreshAdapterViewUtil.OnResultListener<VideoPlayerListBean>() {
            @Override
            public void onError(Throwable ex) {
                hideLoadingImage();
                MyToast.makeMyText(VideoLiveListActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<VideoPlayerListBean> respondBean) {
                hideLoadingImage();
                // An empty list means no data at all on page 1 or the end of the list on later
                // pages; a null list falls to the else branch.
                if (respondBean != null && respondBean.size() == 0) {
                    if (mPageNum == 1) {
                        // The empty image appears only when nothing is cached, so cached rows stay
                        // visible after an empty first page.
                        if (!mPulltoRefreshAdapterViewUtil.isHasdataInCache()) {
                            showEmptyImage(1, 2);
                        }
                    } else {
                        // Undoes the increment from onLoadmore so the next pull asks for the same
                        // page; an empty page 3 sets mPageNum back to 2, and the next load-more
                        // requests 3 again.
                        mPageNum--;
                        MyToast.makeMyText(VideoLiveListActivity.this, getResources().getString(R.string.loadmore_nodata_warnning));
                    }
                } else {
                    hideEmptyImage();
                    mPulltoRefreshAdapterViewUtil.getListData();
                    mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();// 更新数据
                }
            }

        });

        // The loading image is skipped when cached rows can already be shown.
        if (!mPulltoRefreshAdapterViewUtil.isHasdataInCache()) {
            showLoadingImage();
        }
        // Returning true consumes long presses on the list so nothing else reacts to them.
        mPullToRefreshListView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        mPulltoRefreshAdapterViewUtil.setOnRefreshListener(new OnRefresh() {
            @Override
            public void onRefresh(PullToRefreshBase<AbsListView> pullToRefreshBase) {
                // Keeps the counter in step with the captured first-page params, so a load-more
                // after a refresh asks for page 2.
                mPageNum = 1;
                mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.URL_CONFIG.videoPalayList, params, "视频直播列表接口:");
            }

            @Override
            public void onLoadmore(PullToRefreshBase<AbsListView> pullToRefreshBase) {
                // The page is raised before the request and rolled back in onSuccess when that
                // page comes back empty.
                mPageNum++;
                List<VideoPlayerListDeal> dealList = new ArrayList<VideoPlayerListDeal>();
                VideoPlayerListDeal requestBean = new VideoPlayerListDeal();
                requestBean.setStudentcode("");
                dealList.add(requestBean);
                // Params are rebuilt here because the page number changes with every load-more.
                final Map<String, String> params = getRequestMessage(dealList, "506110", null, "06", null, null, null, null, String.valueOf(mPageNum), PAGE_SIZE, null, null);
                mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.URL_CONFIG.videoPalayList, params, "视频直播列表接口:");

            }
        });
    }

    /**
     * 校验视频、取出账号密码等相关信息
     */
    private void isLook(int videomonid, String videotime, final String channelId, final String videomonpath, final String videomonname, final String quality) {
        // A wait dialog covers the check; onError and onSuccess dismiss it.
        showWaitProgressDialog(false);
        List<IsLookDeal> dealList = new ArrayList<IsLookDeal>();
        IsLookDeal requestBean = new IsLookDeal();
        requestBean.setVideomonid(videomonid);
        requestBean.setVideotime(videotime);
        dealList.add(requestBean);
        // Module 506111 with the monitor id and its time ranges; only the first element of the
        // reply is read, for status, account, password and message.
        final Map<String, String> params = getRequestMessage(dealList, "506111", null, "06", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.isLook, params, "视频是否可观看接口：", new AsyncHttpManagerMiddle.ResultCallback<List<IsLookBean>>() {
            @Override
            public void onError(Throwable ex) {
                dismissWaitDialog();
                MyToast.makeMyText(VideoLiveListActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<IsLookBean> respondBean) {
                dismissWaitDialog();
                // Status 0 allows playback, status 2 opens the renewal dialog, and any other
                // status shows the server message as a toast.
                if (respondBean != null && "0".equals(respondBean.get(0).getStatus())) {// 查看视频
                    // On Wi-Fi playback starts at once; otherwise showDialog asks before using
                    // mobile data and sets the same fields on confirm.
                    if (isWifiConnected()) {
                        // LiveActivity takes its connection values from static fields, so all of
                        // them must be set before startActivity.
                        LiveActivity.username = respondBean.get(0).getVaccount();
                        LiveActivity.pwd = respondBean.get(0).getVpass();
                        LiveActivity.sn = videomonpath;
                        // channelId arrives as text and must be numeric for parseInt.
                        LiveActivity.channelId = Integer.parseInt(channelId);
                        LiveActivity.channelName = videomonname;
                        Log.e("VideoLiveListActivity", "**码率是**" + quality);
                        // An empty quality leaves LiveActivity.quality at whatever the previous
                        // stream set.
                        if (!TextUtils.isEmpty(quality)) {
                            LiveActivity.quality = Integer.parseInt(quality);
                        }
                        Intent in = new Intent(VideoLiveListActivity.this, LiveActivity.class);
                        // After launch the heartbeat timer is started; its first beat comes 30
                        // seconds later.
                        startActivity(in);
                        //需要上传数据到服务器心跳包
                        forCheckTimer();
                    } else {

                        showDialog(respondBean.get(0).getVaccount(), respondBean.get(0).getVpass(), videomonpath, channelId, videomonname, quality);
                    }

                } else if (respondBean != null && "2".equals(respondBean.get(0).getStatus())) {// 弹出续费框
                    if (dialog == null) {
                        dialog = new LivePlayerDialog(VideoLiveListActivity.this, respondBean.get(0).getMess(), "1001");
                    }
                    dialog.show();
                } else if (respondBean != null) {
                    Toast.makeText(VideoLiveListActivity.this, respondBean.get(0).getMess(), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<IsLookBean>>>() {
                }.getType();
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Stops the service held in the field, if any, when the activity comes back from the
        // stopped state.
        if (service != null) {
            stopService(service);
        }

    }


    /**
     * 获取阿里云oss key
     */
    private void getOSSkey() {
        // Module 519001 with an empty body; the first element of the reply carries the key,
        // secret, token, bucket, endpoint and product name read in uploadPicToOSS.
        final Map<String, String> params = NetParamtProvider.getRequestMessage(new ArrayList(), "519001", null, "06", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.quanzi_oss_auth, params, "阿里云oss参数获取接口:", new AsyncHttpManagerMiddle.ResultCallback<List<ossbean>>() {
            @Override
            public void onError(Throwable ex) {
                MyToast.makeMyText(AppFrameApplication.getInstance().getApplicationContext(), getResources().getString(
                        R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader,
                                  List<ossbean> ossbeens) {
                // Only a response code equal to the success_code string continues the chain; any
                // other code ends it without a message.
                if (responseHeader.getRspcode().equals(
                        VideoLiveListActivity.this.getResources().getString(R.string.success_code))) {
                    if (ossbeens != null && ossbeens.size() > 0) {
                        mossbean = ossbeens.get(0);
                        if (mossbean != null) {
                            uploadPicToOSS(mossbean);
                        }
                    }

                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<ossbean>>>() {
                }.getType();
            }
        });
    }

    /**
     * 上传视频封面到阿里云oss
     */
    private void uploadPicToOSS(ossbean mossbeen) {
        // All six values are needed to build the credential provider, the client and the object
        // key; any empty one stops the upload with a toast.
        if (TextUtils.isEmpty(mossbeen.getAccesskey()) || TextUtils.isEmpty(mossbeen.getAccesskeysecret()) || TextUtils.isEmpty(mossbeen.getBucketname())
                || TextUtils.isEmpty(mossbeen.getEndpoint()) || TextUtils.isEmpty(mossbeen.getSecuritytoken()) || TextUtils.isEmpty(mossbeen.getProductname())) {
            MyToast.makeMyText(AppFrameApplication.getInstance().getApplicationContext(), "数据返回异常");
            return;
        }
        // Temporary STS credentials made of the access key, secret and security token from the
        // server reply.
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(mossbeen.getAccesskey(), mossbeen.getAccesskeysecret(), mossbeen.getSecuritytoken());
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(30 * 1000); // 连接超时
        conf.setSocketTimeout(30 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSSLog.enableLog();
        // 封面在阿里云oss的路径
        final String path = AppStatusConstant.VIDEOMONITOR + StringUtils.formatDate(new Date(), "yyyyMMdd")
                + File.separator + UUID.randomUUID().toString() + ".jpg";
        // The product name prefixes the key; for product P the key is P, then VIDEOMONITOR, the
        // yyyyMMdd date, a separator and a random UUID with .jpg, so uploads on one day share a
        // folder and still get distinct names.
        String objectName = mossbeen.getProductname() + path;
        // A new client is built for each upload from the credentials just fetched.
        OSSClient oss = new OSSClient(getApplicationContext(), mossbeen.getEndpoint(),
                credentialProvider, conf);

        // Uploads the local file at filepath under that key asynchronously; the result arrives in
        // the callback below.
        PutObjectRequest put = new PutObjectRequest(mossbeen.getBucketname(), objectName, filepath);
        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest putObjectRequest,
                                  PutObjectResult putObjectResult) {
                // Reports the key without the product-name prefix, together with the id and path
                // of the last tapped monitor.
                surface(videomonid, videomonpath, path);

            }

            @Override
            public void onFailure(PutObjectRequest putObjectRequest,
                                  ClientException e, ServiceException e1) {
            }
        });

    }


    /**
     * 视频封面上传接口
     */
    private void surface(int videomonid, String videomonpath, String filepath) {
        List<SurfaceRequest> dealList = new ArrayList<SurfaceRequest>();
        SurfaceRequest requestBean = new SurfaceRequest();
        requestBean.setVideomonid(String.valueOf(videomonid));
        requestBean.setVideomonpath(videomonpath);
        requestBean.setThumb(filepath);
        dealList.add(requestBean);
        // Module 506040 records the thumbnail path against the monitor id and path; the reply is
        // parsed as IsLookBean, but no callback acts on it.
        final Map<String, String> params = getRequestMessage(dealList, "506040", null, "06", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.surface, params, "视频封面上传接口:", new AsyncHttpManagerMiddle.ResultCallback<List<IsLookBean>>() {
            @Override
            public void onError(Throwable ex) {

            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<IsLookBean> deal) {

            }

            @Override
            public void onCancelled(String ex) {

            }


            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<IsLookBean>>>() {
                }.getType();
            }
        });
    }

    /**
     * 实时监控进入
     */
    private QuickAdapterImp<VideoPlayerListBean> getAdapter() {
        // Each row shows name, times and thumbnail, a live badge when the current time falls
        // inside one of its ranges, and opens the watch check on a thumbnail tap.
        return new QuickAdapterImp<VideoPlayerListBean>() {
            @Override
            public int getBaseItemResource() {
                return R.layout.real_time_live_list_item;
            }

            @Override
            public void convert(ViewHolder viewHolder, final VideoPlayerListBean item,
                                   final int position) {
                if (item != null) {
                    viewHolder.setText(R.id.live_tv_clazz, item.getVideomonname());
                    viewHolder.setText(R.id.live_tv_time, "直播时间: " + item.getVideotime());
                    final ImageView mImageView = (ImageView) viewHolder.getView(R.id.live_iv_show);
                    final FrameLayout layout = (FrameLayout) viewHolder.getView(R.id.fl_live_show);
                    viewHolder.setImageUrl(R.id.live_iv_show, item.getThumb(), R.mipmap.default_pic);
                    // videotime holds ranges split by | or comma, each written start-end; for
                    // A-B|C-D the loop checks A to B, then C to D.
                    String[] strArr = item.getVideotime().replace("|", ",").split(",");
                    for (int i = 0; i < strArr.length; i++) {
                        String[] strArray = strArr[i].split("-");
                        // The badge shows on the first range containing the current time and the
                        // loop stops; if none matches, the last pass leaves it hidden, and since
                        // rows are recycled every pass sets visibility explicitly.
                        if (TimeUtil.isCalculateDateBetween(strArray[0], strArray[1])) {
                            layout.setVisibility(View.VISIBLE);
                            break;
                        } else {
                            layout.setVisibility(View.GONE);
                        }
                    }
                    // Only the thumbnail reacts to clicks; the rest of the row gets no handler
                    // here.
                    mImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            VideoLiveListActivity.this.isLook(item.getVideomonid(), item.getVideotime(), item.getChannelId(), item.getVideomonpath(), item.getVideomonname(), item.getQuality());

                            // Stored for the heartbeat and the cover report; isLook replies
                            // asynchronously, so these are set before its callback starts
                            // playback.
                            videomonid = item.getVideomonid();
                            videomonpath = item.getVideomonpath();
                        }
                    });

                }
            }
        };
    }

    /**
     * 是否使用移动网络提示框
     */

    private void showDialog(final String username, final String pwd, final String videomonpath, final String channelId, final String channelName, final String quality) {
        // Mobile-data warning; confirming sets the same LiveActivity fields as the Wi-Fi path and
        // starts playback.
        AlertDialog.Builder builder = new AlertDialog.Builder(VideoLiveListActivity.this);
        builder.setTitle("提示");
        builder.setIcon(R.drawable.ease_msg_state_fail_resend_pressed);
        builder.setMessage(getResources().getString(R.string.wifi_worning_video));
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                LiveActivity.username = username;
                LiveActivity.pwd = pwd;
                LiveActivity.sn = videomonpath;
                LiveActivity.channelId = Integer.parseInt(channelId);
                LiveActivity.channelName = channelName;
                // Only 1, 2 or 3 change the quality; any other value keeps the previous setting,
                // whereas the Wi-Fi path parses any non-empty value.
                if ("1".equals(quality)) {
                    LiveActivity.quality = 1;
                } else if ("2".equals(quality)) {
                    LiveActivity.quality = 2;
                } else if ("3".equals(quality)) {
                    LiveActivity.quality = 3;
                }

                Intent in = new Intent(VideoLiveListActivity.this, LiveActivity.class);
                startActivity(in);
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
     * 创建定时器
     */
    private void forCheckTimer() {
        // Reuses a running timer; after cancellation the field is null and a new Timer is made,
        // because scheduling on a cancelled Timer throws.
        if (mTimer == null) {
            mTimer = new Timer();
        }
        // First beat after 30000 ms, then every 30000 ms, so beats fall at 30 s, 60 s, 90 s and
        // on; each call adds another task to the timer.
        mTimer.schedule(new HeartBeatTask(), 1000 * 30, 1000 * 30);
    }

    /**
     * 心跳包任务
     */
    class HeartBeatTask extends TimerTask {

        /**
         * Runs on the Timer's background thread; a beat is skipped while checkNetwork reports no
         * network, and the next comes 30 seconds later.
         */
        @Override
        public void run() {
            if (checkNetwork()) {
                upHeartDataServer();
            }
        }
    }

    /**
     * 向服务器发送心跳包
     */
    private void upHeartDataServer() {

        List<LiveVideoRequest> dealList = new ArrayList<LiveVideoRequest>();
        LiveVideoRequest request = new LiveVideoRequest();
        // Uses the last tapped monitor's id; module 506128 is set on a fresh business header.
        request.setVideomonid(videomonid);
        dealList.add(request);
        Header header = new Header();
        RequestBusinessHeader msgHead = new RequestBusinessHeader();
        msgHead.setModulenum("506128");
        // This overload takes the header objects directly instead of the positional fields used
        // elsewhere.
        final Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, header, msgHead);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.heartUrl, params, "心跳包请求", new AsyncHttpManagerMiddle.ResultCallback<List<HeartBeatDeal>>() {
            @Override
            public void onError(Throwable ex) {
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<HeartBeatDeal> respone) {
                // A reply counts when its code equals the success_code string or 1005; only then
                // is the first deal checked.
                if ((responseHeader.getRspcode().equals(
                        getResources().getString(R.string.success_code)) || responseHeader
                        .getRspcode().equals("1005"))) {

                    if (respone != null && respone.size() > 0) {
                        checkIsExcptionWatch(respone.get(0));
                    }

                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<HeartBeatDeal>>>() {
                }.getType();
            }
        });

    }

    /**
     * 心跳状态异常时发送广播
     */
    private void checkIsExcptionWatch(HeartBeatDeal deal) {
        if (deal != null) {
            String type = deal.getType();//0为正常
            // A missing type is treated as abnormal, the same as any value other than 0.
            if (type == null || !type.equals("0")) {
                // The broadcast carries the whole deal under the heart_key extra, with the
                // heart_action string as its Intent action.
                Intent heartIntent = new Intent(getResources().getString(R.string.heart_action));
                heartIntent.putExtra(getResources().getString(R.string.heart_key), deal);
                sendBroadcast(heartIntent);

            }
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows the window, so the stop receiver is live only while this screen is
        // attached.
        registerHeartBeatReceiver();
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterHeartBeatReceiver();
    }

    /**
     * 注册广播
     */
    private void registerHeartBeatReceiver() {

        // Matches only broadcasts whose action is the stop_heart_action string resource.
        IntentFilter filter = new IntentFilter(getString(R.string.stop_heart_action));
        mStopHeartBeatReceiver = new StopHeartBeatReceiver();
        registerReceiver(mStopHeartBeatReceiver, filter);
    }

    /**
     * 注销广播
     */
    private void unregisterHeartBeatReceiver() {
        // Skips the call when registration never happened.
        if (mStopHeartBeatReceiver != null) {
            unregisterReceiver(mStopHeartBeatReceiver);
        }
    }

    public class StopHeartBeatReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Cancels all pending beats and clears the field so the next playback gets a new
            // timer.
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }

        }
    }

}
