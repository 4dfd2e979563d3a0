/*
 * Holds two int fields, width and height, with getters and setters; both are 0 until set, so a
 * missing value reads as zero size.
 */
package com.garrelor.evtenix.ui.mxy.mxy1_3.bean;

/**
 * 网页通过 getWebBodyInfo 传回的页面宽高
 */
public class WebBodyInfoBean {
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
