/*
 * Plain data holder for four String and three int values, each read and written only through its
 * own getter and setter pair, with no checks, conversions or links between fields.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

public class ParentEvStory {

    private String semestercode;
    private String picpath;
    private String infotime;
    /**
     * The int fields year, zjpagesize and cid read as 0 until set, so a zero cannot be told apart
     * from a value never assigned; the String fields read as null instead.
     */
    private int year;
    private String semestername;
    private int zjpagesize;
    private int cid;

    public String getSemestercode() {
        return semestercode;
    }

    public void setSemestercode(String semestercode) {
        this.semestercode = semestercode;
    }

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    public String getInfotime() {
        return infotime;
    }

    public void setInfotime(String infotime) {
        this.infotime = infotime;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getSemestername() {
        return semestername;
    }

    public void setSemestername(String semestername) {
        this.semestername = semestername;
    }

    public int getZjpagesize() {
        return zjpagesize;
    }

    public void setZjpagesize(int zjpagesize) {
        this.zjpagesize = zjpagesize;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }
}
