/*
 * Lets a floating action button be dragged around the screen and, when it is released after a
 * drag, slides it to the nearer left or right edge. init() reads the screen size and status-bar
 * height once at construction, so every constructor calls it and later screen changes are not
 * picked up. Between move events the code tracks the last raw pointer position. It consumes the
 * gesture only when it was a drag, so a tap still reaches the normal click handling.
 */
package com.garrelor.evtenix.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.OvershootInterpolator;

import com.ixrorel.appframe.utils.DeviceUtil;

public class DragFloatActionButton extends FloatingActionButton {
    private int screenWidth;
    private int screenWidthHalf;
    private int screenHeight;
    private boolean isDrag;
    private int lastX;
    private int lastY;
    private int statusHeight;

    public DragFloatActionButton(Context context) {
        super(context);
        init();
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DragFloatActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        screenWidth = DeviceUtil.getScreenWidth(getContext());
        screenWidthHalf = screenWidth / 2;
        screenHeight = DeviceUtil.getScreenHeight(getContext());
        statusHeight = DeviceUtil.getStatusBarHeight(getContext());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int dx, dy;
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                // Stops the parent from intercepting the move events that follow, so a scrolling
                // container does not take over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                lastX = rawX;
                lastY = rawY;
                break;
            case MotionEvent.ACTION_MOVE:
                isDrag = true;
                dx = rawX - lastX;
                dy = rawY - lastY;
                // 避免轻微抖动
                int distance = (int) Math.sqrt(dx * dx + dy * dy);
                if (distance < 3) {
                    isDrag = false;
                    break;
                }
                float x = getX() + dx;
                float y = getY() + dy;
                // 检测是否到达边缘 左上右下
                x = x < 0 ? 0 : x > screenWidth - getWidth() ? screenWidth
                        - getWidth() : x;
                y = y < statusHeight ? statusHeight : y + getHeight() > screenHeight ?
                        screenHeight - getHeight() : y;
                setX(x);
                setY(y);
                lastX = rawX;
                lastY = rawY;
                break;
            case MotionEvent.ACTION_UP:
                if (isDrag) {
                    setPressed(false);
                    Log.i("aaaa","getX=" + getX() + "；screenWidthHalf=" + screenWidthHalf);
                    // The side is chosen by comparing the finger's raw X with half the screen
                    // width. The right-hand branch animates by the remaining distance to
                    // screenWidth-getWidth(); the left-hand branch animates x to 0.
                    if (rawX >= screenWidthHalf) {
                        animate().setInterpolator(new OvershootInterpolator()).setDuration(300)
                                .xBy(screenWidth - getWidth() - getX()).start();
                    } else {
                        ObjectAnimator oa = ObjectAnimator.ofFloat(this, "x", getX(), 0);
                        oa.setInterpolator(new OvershootInterpolator());
                        oa.setDuration(300);
                        oa.start();
                    }
                }
                break;
        }
        // Returning true after a drag consumes the up event, so no click fires. isDrag is set by
        // the most recent move event, so a final move under 3 pixels leaves it false.
        return isDrag || super.onTouchEvent(event);
    }
}
