/*
 * Holds four strings for one entry, picname, teachname, teachcode and intotime, each null until
 * set.
 */
package com.garrelor.evtenix.net.bean.cqjl;

public class TeachterAttendceDetail {

	private String picname;

	private String teachname;

	private String teachcode;

	/**
	 * intotime is kept as text, and nothing checks its format.
	 */
	private String intotime;

	public String getPicname() {
		return picname;
	}

	public void setPicname(String picname) {
		this.picname = picname;
	}

	public String getTeachname() {
		return teachname;
	}

	public void setTeachname(String teachname) {
		this.teachname = teachname;
	}

	public String getTeachcode() {
		return teachcode;
	}

	public void setTeachcode(String teachcode) {
		this.teachcode = teachcode;
	}

	public String getIntotime() {
		return intotime;
	}

	public void setIntotime(String intotime) {
		this.intotime = intotime;
	}

}
