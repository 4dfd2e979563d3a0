/*
 * Holds flag, rptid, studentcode and batchcode strings with plain accessors.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.request;

public class PublishReportBean {
    /**
     * The flag is a String, not a boolean, so whatever text the caller sets is kept unchanged;
     * every field has package access and is null until set.
     */
    String flag;
    String rptid;//报告ID
    String studentcode;
    String batchcode;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getStudentcode() {
        return studentcode;
    }

    public void setStudentcode(String studentcode) {
        this.studentcode = studentcode;
    }

    public String getBatchcode() {
        return batchcode;
    }

    public void setBatchcode(String batchcode) {
        this.batchcode = batchcode;
    }

    public String getRptid() {
        return rptid;
    }

    public void setRptid(String rptid) {
        this.rptid = rptid;
    }
}
