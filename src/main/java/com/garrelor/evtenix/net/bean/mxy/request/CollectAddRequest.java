/*
 * Six string fields, each null until set, describe the item: its module and content codes, its
 * data id, and the title, picture path and time to show for it. No value is checked, so null or
 * empty strings are passed on as they are.
 */
package com.garrelor.evtenix.net.bean.mxy.request;

/**
 * 添加/取消收藏请求
 */
public class CollectAddRequest {
    private String modulecode;
    private String contentcode;
    private String title;
    private String dataid;
    private String picpath;
    /**
     * The time is plain text; no date format is applied.
     */
    private String infotime;

    public String getModulecode() {
        return modulecode;
    }

    public void setModulecode(String modulecode) {
        this.modulecode = modulecode;
    }

    public String getContentcode() {
        return contentcode;
    }

    public void setContentcode(String contentcode) {
        this.contentcode = contentcode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDataid() {
        return dataid;
    }

    public void setDataid(String dataid) {
        this.dataid = dataid;
    }

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    public String getInfotime() {
        return infotime;
    }

    public void setInfotime(String infotime) {
        this.infotime = infotime;
    }
}
