/*
 * Holds one review: its id, the reviewer's codes and name, the text, a time, an isrplreview
 * marker, and three rpl-prefixed fields that mirror username, rolecode and usertypecode. Through
 * the base class it can be a row in the multi-type adapter. Every field is a string with plain
 * accessors and no validation, so any field can be null.
 */
package com.garrelor.evtenix.net.bean.quanzi.home;

import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;

public class ReviewBean extends BaseMultiListViewItemBean {
    private String reviewid;//评论id
    private String rolecode;//学生code
    private String usertypecode;//用户code
    private String username;//用户姓名
    private String content;//问题内容
    private String infotime;//时间
    /**
     * isrplreview is a string marker, not a boolean. Callers must compare its text, and it stays
     * null when the data omits it.
     */
    private String isrplreview;//和自己是否放在同一条数据下
    /**
     * The three rpl fields are set independently of one another, so any of them may be null while
     * the others hold values.
     */
    private String rplusername;
    private String rplrolecode;
    private String rplusertypecode;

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

    public String getRplusername() {
        return rplusername;
    }

    public void setRplusername(String rplusername) {
        this.rplusername = rplusername;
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
}
