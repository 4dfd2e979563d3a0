/*
 * Holds an identcode string and an int sendtime in package-private fields, so classes in this
 * package can read them without the getters.
 */
package com.garrelor.evtenix.net.bean.mine;

/**
 * 验证码接口响应数据
 * 
 *
 */
public class MineAuthCodeReponstDeal {
	
//	"identcode": "dbaf89dcfd054e5d",
//			"sendtime": 27300
	
	
	String identcode;
	int sendtime;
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
