package com.garrelor.evtenix.net.bean.mxy.response;

import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;

/**
 * One slide of the college home page.
 */
public class SlidesDeal extends BaseMultiListViewItemBean {
}
