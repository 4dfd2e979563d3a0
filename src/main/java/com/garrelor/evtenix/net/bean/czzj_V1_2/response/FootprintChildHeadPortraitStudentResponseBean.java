/*
 * Holds one child's cover details as plain strings, each with a getter and a setter and no checks,
 * so every field stays null until it is set and no value is parsed or converted. The class
 * implements Serializable and all its fields are String, so a whole instance can go through Java
 * serialization as it is.
 */
package com.garrelor.evtenix.net.bean.czzj_V1_2.response;

import java.io.Serializable;

/**
 * The child shown on a footprint cover: name, sex, birthday, school and class, head picture and the cover's size.
 */
public class FootprintChildHeadPortraitStudentResponseBean implements Serializable {
    private String studentname;
    /**
     * The class stores sexflag exactly as given and gives its values no meaning.
     */
    private String sexflag;
    private String birthday;
    private String schoolname;
    private String classname;
    private String picpath;
    /**
     * Width, height and contentsize are kept as text, so a caller that needs numbers must parse
     * them and deal with null or non-numeric values itself.
     */
    private String width;
    private String height;
    private String contentsize;

    public String getStudentname() {
        return studentname;
    }

    public void setStudentname(String studentname) {
        this.studentname = studentname;
    }

    public String getSexflag() {
        return sexflag;
    }

    public void setSexflag(String sexflag) {
        this.sexflag = sexflag;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getContentsize() {
        return contentsize;
    }

    public void setContentsize(String contentsize) {
        this.contentsize = contentsize;
    }
}
