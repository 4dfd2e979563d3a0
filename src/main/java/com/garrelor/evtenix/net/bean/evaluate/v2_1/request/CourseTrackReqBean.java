package com.garrelor.evtenix.net.bean.evaluate.v2_1.request;

/**
 * 课程跟踪请求（月份）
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
