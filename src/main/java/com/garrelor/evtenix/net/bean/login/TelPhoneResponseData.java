/*
 * Holds an identcode string and an int sendtime, the same shape as MineAuthCodeReponstDeal; an
 * unset sendtime reads as 0.
 */
package com.garrelor.evtenix.net.bean.login;

//发送验证码短信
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
