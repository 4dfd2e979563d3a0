package com.garrelor.evtenix.net.bean.mine;

import java.io.Serializable;

/**
 * A web page item handed to a detail screen in an Intent: its title, text and page address.
 */
public class WebDataItem implements Serializable {

	private String title;
	private String content;
	private String shareurl;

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

	public String getShareurl() {
		return shareurl;
	}

	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}
}
