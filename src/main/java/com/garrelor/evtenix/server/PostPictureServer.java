/*
 * Uploads a queue of local picture files to OSS one at a time and reports each stored object path
 * to the app's own server. A bound client calls postFile through the AIDL binder. That fills
 * mWaitFileList, either from the pending-picture table or from a '|'-separated path string, then
 * fetches OSS credentials with getOSSkey, whose success uploads the queue head in uploadPicToOSS.
 * A successful put leads to uploadInfoToOwnServer, and its reply leads to nextPost, which
 * broadcasts the remaining count and uploads the next head, so the chain continues until the queue
 * is empty. A connectivity receiver registered on bind reloads the queue and restarts the chain;
 * progress and counts go to clients registered in mCallbacks.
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
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.db.bean.czzj.UploadingPicInfo;
import com.garrelor.evtenix.db.czzj.UploadingPicInfoDao;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.czzj_new.cloudphoto.PhotoInfo;
import com.garrelor.evtenix.net.bean.czzj_new.cloudphoto.PhotoUploadRequestDeal;
import com.garrelor.evtenix.net.bean.quanzi.circlebean;
import com.garrelor.evtenix.net.bean.quanzi.ossbean;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.MyToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.xutils.common.Callback;
import org.xutils.ex.DbException;

public class PostPictureServer extends Service {

    private String TAG = "PostPictureServer";
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);

    private PosetFileServerBinder postFileServerBinder = new PosetFileServerBinder();

    /**
     * Holds the clients registered through the binder; every broadcast pairs beginBroadcast with
     * finishBroadcast in a finally block, because a second beginBroadcast without finishing the
     * first throws.
     */
    private final RemoteCallbackList<ICountAidlClient> mCallbacks
            = new RemoteCallbackList<ICountAidlClient>();

    /**
     * Endpoint for the report to the own server; set by postFile, or defaulted by the connectivity
     * receiver when still null.
     */
    private String mUrl;
    private Map<String, String> mParams;
    /**
     * Params map from the last postFile call; its "type" entry is read without a null check in
     * uploadPicToOSS and uploadInfoToOwnServer, so postFile is expected to have run before an
     * upload starts.
     */
    private Map<String, String> mTempParams;
    private Callback.Cancelable cancelable;  //用于取消网络请求
    /**
     * Credentials from the last getOSSkey reply; nextPost reuses them for every following file
     * instead of fetching new ones.
     */
    private ossbean mossbean;
    public boolean isCancleUpload = false;
    private ConnectionChangeReceiver mConnectionChangeReceiver;
    /**
     * Highest percentage already broadcast for the current file; nextPost resets it to 0 before
     * the next file.
     */
    private int progress = 0;

    /**
     * Queue of local file paths; index 0 is always the file being uploaded or about to be, and it
     * is removed as soon as its put is started.
     */
    private List<String> mWaitFileList = new ArrayList<String>();
    private UploadingPicInfoDao mUploadingPicInfoDao = new UploadingPicInfoDao();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.i(TAG, "onBind()...");
        // Connectivity listening starts only once a client binds; onDestroy unregisters the
        // receiver.
        registerConnectionChangeReceiver();
        return postFileServerBinder;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        if (intent != null) {
            // The "isCancleUpload" extra cancels the request held in cancelable and clears the
            // flag again; with nothing to cancel the flag stays true.
            isCancleUpload = intent.getBooleanExtra("isCancleUpload", false);
            if (isCancleUpload) {
                if (cancelable != null) {
                    cancelable.cancel();
                    isCancleUpload = false;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        unregisterConnectionChangeReceiver();
        super.onDestroy();
    }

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
            mUrl = url;
            mTempParams = params;
            // Type "1" replaces the queue with every picture path stored in the pending table; if
            // the query throws, the queue is left unchanged.
            if ("1".equals(params.get("type"))) {
                List<UploadingPicInfo> uploadingPicInfoList = null;
                try {
                    uploadingPicInfoList = mUploadingPicInfoDao.findData();
                } catch (DbException e) {
                    e.printStackTrace();
                }
                if (uploadingPicInfoList != null) {
                    mWaitFileList.clear();
                    for (UploadingPicInfo uploadingPicInfo : uploadingPicInfoList) {
                        mWaitFileList.add(uploadingPicInfo.getPicurl());
                    }
                }
            }
            else if ("2".equals(params.get("type"))) {
                // Type "2" splits the "file" entry on '|' (escaped because split takes a regex)
                // and appends without clearing, e.g. "a.jpg|b.jpg" adds two entries; other types
                // leave the queue alone.
                String[] fileUrls = file.get("file").toString().split("\\|");
                for (String tempurl : fileUrls) {
                    mWaitFileList.add(tempurl);
                }
            }
            // Every postFile call fetches fresh credentials, which then starts the upload chain.
            getOSSkey();
        }
    }


    /**
     * 注册网络连接变化监听
     */
    private void registerConnectionChangeReceiver() {
        IntentFilter connectionChnageFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        mConnectionChangeReceiver = new ConnectionChangeReceiver();
        registerReceiver(mConnectionChangeReceiver, connectionChnageFilter);
    }

    private void unregisterConnectionChangeReceiver() {
        if (mConnectionChangeReceiver != null) {
            unregisterReceiver(mConnectionChangeReceiver);
        }
    }

    public class ConnectionChangeReceiver extends BroadcastReceiver {

        private String TAG = "ConnectionChangeReceiver";

        @Override
        public void onReceive(Context context, Intent intent) {
            //获取联网状态的NetworkInfo对象
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            try {
                // Any exception in this block, including one from the table query, is caught and
                // only logged below.
                if (mobNetInfo.isConnected() || wifiNetInfo.isConnected()) {
                    List<UploadingPicInfo> uploadingPicInfoList = mUploadingPicInfoDao.findData();
                    if (uploadingPicInfoList != null) {
                        mWaitFileList.clear();
                        for (UploadingPicInfo uploadingPicInfo : uploadingPicInfoList) {
                            mWaitFileList.add(uploadingPicInfo.getPicurl());
                        }
                    }
                }
                if (mUrl == null)
                    mUrl = NetConstants.URL_CONFIG.photo_upload_url;
                // Runs whether or not a network is connected; with an empty queue uploadPicToOSS
                // returns at once.
                getOSSkey();
            } catch (Exception e) {
                Log.e(TAG, e.toString());
            }
        }


    }

    private void getOSSkey() {
        List<circlebean> ts = new ArrayList<>();
        Map<String, String> Parmas = NetParamtProvider.getRequestMessage(ts, "519001", null,
                "06", null, null, null, null, null, null, null,
                null);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.quanzi_oss_auth, Parmas, "阿里云oss参数获取接口:", new AsyncHttpManagerMiddle.ResultCallback<List<ossbean>>() {
            @Override
            public void onError(Throwable ex) {
                // On failure only a toast is shown and the queue stays intact, so the next
                // postFile or connectivity change retries.
                MyToast.makeMyText(AppFrameApplication.getInstance().getApplicationContext(), getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onCancelled(String tip) {
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<ossbean> deal) {
                // Only the first ossbean is used; a non-success code or an empty list ends the
                // chain without any message.
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code)) && deal != null && deal.size() > 0) {
                    mossbean = deal.get(0);
                    if (mossbean != null)
                        uploadPicToOSS(mossbean);
                }
            }

            @Override
            public Type getType() {
                // The TypeToken gives the HTTP helper the full generic type so Gson can parse the
                // list inside ResponseMessage.
                return new TypeToken<ResponseMessage<List<ossbean>>>() {
                }.getType();
            }
        });
    }

    private void uploadPicToOSS(final ossbean mossbeen) {
        // An empty queue is the normal end of the chain.
        if (mWaitFileList == null || mWaitFileList.size() == 0)
            return;
        File uploadingPicFile = new File(mWaitFileList.get(0));
        // A missing file is dropped from the table and the queue, clients get the new count, and
        // the method recurses to the next head; e.g. with three paths and the first missing, "2"
        // is broadcast and the second path is tried.
        if (!uploadingPicFile.exists()) {
            try {
                mUploadingPicInfoDao.deletePic(mWaitFileList.get(0));
            } catch (DbException e) {
                e.printStackTrace();
            }
            mWaitFileList.remove(0);
            int N = mCallbacks.beginBroadcast();
            try {
                for (int i = 0; i < N; i++) {
                    mCallbacks.getBroadcastItem(i).onSuccess(mWaitFileList.size() + "");
                }
            } catch (RemoteException e) {
            } finally {
                mCallbacks.finishBroadcast();
            }
            uploadPicToOSS(mossbeen);
            return;
        }
        // All six credential fields must be non-empty; otherwise a toast is shown and the queue is
        // left untouched.
        if (mossbeen != null && !TextUtils.isEmpty(mossbeen.getAccesskey()) && !TextUtils.isEmpty(mossbeen.getAccesskeysecret()) && !TextUtils.isEmpty(mossbeen.getBucketname()) && !TextUtils.isEmpty(mossbeen.getEndpoint()) && !TextUtils.isEmpty(mossbeen.getSecuritytoken()) && !TextUtils.isEmpty(mossbeen.getProductname())) {

            OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(mossbeen.getAccesskey(), mossbeen.getAccesskeysecret(), mossbeen.getSecuritytoken());
            ClientConfiguration conf = new ClientConfiguration();
            // Both timeouts are 30 * 1000 = 30,000 ms.
            conf.setConnectionTimeout(30 * 1000);
            conf.setSocketTimeout(30 * 1000);
            conf.setMaxConcurrentRequest(5);
            conf.setMaxErrorRetry(2);
            OSSLog.enableLog();
            // A random UUID as the key keeps repeated uploads of the same file from overwriting
            // one object.
            final String filekey = UUID.randomUUID().toString();

            String type = mTempParams.get("type").toString();
            String path = "";
            if ("1".equals(type)) {
                path = "uploads/classcloudphoto/" + UserInfoStatic.classcode + "/detail/" + filekey + ".jpg";
            } else if ("2".equals(type)) {
                path = "uploads/classcloudphoto/" + UserInfoStatic.classcode + "/cover/" + filekey + ".jpg";
            }
            // E.g. productname "p/", classcode "7" and type "1" give
            // "p/uploads/classcloudphoto/7/detail/<uuid>.jpg"; any other type leaves only the
            // productname.
            String objectName = mossbeen.getProductname() + path;

            OSSClient oss = new OSSClient(getApplicationContext(), mossbeen.getEndpoint(), credentialProvider, conf);


            if (mWaitFileList != null && mWaitFileList.size() > 0) {
                PutObjectRequest put = new PutObjectRequest(mossbeen.getBucketname(), objectName, mWaitFileList.get(0));
                ObjectMetadata metadata = new ObjectMetadata();
                metadata.setContentType("application/octet-stream"); // 设置内容类型
                try {
                    // The base64 MD5 of the file content lets OSS check the upload; if reading
                    // fails, the header stays unset and the upload still proceeds.
                    metadata.setContentMD5(BinaryUtil.calculateBase64Md5(mWaitFileList.get(0))); // 设置Md5
                } catch (IOException e1) {
                    e1.printStackTrace();
                } // 设置Metadata
                put.setMetadata(metadata);
                put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
                    @Override
                    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                        Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
                        // The value is truncated to whole percent, e.g. 512 of 2048 bytes gives
                        // 25; a broadcast happens only when it rises, or on every call while still
                        // at 0.
                        if ((int) (((float) currentSize / (float) totalSize * 100)) > progress || progress == 0) {
                            progress = (int) (((float) currentSize / (float) totalSize * 100));
                            int N = mCallbacks.beginBroadcast();
                            try {
                                for (int i = 0; i < N; i++) {
                                    mCallbacks.getBroadcastItem(i).onProgress(progress);
                                }
                            } catch (RemoteException e) {
                            } finally {
                                mCallbacks.finishBroadcast();
                            }
                        }
                    }
                });
                // The put runs asynchronously, so its callbacks arrive after the lines below have
                // already removed this file from the queue.
                oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        // The path is rebuilt from the same filekey but without the productname
                        // prefix, so the own server receives the path rather than the full object
                        // name.
                        String type = mTempParams.get("type").toString();
                        String path = "";
                        if ("1".equals(type)) {
                            path = "uploads/classcloudphoto/" + UserInfoStatic.classcode + "/detail/" + filekey + ".jpg";
                        } else if ("2".equals(type)) {
                            path = "uploads/classcloudphoto/" + UserInfoStatic.classcode + "/cover/" + filekey + ".jpg";
                        }
                        uploadInfoToOwnServer(path);//将OSS上的文件路径上传到自己的服务器上
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                    }
                });
                try {
                    // Removing the head right after starting the put means that when onSuccess
                    // leads to nextPost, index 0 already holds the next file.
                    mUploadingPicInfoDao.deletePic(mWaitFileList.get(0));
                } catch (DbException e) {
                    e.printStackTrace();
                }
                mWaitFileList.remove(0);
            }
        } else {
            MyToast.makeMyText(AppFrameApplication.getInstance().getApplicationContext(), "数据返回异常");
        }

    }

    /**
     * Wraps the stored path and the current type in one PhotoUploadRequestDeal and posts it to
     * mUrl.
     */
    private void uploadInfoToOwnServer(String url) {

        PhotoUploadRequestDeal photoUploadRequestDeal = new PhotoUploadRequestDeal();
        photoUploadRequestDeal.setType(mTempParams.get("type").toString());


        photoUploadRequestDeal.setFiles(url);

        List<PhotoUploadRequestDeal> ts = new ArrayList<PhotoUploadRequestDeal>();
        ts.add(photoUploadRequestDeal);

        mParams = NetParamtProvider.getRequestMessage(ts, "514005", null, "05", null, null, null,
                null, null, null, null, null);

        mAsyncHttpManagerMiddle.postHttp(mUrl, mParams, "上传图片信息传接口:", new AsyncHttpManagerMiddle.ResultProgressCallback<List<PhotoInfo>>() {
            @Override
            public void onError(Throwable ex) {

            }

            @Override
            public void onCancelled(String tip) {

            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<PhotoInfo> deal) {
                // Both outcomes continue the chain, and a non-success code only adds a toast with
                // the server message; onError does nothing, so the chain stops there.
                if (responseHeader.getRspcode().equals(getString(R.string.success_code))) {
                    nextPost();
                } else {
                    nextPost();
                    MyToast.makeMyText(PostPictureServer.this, responseHeader.getRspmsg());
                }
            }

            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<PhotoInfo>>>() {
                }.getType();
            }
        });


    }

    private void nextPost() {
        // Reset so the progress check starts afresh for the next file.
        progress = 0;
        int N = mCallbacks.beginBroadcast();
        try {
            for (int i = 0; i < N; i++) {
                // Clients receive the number of files still queued, as a string.
                mCallbacks.getBroadcastItem(i).onSuccess(mWaitFileList.size() + "");
            }
        } catch (RemoteException e) {
        } finally {
            mCallbacks.finishBroadcast();
        }
        // Uploads the new head with the stored credentials; no new getOSSkey request is made.
        uploadPicToOSS(mossbean);
    }


}
