/*
 * Lets the user publish a short video post with text. The recorded video path arrives in the
 * launching intent, and a thumbnail is captured from it into a cache file. The user then writes
 * text and, for one user type, picks a visibility scope. A title bar action runs a strict chain:
 * check the text, fetch temporary storage credentials from the server, upload the video to OSS,
 * upload the thumbnail, then post both object paths with the text and scope to the publish
 * endpoint. Each step starts only from the previous step's success callback, and the fields
 * vediopath, picpath, contentTxt, user_visible_range and mType carry state between those
 * callbacks.
 */
package com.garrelor.evtenix.ui.community;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.utils.DeviceUtil;
import com.ixrorel.appframe.utils.StringUtils;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.global.AppStatusConstant;
import com.garrelor.evtenix.global.Constants;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.quanzi.circlebean;
import com.garrelor.evtenix.net.bean.quanzi.ossbean;
import com.garrelor.evtenix.ui.bbsp.player.FullScreenPlayerActivity;
import com.garrelor.evtenix.ui.community.home.PublishFile.QuanziMediaRecorderActivity;
import com.garrelor.evtenix.ui.mxy.callback.Event;
import com.garrelor.evtenix.utils.FileUtils;
import com.garrelor.evtenix.view.CommentInput.BiaoqingInputBar;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.dialog.TwoButtonOneWarnDialog;
import com.yixia.camera.FFMpegUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import evtenix.analysis.manager.EvtenixAnalysis;

/**
 * 发布视频动态
 * */
@ContentView(R.layout.quanzi_punlishvedio_activity)
public class PublishVedioCirCleActivity extends TempTitleBarActivity implements View.OnClickListener, View.OnLayoutChangeListener {
    /**
     * Visibility scope sent as publishscope. It is set by setUserDefaultRadioButtonStatus from the
     * user type and by the radio rows (1 for the whole-school row, 2 for the whole-class row, 0
     * for type 1001). While it stays -1, uploadPathAndContent refuses to post.
     */
    private int user_visible_range = -1;
    /**
     * Read in findExtras. "0" and "1" pick the analytics codes, and the value is sent unchanged as
     * the post type.
     */
    private String mType;                                                                               //     页面来源类型
    /**
     * Set in init and again in onActivityResult, and set to null by the delete button.
     * onMenuBackTitleBarClick refuses to publish while it is null or empty.
     */
    private String vediopath = "";                                                                      //     视频路径
    private Bitmap mBitmap = null;
    /**
     * Local thumbnail file that uploadVideoToOSS1 uploads. It gets a new timestamped name each
     * time a video is set, and is set to null by the delete button.
     */
    private String picpath = "";                                                                        //     视频文件的第一帧图片
    private String videoThumb;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;                                             //     网络请求
    private boolean isPublishing = false;
    /**
     * Copied from et_content in publishCircle, so the final post carries the text as it was when
     * publishing started, even if the user edits it during the uploads.
     */
    private String contentTxt = "";
    /**
     * Threshold for keyboard detection: if the container's bottom moves up by more than this, the
     * soft keyboard is taken to be open.
     */
    private int keyHeight = 0;                                                                          //    界面布局高度的监听用来使表情铺面的弹出和隐藏
    /**
     * Mirrors the focus of et_content so that onLayoutChange can decide whether the emoji bar
     * belongs on screen.
     */
    private boolean content_isfocuse = false;                                                          //     判断文本输入框是否是焦点

    /**
     * Emoji input bar bound to et_content in operationUI. It is shown only while the text box has
     * focus.
     */
    @ViewInject(R.id.comment_bar)
    BiaoqingInputBar comment_bar;

    @ViewInject(R.id.container_ll)
    LinearLayout container_ll;

    @ViewInject(R.id.et_content)
    EditText et_content;

    @ViewInject(R.id.rllt_vedio)
    RelativeLayout rllt_vedio;

    @ViewInject(R.id.iv_video_pic)
    ImageView iv_video_pic;

    @ViewInject(R.id.iv_delete)
    ImageView iv_delete;

    @ViewInject(R.id.iv_add)
    ImageView iv_add;

    @ViewInject(R.id.tv_size)
    TextView tv_size;

    /**
     * Made visible only for user type 3001; every other type keeps it hidden and gets a fixed
     * scope.
     */
    @ViewInject(R.id.radio_group_lin)
    LinearLayout radio_group_lin;                                                               //     隐藏和显示单选框的线性布局

    @ViewInject(R.id.all_school_see_lin)
    LinearLayout all_school_see_lin;

    @ViewInject(R.id.all_school_see_tv)
    TextView all_school_see_tv;

    @ViewInject(R.id.all_school_see_iv)
    ImageView all_school_see_iv;

    @ViewInject(R.id.all_class_see_lin)
    LinearLayout all_class_see_lin;

    @ViewInject(R.id.all_class_see_tv)
    TextView all_class_see_tv;

    @ViewInject(R.id.all_class_see_iv)
    ImageView all_class_see_iv;


    @Override
    protected void init() {
        // Runs before the views are filled; it prepares the request helper, the video path and its
        // thumbnail file.
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(PublishVedioCirCleActivity.this);
        // The extra's key is itself a string resource, so the recorder and this screen must use
        // the same resource for the path to arrive.
        vediopath = getIntent().getStringExtra(getResources().getString(R.string.videocapture_key));
        // The cache directory must exist before FFmpeg writes the thumbnail into it.
        FileUtils.createDir(Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH);
        // The current millisecond timestamp gives a new jpg name for every capture, so an earlier
        // thumbnail is not overwritten.
        picpath = Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH +System.currentTimeMillis()+".jpg";
        // Writes a thumbnail of the video to picpath. That file is the one later uploaded next to
        // the video.
        FFMpegUtils.captureThumbnails(vediopath, picpath, "300*200");
        // Example: on a 1920-pixel-tall screen, keyHeight is 640.
        keyHeight = DeviceUtil.getScreenHeight(this) / 3;
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitlebar().getTitleView().setText("发布");
        getTitlebar().getMenuView().setText("完成");
    }

    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListeners() {
        rllt_vedio.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        iv_add.setOnClickListener(this);

        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    // The counter shows the current length in the highlight color when there is
                    // text, and in grey when it is empty. The "/500" is a fixed label; nothing
                    // here limits the length.
                    tv_size.setText(Html.fromHtml("<font color=\"#F5C255\">"+s.length()+"</font><font color=\"#AAAAAA\">/500</font>"));
                } else {
                    tv_size.setText(Html.fromHtml("<font color=\"#999999\">"+s.length()+"</font><font color=\"#AAAAAA\">/500</font>"));
                }
            }
        });
        et_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Both the flag and the bar visibility follow focus, so leaving the text box hides
                // the emoji bar at once.
                content_isfocuse = hasFocus;
                if (hasFocus) {
                    comment_bar.setVisibility(View.VISIBLE);
                } else {
                    comment_bar.setVisibility(View.GONE);
                }
            }
        });
        // Layout changes of the container are how the keyboard opening is noticed; see
        // onLayoutChange.
        container_ll.addOnLayoutChangeListener(this);

        comment_bar.setOnSendClick(new BiaoqingInputBar.OnSendClick() {
            @Override
            public void onSendMessage(String message, int bbspos, int reviewpos) {
                // Send on the emoji bar only hides the bar and never publishes. Publishing happens
                // only through the title bar action.
                comment_bar.setVisibility(View.GONE);
            }
        });

        all_school_see_lin.setOnClickListener(this);
        all_class_see_lin.setOnClickListener(this);
    }

    @Override
    protected void operationUI() {
        // Glide draws a frame from the local video path and falls back to default_pic if it can't
        // load it.
        Glide.with(this).load(vediopath).error(R.mipmap.default_pic).into(iv_video_pic);
        rllt_vedio.setVisibility(View.VISIBLE);
        // A video is already present when the screen opens, so the add button stays hidden until
        // the video is deleted.
        iv_add.setVisibility(View.GONE);
        comment_bar.setComment_et(et_content);
        // Must run after the views are injected, because it toggles radio_group_lin and the radio
        // icons.
        setUserDefaultRadioButtonStatus();                                                   //    首次进入该页面设置不同用户可见范围的默认 状态
    }

    @Override
    protected void findExtras() {
        mType = getIntent().getStringExtra("type");
        // The page code registered for analytics depends on the source type; other types register
        // none.
        if ("0".equals(mType)) {
            setFragmentPageCode("31211014");
        } else if ("1".equals(mType)) {
            setFragmentPageCode("31211011");
        }
    }

    @Override
    protected void clearMemory() {
        // Recycles the bitmap only once, and only if one is held, then drops the reference.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
            System.gc();
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Example: oldBottom 1920 and bottom 1100 give a shrink of 820, which is more than a
        // keyHeight of 640, so the keyboard counts as open and the bar appears only if the text
        // box is focused. A zero bottom on either side is skipped.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
            if (content_isfocuse) {
                comment_bar.setVisibility(View.VISIBLE);
            } else {
                comment_bar.setVisibility(View.GONE);
            }
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
        }
    }

    @Override
    protected void onMenuBackTitleBarClick() {
        // Base handling runs first, then the video check.
        super.onMenuBackTitleBarClick();
        // TextUtils.isEmpty also catches the null left by the delete button.
        if (TextUtils.isEmpty(vediopath)) {
            MyToast.makeMyText(this, "请拍摄视频后再发布");
        } else {
            publishCircle();
            // Analytics is recorded as soon as the async chain starts, whether or not the post
            // later succeeds.
            if ("0".equals(mType)) {
                EvtenixAnalysis.recordFunction("312121005");
            } else if ("1".equals(mType)) {
                EvtenixAnalysis.recordFunction("312121002");
            }
        }
    }

    /**
     * 将发布的内容和视频的第一针的图片上传的阿里OSS
     */
    private void publishCircle() {
        contentTxt = et_content.getText().toString();
        // Example: "ab" (length 2) is rejected with a toast, and "abc" (length 3) goes on to the
        // upload chain.
        if (contentTxt.length() < 3) {
            MyToast.makeMyText(this, "内容最少2个字以上");
        } else {
            // The wait dialog is shown once here. Each failure branch further down the chain
            // dismisses it, and so does the final post response.
            showWaitProgressDialog(false);
            getOSSkey();
        }
    }

    /**
     * 获取oss key
     */
    private void getOSSkey() {
        // The credential request uses the same request builder and codes as the final post, but
        // with an empty list as the body.
        List<circlebean> dealList = new ArrayList<circlebean>();
        Map<String, String> params = this.getRequestMessage(dealList, "519001", null, "06", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.quanzi_oss_auth, params, "阿里云oss参数获取接口:", new AsyncHttpManagerMiddle.ResultCallback<List<ossbean>>() {
            @Override
            public void onError(Throwable ex) {
                dismissWaitDialog();
                MyToast.makeMyText(PublishVedioCirCleActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<ossbean> ossbeens) {
                // Only a matching success code with a non-empty list and a non-null first bean
                // goes on to the upload. Every other outcome dismisses the dialog and shows the
                // server's message.
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    if (ossbeens != null && ossbeens.size() > 0) {
                        // Only the first credential bean is used; any others are ignored.
                        ossbean mossbeen = ossbeens.get(0);
                        if (mossbeen != null) {
                            uploadVideoToOSS(mossbeen);
                        } else {
                            dismissWaitDialog();
                            MyToast.makeMyText(PublishVedioCirCleActivity.this, responseHeader.getRspmsg());
                        }
                    } else {
                        dismissWaitDialog();
                        MyToast.makeMyText(PublishVedioCirCleActivity.this, responseHeader.getRspmsg());
                    }

                } else {
                    dismissWaitDialog();
                    MyToast.makeMyText(PublishVedioCirCleActivity.this, responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                // Tells the HTTP helper the generic response shape, so Gson can parse the body
                // into a list of ossbean.
                return new TypeToken<ResponseMessage<List<ossbean>>>() {
                }.getType();
            }
        });
    }

    /**
     * 将视频文件上传到阿里云OSS
     *
     * @param mossbeen
     */
    private void uploadVideoToOSS(final ossbean mossbeen) {
        // All six credential fields must be non-empty; otherwise the chain stops with a data error
        // toast.
        if (mossbeen != null && !TextUtils.isEmpty(mossbeen.getAccesskey()) && !TextUtils.isEmpty(mossbeen.getAccesskeysecret())
                && !TextUtils.isEmpty(mossbeen.getBucketname()) && !TextUtils.isEmpty(mossbeen.getEndpoint())
                && !TextUtils.isEmpty(mossbeen.getSecuritytoken()) && !TextUtils.isEmpty(mossbeen.getProductname())) {
            // Temporary key, secret and token from the server sign the upload.
            final OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(mossbeen.getAccesskey(), mossbeen.getAccesskeysecret(), mossbeen.getSecuritytoken());
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(60 * 1000);                             // 设置全局网络连接超时时间
            conf.setSocketTimeout(60 * 1000);                                 // 设置全局socket超时时间
            conf.setMaxConcurrentRequest(5);                                  // 设置最大的并发请求数
            conf.setMaxErrorRetry(2);                                         // 设置失败请求重试次数
            OSSLog.enableLog();
            // yyyyMMdd date string that groups uploads into one folder per day.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            Date curDate = new Date(System.currentTimeMillis());
            final String dateStr = formatter.format(curDate);
            // A random UUID makes the object name unique, even for several uploads by one user on
            // the same day.
            String str_time = UUID.randomUUID().toString();
            if (!TextUtils.isEmpty(vediopath)) {
                File mFile = new File(vediopath);
                if (mFile.exists()) {
                    // Produces uploads/community/video/<yyyyMMdd>/<userid>/<uuid>.mp4. This
                    // relative path, without the product prefix, is what gets passed on and
                    // finally sent to the server.
                    final String path = "uploads/community/video/" + dateStr + "/" + UserInfoStatic.userid + File.separator + str_time + ".mp4";
                    // The storage key is the product name followed by the relative path.
                    String objectName = mossbeen.getProductname() + path;

                    // A new client is built for each upload from the credentials just fetched.
                    OSSClient oss = new OSSClient(getApplicationContext(), mossbeen.getEndpoint(), credentialProvider, conf);

                    // 构造上传请求
                    PutObjectRequest put = new PutObjectRequest(mossbeen.getBucketname(), objectName, vediopath);

                    // Asynchronous put. The callbacks run once the transfer finishes, and only
                    // success moves the chain on.
                    oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                        @Override
                        public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                            // Passes the credentials and the video's relative path on, so the
                            // thumbnail upload can reuse them and forward the path.
                            uploadVideoToOSS1(mossbeen, path);
                        }

                        @Override
                        public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                            // Both exception arguments may be non-null, in which case both toasts
                            // are shown.
                            dismissWaitDialog();
                            if (clientExcepion != null) {
                                // 本地异常如网络异常等
                                clientExcepion.printStackTrace();
                                MyToast.makeMyText(PublishVedioCirCleActivity.this, "网络连接失败");
                            }
                            if (serviceException != null) {
                                // 服务异常
                                MyToast.makeMyText(PublishVedioCirCleActivity.this, "云服务器异常");
                            }
                        }
                    });
                }
            }
        } else {
            dismissWaitDialog();
            MyToast.makeMyText(this, "数据返回异常");
        }
    }

    /**
     * 将视频文件截取的静态图片上传到阿里云OSS
     *
     * @param mossbeen
     */
    private void uploadVideoToOSS1(final ossbean mossbeen, final String videopath) {
        // Repeats the credential check because this method builds its own client from the same
        // bean.
        if (mossbeen != null && !TextUtils.isEmpty(mossbeen.getAccesskey()) && !TextUtils.isEmpty(mossbeen.getAccesskeysecret())
                && !TextUtils.isEmpty(mossbeen.getBucketname()) && !TextUtils.isEmpty(mossbeen.getEndpoint())
                && !TextUtils.isEmpty(mossbeen.getSecuritytoken()) && !TextUtils.isEmpty(mossbeen.getProductname())) {
            final OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(mossbeen.getAccesskey(), mossbeen.getAccesskeysecret(), mossbeen.getSecuritytoken());
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(60 * 1000);                             // 设置全局网络连接超时时间
            conf.setSocketTimeout(60 * 1000);                                 // 设置全局socket超时时间
            conf.setMaxConcurrentRequest(5);                                  // 设置最大的并发请求数
            conf.setMaxErrorRetry(2);                                         // 设置失败请求重试次数
            OSSLog.enableLog();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            Date curDate = new Date(System.currentTimeMillis());
            String dateStr = formatter.format(curDate);
            if (picpath != null) {
                // The thumbnail path is AppStatusConstant.CIRCLE, then the date folder, then a
                // UUID name ending in .jpg. Unlike the video path, it has no user id segment.
                final String path = AppStatusConstant.CIRCLE + StringUtils.formatDate(new Date(), "yyyyMMdd") + File.separator + UUID.randomUUID().toString() + ".jpg";
                String objectName = mossbeen.getProductname() + path;

                OSSClient oss = new OSSClient(getApplicationContext(), mossbeen.getEndpoint(), credentialProvider, conf);

                // 构造上传请求
                PutObjectRequest put = new PutObjectRequest(mossbeen.getBucketname(), objectName, picpath);

                // Only a successful thumbnail upload leads to the final post.
                oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        // Both relative object paths go to the publish request; the local files
                        // are not sent again.
                        uploadPathAndContent(videopath, path);
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        dismissWaitDialog();
                        if (clientExcepion != null) {
                            // 本地异常如网络异常等
                            clientExcepion.printStackTrace();
                            MyToast.makeMyText(PublishVedioCirCleActivity.this, "网络连接失败");
                        }
                        if (serviceException != null) {
                            // 服务异常
                            MyToast.makeMyText(PublishVedioCirCleActivity.this, "云服务器异常");
                        }
                    }
                });
            }
        } else {
            dismissWaitDialog();
            MyToast.makeMyText(this, "数据返回异常");
        }
    }

    /**
     * 点击完成按钮完成本广场动态
     *
     * @param videopath
     * @param picpath
     */
    private void uploadPathAndContent(String videopath, String picpath) {

        // The scope is checked only after both uploads have finished, so a refused post still
        // leaves its files in storage.
        if (user_visible_range == -1) {
            dismissWaitDialog();
            MyToast.makeMyText(PublishVedioCirCleActivity.this, getResources().getString(R.string.can_not_publish));
        } else {
            List<circlebean> dealList = new ArrayList<circlebean>();
            circlebean mcirclebean = new circlebean();
            mcirclebean.setFlag("0");
            mcirclebean.setType(mType);
            // The integer scope is sent as a string; for example, 2 becomes "2".
            mcirclebean.setPublishscope(user_visible_range + "");
            // Uses the text captured in publishCircle, not the current contents of the text box.
            mcirclebean.setContent(contentTxt);
            mcirclebean.setVideopath(videopath);
            mcirclebean.setPicpath(picpath);
            dealList.add(mcirclebean);
            // The same request builder and codes as the credential call, now with the filled post
            // bean as the body.
            Map<String, String> params = this.getRequestMessage(dealList, "519001", null, "06", null, null, null, null, null, null, null, null);
            mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.shequ_publish_519001, params, "社区发帖接口:", new AsyncHttpManagerMiddle.ResultCallback<List<circlebean>>() {
                @Override
                public void onError(Throwable ex) {
                    dismissWaitDialog();
                    MyToast.makeMyText(PublishVedioCirCleActivity.this, getResources().getString(R.string.connect_error_warnning));
                }

                @Override
                public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<circlebean> circlebean) {
                    // The dialog is dismissed before the result is checked, so it closes on both
                    // success and server rejection.
                    dismissWaitDialog();
                    if (responseHeader.getRspcode().equals(getString(R.string.success_code))) {
                        // Broadcasts an Event with position 8222 on the default EventBus, so
                        // subscribers that match that position can react to the new post.
                        Event item = new Event();
                        item.setPosition(8222);
                        EventBus.getDefault().post(item);
                        // The caller receives result code 10001, and the screen closes.
                        setResult(10001);
                        finish();
                    } else {
                        MyToast.makeMyText(PublishVedioCirCleActivity.this, responseHeader.getRspmsg());
                    }
                }

                @Override
                public void onCancelled(String ex) {

                }

                @Override
                public Type getType() {
                    return new TypeToken<ResponseMessage<List<circlebean>>>() {
                    }.getType();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code. A result of 3 carrying data
        // replaces the current video.
        switch (resultCode) {
            case 3:
                //显示录制得到的视频并截取第一帧图片
                if (data != null) {
                    // Repeats the init steps for the new video: read the path, show its frame,
                    // hide the add button, and capture a new timestamped thumbnail.
                    vediopath = data.getStringExtra(getResources().getString(R.string.videocapture_key));
                    Glide.with(this).load(vediopath).error(R.mipmap.default_pic).into(iv_video_pic);
                    rllt_vedio.setVisibility(View.VISIBLE);
                    iv_add.setVisibility(View.GONE);
                    FileUtils.createDir(Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH);
                    picpath = Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH +System.currentTimeMillis()+".jpg";
                    FFMpegUtils.captureThumbnails(vediopath, picpath, "300*200");
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; only the dialog's confirm button does.
        showTipsDialog(this);
    }

    public void showTipsDialog(Context context) {
        // Tapping outside the dialog is disabled, so the user has to choose one of the two
        // buttons.
        TwoButtonOneWarnDialog twoButtonOneWarnDialog = new TwoButtonOneWarnDialog(PublishVedioCirCleActivity.this, "确认放弃发布？", false);
        twoButtonOneWarnDialog.setBtText("确定", "取消");
        twoButtonOneWarnDialog.setOnClickBtListner(new TwoButtonOneWarnDialog.OnClickBtListner() {

            @Override
            public void OnSure() {
                // Both source types record the same code; other types record nothing, but the
                // screen still finishes.
                if ("0".equals(mType)) {
                    EvtenixAnalysis.recordFunction("312122018");
                } else if ("1".equals(mType)) {
                    EvtenixAnalysis.recordFunction("312122018");
                }
                finish();
            }

            @Override
            public void OnCancle() {
                if ("0".equals(mType)) {
                    EvtenixAnalysis.recordFunction("312122017");
                } else if ("1".equals(mType)) {
                    EvtenixAnalysis.recordFunction("312122017");
                }
            }
        });
        twoButtonOneWarnDialog.setCanceledOnTouchOutside(false);
        twoButtonOneWarnDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add:
                Intent intent = new Intent(this, QuanziMediaRecorderActivity.class);
                // Starts the recorder for a result. The new video comes back through
                // onActivityResult with result code 3.
                startActivityForResult(intent, 1001);
                break;
            case R.id.all_school_see_lin:                                                  //    点击单选框设置该广场帖的可见范围
                // Passes the row's displayed label, so selection only works while the layout text
                // matches the labels that changRadioButtonStatus checks for.
                changRadioButtonStatus(all_school_see_tv.getText().toString());
                break;
            case R.id.all_class_see_lin:
                changRadioButtonStatus(all_class_see_tv.getText().toString());
                break;
            case R.id.iv_delete:
                // Clearing both paths blocks publishing until a new video is recorded, because the
                // menu handler checks vediopath.
                vediopath = null;
                picpath = null;
                iv_add.setVisibility(View.VISIBLE);
                rllt_vedio.setVisibility(View.GONE);
                break;
            case R.id.rllt_vedio:
                Intent playIntent = new Intent(this, FullScreenPlayerActivity.class);
                playIntent.putExtra("videourl", vediopath);
                playIntent.putExtra("HD_url", "");
                playIntent.putExtra("SD_url", "");
                // The player title is the last path segment; for example, /sdcard/a/b.mp4 gives
                // b.mp4.
                String[] temp = vediopath.split("/");
                playIntent.putExtra("video_title", temp[temp.length - 1]);
                startActivity(playIntent);
                break;
            default:
                break;
        }
    }

    //    变换单选按钮的状态
    private void changRadioButtonStatus(String v) {
        // Matches on the visible label text. An unknown label leaves both the scope and the icons
        // unchanged.
        switch (v) {
            case "全园可见":
                user_visible_range = 1;
                // Exactly one row shows the checked icon, and it always matches the scope just
                // set.
                all_school_see_iv.setImageResource(R.mipmap.agreem_ok);
                all_class_see_iv.setImageResource(R.mipmap.agreem_no);
                break;
            case "全班可见":
                user_visible_range = 2;
                all_school_see_iv.setImageResource(R.mipmap.agreem_no);
                all_class_see_iv.setImageResource(R.mipmap.agreem_ok);
                break;
            default:
                break;
        }

    }

    /** 首次进入该页面设置不同用户可见范围的默认 状态
     * 2002  不显示可见范围选择，没有创建广场动态的权限
     * 2001  不显示可见范围选择，可见范围为班级
     * 3002  不显示可见范围选择，默认设置为全园可见
     * 3003  不显示可见范围选择，默认设置为全园可见
     * 3001  默认全班可见，可选择全园可见或全班可见
     * 1001  不显示可见范围选择，可见范围为0
     * 其他  不显示可见范围选择，没有创建广场动态的权限
     * */
    private void setUserDefaultRadioButtonStatus() {
        // A switch on a null usertypecode would throw a NullPointerException, so the user info
        // must be loaded before this screen opens.
        switch (UserInfoStatic.usertypecode) {
            case "3001":
                // Type 3001 sets scope 2, then calls changRadioButtonStatus, which sets the same
                // value again and draws the class row as checked.
                user_visible_range = 2;
                changRadioButtonStatus("全班可见");
                radio_group_lin.setVisibility(View.VISIBLE);
                break;
            case "3002":
                user_visible_range = 1;
                radio_group_lin.setVisibility(View.GONE);
                break;
            case "3003":
                user_visible_range = 1;
                radio_group_lin.setVisibility(View.GONE);
                break;
            case "2001":
                user_visible_range = 2;
                radio_group_lin.setVisibility(View.GONE);
                break;
            case "2002":
                user_visible_range = -1;
                radio_group_lin.setVisibility(View.GONE);
                break;
            case "1001":
                user_visible_range = 0;
                radio_group_lin.setVisibility(View.GONE);
                break;
            default:
                // Unlisted user types get -1 and no visible choice, so any publish attempt is
                // refused after the uploads.
                user_visible_range = -1;
                radio_group_lin.setVisibility(View.GONE);
                break;
        }
    }
}
