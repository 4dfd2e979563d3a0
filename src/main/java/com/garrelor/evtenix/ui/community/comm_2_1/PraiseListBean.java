/*
 * One praising user, with userid and username kept as Strings, while CommunityListResponse stores
 * userid as an int.
 */
package com.garrelor.evtenix.ui.community.comm_2_1;

/**
 * A user who praised a post.
 */
public class PraiseListBean {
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
