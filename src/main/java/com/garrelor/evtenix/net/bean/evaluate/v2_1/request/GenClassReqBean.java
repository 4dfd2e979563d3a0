/*
 * Pairs an obsvtfield string with a classcode string; both have package access, are null until
 * set, and are returned unchanged by their getters.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.request;

public class GenClassReqBean {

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
