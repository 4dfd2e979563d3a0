/*
 * Holds a settings record with an id, a background picture and three string values, exposed
 * through plain getters and setters with no logic between them.
 */
package com.garrelor.evtenix.net.bean.quanzi;

public class CircleSettingsRspone {
    /**
     * setid has no initializer and stays null until set, while the other four fields start as
     * empty strings, so their getters return "" before any setter runs.
     */
    private String setid;
    private String backpic  = "";
    private String reportinfonum  = "";
    private String contentsnum  = "";
    private String setflag  = "";

    public String getSetid() {
        return setid;
    }

    public void setSetid(String setid) {
        this.setid = setid;
    }

    public String getBackpic() {
        return backpic;
    }

    public void setBackpic(String backpic) {
        this.backpic = backpic;
    }

    public String getReportinfonum() {
        return reportinfonum;
    }

    public void setReportinfonum(String reportinfonum) {
        this.reportinfonum = reportinfonum;
    }

    public String getContentsnum() {
        return contentsnum;
    }

    public void setContentsnum(String contentsnum) {
        this.contentsnum = contentsnum;
    }

    public String getSetflag() {
        return setflag;
    }

    public void setSetflag(String setflag) {
        this.setflag = setflag;
    }
}
