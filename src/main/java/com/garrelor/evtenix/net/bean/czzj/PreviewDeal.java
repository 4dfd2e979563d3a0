/*
 * Carries fifteen String fields through getter and setter pairs and nothing else. Unlike the
 * Growth record classes here, it has no id, elegrowid or templibcode fields. It adds userid,
 * clienttype, bodywidth, bodyheight, edit, classcode, usertypecode, schoolcode and precontent,
 * alongside the contentid, studentid, year, semester, temptypeid and conttypeid keys it shares
 * with them.
 */
package com.garrelor.evtenix.net.bean.czzj;

/**
 * 描述：预览
 */
public class PreviewDeal {

    private String contentid;
    private String userid;
    private String clienttype;
    /**
     * bodywidth and bodyheight are Strings, so a width of 375 must be set as "375", and whoever
     * needs the number parses it back.
     */
    private String bodywidth;
    /**
     * edit is a String rather than a boolean, so any text is accepted, and the field stays null
     * until setEdit runs.
     */
    private String edit;
    private String bodyheight;
    private String year;
    private String semester;
    private String studentid;
    private String temptypeid;
    private String classcode;
    private String usertypecode;
    private String conttypeid;
    private String schoolcode;
    /**
     * precontent has no size limit, so whatever text is set is held in full.
     */
    private String precontent;

    public String getStudentid() {
        return studentid;
    }

    public void setStudentid(String studentid) {
        this.studentid = studentid;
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

    public String getPrecontent() {
        return precontent;
    }

    public void setPrecontent(String precontent) {
        this.precontent = precontent;
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getBodyheight() {
        return bodyheight;
    }

    public void setBodyheight(String bodyheight) {
        this.bodyheight = bodyheight;
    }

    public String getBodywidth() {
        return bodywidth;
    }

    public void setBodywidth(String bodywidth) {
        this.bodywidth = bodywidth;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getClasscode() {
        return classcode;
    }

    public void setClasscode(String classcode) {
        this.classcode = classcode;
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

    public String getEdit() {
        return edit;
    }

    public void setEdit(String edit) {
        this.edit = edit;
    }

    public String getSchoolcode() {
        return schoolcode;
    }

    public void setSchoolcode(String schoolcode) {
        this.schoolcode = schoolcode;
    }

    public String getUsertypecode() {
        return usertypecode;
    }

    /**
     * usertypecode, schoolcode and classcode are plain text and are never checked against one
     * another.
     */
    public void setUsertypecode(String usertypecode) {
        this.usertypecode = usertypecode;
    }

    public String getClienttype() {
        return clienttype;
    }

    /**
     * clienttype is stored as given, with no fixed set of allowed values enforced.
     */
    public void setClienttype(String clienttype) {
        this.clienttype = clienttype;
    }
}
