/*
 * Runs as a bound Android service that uploads queued local pictures one at a time: a client calls
 * postFile through the binder, or a connectivity change arrives, and the service reloads pending
 * records from WeiduUploadingPicInfoDao and drops those whose state equals the failure code.
 * getOSSkey then fetches temporary OSS credentials, and uploadPicToOSS sends the head of the queue
 * to OSS. uploadInfoToOwnServer then registers the stored path with the app server, and nextPost
 * reports the outcome and loops back into uploadPicToOSS. Progress and results go out as
 * WeiDuPicInfo events on the default EventBus, and isUploading, mWaitFileList, mCurrTempPicInfo,
 * mossbean and progress are shared by all these steps.
 */
package com.garrelor.evtenix.server;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.ICountAidlClient;
import com.garrelor.evtenix.IServer;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.db.bean.czzj.WeiDuUploadingPicInfo;
import com.garrelor.evtenix.db.czzj.WeiduUploadingPicInfoDao;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.global.Constants;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.quanzi.circlebean;
import com.garrelor.evtenix.net.bean.quanzi.ossbean;
import com.garrelor.evtenix.net.bean.sczp.UploadWeiduPicRequestBean;
import com.garrelor.evtenix.net.bean.sczp.WeiDuPicInfo;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.MyToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;

public class WeiduPostPictureServer extends Service {

    /**
     * Log tag for service-level messages; the binder logs under "postFile" instead.
     */
    private String TAG = "WeiduPostPictureServer";
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private Map<String, String> mParams;
    private String mUrl;
    /**
     * Picture currently being sent; the OSS and server callbacks read it after it has already been
     * removed from mWaitFileList, so it must stay set until nextPost has run.
     */
    private WeiDuUploadingPicInfo mCurrTempPicInfo;
    private PosetFileServerBinder postFileServerBinder;
    private ConnectionChangeReceiver mConnectionChangeReceiver;
    /**
     * Credentials from the last successful getOSSkey call, reused by nextPost for every following
     * picture until the queue empties and a new round fetches fresh ones.
     */
    private ossbean mossbean;

    /**
     * Clients registered through the binder's registerCallback and unregisterCallback.
     */
    private final RemoteCallbackList<ICountAidlClient> mCallbacks = new RemoteCallbackList<ICountAidlClient>();
    public boolean isCancleUpload = false;
    /**
     * Last percentage emitted for the current picture; nextPost sets it back to 0 so the next
     * picture's events start from zero.
     */
    private int progress = 0;
    /**
     * Upload queue; index 0 is always the next picture, and it is replaced by a filtered copy of
     * the DAO contents whenever a round starts.
     */
    private List<WeiDuUploadingPicInfo> mWaitFileList = new ArrayList<>();
    /**
     * True from getOSSkey until a round ends or fails; postFile does nothing while it is set.
     */
    public boolean isUploading = false;
    private Callback.Cancelable cancelable;
    /**
     * One HTTP helper and one binder per service instance, shared by every request and every bind.
     */
    public WeiduPostPictureServer() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        postFileServerBinder = new PosetFileServerBinder();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "onBind()...");
        // A new receiver is registered on each bind, and onDestroy unregisters only the one stored
        // last.
        registerConnectionChangeReceiver();
        return postFileServerBinder;
    }


    @Override
    public void onStart(Intent intent, int startId) {
        // A start intent with isCancleUpload=true cancels the pending request if one is held, then
        // clears the flag so later uploads are not treated as cancelled.
        if (intent != null) {
            isCancleUpload = intent.getBooleanExtra("isCancleUpload", false);
            if (isCancleUpload && cancelable != null) {
                cancelable.cancel();
                isCancleUpload = false;
            }
        }
    }

    @Override
    public void onDestroy() {
        unregisterConnectionChangeReceiver();
        super.onDestroy();
    }


    /**
     * Binder handed to clients in onBind; its methods run on binder threads, not the main thread.
     */
    class PosetFileServerBinder extends IServer.Stub {

        @Override
        public void registerCallback(ICountAidlClient callback) throws RemoteException {
            mCallbacks.register(callback);
        }

        @Override
        public void unregisterCallback(ICountAidlClient callback) throws RemoteException {
            mCallbacks.unregister(callback);
        }

        @Override
        public void postFile(String url, Map file, Map params) {
            Log.i("postFile", "上传状态：" + isUploading);
            // Ignored while a round is running, so repeated taps cannot start a second parallel
            // chain.
            if (!isUploading) {
                mUrl = url;
                if (mWaitFileList != null) {
                    mWaitFileList.clear();
                }
                mWaitFileList = WeiduUploadingPicInfoDao.findData();
                Log.i("postFile", "第一次上传的照片张数：" + mWaitFileList.size());
                List<WeiDuUploadingPicInfo> lst = new ArrayList<WeiDuUploadingPicInfo>();
                //如果不是以前上传失败了就加入到上传列表
                for (WeiDuUploadingPicInfo weiDuUploadingPicInfo : mWaitFileList) {
                    // Records whose state equals the failure code were marked by nextPost after a
                    // rejected upload and are left out here, so they are not retried
                    // automatically.
                    if (!getString(R.string.fail_code).equals(weiDuUploadingPicInfo.getState()))
                        lst.add(weiDuUploadingPicInfo);
                }
                // With nothing to send, no credentials are requested and isUploading stays false.
                if (lst.size() > 0) {
                    mWaitFileList = lst;
                    getOSSkey();
                }
            }
        }
    }

    private void registerConnectionChangeReceiver() {
        // Listens for the connectivity broadcast so pending pictures are resent when a network
        // comes back.
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        mConnectionChangeReceiver = new ConnectionChangeReceiver();
        registerReceiver(mConnectionChangeReceiver, filter);
    }

    private void unregisterConnectionChangeReceiver() {
        // Guards against onDestroy running without a prior bind, in which case no receiver exists.
        if (mConnectionChangeReceiver != null) {
            unregisterReceiver(mConnectionChangeReceiver);
        }
    }

    public class ConnectionChangeReceiver extends BroadcastReceiver {
        private String TAG = "ConnectionChangeReceiver";

        @Override
        public void onReceive(final Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            try {
                // Only when mobile or Wi-Fi is connected is the queue reloaded and filtered;
                // otherwise the current queue is kept and getOSSkey below still runs.
                if (mobNetInfo.isConnected() || wifiNetInfo.isConnected()) {
                    if (mWaitFileList != null) {
                        mWaitFileList.clear();
                    }
                    mWaitFileList = WeiduUploadingPicInfoDao.findData();
                    List<WeiDuUploadingPicInfo> lst = new ArrayList<WeiDuUploadingPicInfo>();
                    //如果不是以前上传失败了就加入到上传列表
                    for (WeiDuUploadingPicInfo weiDuUploadingPicInfo : mWaitFileList) {
                        if (!getString(R.string.fail_code).equals(weiDuUploadingPicInfo.getState()))
                            lst.add(weiDuUploadingPicInfo);
                    }
                    // Returning here means a connectivity change with nothing pending causes no
                    // network request.
                    if (lst.size() <= 0) {//（有文件才上传）
                        return;
                    } else {
                        mWaitFileList = lst;
                    }
                }
                // Without a prior postFile call, the server endpoint falls back to the configured
                // default so uploadInfoToOwnServer has a target.
                if (mUrl == null) {//从未点过上传按钮
                    mUrl = NetConstants.URL_CONFIG.photo_upload_url_1;
                }
                // Runs without checking isUploading, so a network change can begin a round while
                // one is active; any exception thrown in this block is swallowed and nothing
                // further happens.
                getOSSkey();
            } catch (Exception e) {
            }
        }
    }

    private void getOSSkey() {
        // Set before the credential request so postFile rejects new calls while it is pending.
        isUploading = true;
        List<circlebean> dealList = new ArrayList<>();
        // Builds the request envelope with an empty body list and transaction code 519001; the
        // reply carries a list of credential beans.
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, "519001", null, "06", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.quanzi_oss_auth, params, "阿里云oss参数获取接口:", new AsyncHttpManagerMiddle.ResultCallback<List<ossbean>>() {

            @Override
            public void onError(Throwable ex) {
                isUploading = false;
                // A failed credential request ends the round with only a toast; pending records
                // stay in the DAO for the next trigger.
                MyToast.makeMyText(AppFrameApplication.getInstance().getApplicationContext(), getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<ossbean>>>() {
                }.getType();
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<ossbean> ossbeens) {
                // Only a success code with a non-empty list continues, and only the first bean is
                // used; any other reply ends the round silently.
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    if (ossbeens != null && ossbeens.size() > 0) {
                        mossbean = ossbeens.get(0);
                        if (mossbean != null) {
                            uploadPicToOSS(mossbean);
                        }
                    } else {
                        isUploading = false;
                    }
                } else {
                    isUploading = false;
                }
            }
        });
    }

    /**
     * 0 上传
     * 3 已点进去还没到个人空间
     * 2 失败
     * 1 成功
     */
    private void uploadPicToOSS(final ossbean mossbeen) {
        isUploading = true;
        // Empty queue means the current batch is done; the DAO is queried again because pictures
        // may have been added, or marked failed, while the batch ran.
        if (mWaitFileList == null || mWaitFileList.size() == 0) {//没有数据上传了
            isUploading = false;
            //还可以上传的照片张数
            mWaitFileList = WeiduUploadingPicInfoDao.findData();
            List<WeiDuUploadingPicInfo> lst = new ArrayList<WeiDuUploadingPicInfo>();
            //如果不是以前上传失败了就加入到上传列表
            for (WeiDuUploadingPicInfo weiDuUploadingPicInfo : mWaitFileList) {
                if (!getString(R.string.fail_code).equals(weiDuUploadingPicInfo.getState()))
                    lst.add(weiDuUploadingPicInfo);
            }
            Log.i("postFile", "还可以上传的照片张数：" + mWaitFileList.size());
            if (lst == null || lst.size() == 0) {
                //发出通知
                WeiDuPicInfo weiDuPicInfo = new WeiDuPicInfo();
                weiDuPicInfo.setOver(true);
                EventBus.getDefault().post(weiDuPicInfo);
            } else {
                mWaitFileList = lst;
                // More pictures appeared, so a new round starts with freshly fetched credentials
                // instead of the ones held in mossbean.
                getOSSkey();
            }
            return;
        }
        // Takes the head without removing it yet; it is removed only once the OSS request has been
        // handed off below.
        mCurrTempPicInfo = mWaitFileList.get(0);

        File file = new File(mCurrTempPicInfo.getPicurl());
        // A record whose file is gone is reported with state 2, dropped from the queue, and the
        // method recurses to the next one; its DAO record is left in place.
        if (!file.exists()) {//防护如果此张图片滚了忽略此张图片继续下一张
            WeiDuPicInfo weiDuPicInfo = new WeiDuPicInfo();
            weiDuPicInfo.setIsNormal(false);
            weiDuPicInfo.setPicid(mCurrTempPicInfo.getId() + "");
            weiDuPicInfo.setStateCode(2);
            EventBus.getDefault().post(weiDuPicInfo);
            mWaitFileList.remove(0);
            mCurrTempPicInfo = null;
            uploadPicToOSS(mossbeen);
            return;
        }

        // Each of the six credential fields must be non-empty; otherwise the round stops with
        // isUploading cleared and the current picture stays at the head of the queue.
        if (mossbeen == null || TextUtils.isEmpty(mossbeen.getAccesskey()) || TextUtils.isEmpty(mossbeen.getAccesskeysecret())
                || TextUtils.isEmpty(mossbeen.getBucketname()) || TextUtils.isEmpty(mossbeen.getEndpoint())
                || TextUtils.isEmpty(mossbeen.getSecuritytoken()) || TextUtils.isEmpty(mossbeen.getProductname())) {
            isUploading = false;
            MyToast.makeMyText(AppFrameApplication.getInstance().getApplicationContext(), "数据返回异常");
        } else {
            // The STS provider combines key, secret and security token, and a new client is built
            // for every picture with a 30-second connect and socket timeout and up to two retries.
            OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(mossbeen.getAccesskey(), mossbeen.getAccesskeysecret(), mossbeen.getSecuritytoken());
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(30 * 1000);
            conf.setSocketTimeout(30 * 1000);
            conf.setMaxConcurrentRequest(5);
            conf.setMaxErrorRetry(2);
            OSSLog.enableLog();

            // A random UUID keeps object names unique, so repeated uploads of the same file never
            // overwrite each other.
            final String filekey = UUID.randomUUID().toString();//文件名（假定文件名）
            final String path = "uploads/piclib/" + mCurrTempPicInfo.getStudentcode() + "/detail/" + filekey + ".jpg";
            // Example: productname "p/" and studentcode "42" give
            // "p/uploads/piclib/42/detail/<uuid>.jpg"; only the part without the prefix is later
            // sent to the app server.
            String objectName = mossbeen.getProductname() + path;
            OSSClient oss = new OSSClient(getApplicationContext(), mossbeen.getEndpoint(), credentialProvider, conf);

            if (mWaitFileList != null && mWaitFileList.size() > 0) {
                PutObjectRequest put = new PutObjectRequest(mossbeen.getBucketname(), objectName, mCurrTempPicInfo.getPicurl());
                ObjectMetadata metadata = new ObjectMetadata();
                metadata.setContentType("application/octet-stream");
                try {
                    // If the MD5 cannot be computed the stack trace is printed and the upload
                    // proceeds without a Content-MD5 header.
                    metadata.setContentMD5(BinaryUtil.calculateBase64Md5(mCurrTempPicInfo.getPicurl()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                put.setMetadata(metadata);
                put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                        Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                        // A new event is sent only when the whole percent rises, or while it is
                        // still 0; for example 37% after 0 sends 37, and a later 37% sends
                        // nothing.
                        if (((int) ((currentSize / (float) totalSize) * 100)) > progress || progress == 0) {
                            progress = (int) ((currentSize / (float) totalSize) * 100f);
                            //发送通知显示进度
                            WeiDuPicInfo weiDuPicInfo = new WeiDuPicInfo();
                            weiDuPicInfo.setActionid(mCurrTempPicInfo.getActionid());
                            weiDuPicInfo.setLocalpicid(mCurrTempPicInfo.getId() + "");
                            weiDuPicInfo.setIsNormal(false);
                            weiDuPicInfo.setPicpath(mCurrTempPicInfo.getPicurl());
                            weiDuPicInfo.setIsSendding(true);
                            weiDuPicInfo.setPercent(progress + "");
                            weiDuPicInfo.setStateCode(0);

                            EventBus.getDefault().post(weiDuPicInfo);
                        }
                    }
                });
                // The upload runs asynchronously, so both callbacks fire after the removal below
                // has already happened.
                oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        // Recomputes the same relative path used for the object name, minus the
                        // product prefix, which is what the app server stores.
                        String path = "uploads/piclib/" + mCurrTempPicInfo.getStudentcode() + "/detail/" + filekey + ".jpg";
                        uploadInfoToOwnServer(path);
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                        // An OSS failure reports state 2 and moves on to the next picture; the DAO
                        // record is kept, so a later round retries it.
                        nextPost(null, 2, null);
                    }
                });
                // Removing the head here, rather than in the callbacks, means nextPost always sees
                // the queue already advanced past the current picture.
                mWaitFileList.remove(0);
            }
        }
    }

    //上传图片详情到服务器
    private void uploadInfoToOwnServer(String path) {
        // Copies the current record's identifiers and the OSS path into a single request under
        // transaction code 514201.
        UploadWeiduPicRequestBean photoUploadRequestDeal = new UploadWeiduPicRequestBean();
        photoUploadRequestDeal.setActionid(mCurrTempPicInfo.getActionid());
        photoUploadRequestDeal.setSchoolcode(mCurrTempPicInfo.getSchoolcode());
        photoUploadRequestDeal.setClasscode(mCurrTempPicInfo.getClasscode());
        photoUploadRequestDeal.setStudentcode(mCurrTempPicInfo.getStudentcode());
        photoUploadRequestDeal.setCreatetime(mCurrTempPicInfo.getCreatetime());
        photoUploadRequestDeal.setPicpath(path);
        List<UploadWeiduPicRequestBean> requestDealList = new ArrayList<UploadWeiduPicRequestBean>();
        requestDealList.add(photoUploadRequestDeal);
        mParams = NetParamtProvider.getRequestMessage(requestDealList, "514201", null, "05", null, null, "1", null, null, null, null, null);
        // Posts to mUrl, which is either the url given to postFile or the default chosen by the
        // connectivity receiver.
        mAsyncHttpManagerMiddle.postHttp(mUrl, mParams, "上传图片信息传接口:", new AsyncHttpManagerMiddle.ResultProgressCallback<List<WeiDuPicInfo>>() {

            @Override
            public void onError(Throwable ex) {
                // A network error reports state 2 without marking the record, so it stays eligible
                // for a later round.
                nextPost(null, 2, null);
            }

            @Override
            public void onCancelled(String ex) {
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<WeiDuPicInfo>>>() {
                }.getType();
            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<WeiDuPicInfo> deal) {
                // Cleared here, but nextPost immediately restarts uploadPicToOSS, which sets it
                // again while pictures remain.
                isUploading = false;
                // On success the DAO record is deleted first, so the picture is never picked up
                // again even if the file delete below fails.
                if (getString(R.string.success_code).equals(responseHeader.getRspcode())) {//上传成功后删除本地图片信息详情和照片
                    WeiduUploadingPicInfoDao.deletePic(mCurrTempPicInfo.getId());
                    String path = mCurrTempPicInfo.getPicurl();
                    // Only files inside the app's picture cache are deleted; pictures elsewhere,
                    // such as the user's gallery, are left on disk.
                    if (path != null && path.contains(Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH)) {
                        File file = new File(path);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    //通知页面刷新
                    if (deal != null && deal.size() > 0) {
                        nextPost(deal.get(0).getPicid(), 1, null);
                    }
                } else if (getString(R.string.fail_code).equals(responseHeader.getRspcode())) {
                    nextPost(null, 3, responseHeader.getRspcode());
                } else {
                    //通知页面刷新
                    nextPost(null, 2, responseHeader.getRspcode());
                }
            }
        });
    }


    /**
     * Reports one picture's outcome, optionally marks it failed in the DAO, then starts the next
     * upload with the credentials held in mossbean.
     */
    private void nextPost(String picid, int statecode, String resioncode) {
        // Reset before the event is built, so every outcome event carries percent "0".
        progress = 0;
        if (mCurrTempPicInfo != null) {
            WeiDuPicInfo weiDuPicInfo = new WeiDuPicInfo();
            weiDuPicInfo.setActionid(mCurrTempPicInfo.getActionid());
            weiDuPicInfo.setPicid(picid);
            weiDuPicInfo.setLocalpicid(mCurrTempPicInfo.getId() + "");
            weiDuPicInfo.setIsNormal(false);
            weiDuPicInfo.setPicpath(mCurrTempPicInfo.getPicurl());
            weiDuPicInfo.setIsSendding(true);
            weiDuPicInfo.setPercent(progress + "");
            weiDuPicInfo.setStateCode(statecode);
            // Only codes "1001" or the failure code mark the record, for example rspcode "1001"
            // from the server gives state 2 and the record is re-saved with state "1001"; a null
            // code, as from an OSS or network error, leaves the record unchanged.
            if ("1001".equals(resioncode) || getString(R.string.fail_code).equals(resioncode)) {
                // store the picture again with its failure state so it is skipped later
                WeiduUploadingPicInfoDao.deletePic(mCurrTempPicInfo.getId());
                mCurrTempPicInfo.setState(resioncode);
                WeiduUploadingPicInfoDao.addData(mCurrTempPicInfo);
            }
            EventBus.getDefault().post(weiDuPicInfo);
        }
        // Called even when mCurrTempPicInfo is null; uploadPicToOSS then either takes the next
        // queued picture or ends the batch.
        uploadPicToOSS(mossbean);
    }
}
