/*
 * Models one circle post for a multi-type list view: author fields, text, title, video path,
 * counters, flags, and three nested lists for pictures, reviews and praises. Each reply is a
 * circlereviewbean from this package, and the picture and praise entries come from the home
 * subpackage. All state is held in fields reached through plain getters and setters, with no
 * validation or derived values.
 */
package com.garrelor.evtenix.net.bean.quanzi;

import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;
import com.garrelor.evtenix.net.bean.quanzi.home.PicInfoBean;
import com.garrelor.evtenix.net.bean.quanzi.home.PraisePeapleInfo;

import java.util.ArrayList;

public class circledesc extends BaseMultiListViewItemBean {

    /**
     * No field has an initializer, so every String, every list and the Integer type read as null
     * until set, and isFullText starts false.
     */
    private String contentid;
    private String rolecode;
    private String usertypecode;
    private String username;
    private String picname;
    private String infotime;
    private String content;
    private String title;//话题标题
    private String videopath;
    /**
     * ispraise and isfavor are Strings, not booleans, so the value is kept exactly as supplied and
     * any test against it is up to the caller.
     */
    private String ispraise;
    private String praiselistid;
    /**
     * The three lists are declared as ArrayList rather than List, so their setters accept only
     * ArrayList instances.
     */
    private ArrayList<PicInfoBean> picpath;
    private ArrayList<circlereviewbean> reviews;
    private ArrayList<PraisePeapleInfo> praiselist;
    private String userid;
    private String browsenum;
    private String isfavor;
    private String shareurl;
    /**
     * Primitive boolean written by both setFullText and setIsFullText; either setter changes the
     * same flag that isFullText returns.
     */
    private boolean isFullText;
    /**
     * Boxed Integer: null when unset, and unboxing getType() into an int then throws
     * NullPointerException.
     */
    private Integer type;
    private String plus;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public boolean isFullText() {
        return isFullText;
    }

    public void setFullText(boolean fullText) {
        isFullText = fullText;
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getRolecode() {
        return rolecode;
    }

    public void setRolecode(String rolecode) {
        this.rolecode = rolecode;
    }

    public String getUsertypecode() {
        return usertypecode;
    }

    public void setUsertypecode(String usertypecode) {
        this.usertypecode = usertypecode;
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

    public String getIspraise() {
        return ispraise;
    }

    public void setIspraise(String ispraise) {
        this.ispraise = ispraise;
    }

    public String getPraiselistid() {
        return praiselistid;
    }

    public void setPraiselistid(String praiselistid) {
        this.praiselistid = praiselistid;
    }

    public ArrayList<PicInfoBean> getPicpath() {
        return picpath;
    }

    /**
     * Keeps the caller's list reference without copying it, so edits to that list show through
     * getPicpath.
     */
    public void setPicpath(ArrayList<PicInfoBean> picpath) {
        this.picpath = picpath;
    }

    public ArrayList<circlereviewbean> getReviews() {
        return reviews;
    }

    /**
     * Replaces the whole reviews list reference; passing null leaves getReviews returning null.
     */
    public void setReviews(ArrayList<circlereviewbean> reviews) {
        this.reviews = reviews;
    }

    public ArrayList<PraisePeapleInfo> getPraiselist() {
        return praiselist;
    }

    public void setPraiselist(ArrayList<PraisePeapleInfo> praiselist) {
        this.praiselist = praiselist;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getBrowsenum() {
        return browsenum;
    }

    public void setBrowsenum(String browsenum) {
        this.browsenum = browsenum;
    }

    public String getIsfavor() {
        return isfavor;
    }

    public void setIsfavor(String isfavor) {
        this.isfavor = isfavor;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    /**
     * Same effect as setFullText, since both assign isFullText, so whichever runs last wins.
     */
    public void setIsFullText(boolean isFullText) {
        this.isFullText = isFullText;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPlus() {
        return plus;
    }

    public void setPlus(String plus) {
        this.plus = plus;
    }
}
