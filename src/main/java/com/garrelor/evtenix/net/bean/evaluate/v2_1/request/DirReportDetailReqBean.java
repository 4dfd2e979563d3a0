/*
 * Carries one rptid string, which stays null until setRptid is called.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.request;

public class DirReportDetailReqBean {
    String rptid;

    public String getRptid() {
        return rptid;
    }

    public void setRptid(String rptid) {
        this.rptid = rptid;
    }
}
