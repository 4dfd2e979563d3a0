/*
 * Four string fields describe a new account: its user type, mobile, password and source; each is
 * null until set.
 */
package com.garrelor.evtenix.net.bean.user.request;

/**
 * 注册请求
 */
public class RegisterRequest {
	private String usertypecode;
	private String mobile;
	/**
	 * The password is held exactly as given; nothing in this class hashes, masks or checks it.
	 */
	private String passwd;
	private String usersource;

	public String getUsertypecode() {
		return usertypecode;
	}

	public void setUsertypecode(String usertypecode) {
		this.usertypecode = usertypecode;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	public String getUsersource() {
		return usersource;
	}

	public void setUsersource(String usersource) {
		this.usersource = usersource;
	}
}
