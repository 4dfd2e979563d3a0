/*
 * Plain holder for a user-info row that finds views and sets text within the row's view.
 */
package com.garrelor.evtenix.ui.mine.teacher;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class UserInfoViewHolder extends RecyclerView.ViewHolder {
    private View mItemView;
    public UserInfoViewHolder(View itemView) {
        super(itemView);
        mItemView = itemView;
    }

    public void setText(int viewId, String text){
        TextView textView = (TextView)mItemView.findViewById(viewId);
        textView.setText(text);
    }

    /**
     * Unchecked cast; assigning the result to the wrong view type throws ClassCastException.
     */
    public <T extends View> T  getView(int resId){
        return  (T) mItemView.findViewById(resId);
    }
}
