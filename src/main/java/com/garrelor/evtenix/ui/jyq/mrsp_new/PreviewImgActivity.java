/*
 * Shows a photo, lets the user rotate it or send back a retake request, and on commit uploads it
 * as a daily-recipe picture. On commit, the view is rendered into a bitmap and saved as a JPEG in
 * the picture cache. The activity then fetches temporary OSS credentials from the server and puts
 * the file into the bucket. Finally it reports the stored object path to the recipe update
 * endpoint, together with the week, school year and term taken from the intent. The saved file
 * path and the credentials are kept in fields between these asynchronous steps.
 */
package com.garrelor.evtenix.ui.jyq.mrsp_new;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.utils.DeviceUtil;
import com.ixrorel.appframe.utils.StringUtils;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.RequestBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.utils.BitmapUtils;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.global.AppStatusConstant;
import com.garrelor.evtenix.global.Constants;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.quanzi.ossbean;
import com.garrelor.evtenix.utils.CameraManager;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.TouchImageView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/*
 * 每日食谱图片预览及上传页面
 */
@ContentView(R.layout.activity_preview_img_layout)
public class PreviewImgActivity extends TempTitleBarActivity implements View.OnClickListener {
    @ViewInject(R.id.preview_show)
    private TouchImageView preview_show;
    @ViewInject(R.id.preview_again)
    private TextView preview_again;
    @ViewInject(R.id.preview_commit)
    private TextView preview_commit;
    @ViewInject(R.id.preview_xz)
    private ImageView preview_xz;
    /**
     * Path of the image on display; it is set from the intent extra and replaced by the scaled
     * copy after a camera capture returns in onActivityResult.
     */
    String mImagePath;
    /**
     * These three values are copied from the intent in findExtras and sent unchanged in the
     * business header of the update request; each is null if its extra is absent.
     */
    String weeknum;
    String schoolyear;
    String term;
    /**
     * Request code for the camera intent; onActivityResult only acts on a successful result that
     * carries this code.
     */
    public static final int TAKE_PHOTO = 0X13;
    CameraManager cameraManager;
    /**
     * Read from the intent, with a default of 1 when the extra is missing.
     */
    float clipRatio;
    private AsyncHttpManagerMiddle mAsncHtpManagerMiddle;

    @Override
    protected void init() {
        // Obtained for the picture cache path, the same directory that committed and scaled images
        // are written into.
        cameraManager = CameraManager.getInstance(Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH);
        mAsncHtpManagerMiddle = new AsyncHttpManagerMiddle(this);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        this.getTitlebar().setTitle("预览图片");
    }

    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListeners() {
        preview_again.setOnClickListener(this);
        preview_commit.setOnClickListener(this);
        preview_xz.setOnClickListener(this);
    }

    @Override
    protected void operationUI() {
        preview_show.setPath(mImagePath);
    }

    @Override
    protected void findExtras() {
        mImagePath = getIntent().getStringExtra("mImagePath");
        weeknum = getIntent().getStringExtra("weeknum");
        schoolyear = getIntent().getStringExtra("schoolyear");
        term = getIntent().getStringExtra("term");
        clipRatio = getIntent().getFloatExtra("clipRatio", 1);
        // Only a flag extra of 2 shows the retake button; any other value, or a missing extra
        // (default 0), hides it but keeps its layout space, because INVISIBLE is used rather than
        // GONE.
        if (getIntent().getIntExtra("flag", 0) == 2) {
            preview_again.setVisibility(View.VISIBLE);
        } else {
            preview_again.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void clearMemory() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.preview_again:
                // Returns the launching intent itself with isCamera set to 0 and result code 40,
                // so the caller gets back its original extras plus this marker.
                Intent intent = getIntent();
                intent.putExtra("isCamera", 0);
                setResult(40, intent);
                finish();
                break;
            case R.id.preview_xz:
                // Each tap adds another 90 degrees of rotation in the view.
                preview_show.rotate(90);
                break;
            case R.id.preview_commit:
                // Nothing happens if the view returns no bitmap, returns a recycled one, or the
                // save yields a null path; only after a successful save is the wait dialog shown
                // and the upload chain started.
                Bitmap bitmap  = preview_show.CreatNewPhoto();
                if (bitmap!=null && !bitmap.isRecycled()){
                    // The file name is the current time in milliseconds plus .jpg; the path is
                    // kept in filepath so that uploadPicToOSS can read it later.
                    filepath = BitmapUtils.saveBitmapToFile(bitmap, Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH, System.currentTimeMillis()+".jpg");
                    if (filepath!=null){
                        showWaitProgressDialog(false);
                        getOSSkey();
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Starts the camera for a result under TAKE_PHOTO; any exception while building or launching
     * the intent is reported with a toast instead of propagating.
     */
    private void takeCamera() {
        try {
            Intent mIntent = cameraManager.camera();
            startActivityForResult(mIntent, TAKE_PHOTO);
        } catch (Exception e) {
            MyToast.makeMyText(this, "没有找到设备");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful TAKE_PHOTO result is handled; cancelled or other results go straight
        // to the superclass call.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case TAKE_PHOTO:
                        String tofileName = System.currentTimeMillis() + ".jpg";
                        // The capture is scaled into a new timestamped file bounded by the screen
                        // width minus 30 and the screen height minus 400 pixels, for example 1050
                        // by 1520 on a 1080 by 1920 screen. The full-size camera file is then
                        // deleted and the view is pointed at the copy.
                        mImagePath = BitmapUtils.big2Small(cameraManager.getCameraFilePath(),
                                Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH, tofileName, DeviceUtil.getScreenWidth(this) - 30, DeviceUtil.getScreenHeight(this) - 400);
                        File file = new File(cameraManager.getCameraFilePath());
                        file.delete();
                        preview_show.setPath(mImagePath);
                        preview_show.invalidate();
                        break;
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Holds the first entry of the last successful credential response.
     */
    private ossbean mossbean;
    /**
     * Local JPEG written on commit and read by the OSS put request, so it must be set before
     * getOSSkey is called.
     */
    String filepath;
    //上传照片前获取oss数据
    private void getOSSkey() {
        List<MrspAddDataRequest> list = new ArrayList<>();
        // An empty list is passed as the business body, so the request carries only the codes
        // given here.
        Map<String, String> params = NetParamtProvider.getRequestMessage(list, "519001", null, "06", null, null, null, null, null, null, null, null);
        mAsncHtpManagerMiddle.postHttp(NetConstants.URL_CONFIG.quanzi_oss_auth, params, "阿里云oss参数获取接口:", new AsyncHttpManagerMiddle.ResultCallback<List<ossbean>>() {
            @Override
            public void onError(Throwable ex) {
                // A network error only shows a toast, and the upload chain stops here.
                MyToast.makeMyText(AppFrameApplication.getInstance().getApplicationContext(), getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<ossbean> respone) {
                // The upload proceeds only when the response code equals the app's success code
                // string and the list is non-empty. Only the first element is used, and any other
                // outcome ends the chain without a message.
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    if (null != respone && respone.size() > 0) {
                        ossbean resultObject = respone.get(0);
                        mossbean = resultObject;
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
                // Gson needs the full generic envelope type so that the body parses into a list of
                // ossbean.
                return new TypeToken<ResponseMessage<List<ossbean>>>() {
                }.getType();
            }
        });
    }

    //获取oss参数成功开始上传图片
    private void uploadPicToOSS(ossbean mossbeen) {
        // All six credential and location fields must be non-empty; if any is null or empty, a
        // toast is shown and no client is built.
        if (!TextUtils.isEmpty(mossbeen.getAccesskey()) && !TextUtils.isEmpty(mossbeen.getAccesskeysecret())
                && !TextUtils.isEmpty(mossbeen.getBucketname()) && !TextUtils.isEmpty(mossbeen.getEndpoint()) && !TextUtils.isEmpty(mossbeen.getSecuritytoken())
                && !TextUtils.isEmpty(mossbeen.getProductname())) {
            // The STS provider pairs the temporary key and secret with the security token, so all
            // three must come from the same response.
            OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(mossbeen.getAccesskey(), mossbeen.getAccesskeysecret(), mossbeen.getSecuritytoken());
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(30000); // 连接超时
            conf.setSocketTimeout(30000); // socket超时
            conf.setMaxConcurrentRequest(5); // 最大并发请求数
            conf.setMaxErrorRetry(2); // 失败后最大重试次数
            OSSLog.enableLog(); // 开启OSS日志
            // The object path is the REMINDER prefix, then today's date as yyyyMMdd, a separator,
            // and a random UUID with .jpg, giving REMINDER + yyyyMMdd + / + uuid.jpg. The random
            // UUID keeps two uploads made on the same day from colliding.
            String path = AppStatusConstant.REMINDER + StringUtils.formatDate(new Date(), "yyyyMMdd") + File.separator + UUID.randomUUID().toString() + ".jpg";
            // The bucket key puts the product name in front of the path, but only the path without
            // that prefix is later reported to the server.
            String objectName = mossbeen.getProductname() + path;
            OSSClient oss = new OSSClient(getApplicationContext(), mossbeen.getEndpoint(), credentialProvider, conf);
            PutObjectRequest put = new PutObjectRequest(mossbeen.getBucketname(), objectName, filepath);
            // The put runs asynchronously; on success the server is told the stored path, and on
            // failure a toast is shown.
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                    postUpdateData(path);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    MyToast.makeMyText(getApplicationContext(), "数据异常");

                }
            });


        } else {
            MyToast.makeMyText(AppFrameApplication.getInstance().getApplicationContext(), "数据返回异常");
        }
    }

    //图片传文件接口
    private void postUpdateData(String picpath) {
        // The request body is a single entry whose picture path and thumbnail path are both the
        // uploaded object path.
        List<MrspAddDataRequest> dealList = new ArrayList<MrspAddDataRequest>();
        MrspAddDataRequest data = new MrspAddDataRequest();
        data.setPicpath(picpath);
        data.setThumb(picpath);
        dealList.add(data);
        com.ixrorel.middleware.net.bean.Header header = new com.ixrorel.middleware.net.bean.Header();
        header.setMsgNo("506224");
        RequestBusinessHeader msgHeader = new RequestBusinessHeader();
        // School and class codes come from the cached user session, while year, term and week come
        // from this activity's intent.
        msgHeader.setSchoolcode1(UserInfoStatic.schoolcode);
        msgHeader.setSchoolyear(schoolyear);
        msgHeader.setShowflag("3");// 3每日食谱
        msgHeader.setClasscode1(UserInfoStatic.classcode);
        msgHeader.setTerm(term);
        msgHeader.setListflag("0");
        msgHeader.setListnum("1");
        msgHeader.setWeeknum(weeknum);
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, header, msgHeader);
        mAsncHtpManagerMiddle.postHttp(NetConstants.URL_CONFIG.mrsp_update_url, params, "每日食谱上传图片修改请求", new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {
            @Override
            public void onError(Throwable ex) {
                // The wait dialog opened on commit is closed in both the error and success
                // callbacks of this request.
                dismissWaitDialog();
                MyToast.makeMyText(PreviewImgActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<String> respone) {
                dismissWaitDialog();
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    // Result code 32 tells the caller that the picture was stored; no intent is
                    // returned with it.
                    setResult(32);
                    finish();
                } else {
                    // On a non-success code the server's message is shown and the activity stays
                    // open, so the user can commit again.
                    MyToast.makeMyText(PreviewImgActivity.this, responseHeader.getRspmsg());
                }


            }

            @Override
            public void onCancelled(String ex) {
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<String>>>() {
                }.getType();
            }
        });
    }
}
