/*
 * Holds one list entry's text, counts, share fields and user fields, and exposes itemType through
 * MultiItemEntity so multi-type adapters can pick a layout per entry. MengSayAdapter registers
 * layouts only for ITEM and ITEM1, so itemType must be set to one of them before an entry is bound
 * there. ClassifyAdapter switches on the same two constants. Counts arrive as strings, except
 * lnum, which is an int.
 */
package com.garrelor.evtenix.ui.mxy.callback;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MengSayBean implements MultiItemEntity {
    /**
     * Value 2 selects the first layout in MengSayAdapter and the text-only row in ClassifyAdapter.
     */
    public static final int  ITEM = 2;
    public static final int  ITEM1 = 3;

    public static final int IMG_SPAN_SIZE = 1;
    public String getRolecode() {
        return rolecode;
    }

    public void setRolecode(String rolecode) {
        this.rolecode = rolecode;
    }

    private String rolecode;
    private String userid;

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

    private String usertypecode;
    private String cnum;
    private String kindname;
    /**
     * Defaults to 0 until setItemType is called; getItemType returns it unchanged.
     */
    private int itemType;
    /**
     * Stored and returned unchanged; nothing in this class derives it.
     */
    private int spanSize;

    public String getCnum() {
        return cnum;
    }

    public void setCnum(String cnum) {
        this.cnum = cnum;
    }

    public String getKindname() {
        return kindname;
    }

    public void setKindname(String kindname) {
        this.kindname = kindname;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }
    private String collect;
    private String infocode;
    /**
     * pv and cnum may be null or empty, and MengSayAdapter shows 0 for them in that case; lnum is
     * shown directly.
     */
    private String pv;
    private int lnum;
    private String thumb;
    private String infotime;

    private String content;
    /**
     * MengSayAdapter parses title as HTML and trims content before display.
     */
    private String title;
    private String sharemark;
    private String shareurl;
    private String sharepic;

    /**
     * MengSayAdapter passes infotime as is to TimeUtil.getFriendlyTime.
     */
    public String getInfotime() {
        return infotime;
    }

    public void setInfotime(String infotime) {
        this.infotime = infotime;
    }



    public String getInfocode() {
        return infocode;
    }

    public void setInfocode(String infocode) {
        this.infocode = infocode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    public String getSharemark() {
        return sharemark;
    }

    public void setSharemark(String sharemark) {
        this.sharemark = sharemark;
    }




    @Override
    public int getItemType() {
        return itemType;
    }
}
