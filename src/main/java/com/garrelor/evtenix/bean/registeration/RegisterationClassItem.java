/*
 * One person in a class list, with display fields and an isTeacher flag. code and classcode are
 * Integer rather than int, so they can be null, and unboxing a null one into an int throws a
 * NullPointerException. isTeacher is primitive and reads false until set; every other field is a
 * string stored as given.
 */
package com.garrelor.evtenix.bean.registeration;

/**
 * 班级注册率名单中的一人（老师或幼儿）
 */
public class RegisterationClassItem {
    private String name;
    /**
     * Integer keeps a missing value as null rather than turning it into 0.
     */
    private Integer code;
    private String picname;
    private Integer classcode;
    private String classname;
    private String cname;
    private boolean isTeacher;
    private String info;
    private String parentnum;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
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

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public boolean isTeacher() {
        return isTeacher;
    }

    public void setIsTeacher(boolean isTeacher) {
        this.isTeacher = isTeacher;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getParentnum() {
        return parentnum;
    }

    public void setParentnum(String parentnum) {
        this.parentnum = parentnum;
    }
}
