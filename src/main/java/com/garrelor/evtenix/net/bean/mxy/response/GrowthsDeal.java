/*
 * Holds one growth entry and extends BaseMultiListViewItemBean. It carries the same title,
 * infocode, content, infotime, thumb, collect and share fields as CoursesDeal, plus sharemark, but
 * has no pv, brief or author fields.
 */
package com.garrelor.evtenix.net.bean.mxy.response;

import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;

public class GrowthsDeal extends BaseMultiListViewItemBean {
    private String title;
    /**
     * infocode is a String, so it must be parsed before it can fill the int infocode of
     * LikeUpRequest.
     */
    private String infocode;
    /**
     * 内容
     */
    private String content;
    /**
     * 发布时间
     */
    private String infotime;
    /**
     * 具体图片
     */
    private String thumb;
    /**
     * Kept as text and null until set.
     */
    private String collect;
    /**
     * 微课分享内容
     */
    private String shareurl;
    private String sharepic;
    /**
     * A primitive int, so a count that was never set reads as 0, where the Integer lnum in
     * CoursesDeal would read null.
     */
    private int lnum;
    /**
     * Plain text kept as given; HotsDeal has a field of the same name.
     */
    private String sharemark;

    public String getSharemark() {
        return sharemark;
    }

    public void setSharemark(String sharemark) {
        this.sharemark = sharemark;
    }

    public int getLnum() {
        return lnum;
    }

    public void setLnum(int lnum) {
        this.lnum = lnum;
    }

    public String getSharepic() {
        return sharepic;
    }

    public void setSharepic(String sharepic) {
        this.sharepic = sharepic;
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

    public String getCollect() {
        return collect;
    }

    public void setCollect(String collect) {
        this.collect = collect;
    }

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
}
