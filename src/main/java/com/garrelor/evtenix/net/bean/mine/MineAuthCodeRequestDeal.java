/*
 * Holds the five String fields of the verification request: the kind, the mobile number, the
 * entered code, the user name and the password.
 */
package com.garrelor.evtenix.net.bean.mine;

/**
 * 获取/提交验证码请求（身份验证）
 */
public class MineAuthCodeRequestDeal {
	/**
	 * Selects the kind of verification as text; this class fixes no set of allowed values.
	 */
	private String identkind;
	private String mobile;
	private String identcode;
	private String username;
	private String passwd;

	public String getIdentkind() {
		return identkind;
	}

	public void setIdentkind(String identkind) {
		this.identkind = identkind;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getIdentcode() {
		return identcode;
	}

	public void setIdentcode(String identcode) {
		this.identcode = identcode;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}
}
