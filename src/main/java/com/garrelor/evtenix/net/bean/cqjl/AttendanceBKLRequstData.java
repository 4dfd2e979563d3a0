/*
 * Holds a single dateday string that is null until set.
 */
package com.garrelor.evtenix.net.bean.cqjl;

public class AttendanceBKLRequstData {

	private String dateday;

	public String getDateday() {
		return dateday;
	}

	public void setDateday(String dateday) {
		this.dateday = dateday;
	}
}
