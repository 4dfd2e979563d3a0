/*
 * Holds one content entry for a user home page list: id, time, text, title, media paths, author
 * name and picture, background picture and counters. homepages carries a list of these in its
 * contents field. Each value moves through a plain getter and setter, with no conversion between
 * the counter strings and numbers.
 */
package com.garrelor.evtenix.net.bean.quanzi;

import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;
import com.garrelor.evtenix.net.bean.quanzi.home.PicInfoBean;

import java.util.List;

public class homepageitem extends BaseMultiListViewItemBean {

    /**
     * Most String fields start as "", so getters return an empty string instead of null unless a
     * setter stores null.
     */
    private String contentid = "";
    private String infotime = "";
    /**
     * picpathsize is stored on its own; nothing here computes it from picpath, so whoever fills
     * the item sets both.
     */
    private String picpathsize = "";
    private String content = "";
    private String title = "";
    private String videopath = "";
    private String picname = "";
    private String username = "";
    private String backpic = "";
    /**
     * browsenum and contentnum start as "0", so Integer.parseInt on an untouched item returns 0
     * instead of throwing NumberFormatException as it would on "".
     */
    private String browsenum = "0";
    private String contentnum = "0";
    /**
     * type, picpath and sign have no initializer and are null until set.
     */
    private String type;
    private List<PicInfoBean> picpath;
    private String sign;

    public String getBackpic() {
        return backpic;
    }

    public void setBackpic(String backpic) {
        this.backpic = backpic;
    }

    public String getPicname() {
        return picname;
    }

    public void setPicname(String picname) {
        this.picname = picname;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getInfotime() {
        return infotime;
    }

    public void setInfotime(String infotime) {
        this.infotime = infotime;
    }

    public String getPicpathsize() {
        return picpathsize;
    }

    public void setPicpathsize(String picpathsize) {
        this.picpathsize = picpathsize;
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

    public List<PicInfoBean> getPicpath() {
        return picpath;
    }

    public void setPicpath(List<PicInfoBean> picpath) {
        this.picpath = picpath;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getContentnum() {
        return contentnum;
    }

    public void setContentnum(String contentnum) {
        this.contentnum = contentnum;
    }

    public String getBrowsenum() {
        return browsenum;
    }

    public void setBrowsenum(String browsenum) {
        this.browsenum = browsenum;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
