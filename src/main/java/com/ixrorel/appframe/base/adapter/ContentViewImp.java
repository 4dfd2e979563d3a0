package com.ixrorel.appframe.base.adapter;

import android.view.View;

/**
 * 单数据为列表加载的内容接口
 */
public interface  ContentViewImp {

	/**
	 * 设置数据
	 * @param obj
	 */
	public void setData(Object obj);
	
	/**
	 * 设置居中的加载视图
	 */
	public void setHeaderLoadingView(View headerLoadingView);

}
