/*
 * One entry of the weeks list in WeekPlanResponseListData: two String fields, a list of CourseData
 * and a selection flag.
 */
package com.garrelor.evtenix.net.bean.cyts;

import java.util.List;

public class WeeksData {
	private String weeks;
	private String actvdate;
	private List<CourseData> course;
	/**
	 * Starts as false; the accessors isSelecte and setSelecte expose it as a bean property named
	 * selecte.
	 */
	private boolean isSelecte;

	public boolean isSelecte() {
		return isSelecte;
	}

	public void setSelecte(boolean isSelecte) {
		this.isSelecte = isSelecte;
	}

	public String getWeeks() {
		return weeks;
	}

	public void setWeeks(String weeks) {
		this.weeks = weeks;
	}

	public String getActvdate() {
		return actvdate;
	}

	public void setActvdate(String actvdate) {
		this.actvdate = actvdate;
	}

	public List<CourseData> getCourse() {
		return course;
	}

	public void setCourse(List<CourseData> course) {
		this.course = course;
	}

}
