/*
 * Describes one entry as a mutable bean: three int fields and eight string fields, each reached
 * through a plain getter and setter pair. Nothing checks or links the values. For example, a
 * schoolcode and a classcode can be set to any pair of numbers, and the setters do no trimming or
 * null checks. An instance built with no setter calls reports 0 for each int and null for each
 * string.
 */
package com.garrelor.evtenix.net.bean.bbsp;

public class VideoPlayerListBean {
	/**
	 * The int fields default to 0, so an unset id cannot be told apart from a real 0.
	 */
	private int videomonid;
	private int schoolcode;
	private int classcode;
	/**
	 * The string fields start as null, and the getters return null until the matching setter is
	 * called.
	 */
	private String classname;
	private String videomonname;
	private String thumb;
	private String videotime;
	private String videomonpath;
    /**
     * channelId, status and quality are kept as text, so any numeric meaning must be parsed by the
     * caller.
     */
    private String channelId;
    private String status;
    private String quality;

	public String getQuality() {
		return quality;
	}

	public void setQuality(String quality) {
		this.quality = quality;
	}

	public int getVideomonid() {
		return videomonid;
	}

	public void setVideomonid(int videomonid) {
		this.videomonid = videomonid;
	}

	public String getVideomonname() {
		return videomonname;
	}

	public void setVideomonname(String videomonname) {
		this.videomonname = videomonname;
	}

	public int getSchoolcode() {
		return schoolcode;
	}

	public void setSchoolcode(int schoolcode) {
		this.schoolcode = schoolcode;
	}

	public int getClasscode() {
		return classcode;
	}

	public void setClasscode(int classcode) {
		this.classcode = classcode;
	}

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getVideomonpath() {
		return videomonpath;
	}

	public void setVideomonpath(String videomonpath) {
		this.videomonpath = videomonpath;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getVideotime() {
		return videotime;
	}

	public void setVideotime(String videotime) {
		this.videotime = videotime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
