/*
 * Pairs a picture-type string with a list of PicdetailInfo entries. Both fields stay null until
 * set.
 */
package com.garrelor.evtenix.net.bean.action;

import java.util.List;

public class PiclistsInfo {
    private String pictype;
    private java.util.List<PicdetailInfo> picdetail;

    public String getPictype() {
        return pictype;
    }

    public void setPictype(String pictype) {
        this.pictype = pictype;
    }

    public java.util.List<PicdetailInfo> getPicdetail() {
        return picdetail;
    }

    /**
     * Keeps the caller's list reference as given, so later changes to that list show through the
     * getter.
     */
    public void setPicdetail(List<PicdetailInfo> picdetail) {
        this.picdetail = picdetail;
    }
}
