/*
 * Holds one post picture as two URLs: picpath for the thumbnail or video cover, picpath_big for
 * the full image.
 */
package com.garrelor.evtenix.ui.community.comm_2_1;

public class PicPathBean {
    private String picpath;
    private String picpath_big;

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    public String getPicpath_big() {
        return picpath_big;
    }

    public void setPicpath_big(String picpath_big) {
        this.picpath_big = picpath_big;
    }
}
