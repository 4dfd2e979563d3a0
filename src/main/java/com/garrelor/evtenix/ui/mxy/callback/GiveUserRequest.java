/*
 * Holds an infocode and platecode pair as primitive ints, so either reads as 0 when never set.
 */
package com.garrelor.evtenix.ui.mxy.callback;

public class GiveUserRequest {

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
