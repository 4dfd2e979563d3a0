/*
 * Downloads an APK from the URL in a SoftUpdateDeal passed to onStart, shows progress in a
 * notification, and opens the system installer once the file passes a package-name and signature
 * check. downloadFile prepares the cache directory and hands the job to the shared download
 * manager, with SoftDownloadViewHolder as the listener. That holder updates the custom view of
 * mNotificationHelperUtil, and on success it calls installApk, which calls isSignedAsThisApp
 * before starting the install intent.
 */
package com.garrelor.evtenix.server;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.ixrorel.appframe.net.download.DownloadInfo;
import com.ixrorel.appframe.net.download.DownloadService;
import com.ixrorel.appframe.net.download.DownloadViewHolder;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.global.Constants;
import com.garrelor.evtenix.net.bean.common.SoftUpdateDeal;
import com.garrelor.evtenix.utils.NotificationHelperUtil;
import com.garrelor.evtenix.view.MyToast;

import java.io.File;
import java.util.Arrays;

import org.xutils.common.Callback;
import org.xutils.x;

public class SoftUpdateServer extends Service {

    private SoftUpdateDeal mSoftUpdateDeal;
    private NotificationHelperUtil mNotificationHelperUtil;

    @Override
    public void onStart(Intent intent, int startId) {
        // A new notification helper is made on each start, so each download updates its own
        // notification.
        mNotificationHelperUtil = new NotificationHelperUtil(this);
        // Without a SoftUpdateDeal extra, the start does nothing.
        if (intent != null && intent.getSerializableExtra("SoftUpdateDeal") != null) {
            mSoftUpdateDeal = (SoftUpdateDeal) intent.getSerializableExtra("SoftUpdateDeal");
            downloadFile();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    private void downloadFile() {
        mNotificationHelperUtil.buildDownloadFileNoti("正在下载新版本", R.layout.notification_process_item);
        String label = getString(R.string.app_name);
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setUrl(mSoftUpdateDeal.getUrl());
        // Auto-rename is off so the file lands at exactly the savePath that onSuccess rebuilds;
        // auto-resume continues a partial download.
        downloadInfo.setAutoRename(false);
        downloadInfo.setAutoResume(true);//断点下载
        downloadInfo.setLabel(label);
        String savePath = Constants.CACHEURL_CONFIG.SOFTVISION_CACHE_PATH + label + ".apk";
        downloadInfo.setFileSavePath(savePath);
        File file = new File(Constants.CACHEURL_CONFIG.SOFTVISION_CACHE_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        DownloadService.getDownloadManager().startDownload(mSoftUpdateDeal.getUrl(), label, savePath,
                true, false, new SoftDownloadViewHolder(null, downloadInfo));
    }

    public class SoftDownloadViewHolder extends DownloadViewHolder {

        public SoftDownloadViewHolder(View itemView, DownloadInfo downloadInfo) {
            super(itemView, downloadInfo);
        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onStarted() {
            mNotificationHelperUtil.getNotification().contentView.setTextViewText(R.id.notice_title_tv, "正在下载最新版本");
            mNotificationHelperUtil.getNotification().contentView.setTextViewText(R.id.progress_tv, "当前下载进度:" + 0 + "%");
            mNotificationHelperUtil.sendNotify(R.layout.notification_process_item);
        }

        @Override
        public void onLoading(long total, long current) {
            Log.i("onLoading", "文件总大小:" + total + ";当前下载进度:" + current);
            // E.g. 3,000,000 of 12,000,000 bytes gives 25.
            int progress = (int) (((float) current / (float) total) * 100);
            mNotificationHelperUtil.getNotification().contentView.setTextViewText(R.id.progress_tv, "当前下载进度:" + progress + "%");
            mNotificationHelperUtil.sendNotify(R.layout.notification_process_item);
        }

        @Override
        public void onSuccess(File result) {

            mNotificationHelperUtil.getNotification().contentView.setTextViewText(R.id.progress_tv, "下载完成");
            // FLAG_AUTO_CANCEL lets the finished notification go away when tapped.
            mNotificationHelperUtil.getNotification().flags = Notification.FLAG_AUTO_CANCEL;
            mNotificationHelperUtil.sendNotify(R.layout.notification_process_item);
            String label = getString(R.string.app_name);
            // The path is rebuilt the same way downloadFile built it, rather than taken from the
            // result file.
            String savePath = Constants.CACHEURL_CONFIG.SOFTVISION_CACHE_PATH + label + ".apk";
            installApk(savePath);
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            MyToast.makeMyText(x.app(), "软件更新失败");
            mNotificationHelperUtil.cancleNotify();
        }
    }
    /**
     * 安装apk
     */
    private void installApk(String mUpdateLinkUrl) {
        File apkfile = new File(mUpdateLinkUrl, "");
        if (!apkfile.exists()) {
            return;
        }
        // An APK that fails the check is deleted, so it is not offered for install.
        if (!isSignedAsThisApp(apkfile)) {
            MyToast.makeMyText(x.app(), "软件更新失败");
            apkfile.delete();
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        startActivity(i);

    }

    private boolean isSignedAsThisApp(File apkfile) {
        PackageManager pm = getPackageManager();
        PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        // Rejects an archive that cannot be parsed, names another package, or carries no
        // signatures.
        if (archiveInfo == null || !getPackageName().equals(archiveInfo.packageName)
                || archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares element by element, so both signature arrays must match in
            // length and order.
            return Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // If this package is not found as installed, the APK is treated as not matching.
            return false;
        }
    }
}
