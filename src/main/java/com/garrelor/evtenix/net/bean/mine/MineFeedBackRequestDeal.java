/*
 * Holds one feedback submission in three text fields, each null until set; there are no getters
 * and no checks on length or mobile format.
 */
package com.garrelor.evtenix.net.bean.mine;

/**
 * Feedback: its kind, text and the sender's mobile.
 */
public class MineFeedBackRequestDeal {
    private String opiniontype;
    private String content;
    private String mobile;

    public void setOpiniontype(String opiniontype) {
        this.opiniontype = opiniontype;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
