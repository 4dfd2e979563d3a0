/*
 * Holds a classcode and a month as strings and a studentcode as an int.
 */
package com.garrelor.evtenix.net.bean.cqjl;

public class AttendDetailRequstData {

	private String classcode;

	/**
	 * studentcode is an int, which defaults to 0, while classcode is a String, so the two codes
	 * need different handling.
	 */
	private int studentcode;

	private String month;

	public String getClasscode() {
		return classcode;
	}

	public void setClasscode(String classcode) {
		this.classcode = classcode;
	}

	public int getStudentcode() {
		return studentcode;
	}

	public void setStudentcode(int studentcode) {
		this.studentcode = studentcode;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}
}
