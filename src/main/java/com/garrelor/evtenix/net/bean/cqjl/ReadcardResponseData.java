package com.garrelor.evtenix.net.bean.cqjl;

/**
 * One student row of the sign-in list. Status "1" is unsigned and "0" signed; datasource is an int
 * that reads 0 when unset. The flag is the row's local selection and is not sent by the server.
 */
public class ReadcardResponseData {

	private String studentcode;

	private String studentname;

	private String thumb;

	private String status;

	private int datasource;

	private String intotime;

	private boolean isFlag;

	public String getStudentcode() {
		return studentcode;
	}

	public void setStudentcode(String studentcode) {
		this.studentcode = studentcode;
	}

	public String getStudentname() {
		return studentname;
	}

	public void setStudentname(String studentname) {
		this.studentname = studentname;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public int getDatasource() {
		return datasource;
	}

	public void setDatasource(int datasource) {
		this.datasource = datasource;
	}

	public String getIntotime() {
		return intotime;
	}

	public void setIntotime(String intotime) {
		this.intotime = intotime;
	}

	public boolean isFlag() {
		return isFlag;
	}

	public void setIsFlag(boolean isFlag) {
		this.isFlag = isFlag;
	}
}
