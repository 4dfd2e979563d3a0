/*
 * Request holder with two string fields, schoolcode and type, each null until it is set.
 */
package com.garrelor.evtenix.ui.cqjl.v2_1.bean;

public class ClassListRqBean {

    String schoolcode;
    String type;

    public String getSchoolcode() {
        return schoolcode;
    }

    public void setSchoolcode(String schoolcode) {
        this.schoolcode = schoolcode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
