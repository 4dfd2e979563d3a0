/*
 * A LazyViewPager in which leftward finger swipes can be switched off. When isCanScrollLeft is
 * false, scrollBy does nothing. Move events whose X has decreased since the last accepted event
 * are swallowed before they reach the pager.
 */
package com.garrelor.evtenix.ui.mxy.mxy1_3.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.garrelor.evtenix.ui.mxy.viewPagerLazy.LazyViewPager;

public class CustomViewPager extends LazyViewPager
{

    private boolean isCanScrollLeft = true;
    private float beforeX;

    public void setCanScroolLeft(boolean isCanScrollLeft)
    {
        this.isCanScrollLeft = isCanScrollLeft;
    }

    public CustomViewPager(Context context)
    {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public void scrollBy(int x, int y)
    {
        if (isCanScrollLeft)
        {
            super.scrollBy(x, y);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        boolean temp = false;
        if (isCanScrollLeft)
        {
            temp = super.dispatchTouchEvent(ev);
        }
        else
        {
            switch (ev.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    beforeX = ev.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example: a down at x=200 and a move to 150 give -50, so the move is
                    // swallowed without updating beforeX. A following move to 170 gives -30 and is
                    // also swallowed.
                    float motionValue = ev.getX() - beforeX;
                    if (!isCanScrollLeft)
                    {
                        if (motionValue < 0)
                        {
                            return true;
                        }
                    }
                    beforeX = ev.getX();
                    break;
            }
            // Down events, rightward moves and all other events still reach LazyViewPager.
            temp = super.dispatchTouchEvent(ev);
        }
        return temp;
    }
}
