/*
 * Serializable food entry for the multi-type list, holding a name and a thumbnail string.
 */
package com.garrelor.evtenix.ui.jyq.mrsp_new;

import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;

import java.io.Serializable;

/**
 * One food of a meal: its name and thumbnail address.
 */
public class Foods extends BaseMultiListViewItemBean implements Serializable {
    /**
     * Both fields default to empty strings, so the getters return null only if a setter was given
     * null.
     */
    private String foodname="";
    private String thumb="";

    public String getFoodname() {
        return foodname;
    }

    public void setFoodname(String foodname) {
        this.foodname = foodname;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }
}
