/*
 * Holds, for Gson, a phototype code together with its display name phototypename.
 */
package com.garrelor.evtenix.net.bean.move.respone;

import com.google.gson.annotations.SerializedName;

public class StyleTypeRespone {

    /**
     * The annotation repeats the field name, so the JSON key stays "phototype" even under a
     * renaming Gson naming policy.
     */
    @SerializedName("phototype")
    private String phototype;
    private String phototypename;

    public String getPhototype() {
        return phototype;
    }

    public void setPhototype(String phototype) {
        this.phototype = phototype;
    }

    public String getPhototypename() {
        return phototypename;
    }

    public void setPhototypename(String phototypename) {
        this.phototypename = phototypename;
    }
}
