/*
 * Holds a response of shared parameters: lists of selections, schools, picture groups and semester
 * entries, two log counts, a path-count string and album size limits. Each field has a plain
 * getter and setter with no checks or copying. Lists, counts and the string therefore stay null
 * when never set, while the two album sizes are primitive ints that default to 0.
 */
package com.garrelor.evtenix.net.bean.action;

import java.util.List;

public class PublicParamRespone {
    private java.util.List<PubselectsInfo> pubselects;
    private java.util.List<SchoollistsInfo> schoollists;
    private java.util.List<PiclistsInfo> piclists;


    private Integer operatelognum;
    private Integer sendlognum;
    private List<Semestercons> semestercons;
    private String zipicpathnum;

    public List<Semestercons> getSemestercons() {
        return semestercons;
    }

    public void setSemestercons(List<Semestercons> semestercons) {
        this.semestercons = semestercons;
    }

    public int getAlbummaxHeight() {
        return albummaxHeight;
    }

    public void setAlbummaxHeight(int albummaxHeight) {
        this.albummaxHeight = albummaxHeight;
    }

    public int getAlbummaxWidth() {
        return albummaxWidth;
    }

    public void setAlbummaxWidth(int albummaxWidth) {
        this.albummaxWidth = albummaxWidth;
    }

    /**
     * These fields are declared after their accessors. Because they are primitives, they read 0
     * rather than null when never set, so an unset limit looks the same as an explicit zero.
     */
    private int albummaxHeight=0;
    private int albummaxWidth=0;

    public String getZipicpathnum() {
        return zipicpathnum;
    }

    public void setZipicpathnum(String zipicpathnum) {
        this.zipicpathnum = zipicpathnum;
    }

    public Integer getOperatelognum() {
        return operatelognum;
    }

    public void setOperatelognum(Integer operatelognum) {
        this.operatelognum = operatelognum;
    }

    public Integer getSendlognum() {
        return sendlognum;
    }

    public void setSendlognum(Integer sendlognum) {
        this.sendlognum = sendlognum;
    }

    public java.util.List<PubselectsInfo> getPubselects() {
        return pubselects;
    }

    public void setPubselects(List<PubselectsInfo> pubselects) {
        this.pubselects = pubselects;
    }

    public java.util.List<SchoollistsInfo> getSchoollists() {
        return schoollists;
    }

    public void setSchoollists(List<SchoollistsInfo> schoollists) {
        this.schoollists = schoollists;
    }

    public java.util.List<PiclistsInfo> getPiclists() {
        return piclists;
    }

    public void setPiclists(List<PiclistsInfo> piclists) {
        this.piclists = piclists;
    }

    /**
     * This is an inner class, not a static one, so each instance is tied to an enclosing
     * PublicParamRespone and must be created as outer.new Semestercons(). Its year is kept as a
     * string, not a number.
     */
    public class Semestercons{
        private String year;
        private String semestercon;

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getSemestercon() {
            return semestercon;
        }

        public void setSemestercon(String semestercon) {
            this.semestercon = semestercon;
        }
    }


}
