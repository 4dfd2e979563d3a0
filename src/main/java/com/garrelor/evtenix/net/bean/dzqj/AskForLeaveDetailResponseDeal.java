/*
 * Mutable holder for one leave record's full detail, with a private field plus a getter and setter
 * per value and no other logic. Times, dates and status are kept as raw Strings, so any parsing or
 * comparison happens in the code that reads them. The int fields leavecode, lockman, leaveday and
 * age read 0 until set, and every String field reads null.
 */
package com.garrelor.evtenix.net.bean.dzqj;

public class AskForLeaveDetailResponseDeal {

    /**
     * leavecode is an int here, as in the detail and clear requests, while the delete request
     * carries it as a String, so moving a code between them needs a conversion.
     */
    private int leavecode;
    private int lockman;
    /**
     * applytime and replytime are stored as unparsed text, and no format is checked when they are
     * set.
     */
    private String applytime;
    private String replytime;
    private String status;
    private int leaveday;
    private String studentcode;
    private String studentname;
    private String readflag;

    /**
     * startleave and endleave share their names and String type with the give-cause request's
     * fields.
     */
    private String startleave;
    private String endleave;

    private String studentpic;

    /**
     * content1 and content2 match by name the give-cause request's content1 and the teacher-return
     * request's content2.
     */
    private String content1;
    private String content2;

    private String teachcode;
    private String teachname;

    private String reason;

    /**
     * age is an int with no range check, so any value, including a negative one, is stored exactly
     * as given.
     */
    private int age;

    public int getLockman() {
        return lockman;
    }

    public void setLockman(int lockman) {
        this.lockman = lockman;
    }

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

    public String getStudentpic() {
        return studentpic;
    }

    public void setStudentpic(String studentpic) {
        this.studentpic = studentpic;
    }

    public String getContent1() {
        return content1;
    }

    public void setContent1(String content1) {
        this.content1 = content1;
    }

    public String getTeachcode() {
        return teachcode;
    }

    public void setTeachcode(String teachcode) {
        this.teachcode = teachcode;
    }

    public String getTeachname() {
        return teachname;
    }

    public void setTeachname(String teachname) {
        this.teachname = teachname;
    }

    public String getContent2() {
        return content2;
    }

    public void setContent2(String content2) {
        this.content2 = content2;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }
}
