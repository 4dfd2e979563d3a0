/*
 * Holds one teacher entry: Integer teacher and class codes, a name and a picture name. Unset
 * Integer fields are null, so a caller unboxing them to int must check first or get a
 * NullPointerException.
 */
package com.garrelor.evtenix.bean.registeration;

/**
 * 班级老师（也用作通知请求）
 */
public class TeacherinfoBean {
    private Integer teachcode;
    private String teachname;
    private String picname;
    /**
     * An Integer class code, unlike the String class codes used by RegistrationRateVO in this
     * package.
     */
    private Integer classcode;

    public Integer getTeachcode() {
        return teachcode;
    }

    public void setTeachcode(Integer teachcode) {
        this.teachcode = teachcode;
    }

    public String getTeachname() {
        return teachname;
    }

    public void setTeachname(String teachname) {
        this.teachname = teachname;
    }

    public String getPicname() {
        return picname;
    }

    public void setPicname(String picname) {
        this.picname = picname;
    }

    public Integer getClasscode() {
        return classcode;
    }

    public void setClasscode(Integer classcode) {
        this.classcode = classcode;
    }
}
