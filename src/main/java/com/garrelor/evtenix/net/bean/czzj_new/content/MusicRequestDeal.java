/*
 * Carries the inputs of a song lookup: student, folder id, keyword, semester code and year. All
 * five fields start as null, and the setters store whatever they receive, so an unset keyword
 * stays null rather than empty.
 */
package com.garrelor.evtenix.net.bean.czzj_new.content;

/**
 * 描述: 歌曲
 */

public class MusicRequestDeal {
    private String studentcode;
    private String temptypeid; // 文件夹id
    /**
     * Any trimming or empty-keyword handling has to happen before setKeyword, because this class
     * does none.
     */
    private String keyword; // 歌曲名称
    private String semestercon;
    private String year; // 年份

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

    public String getTemptypeid() {
        return temptypeid;
    }

    public void setTemptypeid(String temptypeid) {
        this.temptypeid = temptypeid;
    }

    public String getStudentcode() {
        return studentcode;
    }

    public void setStudentcode(String studentcode) {
        this.studentcode = studentcode;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
