/*
 * Holds a single string, schoolcode, with a plain getter and setter; unset means null.
 */
package com.garrelor.evtenix.net.bean.evaluate.request;

/**
 * 请求学期接口
 */
public class SemesterRequest {
    private String schoolcode;

    public String getSchoolcode() {
        return schoolcode;
    }

    public void setSchoolcode(String schoolcode) {
        this.schoolcode = schoolcode;
    }
}
