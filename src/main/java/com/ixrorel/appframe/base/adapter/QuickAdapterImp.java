package com.ixrorel.appframe.base.adapter;

/**
 * Supplies the item layout id and binds one item to its ViewHolder for each row.
 */
public interface QuickAdapterImp<T> {

	/**
	 * 
	 * @category init the item layout
	 * 
	 * @return
	 */
	int getBaseItemResource();

	/**
	 * 
	 * @category init convert view
	 * 
	 * @param helper
	 * @param item
	 */
	void convert(ViewHolder helper, T item, int position);// 执行转换
}
