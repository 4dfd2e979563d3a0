/*
 * Holds identkind, mobile, identcode and passwd strings for a verification call; each starts as
 * null and is returned by its getter exactly as the matching setter stored it.
 */
package com.garrelor.evtenix.net.bean.mine;

/**
 * 验证码接口请求的服务器数据
 * 
 *
 */
public class MineVerifyRequestDeal {

//	identkind
//	短信验证码发验证码时有请求参数 略
//	mobile
//	手机号码
//	identcode
//	用户输入验证码
	
	
	private String identkind;
	private String mobile;
    private  String identcode;
	private String passwd;

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}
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
	

	

}
