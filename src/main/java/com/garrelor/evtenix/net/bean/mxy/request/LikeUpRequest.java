/*
 * Holds two int ids, infocode and platecode, for a request; both default to 0, so an unset value
 * and a zero look alike.
 */
package com.garrelor.evtenix.net.bean.mxy.request;

/**
 * 首页点赞
 */

public class LikeUpRequest {

    private int infocode;
    private int platecode;

    public int getInfocode() {
        return infocode;
    }

    public void setInfocode(int infocode) {
        this.infocode = infocode;
    }

    public int getPlatecode() {
        return platecode;
    }

    public void setPlatecode(int platecode) {
        this.platecode = platecode;
    }
}
