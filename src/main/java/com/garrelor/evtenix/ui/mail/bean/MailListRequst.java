/*
 * Holds a school code and a status for a request; status is a boxed Integer, so it may be left
 * null when no value is set.
 */
package com.garrelor.evtenix.ui.mail.bean;

public class MailListRequst {

    /**
     * schoolcode : D01257237
     * status : 1
     */

    private String schoolcode;
    private Integer status;


    public String getSchoolcode() {
        return schoolcode;
    }

    public void setSchoolcode(String schoolcode) {
        this.schoolcode = schoolcode;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
