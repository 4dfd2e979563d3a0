/*
 * Starts a file download with an xUtils HTTP GET and forwards each progress callback to a
 * DownloadViewHolder. It returns the Cancelable so the caller can stop the download. The
 * package-private constructor leaves DownloadService.getDownloadManager as the way to get an
 * instance from outside the package.
 */
package com.ixrorel.appframe.net.download;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

/**
 * 用 xUtils http 把文件下载到指定路径，进度交给 DownloadViewHolder
 */
public class DownloadManager {

	DownloadManager() {
	}

	/**
	 * @param autoResume 断点续传
	 * @param autoRename 按服务器给的文件名重命名
	 */
	public Callback.Cancelable startDownload(String url, String label, String savePath, boolean autoResume,
			boolean autoRename, final DownloadViewHolder viewHolder) {
		RequestParams params = new RequestParams(url);
		// A 60 000 ms connect timeout.
		params.setConnectTimeout(60 * 1000);
		params.setAutoResume(autoResume);
		params.setAutoRename(autoRename);
		params.setSaveFilePath(savePath);
		return x.http().get(params, new Callback.ProgressCallback<File>() {
			@Override
			public void onWaiting() {
				viewHolder.onWaiting();
			}

			@Override
			public void onStarted() {
				viewHolder.onStarted();
			}

			@Override
			public void onLoading(long total, long current, boolean isDownloading) {
				// isDownloading is dropped; the holder gets only the total and current byte
				// counts.
				viewHolder.onLoading(total, current);
			}

			@Override
			public void onSuccess(File result) {
				viewHolder.onSuccess(result);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				viewHolder.onError(ex, isOnCallback);
			}

			@Override
			public void onCancelled(CancelledException cex) {
				viewHolder.onCancelled(cex);
			}

			@Override
			public void onFinished() {
			}
		});
	}
}
