/*
 * Every field of the new post is a String that stays null until set; nothing here checks that the
 * type matches the content, picture or video given.
 */
package com.garrelor.evtenix.net.bean.quanzi;

/**
 * A circle post as sent to the publish interface: text content, picture or video paths, type, visible range (publishscope) and flag.
 */
public class circlebean {
    private String flag;
    private String type;
    /**
     * The visible range is text; its allowed values are not checked here.
     */
    private String publishscope;
    private String content;
    private String videopath;
    /**
     * This is a single String, unlike the PicInfoBean lists held by the list beans, so more than
     * one picture must be written into this one text.
     */
    private String picpath;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPublishscope() {
        return publishscope;
    }

    public void setPublishscope(String publishscope) {
        this.publishscope = publishscope;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getVideopath() {
        return videopath;
    }

    public void setVideopath(String videopath) {
        this.videopath = videopath;
    }

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }
}
