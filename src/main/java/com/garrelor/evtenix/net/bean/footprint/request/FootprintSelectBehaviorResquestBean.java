package com.garrelor.evtenix.net.bean.footprint.request;

/**
 * Request body of the behaviour list: the student whose behaviours are listed.
 */
public class FootprintSelectBehaviorResquestBean {
    private String studentcode;

    public String getStudentcode() {
        return studentcode;
    }

    public void setStudentcode(String studentcode) {
        this.studentcode = studentcode;
    }
}
