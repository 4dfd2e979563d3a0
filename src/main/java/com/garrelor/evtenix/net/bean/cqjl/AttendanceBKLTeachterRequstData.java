/*
 * Holds a teachcode and a month as strings, each null until its setter runs.
 */
package com.garrelor.evtenix.net.bean.cqjl;

public class AttendanceBKLTeachterRequstData {

	private String teachcode;
	private String month;

	public String getTeachcode() {
		return teachcode;
	}

	public void setTeachcode(String teachcode) {
		this.teachcode = teachcode;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}
}
