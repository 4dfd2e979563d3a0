/*
 * Request body for one child's attendance in a month: month and studentcode are plain Strings,
 * null until set, with no format check here.
 */
package com.garrelor.evtenix.ui.cqjl.v2_1.bean;

/**
 * 出勤记录-幼儿某月明细请求
 */
public class AtdStuDetailRqBean {
    private String month;
    private String studentcode;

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
}
