/*
 * Wraps one inflated grid cell and offers setText and a generic getView. Each call looks the view
 * up by id again, with nothing cached.
 */
package com.garrelor.evtenix.ui.home_new;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * Holder of an unselected class cell in the evaluation class grid.
 */
public class EvaluateUnselectedViewHolder extends RecyclerView.ViewHolder {
    private final View mItemView;

    public EvaluateUnselectedViewHolder(View itemView) {
        super(itemView);
        mItemView = itemView;
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView, and
     * NullPointerException if the id is absent.
     */
    public void setText(int viewId, String text) {
        ((TextView) mItemView.findViewById(viewId)).setText(text);
    }

    /**
     * T is inferred from the caller. The unchecked cast defers any type error to the caller's
     * assignment.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        return (T) mItemView.findViewById(viewId);
    }
}
