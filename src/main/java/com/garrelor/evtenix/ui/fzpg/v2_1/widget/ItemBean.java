/*
 * Menu row data: a title and an icon resource id, where PopupWindowMenu treats -1 as no icon.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.widget;

/**
 * 弹出菜单的一项：文字与图标（图标 -1 表示无）
 */
public class ItemBean {
    private String title;
    private int imgId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }
}
