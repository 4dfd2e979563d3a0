package com.garrelor.evtenix.net.bean.sczp;

/**
 * Request for the pictures of one footprint dimension (obsvtfield) of one child.
 */
public class WeiduPicRequestBean {
    private String obsvtfield;
    private String studentcode;

    public String getObsvtfield() {
        return obsvtfield;
    }

    public void setObsvtfield(String obsvtfield) {
        this.obsvtfield = obsvtfield;
    }

    public String getStudentcode() {
        return studentcode;
    }

    public void setStudentcode(String studentcode) {
        this.studentcode = studentcode;
    }
}
