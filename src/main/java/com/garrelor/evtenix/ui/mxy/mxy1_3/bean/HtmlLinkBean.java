/*
 * Holds the fields used for sharing or opening a linked page: share URL, title, picture, content,
 * brief, and the user, role and resource identifiers that go with them. Fields are declared in
 * scattered order among the accessors, but each of the seventeen has exactly one getter and one
 * setter.
 */
package com.garrelor.evtenix.ui.mxy.mxy1_3.bean;

import java.io.Serializable;

/**
 * Every field is an int, boolean or String, so default Java serialization covers the whole bean.
 */
public class HtmlLinkBean implements Serializable {
    private int lnum;

    private String rolecode;

    public String getRolecode() {
        return rolecode;
    }

    public void setRolecode(String rolecode) {
        this.rolecode = rolecode;
    }

    private String shareurl;

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    /**
     * 资源编号
     */
    private String contentcode;

    private String userid;
    private String usertypecode;
    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsertypecode() {
        return usertypecode;
    }

    public void setUsertypecode(String usertypecode) {
        this.usertypecode = usertypecode;
    }


    /**
     * The accessors isSmallCourseShare and setSmallCourseShare follow JavaBean boolean naming.
     * Tools that go through accessors see the property as smallCourseShare, while tools that read
     * fields see isSmallCourseShare.
     */
    private boolean isSmallCourseShare;

    public boolean isSmallCourseShare() {
        return isSmallCourseShare;
    }

    public void setSmallCourseShare(boolean smallCourseShare) {
        isSmallCourseShare = smallCourseShare;
    }

    /**
     * Kindcode is a String here but an Integer in MyLikeUpRequest and CommentCommitRequestBean.
     */
    private String kindcode;

    public String getKindcode() {
        return kindcode;
    }

    public void setKindcode(String kindcode) {
        this.kindcode = kindcode;
    }

    private String sharemark;
    public String getSharemark() {
        return sharemark;
    }

    public void setSharemark(String sharemark) {
        this.sharemark = sharemark;
    }
    public String getContentcode() {
        return contentcode;
    }

    public void setContentcode(String contentcode) {
        this.contentcode = contentcode;
    }

    public int getLnum() {
        return lnum;
    }

    public void setLnum(int lnum) {
        this.lnum = lnum;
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

    private String picpath;

    private String infotime;

    private String shareContent;

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }


    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Dataid is an int defaulting to 0, separate from contentcode, which is a String.
     */
    private int dataid;

    public int getDataid() {
        return dataid;
    }

    public void setDataid(int dataid) {
        this.dataid = dataid;
    }
    private String sharepic;

    public String getSharepic() {
        return sharepic;
    }

    public void setSharepic(String sharepic) {
        this.sharepic = sharepic;
    }

    private String content;

    private String brief;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }
}
