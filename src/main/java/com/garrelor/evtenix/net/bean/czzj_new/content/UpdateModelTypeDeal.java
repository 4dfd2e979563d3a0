/*
 * Holds the parameters of a template category search. Only id defaults to an empty string;
 * studentcode, year, semestercon and temptypeid start as null.
 */
package com.garrelor.evtenix.net.bean.czzj_new.content;

/**
 * 描述: 模板分类搜索
 */

public class UpdateModelTypeDeal {
    private String id = ""; // 文件夹id
    private String studentcode;
    private String year; // 年份
    private String semestercon;
    /**
     * This is kept separate from id, and the class sets no relation between the two, so each must
     * be filled on its own.
     */
    private String temptypeid; //cusorid

    public String getStudentcode() {
        return studentcode;
    }

    public void setStudentcode(String studentcode) {
        this.studentcode = studentcode;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    public String getTemptypeid() {
        return temptypeid;
    }

    public void setTemptypeid(String temptypeid) {
        this.temptypeid = temptypeid;
    }
}
