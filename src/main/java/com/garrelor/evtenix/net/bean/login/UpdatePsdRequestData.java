/*
 * Holds the mobile number and new password of a reset request as plain Strings, with no checks.
 */
package com.garrelor.evtenix.net.bean.login;

/**
 * 重置密码请求
 */
public class UpdatePsdRequestData {
	private String mobile;
	private String passwd;

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}
}
