/*
 * Mutable holder pairing a school code with a type string; both start null and are read and
 * written only through plain accessors.
 */
package com.garrelor.evtenix.net.bean.jyq.xyzx.xyzx_new;

public class ClassTypeBean {
    private String schoolcode;
    private String type;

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
