/*
 * Carries three strings, videomonid, videomonpath and thumb, through getter and setter pairs that
 * store and return each value unchanged.
 */
package com.garrelor.evtenix.net.bean.bbsp;

public class SurfaceRequest {
    /**
     * This field is a String here, while IsLookDeal and VideoPlayerListBean hold videomonid as an
     * int.
     */
    private String videomonid;
    private String videomonpath;
    private String thumb;

    public String getVideomonid() {
        return videomonid;
    }

    public void setVideomonid(String videomonid) {
        this.videomonid = videomonid;
    }

    public String getVideomonpath() {
        return videomonpath;
    }

    public void setVideomonpath(String videomonpath) {
        this.videomonpath = videomonpath;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
