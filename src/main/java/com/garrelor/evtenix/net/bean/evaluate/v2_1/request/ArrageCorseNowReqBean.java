/*
 * Carries school code, class code, year and month as four strings with getters and setters and no
 * checks, so each one is null until set.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.request;

/**
 * Request for the courses arranged for a class in a month.
 */
public class ArrageCorseNowReqBean {
    private String schoolcode;
    private String classcode;
    private String year;
    /**
     * month is text, so whether it reads "3" or "03" depends only on what the caller sets.
     */
    private String month;

    public String getSchoolcode() {
        return schoolcode;
    }

    public void setSchoolcode(String schoolcode) {
        this.schoolcode = schoolcode;
    }

    public String getClasscode() {
        return classcode;
    }

    public void setClasscode(String classcode) {
        this.classcode = classcode;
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
