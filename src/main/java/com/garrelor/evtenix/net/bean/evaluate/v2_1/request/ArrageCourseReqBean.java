package com.garrelor.evtenix.net.bean.evaluate.v2_1.request;

/**
 * 排课请求（年龄段、时间）
 */
public class ArrageCourseReqBean {
    private String agerang;
    private String time;

    public String getAgerang() {
        return agerang;
    }

    public void setAgerang(String agerang) {
        this.agerang = agerang;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
