/*
 * Holds the atid and a phototype string for a request; both are null until set.
 */
package com.garrelor.evtenix.net.bean.move.request;

public class StyleListRequest  {

    private String atid;              //当前页事件标识
    /**
     * A plain String, the same type as the phototype in StyleTypeRespone.
     */
    private String phototype;

    public String getAtid() {
        return atid;
    }

    public void setAtid(String atid) {
        this.atid = atid;
    }

    public String getPhototype() {
        return phototype;
    }

    public void setPhototype(String phototype) {
        this.phototype = phototype;
    }
}
