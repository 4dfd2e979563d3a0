/*
 * Holds one course row of the day plan as three display strings, with no parsing or checks.
 */
package com.garrelor.evtenix.net.bean.jyq.mrsp;

/**
 * One course of the day plan: course name, activity name and content.
 */
public class BridgePlanResponseDeal {
    private String coname;
    private String actvname;
    /**
     * Shown as given; null stays null, so views must handle an absent text.
     */
    private String content;

    public String getConame() {
        return coname;
    }

    public void setConame(String coname) {
        this.coname = coname;
    }

    public String getActvname() {
        return actvname;
    }

    public void setActvname(String actvname) {
        this.actvname = actvname;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
