/*
 * Holds one lesson row whose fields are set only through the constructor and then read by getters.
 * There are no setters, so changing a row means building a new one.
 */
package com.garrelor.evtenix.net.bean.evaluate;

/**
 * 课程列表中的一节课
 */
public class CourseDetailBean {
    private String imgUrl;
    private String courseName;
    private String time;
    private int status;
    private String completeNum;
    private int lock;
    private int courseid;
    private String link;
    private String sdate;
    private String edate;
    private int courseType;

    /**
     * The eleven arguments are stored in field order with no checks. Several neighbours share a
     * type, such as sdate and edate or lock and courseid, so swapping two of them still compiles
     * and goes unnoticed.
     */
    public CourseDetailBean(String imgUrl, String courseName, String time, int status, String completeNum, int lock,
                            int courseid, String link, String sdate, String edate, int courseType) {
        this.imgUrl = imgUrl;
        this.courseName = courseName;
        this.time = time;
        this.status = status;
        this.completeNum = completeNum;
        this.lock = lock;
        this.courseid = courseid;
        this.link = link;
        this.sdate = sdate;
        this.edate = edate;
        this.courseType = courseType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getTime() {
        return time;
    }

    public int getStatus() {
        return status;
    }

    public String getCompleteNum() {
        return completeNum;
    }

    public int getLock() {
        return lock;
    }

    public int getCourseid() {
        return courseid;
    }

    public String getLink() {
        return link;
    }

    public String getSdate() {
        return sdate;
    }

    public String getEdate() {
        return edate;
    }

    public int getCourseType() {
        return courseType;
    }
}
