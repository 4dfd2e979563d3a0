/*
 * Gives every RecyclerView item a 2-pixel gap below it and no inset on the other sides.
 */
package com.garrelor.evtenix.ui.mxy.callback;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewItemSpace4 extends RecyclerView.ItemDecoration {
    private Drawable mDivider;
    private int space;
    private int mHeaderSize = 0;

    public RecyclerViewItemSpace4(int space, int color) {
        super();
        this.space = space;
        mDivider = new ColorDrawable(color);
    }
    public void setHeadSize(int size)
    {
        mHeaderSize = size;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {

        // The position is never consulted, so the first item and header items get the same 2-pixel
        // bottom gap as every other item.
        outRect.bottom = 2;
        outRect.top = 0;
        outRect.right = 0;
        outRect.left = 0;

    }


}
