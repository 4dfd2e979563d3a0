/*
 * Carries studentcode as an int, which is 0 when unset, and type as a String. A studentcode held
 * as text must be parsed before it is set here.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.request;

/**
 * 评价故事请求
 */
public class EvStoryReqBean {
    private int studentcode;
    private String type;

    public int getStudentcode() {
        return studentcode;
    }

    public void setStudentcode(int studentcode) {
        this.studentcode = studentcode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
