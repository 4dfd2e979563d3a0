package com.garrelor.evtenix.net.bean.evaluate.v2_1.request;

/**
 * Request to arrange courses for an age range at a time.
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
