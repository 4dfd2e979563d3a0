/*
 * Request body for the attendance calendar: year and versionnumber are both Strings, null until
 * set, with no check or conversion here.
 */
package com.garrelor.evtenix.ui.cqjl.v2_1.bean;

/**
 * 出勤日历数据请求（学年、版本号）
 */
public class DateWeekBean {
    private String year;
    private String versionnumber;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getVersionnumber() {
        return versionnumber;
    }

    public void setVersionnumber(String versionnumber) {
        this.versionnumber = versionnumber;
    }
}
