/*
 * Carries studentcode, year and month as strings with plain getters and setters. Each one stays
 * null until set, and the format of year and month is whatever the caller writes.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.request;

/**
 * Request for a child's courses of one month.
 */
public class RmReqBean {
    private String studentcode;
    private String year;
    private String month;

    public String getStudentcode() {
        return studentcode;
    }

    public void setStudentcode(String studentcode) {
        this.studentcode = studentcode;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
