/*
 * List item bean, extending BaseMultiListViewItemBean, that holds one contact's relation code and
 * name, parent code and name, and a follow flag, all as strings.
 */
package com.garrelor.evtenix.net.bean.mine;

import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;

/**
 * 晒晒模块关注传递我们APP的联系人bean
 * 
 */
public class FocusedFriendBean extends BaseMultiListViewItemBean {
//{
//		"childrelt": "1",家长是孩子的什么人
//			"childreltname": "爸爸",
//			"parentcode": "523139",
//			"parentname": 家长姓名,
//			"isflag": "0" 是否关注 0  关注1
//	}
	
	private String childrelt="";
	/**
	 * Every field here starts as an empty string, so getters return "" instead of null unless a
	 * setter stores null.
	 */
	private String childreltname="";
	private String parentcode="";
	private String parentname="";
	private String isflag="";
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
	public String getParentname() {
		return parentname;
	}
	public void setParentname(String parentname) {
		this.parentname = parentname;
	}
	/**
	 * isflag is kept as a string, so callers compare text values rather than numbers.
	 */
	public String getIsflag() {
		return isflag;
	}
	public void setIsflag(String isflag) {
		this.isflag = isflag;
	}
	
	
	
}
