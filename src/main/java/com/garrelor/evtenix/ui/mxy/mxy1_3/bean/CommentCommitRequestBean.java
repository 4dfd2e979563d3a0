/*
 * Holds the data for submitting a comment: the item's infocode, the text, an optional reply
 * target, and plate and kind codes.
 */
package com.garrelor.evtenix.ui.mxy.mxy1_3.bean;

public class CommentCommitRequestBean {

    /**
     * infocode : 数据编号
     * recmid : 回复内容编号
     * content : 评论内容
     */

    private int infocode;
    private int flag;
    /**
     * Platecode, kindcode and recmid are boxed and stay null when unset, unlike infocode and flag,
     * which default to 0.
     */
    private Integer platecode;
    /**
     * Kindcode is an Integer here but a String in HtmlLinkBean, so values need converting between
     * the two.
     */
    private Integer kindcode;
    private Integer recmid;
    private String content;

    public Integer getPlatecode() {
        return platecode;
    }

    public void setPlatecode(Integer platecode) {
        this.platecode = platecode;
    }

    public Integer getKindcode() {
        return kindcode;
    }

    public void setKindcode(Integer kindcode) {
        this.kindcode = kindcode;
    }

    public Integer getRecmid() {
        return recmid;
    }

    public void setRecmid(Integer recmid) {
        this.recmid = recmid;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getInfocode() {
        return infocode;
    }

    public void setInfocode(int infocode) {
        this.infocode = infocode;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


}
