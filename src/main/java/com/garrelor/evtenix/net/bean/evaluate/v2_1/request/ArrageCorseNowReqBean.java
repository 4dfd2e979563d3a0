package com.garrelor.evtenix.net.bean.evaluate.v2_1.request;

/**
 * 本月排课请求
 */
public class ArrageCorseNowReqBean {
    private String classcode;
    private String month;
    private String schoolcode;
    private String year;

    public String getClasscode() {
        return classcode;
    }

    public void setClasscode(String classcode) {
        this.classcode = classcode;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getSchoolcode() {
        return schoolcode;
    }

    public void setSchoolcode(String schoolcode) {
        this.schoolcode = schoolcode;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
