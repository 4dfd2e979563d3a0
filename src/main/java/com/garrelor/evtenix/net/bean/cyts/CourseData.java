/*
 * Seven String fields for one course entry, each with a plain getter and setter; none is parsed or
 * checked, and WeeksData holds a list of these.
 */
package com.garrelor.evtenix.net.bean.cyts;

public class CourseData {
	private String id;
	private String content;
	private String actvname;
	private String courid;
	private String coname;
	/**
	 * weeks is text, so any week number or range in it is compared as a string unless a caller
	 * parses it.
	 */
	private String weeks;
	private String ma;
	
	
	public String getWeeks() {
		return weeks;
	}

	public String getMa() {
		return ma;
	}

	public void setMa(String ma) {
		this.ma = ma;
	}

	public void setWeeks(String weeks) {
		this.weeks = weeks;
	}

	public String getId() {
		return id;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	
	public String getContent() {
		return content;
	}
	
	public void setContent(String content) {
		this.content = content;
	}
	
	public String getActvname() {
		return actvname;
	}
	
	public void setActvname(String actvname) {
		this.actvname = actvname;
	}
	
	public String getCourid() {
		return courid;
	}
	
	public void setCourid(String courid) {
		this.courid = courid;
	}
	
	public String getConame() {
		return coname;
	}
	
	public void setConame(String coname) {
		this.coname = coname;
	}

}
