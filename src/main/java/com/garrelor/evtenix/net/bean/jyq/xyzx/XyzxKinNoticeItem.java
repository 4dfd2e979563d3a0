/*
 * Serves two roles in one bean. The first four fields name what to ask for, either a notice code
 * or a kind and type, and the rest hold the display data of a news-list row. Extending the
 * multi-list item bean lets rows with different layouts share one list view. All fields are
 * Strings and start null, so a request that sets only infocode leaves the row fields empty.
 */
package com.garrelor.evtenix.net.bean.jyq.xyzx;

import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;

/**
 * 校园资讯 request item: the notice (infocode) or the kind/type of the listed ones; also a row of
 * the news lists (title, first thumbnail, counts), its viewtype 0 with a picture, 1 without.
 */
public class XyzxKinNoticeItem extends BaseMultiListViewItemBean {

    private String infocode;
    private String infokind;
    private String infotype;
    private String infotypecode;

    public String getInfocode() {
        return infocode;
    }

    public void setInfocode(String infocode) {
        this.infocode = infocode;
    }

    public String getInfokind() {
        return infokind;
    }

    public void setInfokind(String infokind) {
        this.infokind = infokind;
    }

    public String getInfotype() {
        return infotype;
    }

    public void setInfotype(String infotype) {
        this.infotype = infotype;
    }

    public String getInfotypecode() {
        return infotypecode;
    }

    public void setInfotypecode(String infotypecode) {
        this.infotypecode = infotypecode;
    }

    private String title;
    private String thumb;
    private String content;
    /**
     * Stored as given; nothing here checks that the share link is present before it is used.
     */
    private String shareurl;
    /**
     * Kept as text, so ordering rows by it depends on the string's format, not on a parsed date.
     */
    private String time;
    private String pv;
    private String cn;
    /**
     * A field separate from infotype and infotypecode; each keeps its own value.
     */
    private String type;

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

    public String getShareurl() {
        return shareurl;
    }

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public String getCn() {
        return cn;
    }

    public void setCn(String cn) {
        this.cn = cn;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
