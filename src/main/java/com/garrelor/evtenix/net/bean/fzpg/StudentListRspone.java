/*
 * Holds one sampled student for display as plain text fields: name, picture name, age, class and
 * sex flag.
 */
package com.garrelor.evtenix.net.bean.fzpg;

/**
 * 学生列表（质评样本）中的一个学生
 */
public class StudentListRspone {

    private String studentname;
    private String picname;
    /**
     * Age arrives as a String, so arithmetic or sorting needs a parse; sorted as text, "10" comes
     * before "9".
     */
    private String age;
    private String classname;
    private String sexflag;//w 女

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

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getSexflag() {
        return sexflag;
    }

    public void setSexflag(String sexflag) {
        this.sexflag = sexflag;
    }
}
