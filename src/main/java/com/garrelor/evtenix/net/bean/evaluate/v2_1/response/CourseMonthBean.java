/*
 * Holds a single month, kept as text, in which courses exist.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

/**
 * 有课程的月份
 */
public class CourseMonthBean {
    private String month;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
