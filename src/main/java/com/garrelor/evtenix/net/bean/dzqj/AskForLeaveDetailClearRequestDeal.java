/*
 * Holds two int values, leavecode and lockman, for a clear request; both read 0 until their
 * setters are called.
 */
package com.garrelor.evtenix.net.bean.dzqj;

public class AskForLeaveDetailClearRequestDeal {

    private int leavecode;
    private int lockman;

    public int getLeavecode() {
        return leavecode;
    }

    public void setLeavecode(int leavecode) {
        this.leavecode = leavecode;
    }

    public int getLockman() {
        return lockman;
    }

    public void setLockman(int lockman) {
        this.lockman = lockman;
    }
}
