/*
 * Mutable holder for the current school calendar position, following the baseInfo object sketched
 * in its comment.
 */
package com.garrelor.evtenix.net.bean.jyq.yzjh_new;

public class baseinfobean {
    /*"baseInfo": {返回基本信息
        "schoolyear": "当前学年",
                "weeknum": "当前周次",
                "curdate": "当前时间",
                "totalWeeks": "本学期共周数",
                "term":学期
    }*/
    private String schoolyear = "";
    /**
     * Counts default to "0" and text fields to "". A value that was never set therefore reads back
     * as a parseable number or an empty string, not null, though a setter given null still stores
     * null.
     */
    private String weeknum = "0";
    private String curdate = "";
    private String totalWeeks = "0";
    private String term = "";

    public String getSchoolyear() {
        return schoolyear;
    }

    public void setSchoolyear(String schoolyear) {
        this.schoolyear = schoolyear;
    }

    public String getWeeknum() {
        return weeknum;
    }

    public void setWeeknum(String weeknum) {
        this.weeknum = weeknum;
    }

    public String getCurdate() {
        return curdate;
    }

    public void setCurdate(String curdate) {
        this.curdate = curdate;
    }

    public String getTotalWeeks() {
        return totalWeeks;
    }

    public void setTotalWeeks(String totalWeeks) {
        this.totalWeeks = totalWeeks;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }
}
