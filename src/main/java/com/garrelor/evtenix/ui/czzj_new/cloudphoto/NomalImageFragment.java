package com.garrelor.evtenix.ui.czzj_new.cloudphoto;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.ixrorel.appframe.net.download.DownloadInfo;
import com.ixrorel.appframe.net.download.DownloadService;
import com.ixrorel.appframe.net.download.DownloadViewHolder;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.fragment.TempSupportFragment;
import com.garrelor.evtenix.global.Constants;
import com.yancy.imageselector.ZoomWidget.zoom.PhotoView;
import com.yancy.imageselector.utils.FileUtils;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.common.util.MD5;

public class NomalImageFragment extends TempSupportFragment {

    private PhotoView photoview;

    private String mUrl;

    private String mThumb;

    /**
     * Directory for the downscaled copies that showImage writes. It is separate from the shared
     * download cache in Constants, and each copy gets a new time-based name.
     */
    private final String PICTURE_CACHE_PATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/EvteNix/Temp/Picture/";

    private final float THRESHOLD = 1.0F;  //设定下笔图片压缩的临界值(大于多少Mb时需要压缩)

    private ProgressBar rc_progress;

    /**
     * Path of the latest downscaled copy returned by big2Small; it is only set when the threshold
     * is reached.
     */
    private String mYasuoUrl;

    @Override
    protected void init() {
    }

    @Override
    protected View onGetLayoutView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.normal_pic_fragment, null);
    }

    @Override
    protected void findViews(View view) {
        photoview = (PhotoView) view.findViewById(R.id.photoview);
        rc_progress = (ProgressBar) view.findViewById(R.id.rc_progress);
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void operationUI() {
        if (mUrl.contains("http://")) {
            // The cache file name is the MD5 of the whole URL, the same key downLoadPhoto saves
            // under and onSuccess reads back, so a later visit to the same URL skips the download.
            String localurl = Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH + MD5.md5(mUrl);
            File file = new File(localurl);
            if (!file.exists()) {
                rc_progress.setVisibility(View.VISIBLE);
                downLoadPhoto();
            } else {
                showImage(Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH + MD5.md5(mUrl));
            }
        } else {
            showImage(mUrl);
        }
    }

    @Override
    protected void findExtras(Bundle savedInstanceState) {
    }

    @Override
    protected void clearMemory() {
    }

    public void setUrl(String url, String thumb) {
        mUrl = url;
        mThumb = thumb;
    }

    private void downLoadPhoto() {
        String label = MD5.md5(mUrl);
        String saveUrl = Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH;
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setUrl(mUrl);
        // With auto-rename off, the file is saved exactly at saveUrl + label, the path onSuccess
        // later opens.
        downloadInfo.setAutoRename(false);
        downloadInfo.setAutoResume(true);
        downloadInfo.setLabel(label);
        downloadInfo.setFileSavePath(saveUrl + label);
        // The holder is built with no view; its callbacks act directly on this fragment's fields.
        DownloadService.getDownloadManager().startDownload(mUrl, label,
                saveUrl + label, true, false, new MyDownloadViewHolder(null, downloadInfo));
    }

    public class MyDownloadViewHolder extends DownloadViewHolder {

        public MyDownloadViewHolder(View view, DownloadInfo downloadInfo) {
            super(view, downloadInfo);
        }

        @Override
        public void onWaiting() {
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onLoading(long total, long current) {
            Log.i("onLoading", "文件总大小:" + total + ";当前下载进度:" + current);
        }


        @Override
        public void onSuccess(File result) {
            // Hides the spinner, then shows the image from the recomputed cache path rather than
            // from result.
            rc_progress.setVisibility(View.GONE);
            showImage(Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH + MD5.md5(mUrl));
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }
    }

    private void showImage(String url) {
        try {
            float filePic = FileUtils.getFileSizeFloat(url, 3);//bit 3--MB
            // Example: a 1.5 MB file gives filePic 1.5, which is at least 1.0. A downscaled copy
            // is then written under PICTURE_CACHE_PATH, named with the current time in
            // milliseconds, and that copy is shown. A 0.8 MB file is decoded as it is.
            if (filePic >= THRESHOLD) { //当大于临界值时开始压缩
                String tofileName = System.currentTimeMillis() + "";
                mYasuoUrl = FileUtils.big2Small(url, PICTURE_CACHE_PATH, tofileName, 400, 400);//图片缩放 400分辨率 压缩
                Bitmap bitmap = FileUtils.getBitmap(mYasuoUrl);
                photoview.setImageBitmap(bitmap);
            } else {
                Bitmap bitmap = FileUtils.getBitmap(url);
                photoview.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error oom) {
            System.gc();
        }
    }
}
