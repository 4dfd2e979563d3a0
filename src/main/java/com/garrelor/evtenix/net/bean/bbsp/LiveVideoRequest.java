/*
 * Wraps a single nullable Integer videomonid.
 */
package com.garrelor.evtenix.net.bean.bbsp;

public class LiveVideoRequest {
	/**
	 * The getter returns null until the setter runs, so unboxing it straight into an int would
	 * throw NullPointerException.
	 */
	private Integer videomonid;

	public Integer getVideomonid() {
		return videomonid;
	}

	public void setVideomonid(Integer videomonid) {
		this.videomonid = videomonid;
	}

}
