package com.garrelor.evtenix.net.bean.mine;

// 绑定的列表
public class Rfids {
//	rfregid	int	    是		数字
//	infotime	string	是		yyyy-MM-dd HH：mm:ss
//	rfid	string	是		RFID码
	private int rfregid;
	/**
	 * infotime and rfid default to empty strings, and rfregid defaults to 0 when absent.
	 */
	private String infotime="";
	private String rfid="";

	public int getRfregid() {
		return rfregid;
	}

	public void setRfregid(int rfregid) {
		this.rfregid = rfregid;
	}

	public String getInfotime() {
		return infotime;
	}

	public void setInfotime(String infotime) {
		this.infotime = infotime;
	}

	public String getRfid() {
		return rfid;
	}

	public void setRfid(String rfid) {
		this.rfid = rfid;
	}
}
