/*
 * Supplies per-item offsets for a RecyclerView from each item's layout position compared with
 * mHeaderSize. Positions up to the header count get a left inset of space, the next position gets
 * a top gap of space, and each later position gets a 2-pixel bottom gap. setHeadSize changes the
 * boundary used on the next layout pass.
 */
package com.garrelor.evtenix.ui.mxy.callback;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewItemSpace3 extends RecyclerView.ItemDecoration {
    private Drawable mDivider;
    private int space;
    private int mHeaderSize = 0;

    public RecyclerViewItemSpace3(int space, int color) {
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

        // The comparison is inclusive, so positions 0 through mHeaderSize take the first branch:
        // with the default 0, position 0 is indented, position 1 gets the top gap, and position 2
        // onward gets only the bottom gap.
        if (parent.getChildLayoutPosition(view) <= mHeaderSize) {
            outRect.bottom = 0;
            outRect.top = 0;
            outRect.right = 0;
            outRect.left = space;
        } else if (parent.getChildLayoutPosition(view) == (mHeaderSize + 1)) {
            outRect.bottom = 2;
            outRect.top = space;
            outRect.right = 0;
            outRect.left = 0;
        }  else {
            outRect.bottom = 2;
            outRect.top = 0;
            outRect.right = 0;
            outRect.left = 0;
        }

    }


}
