package com.garrelor.evtenix.net.bean.jyq.yzjh_new;

/**
 * 一周计划图片: the path of a picture uploaded for a plan.
 */
public class editpicbean {

    private String picpath;

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }
}
