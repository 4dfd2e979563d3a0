/*
 * Holds one row of the about-me list in a multi-type list view: who acted and when, the text of
 * the review and of the reply, and the id, text, video and pictures of the post concerned. All
 * fields are plain properties. Because type arrives as a String, rows are told apart by comparing
 * its text.
 */
package com.garrelor.evtenix.net.bean.quanzi;

import com.garrelor.evtenix.net.bean.quanzi.home.PicInfoBean;
import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;
import java.util.ArrayList;

/**
 * One entry of the circle's about-me list (type 0 reply to my post, 1 reply to my comment, 2 praise) with the post it is on.
 */
public class circleactivebean extends BaseMultiListViewItemBean {
    /**
     * The type is compared as text; an unset type stays null, so comparisons should start from the
     * literal rather than from this field.
     */
    private String type;
    private String userid;
    private String username;
    private String picname;
    private String infotime;
    /**
     * reviews and rplreviews are independent strings; the bean does not require either of them to
     * be set.
     */
    private String reviews;
    private String rplreviews;
    private String contentid;
    private String content;
    private String videopath;
    /**
     * Declared as ArrayList, not List, so callers of the setter must pass that concrete type. The
     * list is stored and returned by reference, without copying.
     */
    private ArrayList<PicInfoBean> picpath;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getReviews() {
        return reviews;
    }

    public void setReviews(String reviews) {
        this.reviews = reviews;
    }

    public String getRplreviews() {
        return rplreviews;
    }

    public void setRplreviews(String rplreviews) {
        this.rplreviews = rplreviews;
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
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

    public ArrayList<PicInfoBean> getPicpath() {
        return picpath;
    }

    public void setPicpath(ArrayList<PicInfoBean> picpath) {
        this.picpath = picpath;
    }
}
