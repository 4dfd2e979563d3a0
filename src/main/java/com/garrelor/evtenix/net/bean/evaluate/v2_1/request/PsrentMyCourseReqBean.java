/*
 * Carries agerang, month, studentcode and year as four strings with plain getters and setters and
 * no checks. month, year and studentcode match RmReqBean by name, and agerang is the added field.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.request;

/**
 * 家长我的课程请求
 */
public class PsrentMyCourseReqBean {
    private String agerang;
    private String month;
    private String studentcode;
    private String year;

    public String getAgerang() {
        return agerang;
    }

    public void setAgerang(String agerang) {
        this.agerang = agerang;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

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
}
