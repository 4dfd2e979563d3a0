/*
 * Holds a single picname string with a getter and setter; it is null until set.
 */
package com.garrelor.evtenix.ui.mxy.callback;

/**
 * 打赏人（头像）
 */
public class GrantsBean {
    private String picname;

    public String getPicname() {
        return picname;
    }

    public void setPicname(String picname) {
        this.picname = picname;
    }
}
