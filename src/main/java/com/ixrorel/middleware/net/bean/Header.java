/*
 * Holds a message header as plain string fields, each with a getter and setter. Nothing here
 * checks or converts values, so every field stays null until set.
 */
package com.ixrorel.middleware.net.bean;

public class Header {

    private String ver;
    private String msgId;
    private String msgNo;
    /**
     * Kept as a string; no date parsing or format is applied here, so callers must agree on the
     * text themselves.
     */
    private String workdatetime;
    private String token;
    private String reserve;

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgNo() {
        return msgNo;
    }

    public void setMsgNo(String msgNo) {
        this.msgNo = msgNo;
    }

    public String getWorkdatetime() {
        return workdatetime;
    }

    public void setWorkdatetime(String workdatetime) {
        this.workdatetime = workdatetime;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getReserve() {
        return reserve;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }
}
