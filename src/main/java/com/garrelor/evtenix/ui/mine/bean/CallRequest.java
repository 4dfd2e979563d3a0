/*
 * Plain request bean holding a type string and school, class, student and role codes, each with a
 * getter and setter and no other logic.
 */
package com.garrelor.evtenix.ui.mine.bean;

public class CallRequest {

    private String type;
    /**
     * The codes are boxed Integer, so a field that was never set stays null rather than 0.
     */
    private Integer schoolcode;
    private Integer classcode;
    private Integer studentcode;
    private Integer rolecode;

    public Integer getRolecode() {
        return rolecode;
    }

    public void setRolecode(Integer rolecode) {
        this.rolecode = rolecode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getSchoolcode() {
        return schoolcode;
    }

    public void setSchoolcode(Integer schoolcode) {
        this.schoolcode = schoolcode;
    }

    public Integer getClasscode() {
        return classcode;
    }

    public void setClasscode(Integer classcode) {
        this.classcode = classcode;
    }

    public Integer getStudentcode() {
        return studentcode;
    }

    public void setStudentcode(Integer studentcode) {
        this.studentcode = studentcode;
    }
}
