/*
 * Holds three String fields, kindcode, kindname and picpath, each with a plain getter and setter.
 * kindcode is text here, while CourseBeanRequest carries it as an Integer, so passing it along
 * needs a parse.
 */
package com.garrelor.evtenix.ui.mxy.mxy1_3.bean;

/**
 * A teaching category (kind) with its picture.
 */
public class CourseListBean {
    private String kindcode;
    private String kindname;
    private String picpath;

    public String getKindcode() {
        return kindcode;
    }

    public void setKindcode(String kindcode) {
        this.kindcode = kindcode;
    }

    public String getKindname() {
        return kindname;
    }

    public void setKindname(String kindname) {
        this.kindname = kindname;
    }

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }
}
