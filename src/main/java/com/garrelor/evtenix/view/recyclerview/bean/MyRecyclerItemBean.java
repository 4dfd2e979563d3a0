package com.garrelor.evtenix.view.recyclerview.bean;

/**
 * One thumbnail of a MyRecyclerPicView: a picture url, or a local icon resource when the url is empty.
 */
public class MyRecyclerItemBean {
    private String imgurl;
    private int iconid;

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public int getIconid() {
        return iconid;
    }

    public void setIconid(int iconid) {
        this.iconid = iconid;
    }
}
