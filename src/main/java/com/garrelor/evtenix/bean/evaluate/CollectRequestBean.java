/*
 * Pairs an observation field value with a student code. Both are strings with no validation and
 * stay null until they are set.
 */
package com.garrelor.evtenix.bean.evaluate;

public class CollectRequestBean {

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
