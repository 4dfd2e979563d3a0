/*
 * Pairs an obsvpointcode with an rptid; both Strings are stored and returned unchanged by their
 * accessors and are null until set.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.request;

public class RpChartReqBean {
    String obsvpointcode;
    String rptid;

    public String getObsvpointcode() {
        return obsvpointcode;
    }

    public void setObsvpointcode(String obsvpointcode) {
        this.obsvpointcode = obsvpointcode;
    }

    public String getRptid() {
        return rptid;
    }

    public void setRptid(String rptid) {
        this.rptid = rptid;
    }
}
