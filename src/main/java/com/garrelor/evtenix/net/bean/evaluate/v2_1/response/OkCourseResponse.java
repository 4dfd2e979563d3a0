/*
 * Holds one completed-course record: an id, a conclusion, a picture path, a time and a value, all
 * as strings.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

import java.io.Serializable;

/**
 * 完成课程记录
 */
public class OkCourseResponse implements Serializable {
    private String finishid;
    private String conclusion;
    private String picpath;
    private String time;
    /**
     * Kept as text, with no numeric parsing here.
     */
    private String value;

    public String getFinishid() {
        return finishid;
    }

    public void setFinishid(String finishid) {
        this.finishid = finishid;
    }

    public String getConclusion() {
        return conclusion;
    }

    public void setConclusion(String conclusion) {
        this.conclusion = conclusion;
    }

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
