/*
 * Identifies one piece of content by data id, module and content codes, and adds a message id plus
 * the title, picture path and time that describe it. Each field is a String that stays null until
 * set, and nothing is checked, so which fields matter depends on the request the bean is used for.
 */
package com.garrelor.evtenix.net.bean.quanzi;

/**
 * Request row naming a piece of content: clear its read count (509201) or add it to the favourites.
 */
public class ShoucangRequistBean {
    private String dataid;
    private String modulecode;
    private String contentcode;
    /**
     * msgid is the one field this bean has beyond the six of the favourite request bean.
     */
    private String msgid;
    private String infotime;
    private String title;
    private String picpath;

    public String getDataid() {
        return dataid;
    }

    public void setDataid(String dataid) {
        this.dataid = dataid;
    }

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

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getInfotime() {
        return infotime;
    }

    public void setInfotime(String infotime) {
        this.infotime = infotime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }
}
