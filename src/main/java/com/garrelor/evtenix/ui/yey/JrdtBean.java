/*
 * Holds the display values for one row of a multi-type list: two int image values, a text colour,
 * a tag string, a data string and a view type, each read and written through a plain getter and
 * setter.
 */
package com.garrelor.evtenix.ui.yey;

import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;

public class JrdtBean extends BaseMultiListViewItemBean {

    private int rightBitmap;
    private int bitmap;
    private int textcolor;
    /**
     * tag and data start as empty strings, so a new bean returns non-null text until a setter
     * passes null.
     */
    private String tag = "";
    private String data = "";
    private int viewtype;

    public int getRightBitmap() {
        return rightBitmap;
    }

    public void setRightBitmap(int rightBitmap) {
        this.rightBitmap = rightBitmap;
    }

    public int getBitmap() {
        return bitmap;
    }

    public void setBitmap(int bitmap) {
        this.bitmap = bitmap;
    }

    public int getTextcolor() {
        return textcolor;
    }

    public void setTextcolor(int textcolor) {
        this.textcolor = textcolor;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public int getViewtype() {
        return viewtype;
    }

    @Override
    public void setViewtype(int viewtype) {
        this.viewtype = viewtype;
    }
}
