/*
 * Serializable list item with a flag that defaults to -1 and a path and name that default to
 * empty; all three are public fields with no accessors.
 */
package com.garrelor.evtenix.net.bean.czzj_new.content;

import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;

import java.io.Serializable;

public class picbean extends BaseMultiListViewItemBean implements Serializable {
    public int flag = -1;
    public String path = "";
    public String name = "";
}
