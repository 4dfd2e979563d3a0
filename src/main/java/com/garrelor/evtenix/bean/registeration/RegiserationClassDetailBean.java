/*
 * Holds one class's registration figures and three name lists: bfb, parentinfonum, studentnum,
 * totalstunum and time are kept as text, and the lists hold teacher, unregistered and registered
 * entries. There is no logic; the list setters keep the given lists, not copies, so later changes
 * by the caller show through the getters. Each list is null, not empty, until set, so callers must
 * check before looping.
 */
package com.garrelor.evtenix.bean.registeration;

import java.util.List;

/**
 * 班级注册率详情：汇总数与老师、未注册、已注册名单
 */
public class RegiserationClassDetailBean {
    /**
     * Stored as received and never derived from the counts beside it, so it can disagree with
     * them.
     */
    private String bfb;
    private String parentinfonum;
    private String studentnum;
    private String totalstunum;
    private String time;
    private List<TeacherinfoBean> teacherinfo;
    private List<UnregisteredinfoBean> unregisteredinfo;
    private List<RegisteredinfoBean> registeredinfo;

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

    public String getStudentnum() {
        return studentnum;
    }

    public void setStudentnum(String studentnum) {
        this.studentnum = studentnum;
    }

    public String getTotalstunum() {
        return totalstunum;
    }

    public void setTotalstunum(String totalstunum) {
        this.totalstunum = totalstunum;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<TeacherinfoBean> getTeacherinfo() {
        return teacherinfo;
    }

    public void setTeacherinfo(List<TeacherinfoBean> teacherinfo) {
        this.teacherinfo = teacherinfo;
    }

    public List<UnregisteredinfoBean> getUnregisteredinfo() {
        return unregisteredinfo;
    }

    public void setUnregisteredinfo(List<UnregisteredinfoBean> unregisteredinfo) {
        this.unregisteredinfo = unregisteredinfo;
    }

    public List<RegisteredinfoBean> getRegisteredinfo() {
        return registeredinfo;
    }

    public void setRegisteredinfo(List<RegisteredinfoBean> registeredinfo) {
        this.registeredinfo = registeredinfo;
    }
}
