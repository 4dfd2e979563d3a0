/*
 * Holds a class's video statistics and its video list.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

import java.util.List;

/**
 * 班级视频
 */
public class VideoBean {
    /**
     * The class code identifies the class; the class name is for display.
     */
    private String classcode;
    private String classname;
    /**
     * The student and user counts are ints and read 0 when unset, but childnum is a String and
     * must be parsed before being compared with them.
     */
    private int classstunum;
    private String childnum;
    private int usernum;
    /**
     * The ratio is kept as text with no format enforced, so parse it before numeric use.
     */
    private String paytatio;
    /**
     * Null until set; the class does not copy or check the list.
     */
    private List<VideolistBean> videolist;

    public String getClasscode() {
        return classcode;
    }

    public void setClasscode(String classcode) {
        this.classcode = classcode;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public int getClassstunum() {
        return classstunum;
    }

    public void setClassstunum(int classstunum) {
        this.classstunum = classstunum;
    }

    public String getChildnum() {
        return childnum;
    }

    public void setChildnum(String childnum) {
        this.childnum = childnum;
    }

    public int getUsernum() {
        return usernum;
    }

    public void setUsernum(int usernum) {
        this.usernum = usernum;
    }

    public String getPaytatio() {
        return paytatio;
    }

    public void setPaytatio(String paytatio) {
        this.paytatio = paytatio;
    }

    public List<VideolistBean> getVideolist() {
        return videolist;
    }

    public void setVideolist(List<VideolistBean> videolist) {
        this.videolist = videolist;
    }
}
