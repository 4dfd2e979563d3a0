/*
 * Wraps a single setflag string for serialization.
 */
package com.garrelor.evtenix.net.bean.quanzi;

import com.google.gson.annotations.SerializedName;

public class ReportTypeWidthReqest {
    /**
     * Pins the JSON key to "setflag", so renaming the Java field leaves the key unchanged.
     */
    @SerializedName("setflag")
    private String setflag;

    public String getSetflag() {
        return setflag;
    }

    public void setSetflag(String setflag) {
        this.setflag = setflag;
    }
}
