/*
 * Request bean that adds an identcode string to the identkind and mobile fields it inherits.
 */
package com.garrelor.evtenix.net.bean.user.request;

public class CheckVerRequestData extends VerificationRequestData {

	private String identcode;

	public String getIdentcode() {
		return identcode;
	}

	public void setIdentcode(String identcode) {
		this.identcode = identcode;
	}

}
