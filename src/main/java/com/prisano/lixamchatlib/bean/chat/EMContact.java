package com.prisano.lixamchatlib.bean.chat;

/**
 * A chat party: its user id and avatar url.
 */
public class EMContact {

    private String uid;
    private String upic;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUpic() {
        return upic;
    }

    public void setUpic(String upic) {
        this.upic = upic;
    }
}
