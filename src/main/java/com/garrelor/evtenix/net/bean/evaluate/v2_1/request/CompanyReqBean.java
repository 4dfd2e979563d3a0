/*
 * Carries sdate, studentcode and type as strings with getters and setters. sdate is text, so its
 * date format is whatever the caller writes into it.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.request;

/**
 * 陪伴动态请求
 */
public class CompanyReqBean {
    private String sdate;
    private String studentcode;
    private String type;

    public String getSdate() {
        return sdate;
    }

    public void setSdate(String sdate) {
        this.sdate = sdate;
    }

    public String getStudentcode() {
        return studentcode;
    }

    public void setStudentcode(String studentcode) {
        this.studentcode = studentcode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
