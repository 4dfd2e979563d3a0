/*
 * Holds ten String fields behind getter and setter pairs and does nothing else. Nine of them share
 * names with fields of the other record classes here, and notecont is declared by no other class
 * in this package. Fields start as null and setters store whatever they receive.
 */
package com.garrelor.evtenix.net.bean.czzj;

/**
 * 描述：  心灵交流
 */
public class GrowthTalkInfoDeal {

    /**
     * notecont has no length limit and no trimming, so leading or trailing whitespace survives a
     * set and get round trip.
     */
    private String notecont;
    private String conttypeid;
    private String year;
    private String id;
    private String elegrowid;
    private String studentid;
    private String templibcode;
    private String semester;
    private String contentid;
    private String temptypeid;

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getStudentid() {
        return studentid;
    }

    public void setStudentid(String studentid) {
        this.studentid = studentid;
    }

    public String getConttypeid() {
        return conttypeid;
    }

    public void setConttypeid(String conttypeid) {
        this.conttypeid = conttypeid;
    }

    public String getTemptypeid() {
        return temptypeid;
    }

    public void setTemptypeid(String temptypeid) {
        this.temptypeid = temptypeid;
    }

    public String getTemplibcode() {
        return templibcode;
    }

    public void setTemplibcode(String templibcode) {
        this.templibcode = templibcode;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getSemester() {
        return semester;
    }

    public void setSemester(String semester) {
        this.semester = semester;
    }

    public String getNotecont() {
        return notecont;
    }

    /**
     * Passing null here leaves notecont null, and getNotecont then returns null rather than an
     * empty string.
     */
    public void setNotecont(String notecont) {
        this.notecont = notecont;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getElegrowid() {
        return elegrowid;
    }

    /**
     * Like id and contentid, elegrowid is an independent field that no other member reads or
     * updates.
     */
    public void setElegrowid(String elegrowid) {
        this.elegrowid = elegrowid;
    }
}
