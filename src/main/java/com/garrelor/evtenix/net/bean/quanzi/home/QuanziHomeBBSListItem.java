/*
 * Describes one post in the home feed. It holds the author's codes and name, an avatar name, a
 * time text, the body text, a video path and a praise flag, plus nested lists of pictures, reviews
 * and praising users. The Gson annotation binds one field to a differently named JSON key. Every
 * other field is matched by its own name, so renaming a field changes which key fills it.
 */
package com.garrelor.evtenix.net.bean.quanzi.home;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuanziHomeBBSListItem {

    /**
     * contentid : 18103761A9A1
     * rolecode : MA0002
     * usertypecode : 01
     * username :
     * picname :
     * infotime : 1いね
     * picpath : [{}]
     * content :
     * videopath :
     * ispraise : 1
     * reviews : [{}]
     * praiselist : [{}]
     */

    private String contentid;
    /**
     * rolecode and usertypecode are opaque codes passed through unchanged; this class neither
     * parses nor checks them.
     */
    private String rolecode;
    private String usertypecode;
    private String username;
    private String picname;
    /**
     * infotime is kept as display text, not a parsed time, so any sorting or comparing by time has
     * to happen outside this class.
     */
    private String infotime;
    /**
     * The annotation fills this list from the JSON key praiselist, the name the sample above
     * shows. Without the annotation, Gson would look for a key named praisePeapleInfoList, and
     * this list would stay null.
     */
    @SerializedName("praiselist")
    private List<PraisePeapleInfo> praisePeapleInfoList;
    private String content;
    private String videopath;
    /**
     * ispraise starts as "1", so an instance built by the no-argument constructor keeps "1" when
     * the incoming data never sets it.
     */
    private String ispraise = "1";
    private String praiselistid;
    private List<ReviewBean> reviews;
    /**
     * picpath holds a list of PicInfoBean entries, matching the array shape in the sample. It
     * stays null rather than empty when unset, so callers must check it before iterating.
     */
    private List<PicInfoBean> picpath;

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

    /**
     * Returns the stored list itself, so a caller's changes to it show up in this post.
     */
    public List<PicInfoBean> getPicpath() {
        return picpath;
    }

    public void setPicpath(List<PicInfoBean> picpath) {
        this.picpath = picpath;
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

    public List<ReviewBean> getReviews() {
        return reviews;
    }

    public void setReviews(List<ReviewBean> reviews) {
        this.reviews = reviews;
    }

    public List<PraisePeapleInfo> getPraisePeapleInfoList() {
        return praisePeapleInfoList;
    }

    public void setPraisePeapleInfoList(List<PraisePeapleInfo> praisePeapleInfoList) {
        this.praisePeapleInfoList = praisePeapleInfoList;
    }
}
