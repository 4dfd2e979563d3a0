/*
 * One child record: six String fields plus a list of MedalBean, read and written through plain
 * getters and setters. MineBean has studentcode, sexflag and a MedalBean list as well, but its
 * list is named medallist while this one is medal, so copying between them must map that name.
 */
package com.garrelor.evtenix.ui.mine.teacher.bean;

import java.util.List;

/**
 * A child in the personal centre answer (509108).
 */
public class StudentBean {
    private String studentcode;
    private String studentname;
    /**
     * Kept as text; no date format is checked or parsed here.
     */
    private String birthday;
    private String sexflag;
    private String picname;
    private String schoolname;
    /**
     * Null until set, so callers must check before iterating.
     */
    private List<MedalBean> medal;

    public String getStudentcode() {
        return studentcode;
    }

    public void setStudentcode(String studentcode) {
        this.studentcode = studentcode;
    }

    public String getStudentname() {
        return studentname;
    }

    public void setStudentname(String studentname) {
        this.studentname = studentname;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSexflag() {
        return sexflag;
    }

    public void setSexflag(String sexflag) {
        this.sexflag = sexflag;
    }

    public String getPicname() {
        return picname;
    }

    public void setPicname(String picname) {
        this.picname = picname;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

    public List<MedalBean> getMedal() {
        return medal;
    }

    public void setMedal(List<MedalBean> medal) {
        this.medal = medal;
    }
}
