/*
 * Bundles paging state (total and current page), an edit flag and an error message with the
 * student, year, semester code and folder id they refer to. Every field is a String that starts as
 * null, including the page numbers and the edit flag. Numeric or boolean use therefore needs
 * parsing and a null check by the caller.
 */
package com.garrelor.evtenix.net.bean.czzj_new.content;

public class pagebean {
    private String totalpage; // 总页数
    private String currentpage; // 当前页面
    /**
     * The class does not decide which text means editing is allowed; it stores the value exactly
     * as received.
     */
    private String isedit; // 是否允许编辑
    private String errorinfo; // errorInfo
    private String studentcode;
    private String year; // 年份
    private String semestercon;
    private String temptypeid; // 文件夹id

    public String getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(String totalpage) {
        this.totalpage = totalpage;
    }

    public String getCurrentpage() {
        return currentpage;
    }

    public void setCurrentpage(String currentpage) {
        this.currentpage = currentpage;
    }

    public String getIsedit() {
        return isedit;
    }

    public void setIsedit(String isedit) {
        this.isedit = isedit;
    }

    public String getErrorinfo() {
        return errorinfo;
    }

    public void setErrorinfo(String errorinfo) {
        this.errorinfo = errorinfo;
    }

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

    public String getTemptypeid() {
        return temptypeid;
    }

    public void setTemptypeid(String temptypeid) {
        this.temptypeid = temptypeid;
    }

}
