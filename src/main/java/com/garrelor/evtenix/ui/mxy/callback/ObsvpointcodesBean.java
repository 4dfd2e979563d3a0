/*
 * Holds one selectable entry. ActionPopupWindow shows obsvpointname, compares obsvpointcode with
 * its selected code and passes both to its listener; bfb is only stored and returned.
 */
package com.garrelor.evtenix.ui.mxy.callback;

public class ObsvpointcodesBean {

    private String bfb;
    private String obsvpointcode;
    private String obsvpointname;

    public String getBfb() {
        return bfb;
    }

    public void setBfb(String bfb) {
        this.bfb = bfb;
    }

    public String getObsvpointcode() {
        return obsvpointcode;
    }

    public void setObsvpointcode(String obsvpointcode) {
        this.obsvpointcode = obsvpointcode;
    }

    public String getObsvpointname() {
        return obsvpointname;
    }

    public void setObsvpointname(String obsvpointname) {
        this.obsvpointname = obsvpointname;
    }
}
