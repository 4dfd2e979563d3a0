/*
 * Holds an int videomonid, which defaults to 0, and a videotime string, which stays null until its
 * setter runs.
 */
package com.garrelor.evtenix.net.bean.bbsp;

public class IsLookDeal {
	private int videomonid;
	private String videotime;

	public int getVideomonid() {
		return videomonid;
	}

	public void setVideomonid(int videomonid) {
		this.videomonid = videomonid;
	}

	public String getVideotime() {
		return videotime;
	}

	public void setVideotime(String videotime) {
		this.videotime = videotime;
	}
}
