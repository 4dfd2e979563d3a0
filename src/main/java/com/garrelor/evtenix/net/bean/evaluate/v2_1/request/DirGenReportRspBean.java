/*
 * Holds a single obsvtfield string with a getter and setter; nothing is checked or derived.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.request;

public class DirGenReportRspBean {
    String obsvtfield;

    public String getObsvtfield() {
        return obsvtfield;
    }

    public void setObsvtfield(String obsvtfield) {
        this.obsvtfield = obsvtfield;
    }
}
