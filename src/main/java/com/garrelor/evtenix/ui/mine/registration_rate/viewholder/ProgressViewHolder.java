/*
 * Plain holder for a progress row that finds views and sets text inside the row's view.
 */
package com.garrelor.evtenix.ui.mine.registration_rate.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class ProgressViewHolder extends RecyclerView.ViewHolder {
    private View mItemView;
    public ProgressViewHolder(View itemView) {
        super(itemView);
        mItemView = itemView;
    }

    public void setText(int viewId, String text){
        TextView textView = (TextView)mItemView.findViewById(viewId);
        textView.setText(text);
    }

    /**
     * Unchecked cast; a wrong target type fails where the result is assigned.
     */
    public <T extends View> T  getView(int resId){
        return  (T) mItemView.findViewById(resId);
    }

}
