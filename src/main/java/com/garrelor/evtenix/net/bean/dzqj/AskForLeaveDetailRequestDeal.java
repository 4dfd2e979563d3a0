/*
 * Pairs an int leavecode with a String studentcode for a detail request; an unset leavecode reads
 * 0 and an unset studentcode reads null.
 */
package com.garrelor.evtenix.net.bean.dzqj;

public class AskForLeaveDetailRequestDeal {

    private int leavecode;
    private String studentcode;

    public int getLeavecode() {
        return leavecode;
    }

    public void setLeavecode(int leavecode) {
        this.leavecode = leavecode;
    }

    public String getStudentcode() {
        return studentcode;
    }

    public void setStudentcode(String studentcode) {
        this.studentcode = studentcode;
    }

}
