/*
 * Describes one picture by its paths, id, flag and layout values, all kept as Strings. It is the
 * element type of PublicParamRequest's picparam list, and because it is Serializable it can be
 * written out inside that object.
 */
package com.garrelor.evtenix.net.bean.move.respone;

import java.io.Serializable;

public class ConPicObsDeal implements Serializable{

    /**
     * picpath, picid and picflag start as empty strings, so their getters return "" rather than
     * null unless a setter is given null.
     */
    private String picpath="";
    private String picid="";
    /**
     * The size, margin, angle and layer values start null and are kept as text, so callers must
     * parse them: for example, "120" becomes 120 through Integer.parseInt, while null or
     * non-numeric text throws NumberFormatException.
     */
    private String width;
    private String height;
    private String lmargin;
    private String tmargin;
    private String angle;
    private String layorder;
    private String picflag="";
    private String picpath_thumb;

    public String getPicpath_thumb() {
        return picpath_thumb;
    }

    public void setPicpath_thumb(String picpath_thumb) {
        this.picpath_thumb = picpath_thumb;
    }

    public String getPicflag() {
        return picflag;
    }

    public void setPicflag(String picflag) {
        this.picflag = picflag;
    }

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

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

    public String getPicid() {
        return picid;
    }

    public void setPicid(String picid) {
        this.picid = picid;
    }
}
