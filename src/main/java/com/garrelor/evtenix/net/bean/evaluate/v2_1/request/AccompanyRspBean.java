/*
 * Holds response data about accompaniment time: overall strings such as longtime, averagetime and
 * totaltime, a date string, an int value, and a list of ParentlistEnity entries. Every member is a
 * plain field with a matching getter and setter, so callers can set or read fields in any order.
 * Nothing is computed, parsed or checked.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.request;

import java.util.List;

public class AccompanyRspBean {
    /**
     * These first three fields have package access, so other classes in this package can read or
     * write them directly without the accessors, unlike the private fields below.
     */
    String longtime;
    String averagetime;//平均每次陪伴时长
    String shareurl;
    private String sdate;
    private String totaltime;
    private String time;
    /**
     * Defaults to 0 when never set, while the String fields default to null.
     */
    private int value;
    /**
     * The setter stores the caller's list reference itself, so later changes to that list show
     * through the getter; it stays null until set.
     */
    private List<ParentlistEnity> parentlist;

    public String getLongtime() {
        return longtime;
    }

    public void setLongtime(String longtime) {
        this.longtime = longtime;
    }

    public String getAveragetime() {
        return averagetime;
    }

    public void setAveragetime(String averagetime) {
        this.averagetime = averagetime;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getSdate() {
        return sdate;
    }

    public void setSdate(String sdate) {
        this.sdate = sdate;
    }

    public String getTotaltime() {
        return totaltime;
    }

    public void setTotaltime(String totaltime) {
        this.totaltime = totaltime;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public List<ParentlistEnity> getParentlist() {
        return parentlist;
    }

    public void setParentlist(List<ParentlistEnity> parentlist) {
        this.parentlist = parentlist;
    }

    /**
     * Static nested, so entries can be created without an outer instance; each holds a
     * childreltname with its own totaltime and averagetime strings.
     */
    public static class ParentlistEnity {
        String childreltname;
        String totaltime;
        String averagetime;

        public String getChildreltname() {
            return childreltname;
        }

        public void setChildreltname(String childreltname) {
            this.childreltname = childreltname;
        }

        public String getTotaltime() {
            return totaltime;
        }

        public void setTotaltime(String totaltime) {
            this.totaltime = totaltime;
        }

        public String getAveragetime() {
            return averagetime;
        }

        public void setAveragetime(String averagetime) {
            this.averagetime = averagetime;
        }
    }
}
