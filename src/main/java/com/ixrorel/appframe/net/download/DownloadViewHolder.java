package com.ixrorel.appframe.net.download;

import android.view.View;

import org.xutils.common.Callback;

import java.io.File;

/**
 * Receives the progress of one download (the view may be null when nothing shows it).
 */
public abstract class DownloadViewHolder {
    protected View itemView;
    protected DownloadInfo downloadInfo;

    public DownloadViewHolder(View itemView, DownloadInfo downloadInfo) {
        this.itemView = itemView;
        this.downloadInfo = downloadInfo;
    }

    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    public abstract void onWaiting();

    public abstract void onStarted();

    public abstract void onLoading(long total, long current);

    public abstract void onSuccess(File result);

    public abstract void onError(Throwable ex, boolean isOnCallback);

    public abstract void onCancelled(Callback.CancelledException cex);
}
