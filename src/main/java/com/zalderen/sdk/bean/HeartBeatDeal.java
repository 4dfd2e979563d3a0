package com.zalderen.sdk.bean;

import java.io.Serializable;

/**
 * Heartbeat answer while watching: type "0" is normal, "1" logged in on another device (src tells
 * which kind, loginTime when), "2" the watching time is over.
 */
public class HeartBeatDeal implements Serializable {

    private String type;
    private String src;
    private String loginTime;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(String loginTime) {
        this.loginTime = loginTime;
    }
}
