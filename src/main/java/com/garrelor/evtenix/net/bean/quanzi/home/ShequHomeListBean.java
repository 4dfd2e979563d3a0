/*
 * Serves both as one row of the community list in a multi-type list view and, with only type
 * filled, as the request asking for that list. A row carries the post id, the user id, name and
 * picture name, the time, title and text, the browse and review counts, a video path and a list of
 * PicInfoBean pictures. Every member is a plain property with no checks.
 */
package com.garrelor.evtenix.net.bean.quanzi.home;

import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;
import java.util.List;

/**
 * One post of the community list; as a request only type (the list asked for) is set.
 */
public class ShequHomeListBean extends BaseMultiListViewItemBean {
    private String type;
    private String contentid;
    private String userid;
    private String username;
    private String picname;
    private String infotime;
    private String title;
    private String content;
    /**
     * Browse and review counts arrive as strings, so showing them needs no conversion, but any sum
     * or comparison needs parsing, which fails on null.
     */
    private String browsenum;
    private String reviewnum;
    private String videopath;
    /**
     * Typed as List here but as ArrayList in the about-me bean, so a list taken from this bean
     * cannot be handed to that bean's setter without copying or casting.
     */
    private List<PicInfoBean> picpath;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPicname() {
        return picname;
    }

    public void setPicname(String picname) {
        this.picname = picname;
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBrowsenum() {
        return browsenum;
    }

    public void setBrowsenum(String browsenum) {
        this.browsenum = browsenum;
    }

    public String getReviewnum() {
        return reviewnum;
    }

    public void setReviewnum(String reviewnum) {
        this.reviewnum = reviewnum;
    }

    public String getVideopath() {
        return videopath;
    }

    public void setVideopath(String videopath) {
        this.videopath = videopath;
    }

    public List<PicInfoBean> getPicpath() {
        return picpath;
    }

    public void setPicpath(List<PicInfoBean> picpath) {
        this.picpath = picpath;
    }
}
