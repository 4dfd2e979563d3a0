/*
 * Pairs a picture path with a larger-picture path as an item that the multi-type list adapter can
 * hold through the base class. The no-argument constructor leaves both paths null, and the
 * two-argument one sets both at once.
 */
package com.garrelor.evtenix.net.bean.quanzi.home;

import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;

public class PicInfoBean extends BaseMultiListViewItemBean {

    private String picpath;
    private String picpath_big;

    public PicInfoBean() {
    }

    /**
     * Both arguments are stored as given, with no null or empty check.
     */
    public PicInfoBean(final String picpath, final String picpath_big) {
        this.picpath = picpath;
        this.picpath_big = picpath_big;
    }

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
