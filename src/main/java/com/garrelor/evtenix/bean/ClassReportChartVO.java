/*
 * Holds one entry of a class report chart: class and school codes, an observation point code,
 * answer counts, a progress integer, a selected flag, a share value and free text. Every field is
 * read and written through plain accessors with no checks, so null strings pass straight through.
 */
package com.garrelor.evtenix.bean;

public class ClassReportChartVO{

    private String answernum;
    private String no;
    private String classname;
    private String classcode;
    private String schoolcode;
    /**
     * Package-private unlike the other fields, so classes in this package can read it directly as
     * well as through getObsvpointcode.
     */
    String obsvpointcode;
    private String type;
    private int progress;
    private String answernum1;
    private boolean isCheck;//默认选择

    private String umark;//占比
    private String info;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getClasscode() {
        return classcode;
    }

    public void setClasscode(String classcode) {
        this.classcode = classcode;
    }

    public String getSchoolcode() {
        return schoolcode;
    }

    public void setSchoolcode(String schoolcode) {
        this.schoolcode = schoolcode;
    }

    public String getObsvpointcode() {
        return obsvpointcode;
    }

    public void setObsvpointcode(String obsvpointcode) {
        this.obsvpointcode = obsvpointcode;
    }

    public String getUmark() {
        return umark;
    }

    public void setUmark(String umark) {
        this.umark = umark;
    }

    /**
     * Because the pair is named isCheck and setCheck, bean introspection sees a boolean property
     * called check.
     */
    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getAnswernum1() {
        return answernum1;
    }

    public void setAnswernum1(String answernum1) {
        this.answernum1 = answernum1;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAnswernum() {
        return answernum;
    }

    public void setAnswernum(String answernum) {
        this.answernum = answernum;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    /**
     * This getter and getClassname read the same classname field, so both spellings always return
     * the same value.
     */
    public String getClassName() {
        return classname;
    }

    /**
     * Writes the same field as setClassname, so whichever of the two setters runs last decides the
     * value.
     */
    public void setClassName(String className) {
        this.classname = className;
    }

    /**
     * This getter and getClasscode share the classcode field, as do both setters.
     */
    public String getClassCode() {
        return classcode;
    }

    public void setClassCode(String classCode) {
        this.classcode = classCode;
    }

    /**
     * Progress is a plain int with no range check and reads zero until set.
     */
    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
