/*
 * TextView that checks each finger-up for a hit on its left or right compound drawable and, if
 * that side has a listener, calls it and consumes the event. Other touches go to normal TextView
 * handling, so ordinary clicks still work. The hit area is a strip from the view edge covering the
 * padding plus the drawable's width.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * TextView whose left and right compound drawables take their own clicks.
 */
public class DrawableTextView extends TextView {
    private DrawableLeftClickListener mLeftListener;
    private DrawableRightClickListener mRightListener;

    public interface DrawableLeftClickListener {
        void onDrawableLeftClickListener(View view);
    }

    public interface DrawableRightClickListener {
        void onDrawableRightClickListener(View view);
    }

    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDrawableLeftClickListener(DrawableLeftClickListener listener) {
        mLeftListener = listener;
    }

    public void setDrawableRightClickListener(DrawableRightClickListener listener) {
        mRightListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // getCompoundDrawables returns left, top, right, bottom, so index 0 is left and 2 is
            // right.
            Drawable left = getCompoundDrawables()[0];
            Drawable right = getCompoundDrawables()[2];
            // Padding 10 and a 24 px icon make any up with x at most 34 a left click; the left
            // test runs first, so it wins if the strips overlap.
            if (mLeftListener != null && left != null
                    && event.getX() <= getPaddingLeft() + left.getBounds().width()) {
                mLeftListener.onDrawableLeftClickListener(this);
                return true;
            }
            // Mirrors the left test from the far edge: on a 300 px view with right padding 10 and
            // a 24 px icon, x from 266 up hits.
            if (mRightListener != null && right != null
                    && event.getX() >= getWidth() - getPaddingRight() - right.getBounds().width()) {
                mRightListener.onDrawableRightClickListener(this);
                return true;
            }
        }
        // Returning true above keeps the up event from super, so the view's ordinary click does
        // not also fire on a drawable hit.
        return super.onTouchEvent(event);
    }
}
