/*
 * Gathers the context of a growth-footprint background edit: student, class, school, year,
 * semester, milestone, template, content, current page, screen width and an add-only flag. The
 * class is Serializable with a fixed serialVersionUID, so its serialized form stays stable as long
 * as the fields are unchanged. Only studentcode and semestercon default to empty strings. Every
 * other reference field starts as null, and screenwidth is a boxed Integer.
 */
package com.garrelor.evtenix.net.bean.czzj_new.content;

import java.io.Serializable;

/**
 * 描述: 成长足迹  - 背景编辑 部分数据监听
 */

public class GrowthFootprintEditData implements Serializable {
    /**
     * With this value fixed, previously serialized instances can still be read. Changing it makes
     * reading them fail with InvalidClassException.
     */
    private static final long serialVersionUID = 4428490620948712341L;
    private String temptypeid; // sonid
    private String templibcode; // 模板id
    private String contentid;
    private String studentcode = ""; // 学生code
    private String studentid;
    private String classcode;
    private String year; // 年份
    private String semester; // 学期id
    private String conttypeid; // 里程碑id
    private String currentpage; // 当前页面
    /**
     * This is a primitive, so it defaults to false rather than null.
     */
    private boolean isOnlyAdd; // 是否只是添加，未修改
    private String schoolcode; // 学校代码
    /**
     * This is boxed, so an unset width reads as null, and unboxing it into an int throws
     * NullPointerException.
     */
    private Integer screenwidth; // 屏幕宽度
    private String semestercon = "";
    private String semestername; // 学期名称
    private String conttypename; // 里程碑名称

    /**
     * Explicit no-argument constructor; the call to super() adds nothing beyond what the implicit
     * constructor would do.
     */
    public GrowthFootprintEditData() {
        super();
    }

    public Integer getScreenwidth() {
        return screenwidth;
    }

    public void setScreenwidth(Integer screenwidth) {
        this.screenwidth = screenwidth;
    }

    public String getSemestercon() {
        return semestercon;
    }

    public void setSemestercon(String semestercon) {
        this.semestercon = semestercon;
    }

    /**
     * Static accessor that only exposes the serialVersionUID constant and reads no instance state.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    public String getStudentcode() {
        return studentcode;
    }

    public void setStudentcode(String studentcode) {
        this.studentcode = studentcode;
    }

    public String getCurrentpage() {
        return currentpage;
    }

    public void setCurrentpage(String currentpage) {
        this.currentpage = currentpage;
    }

    public boolean isOnlyAdd() {
        return isOnlyAdd;
    }

    /**
     * The parameter name shadows the field, so this.isOnlyAdd is needed to assign it.
     */
    public void setOnlyAdd(boolean isOnlyAdd) {
        this.isOnlyAdd = isOnlyAdd;
    }

    public String getTemptypeid() {
        return temptypeid;
    }

    public void setTemptypeid(String temptypeid) {
        this.temptypeid = temptypeid;
    }

    public String getConttypeid() {
        return conttypeid;
    }

    public void setConttypeid(String conttypeid) {
        this.conttypeid = conttypeid;
    }

    public String getTemplibcode() {
        return templibcode;
    }

    public void setTemplibcode(String templibcode) {
        this.templibcode = templibcode;
    }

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

    public String getClasscode() {
        return classcode;
    }

    public void setClasscode(String classcode) {
        this.classcode = classcode;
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

    public String getSchoolcode() {
        return schoolcode;
    }

    public void setSchoolcode(String schoolcode) {
        this.schoolcode = schoolcode;
    }

    public String getConttypename() {
        return conttypename;
    }

    public void setConttypename(String conttypename) {
        this.conttypename = conttypename;
    }

    public String getSemestername() {
        return semestername;
    }

    public void setSemestername(String semestername) {
        this.semestername = semestername;
    }
}
