/*
 * Carries a leave code, a new status and a content2 text for a teacher's return request; status is
 * a free-form String that is never checked against a fixed set of values.
 */
package com.garrelor.evtenix.net.bean.dzqj;

public class AskForLeaveDetailTeacherRetrunRequestDeal {

    private int leavecode;
    private String status;
    private String content2;

    public int getLeavecode() {
        return leavecode;
    }

    public void setLeavecode(int leavecode) {
        this.leavecode = leavecode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getContent2() {
        return content2;
    }

    public void setContent2(String content2) {
        this.content2 = content2;
    }
}
