/*
 * List item for a multi-type adapter: through MultiItemEntity it reports itemType via getItemType,
 * and it carries a spanSize and many video and class values as plain fields. The ITEM_ constants
 * give item types and span sizes, but the bean never applies them itself; callers set itemType and
 * spanSize explicitly. Two items count as equal when videomonid, pubflag and channelId match, and
 * hashCode is derived from the same three values.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class VideolistBean implements MultiItemEntity{
    /**
     * Distinct item type values that callers store with setItemType and that getItemType reports
     * back.
     */
    public static final int ITEM_HEADER = 1;
    public static final int ITEM_DETAIL_1 = 2;
    public static final int ITEM_DETAIL_2 = 3;
    public static final int ITEM_PROGSS = 4;
    /**
     * Header
     */
    public static final int  ITEM_HEADER_SPAN_SIZE = 2;


    /**
     * Detail type 1 spans 2 like the header, while detail type 2 spans 1, which matches the
     * default of spanSize.
     */
    public static final int  ITEM_DETAIL_1_SPAN_SIZE = 2;


    public static final int  ITEM_DETAIL_2_SPAN_SIZE = 1;

    private int spanSize = 1;

    private String pubflag;
    private String childnum;
    private String paytatio;

    private int usernum;
    private int classstunum;
    private String classcode;


    /**
     * Defaults to 0, which matches none of the ITEM_ constants, so an item carries one of those
     * types only after setItemType runs.
     */
    private int itemType;
    private int videomonid;
    private String videomonname;
    //缩略图地址
    private String thumb;
    private String videomonpath;
    //点播id
    private String channelId;
    //视频时长
    private String  videotime;
    private String status;
    private String quality;

    /**
     * Equality uses only videomonid, pubflag and channelId; fields such as videomonname, status or
     * spanSize are ignored, so two items differing only in those compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        VideolistBean s=(VideolistBean)obj;
        return   (this.videomonid == s.videomonid && this.pubflag.equals(s.pubflag) &&this.channelId.equals(s.channelId));
    }


    /**
     * Hashes the concatenation of the same three values, e.g. videomonid 12, pubflag "1",
     * channelId "ab" gives "121ab"; equal items give equal strings and hashes, while videomonid 1
     * with pubflag "21" yields the same string, which is allowed because equals still separates
     * them.
     */
    @Override
    public int hashCode() {
        String in = videomonid+pubflag+channelId;
        return in.hashCode();
    }

    public int getUsernum() {
        return usernum;
    }

    public void setUsernum(int usernum) {
        this.usernum = usernum;
    }

    public int getClassstunum() {
        return classstunum;
    }

    public void setClassstunum(int classstunum) {
        this.classstunum = classstunum;
    }

    public String getClasscode() {
        return classcode;
    }

    public void setClasscode(String classcode) {
        this.classcode = classcode;
    }

    public String getChildnum() {
        return childnum;
    }

    public void setChildnum(String childnum) {
        this.childnum = childnum;
    }

    public String getPaytatio() {
        return paytatio;
    }

    public void setPaytatio(String paytatio) {
        this.paytatio = paytatio;
    }

    public String getPubflag() {
        return pubflag;
    }

    public void setPubflag(String pubflag) {
        this.pubflag = pubflag;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getVideomonid() {
        return videomonid;
    }

    public void setVideomonid(int videomonid) {
        this.videomonid = videomonid;
    }

    public String getVideomonname() {
        return videomonname;
    }

    public void setVideomonname(String videomonname) {
        this.videomonname = videomonname;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getVideomonpath() {
        return videomonpath;
    }

    public void setVideomonpath(String videomonpath) {
        this.videomonpath = videomonpath;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getVideotime() {
        return videotime;
    }

    public void setVideotime(String videotime) {
        this.videotime = videotime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
