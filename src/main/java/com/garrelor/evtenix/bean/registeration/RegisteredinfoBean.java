/*
 * Holds one child's row: an Integer code, a name, a picture name, a parent count and a free info
 * text. Every accessor reads or writes its field directly, with no validation or copying, so
 * whatever the caller sets is what later readers see.
 */
package com.garrelor.evtenix.bean.registeration;

/**
 * 已注册幼儿
 */
public class RegisteredinfoBean {
    /**
     * Integer rather than int, so the code stays null until set and unboxing it before then throws
     * a NullPointerException.
     */
    private Integer studentcode;
    private String studentname;
    private String picname;
    /**
     * Primitive int, so an unset count reads 0 rather than null.
     */
    private int parentnum;
    private String info;

    public Integer getStudentcode() {
        return studentcode;
    }

    public void setStudentcode(Integer studentcode) {
        this.studentcode = studentcode;
    }

    public String getStudentname() {
        return studentname;
    }

    public void setStudentname(String studentname) {
        this.studentname = studentname;
    }

    public String getPicname() {
        return picname;
    }

    public void setPicname(String picname) {
        this.picname = picname;
    }

    public int getParentnum() {
        return parentnum;
    }

    public void setParentnum(int parentnum) {
        this.parentnum = parentnum;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
