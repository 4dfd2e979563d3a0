/*
 * Request holder with two string fields, obsvtfield and classcode, each null until it is set.
 */
package com.garrelor.evtenix.ui.cqjl.v2_1.bean;

public class ChildListRqBean {

    String obsvtfield;
    String classcode;

    public String getObsvtfield() {
        return obsvtfield;
    }

    public void setObsvtfield(String obsvtfield) {
        this.obsvtfield = obsvtfield;
    }

    public String getClasscode() {
        return classcode;
    }

    public void setClasscode(String classcode) {
        this.classcode = classcode;
    }
}
