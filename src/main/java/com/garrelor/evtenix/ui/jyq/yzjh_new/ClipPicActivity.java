/*
 * Shows an image in a TouchImageView, lets the user rotate it, and on save uploads it as a
 * week-plan picture. Saving runs a chain of asynchronous steps. It writes the bitmap to a cache
 * file, asks the app server for temporary credentials for Alibaba Cloud OSS, and puts the file
 * into the bucket. It then reports the stored path to the app server, together with the school,
 * class, term and week taken from the Intent. Success ends the screen with result code 32, and the
 * cancel button, shown only when "isCamera" is 0, also returns 32 with the original Intent.
 * filepath and mossbean carry data between these steps.
 */
package com.garrelor.evtenix.ui.jyq.yzjh_new;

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
import com.garrelor.evtenix.base.activity.TempFragmentActivity;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.global.AppStatusConstant;
import com.garrelor.evtenix.global.Constants;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.jyq.yzjh_new.editbean;
import com.garrelor.evtenix.net.bean.jyq.yzjh_new.editpicbean;
import com.garrelor.evtenix.net.bean.quanzi.ossbean;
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

/**
 * 功能：编辑一周计划界面
 */
@ContentView(R.layout.yzjh_clip_activity)
public class ClipPicActivity extends TempFragmentActivity implements View.OnClickListener {
    private float mClipRatio; // 裁剪比例
    private String mImagePath; // 图片路径

    @ViewInject(R.id.iv_back)
    ImageView iv_back;

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.save_bt)
    private TextView save_bt;
    @ViewInject(R.id.bv_cancle)
    private TextView bv_cancle;

    @ViewInject(R.id.iv_xuanzhuan)
    private ImageView iv_xuanzhuan;
    /**
     * A fixed step: each tap on the rotate icon turns the image by another 90 degrees.
     */
    private int mRotateDegree = 90;

    @ViewInject(R.id.iv_pic)
    private TouchImageView iv_pic;

    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * Local cache file written on save; uploadPicToOSS reads it as the source of the put request.
     */
    String filepath;
    private ossbean mossbean;
    private String schoolyear;
    /**
     * Starts at 0; findExtras replaces it with the "weeknum" extra, which defaults to 1.
     */
    private int weeknum_choose = 0;
    private String term;

    @Override
    protected void init() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        // The title shows whatever weeknum_choose holds at this point, as "第N周".
        tv_title.setText("第" + (weeknum_choose) + "周");
        // The default is -1, so only an explicit 0 shows the cancel button; INVISIBLE below keeps
        // its layout space.
        int isCamera = getIntent().getIntExtra("isCamera", -1);
        if (isCamera == 0) {
            bv_cancle.setVisibility(View.VISIBLE);
            bv_cancle.setClickable(true);
        } else {
            bv_cancle.setVisibility(View.INVISIBLE);
            bv_cancle.setClickable(false);
        }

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

    @Override
    protected void operationUI() {
        // The click listeners are attached here, while setListeners is left empty.
        iv_back.setOnClickListener(this);
        save_bt.setOnClickListener(this);
        bv_cancle.setOnClickListener(this);
        iv_xuanzhuan.setOnClickListener(this);

        iv_pic.setPath(mImagePath);
    }


    @Override
    protected void findExtras() {
        // A missing "clipRatio" falls back to 1.0f, and a missing "weeknum" falls back to 1.
        mClipRatio = getIntent().getFloatExtra("clipRatio", 1.0f);
        mImagePath = getIntent().getStringExtra("mImagePath");
        schoolyear = getIntent().getStringExtra("schoolyear");
        weeknum_choose = getIntent().getIntExtra("weeknum", 1);
        term = getIntent().getStringExtra("term");
    }

    @Override
    protected void clearMemory() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.bv_cancle:
                Intent intent_1 = getIntent();
                setResult(32, intent_1);
                finish();
                break;
            case R.id.save_bt:
                // A null or recycled bitmap ends the save silently, with no message.
                Bitmap bitmap = iv_pic.CreatNewPhoto();
                if (bitmap != null && !bitmap.isRecycled()) {
                    // The file name is the current time in milliseconds; a null path from the save
                    // means no upload starts.
                    filepath = BitmapUtils.saveBitmapToFile(bitmap, Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH, System.currentTimeMillis() + ".jpg");
                    if (filepath != null) {
                        // The dialog stays up through the chain; the credential request's error
                        // path and the final upload callbacks dismiss it.
                        showWaitProgressDialog(false);
                        getOSSkey();
                    }
                }
                break;
            case R.id.iv_xuanzhuan:
                iv_pic.rotate(mRotateDegree);
                break;
        }
    }

    /**
     * 获取oss的key值用于上传图片
     */
    private void getOSSkey() {
        // Sends an empty list as the body; only the message code and module fields set the
        // request.
        Map<String, String> params = NetParamtProvider.getRequestMessage(new ArrayList(), "519001", null, "06", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.quanzi_oss_auth, params, "阿里云oss参数获取接口:", new AsyncHttpManagerMiddle.ResultCallback<List<ossbean>>() {
            @Override
            public void onError(Throwable ex) {
                dismissWaitDialog();
                MyToast.makeMyText(AppFrameApplication.getInstance().getApplicationContext(), getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<ossbean> ossbeens) {
                // Continues only when the code matches success_code and at least one entry came
                // back; only the first entry is used.
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code)) && ossbeens != null && ossbeens.size() > 0) {
                    mossbean = ossbeens.get(0);
                    if (mossbean != null) {
                        uploadPicToOSS(mossbean);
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
     * 上传图片到阿里云oss
     */
    private void uploadPicToOSS(ossbean mossbeen) {
        // All six fields must be non-empty; otherwise a toast is shown and nothing is uploaded.
        if (TextUtils.isEmpty(mossbeen.getAccesskey())
                || TextUtils.isEmpty(mossbeen.getAccesskeysecret())
                || TextUtils.isEmpty(mossbeen.getBucketname())
                || TextUtils.isEmpty(mossbeen.getEndpoint())
                || TextUtils.isEmpty(mossbeen.getSecuritytoken())
                || TextUtils.isEmpty(mossbeen.getProductname())) {
            MyToast.makeMyText(AppFrameApplication.getInstance().getApplicationContext(), "数据返回异常");
        } else {
            // Builds STS-style credentials from the access key, the secret and the session token
            // returned by the server.
            OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                    mossbeen.getAccesskey(),
                    mossbeen.getAccesskeysecret(),
                    mossbeen.getSecuritytoken());

            // 30-second connection and socket timeouts, at most 5 concurrent requests, and up to 2
            // retries after a failure.
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(30 * 1000); // 连接超时
            conf.setSocketTimeout(30 * 1000); // socket超时
            conf.setMaxConcurrentRequest(5); // 最大并发请求数
            conf.setMaxErrorRetry(2); // 失败后最大重试次数
            // Turns on the OSS SDK's own log output.
            OSSLog.enableLog();
            // 阿里云存放的路径
            final String path = AppStatusConstant.WEEKPLAN + StringUtils.formatDate(new Date(), "yyyyMMdd")
                    + File.separator + UUID.randomUUID().toString() + ".jpg";
            // The object key is productname + path. The path is the WEEKPLAN prefix, today's date
            // as yyyyMMdd, a separator, then a random UUID and ".jpg". The UUID keeps repeated
            // saves on the same day from colliding.
            String objectName = mossbeen.getProductname() + path;
            // A new client is built for each upload, using the endpoint and credentials just
            // fetched.
            OSSClient oss = new OSSClient(getApplicationContext(), mossbeen.getEndpoint(), credentialProvider, conf);
            // Uses the bucket from the server response and the local filepath written on save.
            final PutObjectRequest put = new PutObjectRequest(mossbeen.getBucketname(), objectName, filepath);
            oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, final PutObjectResult result) {
                    // Only path, without the productname prefix, is reported to the app server.
                    uploadPicToWeb(path);
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException clientExcepion,
                                      ServiceException serviceException) {
                    // On failure a toast is shown and the chain stops here.
                    MyToast.makeMyText(ClipPicActivity.this.getApplicationContext(), "数据异常");
                }
            });
        }
    }


    /**
     * 上传图片到服务器
     */
    private void uploadPicToWeb(String path) {
        // The request body is a single editpicbean carrying the OSS path.
        ArrayList<editpicbean> meditpicbeans = new ArrayList<>();
        editpicbean bean = new editpicbean();
        bean.setPicpath(path);
        meditpicbeans.add(bean);
        // The header is built by hand here: the message id is the user id followed by the current
        // milliseconds, and the reserve field holds the device id.
        Header header = new Header();
        header.setVer(AppFrameApplication.getInstance().getPackageInfo().versionName);
        header.setMsgId(UserInfoStatic.userid + System.currentTimeMillis());
        header.setWorkdatetime(StringUtils.formatDateTime(System.currentTimeMillis()));
        header.setMsgNo("506215");
        header.setToken(UserInfoStatic.token);
        header.setReserve(DeviceUtil.getDeviceId(AppFrameApplication.getInstance()));

        RequestBusinessHeader msgHeader = new RequestBusinessHeader();
        // listflag and listnum "1" match the one-entry body.
        msgHeader.setListflag("1");
        msgHeader.setListnum("1");
        // Extras from the Intent take precedence; the cached user values are used only when an
        // extra is absent.
        String classcode = getIntent().getStringExtra("classcode");
        if (classcode == null) {
            classcode = UserInfoStatic.classcode;
        }
        String schoolcode = getIntent().getStringExtra("schoolcode");
        if (schoolcode == null) {
            schoolcode = UserInfoStatic.schoolcode;
        }
        msgHeader.setSchoolcode1(schoolcode);
        msgHeader.setClasscode1(classcode);
        msgHeader.setSchoolyear(schoolyear);
        msgHeader.setTerm(term);
        msgHeader.setModulenum("06");
        // The week number is sent as a string.
        msgHeader.setWeeknum("" + weeknum_choose);
        msgHeader.setShowflag("1");
        Map<String, String> params = NetParamtProvider.getRequestMessage(meditpicbeans, header, msgHeader);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.weekplan_update, params, "一周计划图片上传接口:", new AsyncHttpManagerMiddle.ResultCallback<List<editbean>>() {
            @Override
            public void onError(Throwable ex) {
                dismissWaitDialog();
                hideLoadingImage();
                MyToast.makeMyText(ClipPicActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<editbean> editbeen) {
                dismissWaitDialog();
                hideLoadingImage();
                // On success, setResult(32) carries no data Intent, so the caller gets code 32
                // with null data.
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    ClipPicActivity.this.setResult(32);
                    finish();
                } else {
                    MyToast.makeMyText(ClipPicActivity.this, responseHeader.getRspmsg());

                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<editbean>>>() {
                }.getType();
            }
        });



    }


}
