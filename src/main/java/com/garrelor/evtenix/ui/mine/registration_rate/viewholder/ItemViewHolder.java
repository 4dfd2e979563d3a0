/*
 * Holds one grid cell, inflating the given layout and showing one string in its text view.
 */
package com.garrelor.evtenix.ui.mine.registration_rate.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garrelor.evtenix.R;

class ItemViewHolder extends RecyclerView.ViewHolder {
    private TextView imageview_item;

    public ItemViewHolder(int resId, ViewGroup parent, int viewType) {
        // The inflater comes from the parent's context, so the cell uses the parent's theme.
        super(((LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(resId, parent, false));
        imageview_item = (TextView) itemView.findViewById(R.id.textview_item);
    }

    public void refreshData(String number , int position) {
        imageview_item.setText(number);
    }

}
