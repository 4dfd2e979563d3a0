/*
 * One detail row with a name, the figures bfb, parentinfonum, totalstunum and studentnum, a mark,
 * the classcode and schoolcode it belongs to, and a time. Every field is a string with a plain
 * getter and setter, so the figures must be parsed before any arithmetic and may be null. Both
 * codes are kept, so a row can stand for a school or a class, and nothing here checks which of the
 * two is set.
 */
package com.garrelor.evtenix.bean.registeration;

/**
 * 注册率明细一行（园或班）
 */
public class RegiserationRateDetailBean {
    private String name;
    private String bfb;
    private String parentinfonum;
    private String totalstunum;
    private String studentnum;
    private String mark;
    private String classcode;
    private String schoolcode;
    private String time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBfb() {
        return bfb;
    }

    public void setBfb(String bfb) {
        this.bfb = bfb;
    }

    public String getParentinfonum() {
        return parentinfonum;
    }

    public void setParentinfonum(String parentinfonum) {
        this.parentinfonum = parentinfonum;
    }

    public String getTotalstunum() {
        return totalstunum;
    }

    public void setTotalstunum(String totalstunum) {
        this.totalstunum = totalstunum;
    }

    public String getStudentnum() {
        return studentnum;
    }

    public void setStudentnum(String studentnum) {
        this.studentnum = studentnum;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public String getClasscode() {
        return classcode;
    }

    public void setClasscode(String classcode) {
        this.classcode = classcode;
    }

    public String getSchoolcode() {
        return schoolcode;
    }

    public void setSchoolcode(String schoolcode) {
        this.schoolcode = schoolcode;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
