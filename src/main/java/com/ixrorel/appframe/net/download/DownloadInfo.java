/*
 * Describes one download task with the same settings DownloadManager.startDownload takes: url,
 * label, save path and the auto-resume and auto-rename flags.
 */
package com.ixrorel.appframe.net.download;

/**
 * 一个下载任务的描述
 */
public class DownloadInfo {

	private String url;
	private String label;
	private String fileSavePath;
	private boolean autoResume;
	private boolean autoRename;

	public void setUrl(String url) {
		this.url = url;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setFileSavePath(String fileSavePath) {
		this.fileSavePath = fileSavePath;
	}

	public void setAutoResume(boolean autoResume) {
		this.autoResume = autoResume;
	}

	public void setAutoRename(boolean autoRename) {
		this.autoRename = autoRename;
	}
}
