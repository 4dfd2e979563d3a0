/*
 * Pairs a user id with a display name; both are strings that stay null until set, and nothing here
 * links them to any other bean.
 */
package com.garrelor.evtenix.net.bean.quanzi.home;

/**
 * One person who praised a circle post.
 */
public class PraisePeapleInfo {
    private String userid;
    private String username;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
