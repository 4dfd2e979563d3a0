/*
 * Carries classcode, obsvpointcode and type as three strings with a getter and a setter each. None
 * of them is checked, and any field left unset stays null.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.request;

/**
 * 班级报告请求
 */
public class ClassReportReqBean {
    private String classcode;
    private String obsvpointcode;
    private String type;

    public String getClasscode() {
        return classcode;
    }

    public void setClasscode(String classcode) {
        this.classcode = classcode;
    }

    public String getObsvpointcode() {
        return obsvpointcode;
    }

    public void setObsvpointcode(String obsvpointcode) {
        this.obsvpointcode = obsvpointcode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
