/*
 * Holds one review of a post: the author's id and name, the text and time, and fields prefixed rpl
 * describing the user being replied to, if any. CommHomeAdapter renders username, rplusername and
 * content; ReviewsCallbak compares userid with the current user to decide whether deletion is
 * offered.
 */
package com.garrelor.evtenix.ui.community.comm_2_1;

public class ReviewsBean {

    /**
     * Plain int, so an unset id is 0, while reviewid and rolecode are Integer and may be null.
     */
    private int userid;
    private Integer reviewid;
    private Integer rolecode;
    private String usertypecode;
    /**
     * Starts empty so an unset name prints as nothing instead of "null" when concatenated into the
     * review line and reply hint.
     */
    private String username = "";
    private String content;
    private String infotime;
    private String isrplreview;
    private String rplrolecode;
    /**
     * Also starts empty; CommHomeAdapter uses a non-empty value to choose the "reply to" form of
     * the line.
     */
    private String rplusername = "";
    private String rplusertypecode;
    private String rplusercode;

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public Integer getReviewid() {
        return reviewid;
    }

    public void setReviewid(Integer reviewid) {
        this.reviewid = reviewid;
    }

    public Integer getRolecode() {
        return rolecode;
    }

    public void setRolecode(Integer rolecode) {
        this.rolecode = rolecode;
    }

    public String getUsertypecode() {
        return usertypecode;
    }

    public void setUsertypecode(String usertypecode) {
        this.usertypecode = usertypecode;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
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

    public String getIsrplreview() {
        return isrplreview;
    }

    public void setIsrplreview(String isrplreview) {
        this.isrplreview = isrplreview;
    }

    public String getRplrolecode() {
        return rplrolecode;
    }

    public void setRplrolecode(String rplrolecode) {
        this.rplrolecode = rplrolecode;
    }

    public String getRplusertypecode() {
        return rplusertypecode;
    }

    public void setRplusertypecode(String rplusertypecode) {
        this.rplusertypecode = rplusertypecode;
    }

    public String getRplusername() {
        return rplusername;
    }

    public void setRplusername(String rplusername) {
        this.rplusername = rplusername;
    }

    public String getRplusercode() {
        return rplusercode;
    }

    public void setRplusercode(String rplusercode) {
        this.rplusercode = rplusercode;
    }
}
