/*
 * Request bean with identkind and mobile strings, both null until set; CheckVerRequestData extends
 * it with identcode.
 */
package com.garrelor.evtenix.net.bean.user.request;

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
