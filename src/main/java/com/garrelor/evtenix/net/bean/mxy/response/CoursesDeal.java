/*
 * Holds one course entry, extending BaseMultiListViewItemBean with text, share and author fields.
 * Every field is a String except lnum, which is a nullable Integer, and all of them start null.
 */
package com.garrelor.evtenix.net.bean.mxy.response;

import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;

public class CoursesDeal extends BaseMultiListViewItemBean {
    private String title;
    /**
     * infocode is text here, while LikeUpRequest and CheckCollectRequest take an int infocode;
     * converting it means parsing, for example "42" gives 42 through Integer.parseInt, and null or
     * non-numeric text throws NumberFormatException.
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
     * collect and pv are kept as text, with no parsing or default value; null means the value was
     * never set.
     */
    private String collect;
    private String pv;
    /**
     * 微课分享内容
     */
    private String shareurl;
    /**
     * 描述
     */
    private String brief;
    /**
     * Stored and returned unchanged, like the other share fields.
     */
    private String sharepic;
    /**
     * 点赞数
     */
    private Integer lnum;
    /**
     * 角色id
     */
    private String userid;
    /**
     * 角色类型
     */
    private String usertypecode;
    /**
     * 1班主任2园长3老师4教保老师
     */
    private String rolecode;

    /**
     * Returns the raw text, with no check against the documented codes.
     */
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

    /**
     * Returns an Integer that is null when never set; unboxing it, as in int n = getLnum(), then
     * throws NullPointerException, unlike the int lnum in GrowthsDeal and HotsDeal.
     */
    public Integer getLnum() {
        return lnum;
    }

    public void setLnum(Integer lnum) {
        this.lnum = lnum;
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

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public String getInfocode() {
        return infocode;
    }

    public void setInfocode(String infocode) {
        this.infocode = infocode;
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
}
