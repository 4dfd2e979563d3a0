/*
 * Request body for one teacher's attendance in a month: month and rolecode are plain Strings, null
 * until set, with no format check here.
 */
package com.garrelor.evtenix.ui.cqjl.v2_1.bean;

/**
 * 出勤记录-老师某月明细请求
 */
public class AtdTeacherDetailRqBean {
    private String month;
    private String rolecode;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getRolecode() {
        return rolecode;
    }

    public void setRolecode(String rolecode) {
        this.rolecode = rolecode;
    }
}
