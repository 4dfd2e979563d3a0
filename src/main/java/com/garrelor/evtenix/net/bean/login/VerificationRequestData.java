/*
 * Holds the identkind and mobile strings; CheckVerRequestData extends it to add the entered
 * identcode alongside them.
 */
package com.garrelor.evtenix.net.bean.login;

//发送验证码
public class VerificationRequestData {

	private String identkind;
	private String mobile;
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
}
