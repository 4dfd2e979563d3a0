/*
 * Draws one 2-pixel line in the given colour under the child at index mHeaderSize, and sets no top
 * or left offsets. onDraw needs a GridLayoutManager, and setHeadSize chooses which item gets the
 * line. The line is drawn only when that child index matches that adapter position, which holds
 * while position 0 is the first child laid out.
 */
package com.garrelor.evtenix.ui.home_new;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewItemSpace2 extends RecyclerView.ItemDecoration{
    private int space;
    private Drawable mDivider;
    private int mHeaderSize = 0;


    public RecyclerViewItemSpace2(int space,int color){
        this.space=space;

        mDivider = new ColorDrawable(color);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager linearManager = (GridLayoutManager) parent.getLayoutManager();
        if (mDivider == null || linearManager.getChildCount() == 0) return;

        // draw a single divider below the first item after the header
        View child = parent.getChildAt(mHeaderSize);
        // Skips drawing once scrolling shifts child indexes away from adapter positions.
        if(parent.getChildLayoutPosition(child) != mHeaderSize) return;

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        float centerHeight = (linearManager.getTopDecorationHeight(child) - 20)/2;
        int left = linearManager.getLeftDecorationWidth(child);
        // Insets the right end by the left decoration width, so both ends of the line have the
        // same inset.
        int right =  parent.getWidth() - linearManager.getLeftDecorationWidth(child);
        int top =  (int) (child.getBottom() + params.bottomMargin + centerHeight);
        int bottom = top + 2;
        mDivider.setBounds(left, top, right, bottom);
        mDivider.draw(c);
    }

    public void setHeadSize (int headSize){
        mHeaderSize = headSize;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state){
        // Only top and left are reset; right and bottom keep whatever values outRect already
        // holds.
        outRect.top=0;
        outRect.left=0;
    }
}
