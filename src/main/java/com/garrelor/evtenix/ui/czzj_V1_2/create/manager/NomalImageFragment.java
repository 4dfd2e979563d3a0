package com.garrelor.evtenix.ui.czzj_V1_2.create.manager;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.ixrorel.appframe.net.download.DownloadInfo;
import com.ixrorel.appframe.net.download.DownloadService;
import com.ixrorel.appframe.net.download.DownloadViewHolder;
import com.ixrorel.middleware.utils.BitmapUtils;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.fragment.TempSupportFragment;
import com.garrelor.evtenix.global.Constants;
import com.yancy.imageselector.ZoomWidget.zoom.PhotoView;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.common.util.MD5;

public class NomalImageFragment extends TempSupportFragment{

    private PhotoView photoview;
    private ProgressBar rc_progress;

    private String mUrl;
    private String mThumb;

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
        if(mUrl.contains("http://")){
            String localurl = Constants.CACHEURL_CONFIG.GROWTH_PIC_CACHE_PATH + MD5.md5(mUrl);
            File localimgfile = new File(localurl);
            if(!localimgfile.exists()){//判断本地缓存文件是否存在
                rc_progress.setVisibility(View.VISIBLE);
                // The bar stays visible until MyDownloadViewHolder.onSuccess hides it.
                downLoadPhoto();//本地不存在，后台下载
            }else{
                showImage(Constants.CACHEURL_CONFIG.GROWTH_PIC_CACHE_PATH + MD5.md5(mUrl));//本地存在，直接展示
            }
        }else{
            showImage(mUrl);
        }
    }

    @Override
    protected void findExtras(Bundle savedInstanceState) {
    }

    @Override
    protected void clearMemory() {
    }

    /**
     * Stores the address that operationUI later resolves to a cache file or a local path.
     */
    public void setUrl(String url, String thumb) {
        mUrl = url;
        mThumb = thumb;
    }

    /**
     * 开始下载图片
     */
    private void downLoadPhoto() {
        // The label is the MD5 of the address and also serves as the file name, so the saved file
        // matches the path operationUI checks on a later visit.
        final String label = MD5.md5(mUrl);//下载文件名
        String saveUrl = Constants.CACHEURL_CONFIG.GROWTH_PIC_CACHE_PATH;
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setUrl(mUrl);
        // Auto-rename is off so the file keeps exactly the cache name that operationUI and
        // onSuccess look up.
        downloadInfo.setAutoRename(false);//是否自动重命名
        downloadInfo.setAutoResume(true);//是否需要断点续传
        downloadInfo.setLabel(label);
        downloadInfo.setFileSavePath(saveUrl + label);
        DownloadService.getDownloadManager().startDownload(mUrl, label, saveUrl+label,
                true, false, new MyDownloadViewHolder(null, downloadInfo));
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
            Log.i("onLoading", "文件总大小:"+total + ";当前下载进度:"+current);
        }

        @Override
        public void onSuccess(File result) {
            // Rebuilds the cache path from mUrl rather than reading the returned file; this is the
            // same path given to the download.
            rc_progress.setVisibility(View.GONE);
            showImage(Constants.CACHEURL_CONFIG.GROWTH_PIC_CACHE_PATH + MD5.md5(mUrl));
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }
    }

    /**
     * 展示图片
     * @param bmppath 图片地址
     */
    private void showImage(String bmppath) {
        // Exceptions and Errors, out-of-memory included, are swallowed, so a failed decode leaves
        // the view unchanged.
        try {
            Bitmap bitmap = BitmapUtils.getBitmap(bmppath);
            photoview.setImageBitmap(bitmap);
        } catch (Exception | Error e) {
        }
    }
}
