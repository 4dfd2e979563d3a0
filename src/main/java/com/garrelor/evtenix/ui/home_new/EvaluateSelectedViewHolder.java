/*
 * Wraps one inflated row and offers setText and a generic getView. Both look the view up by id in
 * the row on each call, with no caching.
 */
package com.garrelor.evtenix.ui.home_new;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * Holder with lookup helpers over a row inflated by the adapter.
 */
public class EvaluateSelectedViewHolder extends RecyclerView.ViewHolder {
    private final View mItemView;

    public EvaluateSelectedViewHolder(View itemView) {
        super(itemView);
        mItemView = itemView;
    }

    /**
     * The view found must be a TextView or the cast throws ClassCastException; an id missing from
     * the row gives a NullPointerException.
     */
    public void setText(int viewId, String text) {
        ((TextView) mItemView.findViewById(viewId)).setText(text);
    }

    /**
     * The caller's target type picks T. Because the cast is unchecked, a wrong type fails only
     * where the result is assigned.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        return (T) mItemView.findViewById(viewId);
    }
}
