/*
 * Pairs an int courseid with a String studentcode through plain accessors.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.request;

public class CourseCheckReqBean {
    /**
     * Because courseid is a primitive, it reads 0 when unset, so zero cannot be told apart from a
     * value that was never set.
     */
    int courseid;
    String studentcode;

    public int getCourseid() {
        return courseid;
    }

    public void setCourseid(int courseid) {
        this.courseid = courseid;
    }

    public String getStudentcode() {
        return studentcode;
    }

    public void setStudentcode(String studentcode) {
        this.studentcode = studentcode;
    }
}
