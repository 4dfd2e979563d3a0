/*
 * Collects eight string values for one request in a mutable bean with a getter and setter pair for
 * each. No field has a default, so every getter returns null until its setter runs. The class does
 * no validation, joining or conversion. Whatever string a caller stores, including null or an
 * empty string, is handed back unchanged.
 */
package com.garrelor.evtenix.net.bean.bbsp;

public class VideoUploadRequestDeal {
	private String videoid;

	private String title;

	private String content;

	/**
	 * This is a single string: the class does no splitting or joining, so the caller decides how
	 * several codes share it.
	 */
	private String studentcodes;

	private String videopath;

	/**
	 * videotime is text here, as it is in the other beans in this package, so any numeric duration
	 * must be parsed by the reader.
	 */
	private String videotime;

	private String videothumb;

	/**
	 * operate is free text with no check on its value.
	 */
	private String operate;

	public String getVideoid() {
		return videoid;
	}

	public void setVideoid(String videoid) {
		this.videoid = videoid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getStudentcodes() {
		return studentcodes;
	}

	public void setStudentcodes(String studentcodes) {
		this.studentcodes = studentcodes;
	}

	public String getVideopath() {
		return videopath;
	}

	public void setVideopath(String videopath) {
		this.videopath = videopath;
	}

	public String getVideotime() {
		return videotime;
	}

	public void setVideotime(String videotime) {
		this.videotime = videotime;
	}

	public String getVideothumb() {
		return videothumb;
	}

	public void setVideothumb(String videothumb) {
		this.videothumb = videothumb;
	}

	public String getOperate() {
		return operate;
	}

	public void setOperate(String operate) {
		this.operate = operate;
	}
}
