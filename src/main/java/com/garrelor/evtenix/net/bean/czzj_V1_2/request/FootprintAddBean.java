/*
 * A single shape used both to send a footprint page operation and to read the saved page back.
 * School, class and student codes, together with year and term, pick the growth book. Flag, id and
 * detail fields pick the operation and the page. Observation, action, content and picture fields
 * carry the page body. Every field is a String that starts null and is set without checks, so
 * which fields must be filled for add, edit, delete or a cover change is decided by the caller,
 * not here.
 */
package com.garrelor.evtenix.net.bean.czzj_V1_2.request;

/**
 * Request of the footprint page save interface (add flag 1, edit 2, delete 3) and of the cover change; the answer gives the saved page back in the same form.
 */
public class FootprintAddBean {

    /**
     * These three codes identify the child whose book is changed, and they are sent as text.
     */
    private String schoolcode;
    private String classcode;
    private String studentcode;
    /**
     * Year and semester are free text, so their format must match what the server expects.
     */
    private String year;
    private String semester;
    private String atid;
    /**
     * The operation code is a String, so it must be set as text such as "2", never as a number.
     */
    private String flag;
    /**
     * id and dtailid are separate text fields, and this class does not tie either one to the flag
     * value.
     */
    private String id;
    private String dtailid;
    /**
     * no is plain text; nothing here orders pages by it.
     */
    private String no;
    private String title;
    /**
     * obsvtfield and obsvtbehvcode are stored side by side with no link checked between them.
     */
    private String obsvtfield;
    private String obsvtbehvcode;
    /**
     * actionid is text, and the same name is used on the queued upload rows in
     * WeiDuUploadingPicInfo.
     */
    private String actionid;
    private String numcode;
    private String contentid;
    private String content;
    /**
     * The underscore stays in the accessor names too, as getContent_spe and setContent_spe, and
     * FootprintpyBean uses the same name.
     */
    private String content_spe;
    private String contentflag;
    /**
     * picflags, picids and picpaths are each a single String. If they list several pictures, the
     * caller has to keep the entries in matching order, because this class neither splits nor
     * checks them.
     */
    private String picflags;
    private String picids;
    private String picpaths;
    /**
     * path and picpath are separate fields, so setting one leaves the other null.
     */
    private String path;
    private String picpath;

    public String getSchoolcode() {
        return schoolcode;
    }

    public void setSchoolcode(String schoolcode) {
        this.schoolcode = schoolcode;
    }

    public String getClasscode() {
        return classcode;
    }

    public void setClasscode(String classcode) {
        this.classcode = classcode;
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

    public String getSemester() {
        return semester;
    }

    public void setSemester(String semester) {
        this.semester = semester;
    }

    public String getAtid() {
        return atid;
    }

    public void setAtid(String atid) {
        this.atid = atid;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDtailid() {
        return dtailid;
    }

    public void setDtailid(String dtailid) {
        this.dtailid = dtailid;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getObsvtfield() {
        return obsvtfield;
    }

    public void setObsvtfield(String obsvtfield) {
        this.obsvtfield = obsvtfield;
    }

    public String getObsvtbehvcode() {
        return obsvtbehvcode;
    }

    public void setObsvtbehvcode(String obsvtbehvcode) {
        this.obsvtbehvcode = obsvtbehvcode;
    }

    public String getActionid() {
        return actionid;
    }

    public void setActionid(String actionid) {
        this.actionid = actionid;
    }

    public String getNumcode() {
        return numcode;
    }

    public void setNumcode(String numcode) {
        this.numcode = numcode;
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent_spe() {
        return content_spe;
    }

    public void setContent_spe(String content_spe) {
        this.content_spe = content_spe;
    }

    public String getContentflag() {
        return contentflag;
    }

    public void setContentflag(String contentflag) {
        this.contentflag = contentflag;
    }

    public String getPicflags() {
        return picflags;
    }

    public void setPicflags(String picflags) {
        this.picflags = picflags;
    }

    public String getPicids() {
        return picids;
    }

    public void setPicids(String picids) {
        this.picids = picids;
    }

    public String getPicpaths() {
        return picpaths;
    }

    public void setPicpaths(String picpaths) {
        this.picpaths = picpaths;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }
}
