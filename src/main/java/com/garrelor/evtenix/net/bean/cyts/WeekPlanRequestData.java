/*
 * Holds a school year, a term and a week number; weeknum is an int that reads 0 until set, while
 * BaseInfo keeps its weeknum as text.
 */
package com.garrelor.evtenix.net.bean.cyts;

public class WeekPlanRequestData {
	private String schoolyear;
	private String term;
	private int weeknum;
	
	public String getSchoolyear() {
		return schoolyear;
	}
	
	public void setSchoolyear(String schoolyear) {
		this.schoolyear = schoolyear;
	}
	
	public int getWeeknum() {
		return weeknum;
	}
	
	public void setWeeknum(int weeknum) {
		this.weeknum = weeknum;
	}
	
	public String getTerm() {
		return term;
	}
	
	public void setTerm(String term) {
		this.term = term;
	}

}
