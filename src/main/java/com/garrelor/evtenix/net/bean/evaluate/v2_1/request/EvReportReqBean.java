/*
 * Wraps one obsvtfield string; the only constructor takes it, and setObsvtfield can replace it
 * afterwards.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.request;

public class EvReportReqBean {
    public EvReportReqBean(String obsvtfield) {
        this.obsvtfield = obsvtfield;
    }

    String obsvtfield;

    public String getObsvtfield() {
        return obsvtfield;
    }

    public void setObsvtfield(String obsvtfield) {
        this.obsvtfield = obsvtfield;
    }
}
