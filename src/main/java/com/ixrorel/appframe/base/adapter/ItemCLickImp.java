package com.ixrorel.appframe.base.adapter;

/**
 * item 点击 事件处理
 * @param <T>
 */

public interface ItemCLickImp<T> {

	/**
	 * Called with the item from getItemAtPosition and its position in the AdapterView.
	 */
	public void itemCLick(T modle, int postion);
}
