/*
 * Creates the shared DownloadManager on first use. synchronized makes sure concurrent first calls
 * still create only one.
 */
package com.ixrorel.appframe.net.download;

/**
 * 全局唯一的下载管理器
 */
public class DownloadService {

	private static DownloadManager DOWNLOAD_MANAGER;

	public static synchronized DownloadManager getDownloadManager() {
		if (DOWNLOAD_MANAGER == null) {
			DOWNLOAD_MANAGER = new DownloadManager();
		}
		return DOWNLOAD_MANAGER;
	}
}
