/*
 * Collects the strings for a phone number change: old and new mobile, identcode, identkind,
 * rolecode and usertypecode, with the fields scattered between their accessors.
 */
package com.garrelor.evtenix.net.bean.mine;

public class MineChangePhoneRequestDeal {

//		oldmobile
//	   旧手机号码(验证原手机，必填)
//
//		mobile
//		新手机号码(变更手机，必填)

//		identcode
//		验证码(验证原手机，必填)
//
//		identkind
//		验证码类型1：绑定手机号2：修改登录密码3：初次登录跳转密码修改4：更改绑定手机(验证原手机，必填)
	private String mobile;
   /**
    * oldmobile, rolecode, usertypecode and identkind are declared further down, which Java
    * accepts; every field stays null until its setter runs.
    */
   private  String identcode;

	public String getOldmobile() {
		return oldmobile;
	}

	public void setOldmobile(String oldmobile) {
		this.oldmobile = oldmobile;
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

	public String getIdentkind() {
		return identkind;
	}

	public void setIdentkind(String identkind) {
		this.identkind = identkind;
	}

	private String oldmobile;

	public String getRolecode() {
		return rolecode;
	}

	public void setRolecode(String rolecode) {
		this.rolecode = rolecode;
	}

	private String rolecode;

	public String getUsertypecode() {
		return usertypecode;
	}

	public void setUsertypecode(String usertypecode) {
		this.usertypecode = usertypecode;
	}

	private String usertypecode;
    private String identkind;


}
