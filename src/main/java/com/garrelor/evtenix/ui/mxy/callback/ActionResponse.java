/*
 * Holds one response: an obsvtfield, its obsvtfieldname, a versionnumber string and a list of
 * ObsvpointcodesBean entries, with plain getters and setters.
 */
package com.garrelor.evtenix.ui.mxy.callback;

import java.util.List;

public class ActionResponse {

    private String obsvtfield;
    private String obsvtfieldname;
    private String versionnumber;

    private List<ObsvpointcodesBean> obsvpointcodes;

    public String getObsvtfield() {
        return obsvtfield;
    }

    public void setObsvtfield(String obsvtfield) {
        this.obsvtfield = obsvtfield;
    }

    public String getObsvtfieldname() {
        return obsvtfieldname;
    }

    public void setObsvtfieldname(String obsvtfieldname) {
        this.obsvtfieldname = obsvtfieldname;
    }

    public String getVersionnumber() {
        return versionnumber;
    }

    public void setVersionnumber(String versionnumber) {
        this.versionnumber = versionnumber;
    }

    public List<ObsvpointcodesBean> getObsvpointcodes() {
        return obsvpointcodes;
    }

    /**
     * Stores the list reference as given, so the getter returns that same object, for example a
     * list later handed to ActionPopupWindow.
     */
    public void setObsvpointcodes(List<ObsvpointcodesBean> obsvpointcodes) {
        this.obsvpointcodes = obsvpointcodes;
    }


}
