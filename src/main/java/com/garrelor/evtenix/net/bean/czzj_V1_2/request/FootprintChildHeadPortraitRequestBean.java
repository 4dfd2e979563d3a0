/*
 * Carries seven string parameters for an outgoing request, all starting as null and filled only
 * through the setters. Nothing here validates, trims or combines them, so any field left unset
 * stays null when the object is read.
 */
package com.garrelor.evtenix.net.bean.czzj_V1_2.request;

public class FootprintChildHeadPortraitRequestBean {
	private String no;
	private String dtailid;
	private String id;
	private String picpaths;
	private String year;
	private String semestercon;
	private String studentcode;
	
	/**
	 * Explicit no-argument constructor that only chains to Object, leaving every field null until
	 * a setter runs.
	 */
	public FootprintChildHeadPortraitRequestBean() {
		super();
	}

	public String getNo() {
		return no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public String getDtailid() {
		return dtailid;
	}

	public void setDtailid(String dtailid) {
		this.dtailid = dtailid;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPicpaths() {
		return picpaths;
	}

	public void setPicpaths(String picpaths) {
		this.picpaths = picpaths;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getSemestercon() {
		return semestercon;
	}

	public void setSemestercon(String semestercon) {
		this.semestercon = semestercon;
	}

	public String getStudentcode() {
		return studentcode;
	}

	public void setStudentcode(String studentcode) {
		this.studentcode = studentcode;
	}
	
}
