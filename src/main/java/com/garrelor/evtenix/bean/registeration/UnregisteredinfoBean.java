/*
 * Holds one child row with the same code, name, picture and info fields as RegisteredinfoBean but
 * no parent count. All accessors are direct field reads and writes.
 */
package com.garrelor.evtenix.bean.registeration;

/**
 * 未注册幼儿
 */
public class UnregisteredinfoBean {
    /**
     * Integer, so an unset code is null, and unboxing it to int would throw.
     */
    private Integer studentcode;
    private String studentname;
    private String picname;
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

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
