/*
 * Holds one hot entry for two list systems: it extends BaseMultiListViewItemBean and implements
 * MultiItemEntity from BaseRecyclerViewAdapterHelper, whose multi-type adapters call getItemType
 * to choose each item's layout. It also carries a spanSize and the same content, share and author
 * fields as the other entries. itemType and spanSize are plain ints that start at 0, and nothing
 * in this class sets them, so whoever builds the list has to set them.
 */
package com.garrelor.evtenix.net.bean.mxy.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;

public class HotsDeal extends BaseMultiListViewItemBean implements MultiItemEntity {
    /**
     * Item type codes 1 to 5 for setItemType; the default itemType of 0 matches none of them.
     */
    public static final int HEADER = 1;
    public static final int ITEM = 2;
    public static final int ITEM1 = 3;
    public static final int ITEM2 = 4;
    public static final int ITEM3 = 5;
    /**
     * Nothing here ties these values to spanSize; the class only stores whatever setSpanSize is
     * given, which is 0 by default.
     */
    public static final int IMG_SPAN_SIZE=1;
    public static final int IMG_TEXT_SPAN_SIZE=3;
    private int itemType;
    private  int spanSize;

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    /**
     * brief and shareContent are declared after their accessors but act like the other String
     * fields and are null until set.
     */
    private String brief;
    private String title;
    /**
     * infocode is text; LikeUpRequest's int infocode needs it parsed, for example "7" to 7.
     */
    private String infocode;
    private String kindname;
    private String content;
    private String infotime;
    private String thumb;
    private String shareurl;
    private String collect;
    private String pv;
    /**
     * picpath and dataid appear in toString along with the text fields, but shareContent does not.
     */
    private String picpath;
    private String dataid;
    private String shareContent;

    /**
     * 点赞数
     */
    private int lnum;
    /**
     * 角色id
     */
    private String userid;
    /**
     * 角色类型
     */
    private String usertypecode;
    private String kindcode;
    /**
     * 1班主任2园长3老师4教保老师
     */
    private String rolecode;
    private String sharemark;

    public String getRolecode() {
        return rolecode;
    }

    public void setRolecode(String rolecode) {
        this.rolecode = rolecode;
    }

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

    public String getKindcode() {
        return kindcode;
    }

    public void setKindcode(String kindcode) {
        this.kindcode = kindcode;
    }

    /**
     * Stores any int, with no check against HEADER through ITEM3.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    /**
     * Returns a primitive int, 0 when unset, unlike the nullable Integer returned by
     * CoursesDeal.getLnum.
     */
    public int getLnum() {
        return lnum;
    }

    public void setLnum(int lnum) {
        this.lnum = lnum;
    }

    /**
     * Declared among the accessors; like the other Strings here, it is null until set.
     */
    private String sharepic;

    public String getSharepic() {

        return sharepic;
    }

    public void setSharepic(String sharepic) {
        this.sharepic = sharepic;
    }

    public String getSharemark() {
        return sharemark;
    }

    public void setSharemark(String sharemark) {
        this.sharemark = sharemark;
    }

    /**
     * Prints title through dataid, each in single quotes, so a null field shows as title='null'.
     * It leaves out brief, shareContent, lnum, userid, usertypecode, kindcode, rolecode,
     * sharemark, sharepic, itemType and spanSize.
     */
    @Override
    public String toString() {
        return "HotsDeal{" +
                "title='" + title + '\'' +
                ", infocode='" + infocode + '\'' +
                ", kindname='" + kindname + '\'' +
                ", content='" + content + '\'' +
                ", infotime='" + infotime + '\'' +
                ", thumb='" + thumb + '\'' +
                ", shareurl='" + shareurl + '\'' +
                ", collect='" + collect + '\'' +
                ", pv='" + pv + '\'' +
                ", picpath='" + picpath + '\'' +
                ", dataid='" + dataid + '\'' +
                '}';
    }

    public String getDataid() {
        return dataid;
    }

    public void setDataid(String dataid) {
        this.dataid = dataid;
    }

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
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

    /**
     * Implements MultiItemEntity by returning whatever setItemType last stored, so an item that
     * was never given a type reports 0.
     */
    @Override
    public int getItemType() {
        return itemType;
    }
}
