/*
 * Holds experience text, a finishid and a picpath string; only the default constructor exists, so
 * each field is null until its setter is called.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.request;

public class CompleteCourseReqBean {
    String experience;
    String finishid;
    String picpath;

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    public String getFinishid() {
        return finishid;
    }

    public void setFinishid(String finishid) {
        this.finishid = finishid;
    }
}
