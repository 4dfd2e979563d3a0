/*
 * Holds an int month, a String year, a versionnumber and a list of DaysDetailData.
 */
package com.garrelor.evtenix.net.bean.cqjl;

import java.util.List;

public class HolidayData {

	/**
	 * month is an int while year is a String, so building a date from them needs a conversion.
	 */
	private int month;

	private List<DaysDetailData> daysDetail;

	private String year;
	// 版本号
	private String versionnumber;

	public String getVersionnumber() {
		return versionnumber;
	}

	public void setVersionnumber(String versionnumber) {
		this.versionnumber = versionnumber;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public List<DaysDetailData> getDaysDetail() {
		return daysDetail;
	}

	public void setDaysDetail(List<DaysDetailData> daysDetail) {
		this.daysDetail = daysDetail;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

}
