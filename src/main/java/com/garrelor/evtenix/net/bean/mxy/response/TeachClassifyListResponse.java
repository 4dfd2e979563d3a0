/*
 * Holds one list entry as nine String fields that all start null, and extends
 * BaseMultiListViewItemBean. It has no toString, so printing it shows Object's default class name
 * and hash.
 */
package com.garrelor.evtenix.net.bean.mxy.response;

import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;

public class TeachClassifyListResponse extends BaseMultiListViewItemBean {

    /**
     * These nine fields match HotsDeal's title through pv in name and type, so values can be
     * copied across with one setter per field. This class has no itemType, spanSize, lnum, picpath
     * or dataid.
     */
    private String title;
    private String infocode;
    private String kindname;
    private String content;
    private String infotime;
    private String thumb;
    private String shareurl;
    private String collect;
    /**
     * pv and collect are text, so reading them as numbers means parsing: for example, "15" becomes
     * 15 through Integer.parseInt, which throws on null.
     */
    private String pv;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfocode() {
        return infocode;
    }

    public void setInfocode(String infocode) {
        this.infocode = infocode;
    }

    public String getKindname() {
        return kindname;
    }

    public void setKindname(String kindname) {
        this.kindname = kindname;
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

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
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

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }
}
