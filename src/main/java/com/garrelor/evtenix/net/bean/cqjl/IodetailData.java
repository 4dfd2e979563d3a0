/*
 * Holds an iopic string, an int type and a schtime string. By extending BaseMultiListViewItemBean,
 * instances can be passed wherever that base type is expected.
 */
package com.garrelor.evtenix.net.bean.cqjl;

import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;

public class IodetailData extends BaseMultiListViewItemBean {

	private String iopic;

	/**
	 * This type field is declared here, separately from whatever the base class holds, and it
	 * defaults to 0.
	 */
	private int type;

	private String schtime;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getSchtime() {
		return schtime;
	}

	public void setSchtime(String schtime) {
		this.schtime = schtime;
	}

	public String getIopic() {
		return iopic;
	}

	public void setIopic(String iopic) {
		this.iopic = iopic;
	}

}
