/*
 * Holds one course entry for a multi-item list view, extending BaseMultiListViewItemBean. Only
 * lnum and infocode are ints; every other field is a String that stays null until set.
 * Implementing Serializable lets a whole entry be written through Java serialization, for example
 * as an Android Intent extra.
 */
package com.garrelor.evtenix.ui.mxy.mxy1_3.bean;

import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;

import java.io.Serializable;

/**
 * Its own fields are all ints and Strings, which Java serialization handles without extra code.
 */
public class CourseBean extends BaseMultiListViewItemBean implements Serializable {

    private int lnum;
    /**
     * Infocode is an int here but a String in CourseIsScanBean, so it must be converted when
     * moving between them.
     */
    private int infocode;
    private String infotime;
    private String title;
    private String thumb;
    private String content;
    private String kindname;
    private String pv;
    /**
     * The shareurl, sharepic, brief, content, title and infotime fields share names and String
     * types with HtmlLinkBean, so a share bean can be filled field by field from this one.
     */
    private String shareurl;
    private String collect;
    private String isread;
    private String sharepic;
    private String brief;

    public int getLnum() {
        return lnum;
    }

    public void setLnum(int lnum) {
        this.lnum = lnum;
    }

    public int getInfocode() {
        return infocode;
    }

    public void setInfocode(int infocode) {
        this.infocode = infocode;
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

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getKindname() {
        return kindname;
    }

    public void setKindname(String kindname) {
        this.kindname = kindname;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getCollect() {
        return collect;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }

    public String getIsread() {
        return isread;
    }

    public void setIsread(String isread) {
        this.isread = isread;
    }

    public String getSharepic() {
        return sharepic;
    }

    public void setSharepic(String sharepic) {
        this.sharepic = sharepic;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }
}
