/*
 * Holds one obsvtfield string with a getter and setter, and has only the default constructor.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.request;

public class EvReportParentReqBean {
    String obsvtfield;

    public String getObsvtfield() {
        return obsvtfield;
    }

    public void setObsvtfield(String obsvtfield) {
        this.obsvtfield = obsvtfield;
    }

}
