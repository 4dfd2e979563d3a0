package com.garrelor.evtenix.net.bean.evaluate.v2_1.request;

/**
 * Request for the directors' course tracking of a month (time).
 */
public class CourseTrackReqBean {
    private String time;

    public CourseTrackReqBean(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }
}
