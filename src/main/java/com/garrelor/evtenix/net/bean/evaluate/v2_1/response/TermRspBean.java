/*
 * Holds one term: an int year with a code and a display name.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

/**
 * 学期
 */
public class TermRspBean {
    /**
     * Defaults to 0 when unset.
     */
    private int year;
    /**
     * The code is text; compare codes with equals.
     */
    private String semestercode;
    private String semestername;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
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
