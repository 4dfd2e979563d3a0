/*
 * Holds one entry of the evaluation-theory page: two image paths, a time string, an int infocode,
 * a title, and counts of praise, comments and reads. Only reviewnum has an explicit initial value,
 * and it equals the int default, so every count reads 0 until it is set.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

/**
 * 评价理论主页
 */

public class EvaluateTheoryBean {
    /**
     * picpath :
     * infotime : 2016-08-16 11:37:19
     * infocode : 1
     * praisenum :
     * title : 标题标题
     * picpath_big :
     */

    private String picpath;
    /**
     * Kept as text and never parsed here, so any date handling belongs to the caller.
     */
    private String infotime;
    private int infocode;
    private int praisenum;
    /**
     * The explicit 0 changes nothing, because an int field would start at 0 anyway.
     */
    private int reviewnum=0;// 评论数
    private int looknum;// 阅读数
    private String title;
    private String picpath_big;

    public int getReviewnum() {
        return reviewnum;
    }

    public void setReviewnum(int reviewnum) {
        this.reviewnum = reviewnum;
    }

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    public String getInfotime() {
        return infotime;
    }

    public void setInfotime(String infotime) {
        this.infotime = infotime;
    }

    public int getInfocode() {
        return infocode;
    }

    public void setInfocode(int infocode) {
        this.infocode = infocode;
    }

    public int getPraisenum() {
        return praisenum;
    }

    public void setPraisenum(int praisenum) {
        this.praisenum = praisenum;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicpath_big() {
        return picpath_big;
    }

    public void setPicpath_big(String picpath_big) {
        this.picpath_big = picpath_big;
    }

    public int getLooknum() {
        return looknum;
    }

    public void setLooknum(int looknum) {
        this.looknum = looknum;
    }
}
