/*
 * Response bean pairing an identcode string with an int sendtime, which reads 0 until set.
 */
package com.garrelor.evtenix.net.bean.user.response;

public class TelPhoneResponseData {

	private String identcode;
	private int sendtime;

	public String getIdentcode() {
		return identcode;
	}

	public void setIdentcode(String identcode) {
		this.identcode = identcode;
	}

	public int getSendtime() {
		return sendtime;
	}

	public void setSendtime(int sendtime) {
		this.sendtime = sendtime;
	}

}
