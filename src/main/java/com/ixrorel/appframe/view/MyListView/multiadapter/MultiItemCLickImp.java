/*
 * Callback for a tapped list row of a multi-type list, given its bean, position and view type.
 */
package com.ixrorel.appframe.view.MyListView.multiadapter;

import com.ixrorel.appframe.view.MyListView.multiadapter.bean.BaseMultiListViewItemBean;

public interface MultiItemCLickImp <T extends BaseMultiListViewItemBean>{
	
	public void itemCLick(T entity,int postion, int viewtype);

}
