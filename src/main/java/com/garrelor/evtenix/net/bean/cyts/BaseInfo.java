/*
 * Five String values named for a school year, week number, current date, total weeks and term,
 * each null until set and kept as given with no parsing or checks.
 */
package com.garrelor.evtenix.net.bean.cyts;

public class BaseInfo {
	private String schoolyear;
	/**
	 * weeknum is a String here, unlike the int weeknum in WeekPlanRequestData, so copying it
	 * across needs a numeric parse.
	 */
	private String weeknum;
	private String curdate;
	private String totalWeeks;
	private String term;
	
	public String getSchoolyear() {
		return schoolyear;
	}
	
	public void setSchoolyear(String schoolyear) {
		this.schoolyear = schoolyear;
	}
	
	public String getWeeknum() {
		return weeknum;
	}
	
	public void setWeeknum(String weeknum) {
		this.weeknum = weeknum;
	}
	
	public String getCurdate() {
		return curdate;
	}
	
	public void setCurdate(String curdate) {
		this.curdate = curdate;
	}
	
	public String getTotalWeeks() {
		return totalWeeks;
	}
	
	public void setTotalWeeks(String totalWeeks) {
		this.totalWeeks = totalWeeks;
	}
	
	public String getTerm() {
		return term;
	}
	
	public void setTerm(String term) {
		this.term = term;
	}

}
