/*
 * Holds a classcode, a dateday, an int type and a studentname.
 */
package com.garrelor.evtenix.net.bean.cqjl;

public class ReadcardRequstData {

	private String classcode;

	private String dateday;

	/**
	 * type defaults to 0 when unset, while the three string fields default to null.
	 */
	private int type;

	private String studentname;

	public String getClasscode() {
		return classcode;
	}

	public void setClasscode(String classcode) {
		this.classcode = classcode;
	}

	public String getDateday() {
		return dateday;
	}

	public void setDateday(String dateday) {
		this.dateday = dateday;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getStudentname() {
		return studentname;
	}

	public void setStudentname(String studentname) {
		this.studentname = studentname;
	}

}
