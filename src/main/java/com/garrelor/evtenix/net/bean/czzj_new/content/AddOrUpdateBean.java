/*
 * Carries one story page as a flat set of strings, each with a getter and a setter, and none of
 * them checks or converts its value. The class is Serializable and every field is a String, so an
 * instance can be passed whole through Java serialization. The picture fields hold '|'-separated
 * text, and the caller must split or join that text itself.
 */
package com.garrelor.evtenix.net.bean.czzj_new.content;

import java.io.Serializable;

/**
 * A growth story page (成长故事/精彩瞬间) as sent when adding or editing it and as read back: pictures are '|'-joined paths (picpath new uploads, picpathold kept ones) and cloudpopath the '|'-joined ids of cloud-album pictures.
 */
public class AddOrUpdateBean implements Serializable {

    /**
     * Nothing in this class tells an add from an edit, so the caller decides which one it is by
     * what it puts in id.
     */
    private String id;
    private String title;
    private String content;
    private String studentcode;
    private String year;
    private String semester;
    private String temptype;
    private String obsvtfield;
    /**
     * The code and its display name are set separately, so the caller must keep them in step.
     */
    private String obsvtfieldname;
    /**
     * For two new uploads, picpath would read like "a.jpg|b.jpg", and splitting on '|' gives the
     * two paths. String.split takes a regex, so the bar must be escaped as "\\|", or every
     * character becomes its own piece.
     */
    private String picpath;
    private String picpathold;
    private String cloudpopath;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getTemptype() {
        return temptype;
    }

    public void setTemptype(String temptype) {
        this.temptype = temptype;
    }

    public String getObsvtfield() {
        return obsvtfield;
    }

    public void setObsvtfield(String obsvtfield) {
        this.obsvtfield = obsvtfield;
    }

    public String getObsvtfieldname() {
        return obsvtfieldname;
    }

    public void setObsvtfieldname(String obsvtfieldname) {
        this.obsvtfieldname = obsvtfieldname;
    }

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    public String getPicpathold() {
        return picpathold;
    }

    public void setPicpathold(String picpathold) {
        this.picpathold = picpathold;
    }

    public String getCloudpopath() {
        return cloudpopath;
    }

    public void setCloudpopath(String cloudpopath) {
        this.cloudpopath = cloudpopath;
    }
}
