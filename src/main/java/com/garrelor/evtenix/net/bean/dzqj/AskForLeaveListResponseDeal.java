/*
 * Holds one row of a leave list as plain fields with getters and setters and no logic. It carries
 * a subset of the detail response's fields, without lockman, content1, content2, the teacher
 * fields or age. leavecode and leaveday read 0 until set, and every String field reads null.
 */
package com.garrelor.evtenix.net.bean.dzqj;

public class AskForLeaveListResponseDeal {

    /**
     * leavecode is an int, the same type the detail request takes, so a row's code can be passed
     * there without conversion.
     */
    private int leavecode;
    private String applytime;
    private String replytime;
    private String status;
    private int leaveday;
    private String studentcode;
    private String studentname;
    /**
     * readflag and status are Strings, and their allowed values are not enforced in this class.
     */
    private String readflag;
    private String studentpic;

    /**
     * startleave and endleave are plain text, read back exactly as written.
     */
    private String startleave;
    private String endleave;

    private String reason;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getLeavecode() {
        return leavecode;
    }

    public void setLeavecode(int leavecode) {
        this.leavecode = leavecode;
    }

    public String getApplytime() {
        return applytime;
    }

    public void setApplytime(String applytime) {
        this.applytime = applytime;
    }

    public String getReplytime() {
        return replytime;
    }

    public void setReplytime(String replytime) {
        this.replytime = replytime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getLeaveday() {
        return leaveday;
    }

    public void setLeaveday(int leaveday) {
        this.leaveday = leaveday;
    }

    public String getStudentcode() {
        return studentcode;
    }

    public void setStudentcode(String studentcode) {
        this.studentcode = studentcode;
    }

    public String getStudentname() {
        return studentname;
    }

    public void setStudentname(String studentname) {
        this.studentname = studentname;
    }

    public String getReadflag() {
        return readflag;
    }

    public void setReadflag(String readflag) {
        this.readflag = readflag;
    }

    public String getStudentpic() {
        return studentpic;
    }

    public void setStudentpic(String studentpic) {
        this.studentpic = studentpic;
    }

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
}
