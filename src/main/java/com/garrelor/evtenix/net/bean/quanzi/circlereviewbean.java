/*
 * Holds one review on a circle post, with the reviewer's id, role code, type code, name, text and
 * time, plus a second set of rpl-prefixed fields. Values pass through plain getters and setters
 * with no checks. A circledesc keeps these in its reviews list, and like the other item beans this
 * class extends BaseMultiListViewItemBean.
 */
package com.garrelor.evtenix.net.bean.quanzi;

import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;

public class circlereviewbean extends BaseMultiListViewItemBean {

    /**
     * No field has an initializer, so every getter returns null until its setter runs.
     */
    private String reviewid;
    private String rolecode;
    private String usertypecode;
    private String username;
    private String content;
    private String infotime;
    /**
     * isrplreview is a String, so its value is kept as given and callers decide how to read it;
     * the following fields repeat rolecode, usertypecode and username with an rpl prefix.
     */
    private String isrplreview;
    private String rplrolecode;
    private String rplusertypecode;
    private String rplusername;
    private String userid;

    public String getReviewid() {
        return reviewid;
    }

    public void setReviewid(String reviewid) {
        this.reviewid = reviewid;
    }

    public String getRolecode() {
        return rolecode;
    }

    public void setRolecode(String rolecode) {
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

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }
}
