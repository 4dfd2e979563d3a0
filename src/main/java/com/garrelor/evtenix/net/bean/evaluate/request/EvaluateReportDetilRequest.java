/*
 * Holds one int, rptid, which is 0 when never set.
 */
package com.garrelor.evtenix.net.bean.evaluate.request;

public class EvaluateReportDetilRequest {
    public int getRptid() {
        return rptid;
    }

    public void setRptid(int rptid) {
        this.rptid = rptid;
    }

    private int rptid;
}
