/*
 * Keeps the item view and returns child views found by id, cast to the caller's type; a mismatched
 * type fails with ClassCastException at the call site.
 */
package com.garrelor.evtenix.ui.home_new;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class HomeItemViewHolder extends RecyclerView.ViewHolder {

	
	private final View mItemView;
	
	
	public HomeItemViewHolder(View itemView) {
		super(itemView);
		mItemView = itemView;
		
	}
	
	
	 
	
	@SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
		return (T) mItemView.findViewById(viewId);
	}
	
	

}
