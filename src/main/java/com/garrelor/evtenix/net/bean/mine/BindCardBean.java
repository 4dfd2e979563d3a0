package com.garrelor.evtenix.net.bean.mine;

import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;

import java.util.List;

// 绑定的列表
public class BindCardBean extends BaseMultiListViewItemBean {
//	backpic	string	是		背景图
//	rfidnum	int	    是		rfid数量
//	rfids
//	rfregid	int	    是		数字
//	infotime	string	是		yyyy-MM-dd HH：mm:ss
//	rfid	string	是		RFID码
	private String backpic="";
	/**
	 * rfidnum arrives separately from rfids. Nothing here keeps it equal to the list size.
	 */
	private int rfidnum;
	/**
	 * rfids stays null when missing, while backpic starts as an empty string.
	 */
	private List<Rfids> rfids;

	public String getBackpic() {
		return backpic;
	}

	public void setBackpic(String backpic) {
		this.backpic = backpic;
	}

	public int getRfidnum() {
		return rfidnum;
	}

	public void setRfidnum(int rfidnum) {
		this.rfidnum = rfidnum;
	}

	public List<Rfids> getRfids() {
		return rfids;
	}

	public void setRfids(List<Rfids> rfids) {
		this.rfids = rfids;
	}
}
