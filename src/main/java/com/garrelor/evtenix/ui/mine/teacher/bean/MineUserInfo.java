/*
 * Response holder for a user summary: six String fields and a list of StudentBean, each with a
 * plain getter and setter. Numeric-looking values such as integral, level and md stay as text, so
 * any arithmetic needs a parse first; StrUtils.string2Int, for one, turns bad text into 0.
 */
package com.garrelor.evtenix.ui.mine.teacher.bean;

import java.util.List;

/**
 * Personal centre answer (509108): name, avatar, points, level, balance, help page and the parent's children.
 */
public class MineUserInfo {
    private String username;
    private String picname;
    private String integral;
    private String level;
    private String md;
    private String docurl;
    /**
     * Null when never set; a missing list and an empty one are different states, and readers must
     * handle both.
     */
    private List<StudentBean> students;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPicname() {
        return picname;
    }

    public void setPicname(String picname) {
        this.picname = picname;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getMd() {
        return md;
    }

    public void setMd(String md) {
        this.md = md;
    }

    public String getDocurl() {
        return docurl;
    }

    public void setDocurl(String docurl) {
        this.docurl = docurl;
    }

    public List<StudentBean> getStudents() {
        return students;
    }

    public void setStudents(List<StudentBean> students) {
        this.students = students;
    }
}
