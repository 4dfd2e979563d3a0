/*
 * Carries a single int infocode, which is 0 until set.
 */
package com.garrelor.evtenix.ui.mxy.mxy1_3.bean;

public class CourseScanBean {


    private int infocode;

    public int getInfocode() {
        return infocode;
    }

    public void setInfocode(int infocode) {
        this.infocode = infocode;
    }
}
