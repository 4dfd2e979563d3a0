/*
 * Carries a name, an int type and a school code, each read and written only through its own getter
 * and setter.
 */
package com.garrelor.evtenix.net.bean.fzpg;

/**
 * 学生列表请求参数
 */
public class StudentListRequst {

    private String studentname;
    /**
     * Left unset, type stays 0 while both Strings stay null.
     */
    private int type;
    private String schoolcode;
    public String getStudentname() {
        return studentname;
    }

    public void setStudentname(String studentname) {
        this.studentname = studentname;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSchoolcode() {
        return schoolcode;
    }

    public void setSchoolcode(String schoolcode) {
        this.schoolcode = schoolcode;
    }


}
