/*
 * Wraps one BaseInfo and a list of WeeksData, each null until set and returned as the same
 * reference that was stored.
 */
package com.garrelor.evtenix.net.bean.cyts;

import java.util.List;

public class WeekPlanResponseListData {
	private BaseInfo baseInfo;
	public BaseInfo getBaseinfo() {
		return baseInfo;
	}
	public void setBaseinfo(BaseInfo baseInfo) {
		this.baseInfo = baseInfo;
	}
	private List<WeeksData> weeks;
	public List<WeeksData> getWeeks() {
		return weeks;
	}
	public void setWeeks(List<WeeksData> weeks) {
		this.weeks = weeks;
	}
}
