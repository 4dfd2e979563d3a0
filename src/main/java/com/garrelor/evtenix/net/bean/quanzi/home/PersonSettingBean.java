/*
 * Holds the home page personal-display data: a background id and picture path, two counters and an
 * unread marker. Each accessor reads or writes its field directly, with no validation.
 */
package com.garrelor.evtenix.net.bean.quanzi.home;

/**
 * 首页 个人风采
 */
public class PersonSettingBean {
    private String setid;//个人风采背景id
    private String backpic;
    /**
     * Both counters start at 0, so an instance whose counters are never set reports zero rather
     * than an unset value.
     */
    private int reportinfonum = 0;//	成长报告数量
    private int contentsnum = 0;//	个人动态数量
    /**
     * setflag is a string, not a boolean, so callers compare its text to decide whether the dot
     * appears.
     */
    private String setflag;//	出现未读红点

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

    public int getReportinfonum() {
        return reportinfonum;
    }

    public void setReportinfonum(int reportinfonum) {
        this.reportinfonum = reportinfonum;
    }

    public int getContentsnum() {
        return contentsnum;
    }

    public void setContentsnum(int contentsnum) {
        this.contentsnum = contentsnum;
    }

    public String getSetflag() {
        return setflag;
    }

    public void setSetflag(String setflag) {
        this.setflag = setflag;
    }
}
