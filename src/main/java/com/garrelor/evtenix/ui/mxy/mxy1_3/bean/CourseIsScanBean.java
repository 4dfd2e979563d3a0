/*
 * Pairs an infocode, held as a String here, with a scanCount int that reads 0 until set.
 */
package com.garrelor.evtenix.ui.mxy.mxy1_3.bean;

public class CourseIsScanBean {
    private String infocode;
    private int scanCount;

    public String getInfocode() {
        return infocode;
    }

    public void setInfocode(String infocode) {
        this.infocode = infocode;
    }

    public int getScanCount() {
        return scanCount;
    }

    public void setScanCount(int scanCount) {
        this.scanCount = scanCount;
    }
}
