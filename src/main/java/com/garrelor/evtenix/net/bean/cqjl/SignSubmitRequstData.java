/*
 * Holds an int studentcode1 and four strings, studentname1, atddate, source and rmk. Every string
 * field is null until its setter runs.
 */
package com.garrelor.evtenix.net.bean.cqjl;

public class SignSubmitRequstData {

	/**
	 * The int defaults to 0, so an unset studentcode1 reads as 0 rather than null.
	 */
	private int studentcode1;

	private String studentname1;

	private String atddate;

	private String source;

	private String rmk;

	public int getStudentcode1() {
		return studentcode1;
	}

	public void setStudentcode1(int studentcode1) {
		this.studentcode1 = studentcode1;
	}

	public String getStudentname1() {
		return studentname1;
	}

	public void setStudentname1(String studentname1) {
		this.studentname1 = studentname1;
	}

	public String getAtddate() {
		return atddate;
	}

	public void setAtddate(String atddate) {
		this.atddate = atddate;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getRmk() {
		return rmk;
	}

	public void setRmk(String rmk) {
		this.rmk = rmk;
	}

}
