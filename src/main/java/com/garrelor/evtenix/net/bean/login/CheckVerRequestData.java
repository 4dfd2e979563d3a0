/*
 * Adds an entered identcode to the identkind and mobile fields inherited from
 * VerificationRequestData.
 */
package com.garrelor.evtenix.net.bean.login;

// 检验验证码
public class CheckVerRequestData extends VerificationRequestData{

	private String identcode;

	public String getIdentcode() {
		return identcode;
	}

	public void setIdentcode(String identcode) {
		this.identcode = identcode;
	}
	
}
