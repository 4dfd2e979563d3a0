/*
 * One post of the circle feed as a MultiItemEntity: the multi-item adapter reads getItemType to
 * choose the row layout, while the other getters and setters expose the post's data as parsed or
 * as changed by app code.
 */
package com.garrelor.evtenix.ui.community.comm_2_1;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One post of the circle feed: author, text, pictures or video, praises and reviews; itemType 1 pictures, 2 text, 3 video.
 */
public class CommunityListResponse implements MultiItemEntity {
    /**
     * Nothing here derives itemType from the content; it is 0 until set, so the post's kind has to
     * come from the data or from setItemType.
     */
    private int itemType;
    private int contentid;
    /**
     * userid is an int here but a String in PraiseListBean, so comparing the two needs
     * String.valueOf(userid) first.
     */
    private int userid;
    private String username;
    private String picname;
    private String content;
    private String infotime;
    /**
     * ispraise is kept as text, not a boolean; compare it with equals.
     */
    private String ispraise;
    private String videopath;
    /**
     * The three lists are null when never set, not empty; check for null before size() or
     * iteration.
     */
    private List<PicPathBean> picpath;
    private List<PraiseListBean> praiselist;
    private List<ReviewsBean> reviews;

    /**
     * Returns the stored itemType as is, so the row kind comes only from the parsed data or
     * setItemType.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getContentid() {
        return contentid;
    }

    public void setContentid(int contentid) {
        this.contentid = contentid;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getInfotime() {
        return infotime;
    }

    public void setInfotime(String infotime) {
        this.infotime = infotime;
    }

    public String getIspraise() {
        return ispraise;
    }

    public void setIspraise(String ispraise) {
        this.ispraise = ispraise;
    }

    public String getVideopath() {
        return videopath;
    }

    public void setVideopath(String videopath) {
        this.videopath = videopath;
    }

    public List<PicPathBean> getPicpath() {
        return picpath;
    }

    public void setPicpath(List<PicPathBean> picpath) {
        this.picpath = picpath;
    }

    public List<PraiseListBean> getPraiselist() {
        return praiselist;
    }

    public void setPraiselist(List<PraiseListBean> praiselist) {
        this.praiselist = praiselist;
    }

    public List<ReviewsBean> getReviews() {
        return reviews;
    }

    public void setReviews(List<ReviewsBean> reviews) {
        this.reviews = reviews;
    }
}
