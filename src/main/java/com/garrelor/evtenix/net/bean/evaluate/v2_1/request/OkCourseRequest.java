/*
 * Request data with int courseid, schoolcode, classcode, studentcode, userid and duration fields
 * plus a String usertypecode. All fields are private and reached only through their getters and
 * setters.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.request;

public class OkCourseRequest {

    /**
     * These ints are primitives, so any unset one reads 0 rather than null; a caller must set each
     * value it needs, because 0 cannot be told apart from a missing value.
     */
    private int courseid;
    private int schoolcode;
    private int classcode;
    private int studentcode;
    private int userid;
    private String usertypecode;
    /**
     * Stored and returned exactly as given, with no range check, so zero or negative durations
     * pass through unchanged.
     */
    private int duration;

    public int getCourseid() {
        return courseid;
    }

    public void setCourseid(int courseid) {
        this.courseid = courseid;
    }

    public int getSchoolcode() {
        return schoolcode;
    }

    public void setSchoolcode(int schoolcode) {
        this.schoolcode = schoolcode;
    }

    public int getClasscode() {
        return classcode;
    }

    public void setClasscode(int classcode) {
        this.classcode = classcode;
    }

    public int getStudentcode() {
        return studentcode;
    }

    public void setStudentcode(int studentcode) {
        this.studentcode = studentcode;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getUsertypecode() {
        return usertypecode;
    }

    public void setUsertypecode(String usertypecode) {
        this.usertypecode = usertypecode;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
