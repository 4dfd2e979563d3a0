/*
 * Holds the leave code for a delete request as a String, which stays null until setLeavecode is
 * called.
 */
package com.garrelor.evtenix.net.bean.dzqj;

public class AskForLeaveDeleteRequestDeal {

    private String leavecode;

    public String getLeavecode() {
        return leavecode;
    }

    public void setLeavecode(String leavecode) {
        this.leavecode = leavecode;
    }
}
