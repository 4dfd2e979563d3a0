/*
 * Holds one message-info record as five string fields, each with a getter and setter, so a JSON
 * mapper or a caller can fill it and read it back.
 */
package com.garrelor.evtenix.ui.mine.teacher.bean;

public class MsgInfoResponse {

	private String lable;
	private String modulecode;
	private String contentid;
	private String icon;
	/**
	 * The count is kept as a String rather than a number, so any caller that needs arithmetic must
	 * parse it and handle null itself.
	 */
	private String num;// 数量标识

	public String getLable() {
		return lable;
	}

	public void setLable(String lable) {
		this.lable = lable;
	}

	public String getModulecode() {
		return modulecode;
	}

	public void setModulecode(String modulecode) {
		this.modulecode = modulecode;
	}

	public String getContentid() {
		return contentid;
	}

	public void setContentid(String contentid) {
		this.contentid = contentid;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

}
