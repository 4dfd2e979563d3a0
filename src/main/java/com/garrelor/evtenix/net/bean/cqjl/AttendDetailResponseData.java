/*
 * Holds two int day counts and a list of DaysDetailData.
 */
package com.garrelor.evtenix.net.bean.cqjl;

import java.util.List;

public class AttendDetailResponseData {
	/**
	 * Both counts default to 0, and nothing ties either one to the size of the daysDetail list.
	 */
	private int ydtsDay;

	private int sdtsDay;

	private List<DaysDetailData> daysDetail;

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

	public List<DaysDetailData> getDaysDetail() {
		return daysDetail;
	}

	public void setDaysDetail(List<DaysDetailData> daysDetail) {
		this.daysDetail = daysDetail;
	}
}
