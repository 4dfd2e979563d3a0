/*
 * Carries semestercon, studentcode and year as strings with getters and setters. Unlike in
 * EvStoryDirReqBean, year here is text, so it needs no int conversion.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.request;

/**
 * 家长评价故事请求
 */
public class ParentChatReqBean {
    private String semestercon;
    private String studentcode;
    private String year;

    public String getSemestercon() {
        return semestercon;
    }

    public void setSemestercon(String semestercon) {
        this.semestercon = semestercon;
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
