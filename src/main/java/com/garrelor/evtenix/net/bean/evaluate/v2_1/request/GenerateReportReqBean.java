/*
 * Carries a batchcode and a studentcode, both Strings, through plain getters and setters; nothing
 * ties the two together or checks them.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.request;

public class GenerateReportReqBean {
    String batchcode;
    String studentcode;

    public String getBatchcode() {
        return batchcode;
    }

    public void setBatchcode(String batchcode) {
        this.batchcode = batchcode;
    }

    public String getStudentcode() {
        return studentcode;
    }

    public void setStudentcode(String studentcode) {
        this.studentcode = studentcode;
    }
}
