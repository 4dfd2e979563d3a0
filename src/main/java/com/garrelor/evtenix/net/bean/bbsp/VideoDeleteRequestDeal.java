/*
 * Holds one videoids string that is stored and returned as given and stays null until set.
 */
package com.garrelor.evtenix.net.bean.bbsp;

public class VideoDeleteRequestDeal {
	private String videoids;

	public String getVideoids() {
		return videoids;
	}

	public void setVideoids(String videoids) {
		this.videoids = videoids;
	}
}
