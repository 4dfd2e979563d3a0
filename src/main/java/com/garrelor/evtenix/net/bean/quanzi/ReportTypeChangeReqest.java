/*
 * Carries a report id together with backpic and setflag strings through plain accessors.
 */
package com.garrelor.evtenix.net.bean.quanzi;

public class ReportTypeChangeReqest {
    /**
     * Primitive int, so an unset reportid reads as 0 and cannot be told apart from an explicit 0.
     */
    private int reportid;

    private String backpic;

    private String setflag;

    public int getReportid() {
        return reportid;
    }

    public void setReportid(int reportid) {
        this.reportid = reportid;
    }

    public String getBackpic() {
        return backpic;
    }

    public void setBackpic(String backpic) {
        this.backpic = backpic;
    }

    public String getSetflag() {
        return setflag;
    }

    public void setSetflag(String setflag) {
        this.setflag = setflag;
    }
}
