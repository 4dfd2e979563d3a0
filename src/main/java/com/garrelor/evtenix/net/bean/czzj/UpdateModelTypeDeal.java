/*
 * Holds seven String fields, each initialised to the empty string, so a freshly built instance
 * returns "" from every getter instead of null. The setters still accept and store null, after
 * which the matching getter returns null.
 */
package com.garrelor.evtenix.net.bean.czzj;

/**
 * 描述：  更新模板类型
 */
public class UpdateModelTypeDeal {

    private String studentid = "";
    private String conttypeid = "";
    private String year = "";
    /**
     * The period field is named semestercon here, read through getSemestercon and written through
     * setSemestercon, not semester as in the other classes of this package.
     */
    private String semestercon = "";
    private String templibcode = "";
    private String temptypeid = "";
    /**
     * tempath starts as "" like the other fields, and its setter stores any string with no path
     * check.
     */
    private String tempath = "";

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

    public String getTemplibcode() {
        return templibcode;
    }

    public void setTemplibcode(String templibcode) {
        this.templibcode = templibcode;
    }

    public String getTemptypeid() {
        return temptypeid;
    }

    public void setTemptypeid(String temptypeid) {
        this.temptypeid = temptypeid;
    }

    public String getTempath() {
        return tempath;
    }

    public void setTempath(String tempath) {
        this.tempath = tempath;
    }
}
