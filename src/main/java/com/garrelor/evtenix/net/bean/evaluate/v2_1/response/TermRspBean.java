package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

/**
 * 学期
 */
public class TermRspBean {
    private String year;
    private String semestercode;
    private String semestername;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getSemestercode() {
        return semestercode;
    }

    public void setSemestercode(String semestercode) {
        this.semestercode = semestercode;
    }

    public String getSemestername() {
        return semestername;
    }

    public void setSemestername(String semestername) {
        this.semestername = semestername;
    }
}
