/*
 * A left drag slides a row aside to reveal its item_right view, by scrolling the whole row view
 * horizontally between 0 and that view's width. onInterceptTouchEvent records the down point,
 * finds the touched row and closes a different row left open. onTouchEvent starts a drag on a move
 * past the touch slop that is more horizontal than vertical, and on release settles the row open
 * or closed. mPreItemView holds the row left open; hiddenRight closes a row and clears that field
 * when that row is the open one.
 */
package com.garrelor.evtenix.view.mail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.garrelor.evtenix.R;

/**
 * List whose rows (item_left content, item_right delete button beyond the right edge) open by a
 * left swipe; one row is open at a time (mPreItemView) and hiddenRight closes it.
 */
public class SwipeListView extends ListView {
    /**
     * Null when no row is open.
     */
    public View mPreItemView;
    private View mCurrentItemView;
    /**
     * Distance in pixels a finger must travel before a move can count as a swipe.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean swiping;

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Gives 0 when the row or its item_right child is missing, which clamps the drag at 0 so such
     * a row never opens.
     */
    private static int rightWidth(View row) {
        View right = row == null ? null : row.findViewById(R.id.item_right);
        return right == null ? 0 : right.getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            int position = pointToPosition((int) downX, (int) downY);
            // pointToPosition gives an adapter position; subtracting the first visible position
            // turns it into a child index. Example: position 12 with row 10 at the top gives child
            // 2.
            mCurrentItemView = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
            if (mPreItemView != null && mPreItemView != mCurrentItemView) {
                hiddenRight(mPreItemView);
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mCurrentItemView != null) {
            float dx = downX - ev.getX();
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // Example: with a slop of 16, a move of dx 20 and dy 5 starts a swipe, while
                    // dx 20 and dy 30 stays a vertical scroll.
                    if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                        swiping = true;
                    }
                    if (swiping) {
                        // An open row is dragged from its open offset, so dragging right (negative
                        // dx) closes it; a closed row starts from 0.
                        int start = mCurrentItemView == mPreItemView ? rightWidth(mCurrentItemView) : 0;
                        // Clamped to the button's width: with a 200px button on a closed row, dx
                        // 250 gives 200 and dx -30 gives 0.
                        int to = (int) Math.max(0, Math.min(rightWidth(mCurrentItemView), start + dx));
                        mCurrentItemView.scrollTo(to, 0);
                        // Returning without calling super keeps the list from scrolling during the
                        // swipe.
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (swiping) {
                        // settles open when dragged past half the button, else closed
                        if (mCurrentItemView.getScrollX() > rightWidth(mCurrentItemView) / 2) {
                            // With a 200px button, a release at scroll 120 opens the row fully; at
                            // 100 it closes, since 100 is not above 100.
                            mCurrentItemView.scrollTo(rightWidth(mCurrentItemView), 0);
                            mPreItemView = mCurrentItemView;
                        } else {
                            hiddenRight(mCurrentItemView);
                        }
                        swiping = false;
                        // Passing the ListView a cancel copy ends the gesture without a click, so
                        // the swiped row is not also clicked.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        // The obtained copy is recycled once used, because obtain takes it from a
                        // shared pool.
                        cancel.recycle();
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    /** Closes the row's delete button. */
    public void hiddenRight(View view) {
        if (view != null) {
            view.scrollTo(0, 0);
        }
        // The field is cleared only when this is the open row, so resetting another row does not
        // forget which one is open.
        if (view == mPreItemView) {
            mPreItemView = null;
        }
    }
}
