/*
 * Serializable holder for one week's recipe entry: the week number, a display flag, the per-day
 * recipe list, a picture URL, an identifier, and the start and end dates, all exposed through
 * plain getters and setters.
 */
package com.garrelor.evtenix.ui.jyq.mrsp_new;

import java.io.Serializable;
import java.util.List;

public class Rcpregs implements Serializable {
    private String weeknum = ""; //周次
    private String showflag = ""; //食谱显示标志	1月食谱，2周食谱，3每日食谱
    /**
     * Unlike the string fields, which start as empty strings, this list starts as null until set,
     * so callers reading it must handle null.
     */
    private List<Recipesreg> recipesreg; //每周食谱
    private String picpathurl = ""; // 支持访问周食谱图url
    private String rcpid=""; //周食谱标识
    private String begdate=""; //起始日期
    private String enddate=""; //截至日期

    public String getWeeknum() {
        return weeknum;
    }

    public void setWeeknum(String weeknum) {
        this.weeknum = weeknum;
    }

    public String getShowflag() {
        return showflag;
    }

    public void setShowflag(String showflag) {
        this.showflag = showflag;
    }

    public String getPicpathurl() {
        return picpathurl;
    }

    public void setPicpathurl(String picpathurl) {
        this.picpathurl = picpathurl;
    }

    public String getRcpid() {
        return rcpid;
    }

    public void setRcpid(String rcpid) {
        this.rcpid = rcpid;
    }

    public List<Recipesreg> getRecipesreg() {
        return recipesreg;
    }

    public void setRecipesreg(List<Recipesreg> recipesreg) {
        this.recipesreg = recipesreg;
    }

    public String getBegdate() {
        return begdate;
    }

    public void setBegdate(String begdate) {
        this.begdate = begdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }
}
