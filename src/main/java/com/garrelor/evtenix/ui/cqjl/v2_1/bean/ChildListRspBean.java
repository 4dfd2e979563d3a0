/*
 * One child row: four Strings, null when absent, with getters and setters and no logic.
 */
package com.garrelor.evtenix.ui.cqjl.v2_1.bean;

/**
 * A child of the class with the report made for it (report lists).
 */
public class ChildListRspBean {
    /**
     * studentcode is a String like AtdStuDetailRqBean's, so it can be passed to setStudentcode
     * there without conversion.
     */
    private String studentcode;
    private String studentname;
    private String picname;
    /**
     * rptid is kept as received; nothing here checks whether a report id is present.
     */
    private String rptid;

    public String getStudentcode() {
        return studentcode;
    }

    public void setStudentcode(String studentcode) {
        this.studentcode = studentcode;
    }

    public String getStudentname() {
        return studentname;
    }

    public void setStudentname(String studentname) {
        this.studentname = studentname;
    }

    public String getPicname() {
        return picname;
    }

    public void setPicname(String picname) {
        this.picname = picname;
    }

    public String getRptid() {
        return rptid;
    }

    public void setRptid(String rptid) {
        this.rptid = rptid;
    }
}
