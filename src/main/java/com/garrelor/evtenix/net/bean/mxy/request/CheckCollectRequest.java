/*
 * Holds an int infocode, which is 0 until set, and a String flag, which is null until set, for a
 * request.
 */
package com.garrelor.evtenix.net.bean.mxy.request;

public class CheckCollectRequest {

    private int infocode;
    private String flag;

    public int getInfocode() {
        return infocode;
    }

    public void setInfocode(int infocode) {
        this.infocode = infocode;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }
}
