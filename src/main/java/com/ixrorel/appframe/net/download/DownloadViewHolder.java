/*
 * Base for the view that shows one download's progress. Subclasses implement the callbacks that
 * DownloadManager forwards from its xUtils request, and can use the row view and DownloadInfo
 * stored by the constructor.
 */
package com.ixrorel.appframe.net.download;

import android.view.View;

import org.xutils.common.Callback;

import java.io.File;

/**
 * 下载进度的显示者：DownloadManager 在主线程上按下载状态回调它
 */
public abstract class DownloadViewHolder {

	protected View itemView;
	protected DownloadInfo downloadInfo;

	public DownloadViewHolder(View itemView, DownloadInfo downloadInfo) {
		this.itemView = itemView;
		this.downloadInfo = downloadInfo;
	}

	public abstract void onWaiting();

	public abstract void onStarted();

	/** total: 文件总字节数; current: 已下载字节数 */
	public abstract void onLoading(long total, long current);

	public abstract void onSuccess(File result);

	public abstract void onError(Throwable ex, boolean isOnCallback);

	public abstract void onCancelled(Callback.CancelledException cex);
}
