/*
 * Holds two int day counts and a list of TeacherDaysDetailData, in the same shape as
 * AttendDetailResponseData but with a different element type.
 */
package com.garrelor.evtenix.net.bean.cqjl;

import java.util.List;

public class TeacherAttendDetailResponseData {

	private int ydtsDay;

	private int sdtsDay;

	/**
	 * The list is null until set and is stored by reference.
	 */
	private List<TeacherDaysDetailData> daysDetail;

	public int getYdtsDay() {
		return ydtsDay;
	}

	public void setYdtsDay(int ydtsDay) {
		this.ydtsDay = ydtsDay;
	}

	public int getSdtsDay() {
		return sdtsDay;
	}

	public void setSdtsDay(int sdtsDay) {
		this.sdtsDay = sdtsDay;
	}

	public List<TeacherDaysDetailData> getDaysDetail() {
		return daysDetail;
	}

	public void setDaysDetail(List<TeacherDaysDetailData> daysDetail) {
		this.daysDetail = daysDetail;
	}
}
