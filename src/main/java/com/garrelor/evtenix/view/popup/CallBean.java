/*
 * Plain holder for one contact in a dialing list: a user name, a mobile number and a picture name,
 * each read and written through its getter and setter.
 */
package com.garrelor.evtenix.view.popup;

/**
 * 拨号列表中的联系人
 */
public class CallBean {
	private String username;
	private String mobile;
	private String picname;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPicname() {
		return picname;
	}

	public void setPicname(String picname) {
		this.picname = picname;
	}
}
