/*
 * Request body naming one student by school code and student code; both fields stay null until
 * their setters are called.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.request;

/**
 * 学生请求
 */
public class StudentRequst {
    private String schoolcode;
    private String studentcode;

    public String getSchoolcode() {
        return schoolcode;
    }

    public void setSchoolcode(String schoolcode) {
        this.schoolcode = schoolcode;
    }

    public String getStudentcode() {
        return studentcode;
    }

    public void setStudentcode(String studentcode) {
        // Plain assignment with no check, so a null or empty code is passed along unchanged.
        this.studentcode = studentcode;
    }
}
