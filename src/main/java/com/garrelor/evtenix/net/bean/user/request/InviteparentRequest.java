/*
 * Five string fields carry who is asking, the code given, the relation and its name, and the
 * parent code; each stays null until set and none is checked here.
 */
package com.garrelor.evtenix.net.bean.user.request;

/**
 * 关联孩子请求：孩子编码或邀请码、与孩子的关系、家长角色代码；孩子关系列表也用此类
 */
public class InviteparentRequest {
	private String username;
	private String code;
	/**
	 * The relation is held twice, as childrelt and as childreltname; nothing here keeps the two in
	 * step.
	 */
	private String childrelt;
	private String childreltname;
	private String parentcode;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getChildrelt() {
		return childrelt;
	}

	public void setChildrelt(String childrelt) {
		this.childrelt = childrelt;
	}

	public String getChildreltname() {
		return childreltname;
	}

	public void setChildreltname(String childreltname) {
		this.childreltname = childreltname;
	}

	public String getParentcode() {
		return parentcode;
	}

	public void setParentcode(String parentcode) {
		this.parentcode = parentcode;
	}
}
