/*
 * Supplies layout ids indexed by view type, and binds one item to its row holder.
 */
package com.ixrorel.appframe.view.MyListView.multiadapter;

public interface MultiQuickAdapterImp<T> {
	public int[] getBaseItemResource();
	
	public void convert(MultiViewHolder holder, T item, int position,int viewtype) ;
}
