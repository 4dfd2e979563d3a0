/*
 * Top-level holder for a one-week plan that pairs the calendar position in BaseInfo with the list
 * of per-day WeeksData entries.
 */
package com.garrelor.evtenix.net.bean.jyq.yzjh;

import java.util.List;

//  一周活动安排  返回参数
public class WeekPlanResponseListData {

    private BaseInfo baseInfo;//一周活动安排中的   基本信息
    private List<WeeksData> weeks;//一周活动安排中的  周一到周日活动安排表

    /**
     * The accessors use Baseinfo while the field is baseInfo, so the bean property name and the
     * field name differ in case.
     */
    public BaseInfo getBaseinfo() {
        return baseInfo;
    }

    public void setBaseinfo(BaseInfo baseinfo) {
        this.baseInfo = baseinfo;
    }

    public List<WeeksData> getWeeks() {
        return weeks;
    }

    public void setWeeks(List<WeeksData> weeks) {
        this.weeks = weeks;
    }
}
