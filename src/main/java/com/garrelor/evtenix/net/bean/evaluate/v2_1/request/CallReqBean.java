/*
 * Carries request parameters for a call: the operator's role code, a student code, a service type,
 * a school code and a class code, all as Strings with plain getters and setters and no checks.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.request;

public class CallReqBean {
    /**
     * These fields have package access and stay null until set, so any value the caller skips is
     * read back as null.
     */
    String rolecode;//操作者身份
    String studentcode;//学生编号
    String type;//对接服务类型
    String schoolcode;
    String classcode;

    public String getRolecode() {
        return rolecode;
    }

    public void setRolecode(String rolecode) {
        this.rolecode = rolecode;
    }

    public String getStudentcode() {
        return studentcode;
    }

    public void setStudentcode(String studentcode) {
        this.studentcode = studentcode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSchoolcode() {
        return schoolcode;
    }

    public void setSchoolcode(String schoolcode) {
        this.schoolcode = schoolcode;
    }

    public String getClasscode() {
        return classcode;
    }

    public void setClasscode(String classcode) {
        this.classcode = classcode;
    }
}
