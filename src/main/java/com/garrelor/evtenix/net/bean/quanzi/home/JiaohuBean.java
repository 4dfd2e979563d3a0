/*
 * Holds a flag, three string ids (contentid, reviewid and rplreviewid) and a content text. Every
 * accessor only reads or writes its field, with no checks, so any field left unset reads as null.
 */
package com.garrelor.evtenix.net.bean.quanzi.home;

public class JiaohuBean {
    /**
     * flag is a free string, and nothing here restricts its values, so code that reads it must
     * agree with the code that writes it.
     */
    private String flag;
    private String contentid;
    private String reviewid;
    private String rplreviewid;
    private String content;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getContentid() {
        return contentid;
    }

    public void setContentid(String contentid) {
        this.contentid = contentid;
    }

    public String getReviewid() {
        return reviewid;
    }

    public void setReviewid(String reviewid) {
        this.reviewid = reviewid;
    }

    public String getRplreviewid() {
        return rplreviewid;
    }

    public void setRplreviewid(String rplreviewid) {
        this.rplreviewid = rplreviewid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
