/*
 * Holds one item's infocode, title, picture names, time String and three int counters, praisenum,
 * looknum and reviewnum, with plain getters and setters and no logic.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

public class DirDynamicRspBean {

    private int infocode;
    private int praisenum;
    private String title;
    private int looknum;
    /**
     * The explicit 0 equals Java's default for int fields, so reviewnum, praisenum and looknum all
     * start at 0 alike, and the setters accept any int, including negatives.
     */
    private int reviewnum = 0;
    private String picname;
    private String infotime;
    /**
     * thumb and picname are separate String fields, and each is null until it is set.
     */
    private String thumb;

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getReviewnum() {
        return reviewnum;
    }

    public void setReviewnum(int reviewnum) {
        this.reviewnum = reviewnum;
    }

    public String getPicname() {
        return picname;
    }

    public void setPicname(String picname) {
        this.picname = picname;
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

    public int getLooknum() {
        return looknum;
    }

    public void setLooknum(int looknum) {
        this.looknum = looknum;
    }
}
