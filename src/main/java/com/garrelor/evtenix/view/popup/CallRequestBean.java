/*
 * Carries five string fields that the caller fills and passes to CallPopupWindow.setParma.
 * CallPopupWindow.getData wraps it in a one-item list and sends it as the request for the call
 * list. No field is checked, so any field left unset stays null.
 */
package com.garrelor.evtenix.view.popup;

/**
 * 描述：拨号请求数据
 */
public class CallRequestBean {
    private String schoolcode;
    private String classcode;
    private String rolecode;
    private String type;
    private String studentcode;

    public String getStudentcode() {
        return studentcode;
    }

    public void setStudentcode(String studentcode) {
        this.studentcode = studentcode;
    }

    public String getRolecode() {
        return rolecode;
    }

    public void setRolecode(String rolecode) {
        this.rolecode = rolecode;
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
