/*
 * Serializable holder for one folder entry, with six string fields. All of them default to empty,
 * so a read returns null only if a setter stored null. The accessors read and write the fields
 * directly, with no checks.
 */
package com.garrelor.evtenix.net.bean.czzj_new.content;

import java.io.Serializable;

/**
 * 描述: 文件夹
 */

public class Copies implements Serializable {
    private String temptypeid = ""; // 文件夹id
    private String copiesname = ""; // 文件夹名称
    /**
     * thumb, year and the two semester fields are carried next to the folder id and name, but
     * nothing here links them to each other.
     */
    private String thumb = "";
    private String year = "";
    /**
     * semestercon and semestername are independent strings, and nothing here keeps them
     * consistent.
     */
    private String semestercon = "";
    private String semestername = "";

    public String getTemptypeid() {
        return temptypeid;
    }

    public void setTemptypeid(String temptypeid) {
        this.temptypeid = temptypeid;
    }

    public String getCopiesname() {
        return copiesname;
    }

    public void setCopiesname(String copiesname) {
        this.copiesname = copiesname;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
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

    public String getSemestername() {
        return semestername;
    }

    public void setSemestername(String semestername) {
        this.semestername = semestername;
    }
}
