/*
 * Holds eight string fields (width, height, lmargin, tmargin, angle, layorder, picpath and picid)
 * with plain getters and setters and Serializable support. Unlike the detail and contents beans,
 * width and height have no default here, so all eight fields are null until set.
 */
package com.garrelor.evtenix.net.bean.czzj_V1_2.response;

import java.io.Serializable;

public class FootprintChildHeadPortraitItemResponseBean implements Serializable {

    /**
     * Every value, even one that looks numeric, is stored as text, and Integer.parseInt on a null
     * or non-numeric value throws NumberFormatException, so callers must handle the unset case
     * themselves.
     */
    private String width;
    private String height;
    private String lmargin;
    private String tmargin;
    private String angle;
    private String layorder;
    private String picpath;
    private String picid;

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getLmargin() {
        return lmargin;
    }

    public void setLmargin(String lmargin) {
        this.lmargin = lmargin;
    }

    public String getTmargin() {
        return tmargin;
    }

    public void setTmargin(String tmargin) {
        this.tmargin = tmargin;
    }

    public String getAngle() {
        return angle;
    }

    public void setAngle(String angle) {
        this.angle = angle;
    }

    public String getLayorder() {
        return layorder;
    }

    public void setLayorder(String layorder) {
        this.layorder = layorder;
    }

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    public String getPicid() {
        return picid;
    }

    public void setPicid(String picid) {
        this.picid = picid;
    }
}
