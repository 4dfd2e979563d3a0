/*
 * Base bean for items in a multi-type list. viewtype starts at 0 until something sets it.
 */
package com.ixrorel.appframe.view.MyListView.multiadapter.bean;

public class BaseMultiListViewItemBean {
    /*列表item类型*/
    protected int viewtype = 0;

    public int getViewtype() {
        return viewtype;
    }

    public void setViewtype(int viewtype) {
        this.viewtype = viewtype;
    }
}
