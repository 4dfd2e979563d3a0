/*
 * Carries obsvtfield and studentcode as two strings with a getter and a setter each. Neither is
 * checked, so an unset one stays null.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.request;

/**
 * 单个幼儿观察点采集请求
 */
public class SigleChildReqBean {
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
