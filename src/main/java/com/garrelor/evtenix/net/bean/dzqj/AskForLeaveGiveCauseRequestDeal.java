/*
 * Holds the four String values a leave application supplies (start and end of leave, the content1
 * text and a reason), each null until set.
 */
package com.garrelor.evtenix.net.bean.dzqj;

public class AskForLeaveGiveCauseRequestDeal {

    /**
     * The dates stay as raw text here, and nothing checks that endleave falls after startleave.
     */
    private String startleave;
    private String endleave;
    private String content1;
    private String reason;

    public String getStartleave() {
        return startleave;
    }

    public void setStartleave(String startleave) {
        this.startleave = startleave;
    }

    public String getEndleave() {
        return endleave;
    }

    public void setEndleave(String endleave) {
        this.endleave = endleave;
    }

    public String getContent1() {
        return content1;
    }

    public void setContent1(String content1) {
        this.content1 = content1;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
