package com.garrelor.evtenix.view.growthimgview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The photo in one box of a growth page being edited: the user can drag the photo inside its box
 * to choose the part that shows; a drag marks the photo as touched, so that the page is saved
 * with the picture as now drawn.
 */
@SuppressLint("AppCompatCustomView")
public class PhotoSortrView extends ImageView {
    private int mWidth;
    private int mHeight;
    private String mSrc;
    private int mImgId = -1;
    private boolean isTouched = false;
    private float mLastX;
    private float mLastY;

    public PhotoSortrView(Context context) {
        super(context);
    }

    public void setWidthAndHeight(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public void setSrc(String src, Context context) {
        mSrc = src;
    }

    /**
     * A new photo in the box: its place starts centred again.
     */
    public void setImgData(String src, int imgId) {
        mSrc = src;
        mImgId = imgId;
        scrollTo(0, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mSrc == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (mLastX - event.getX());
                int dy = (int) (mLastY - event.getY());
                if (dx != 0 || dy != 0) {
                    int x = Math.max(-mWidth / 2, Math.min(mWidth / 2, getScrollX() + dx));
                    int y = Math.max(-mHeight / 2, Math.min(mHeight / 2, getScrollY() + dy));
                    scrollTo(x, y);
                    isTouched = true;
                }
                mLastX = event.getX();
                mLastY = event.getY();
                return true;
        }
        return super.onTouchEvent(event);
    }

    public boolean getIsTouched() {
        return isTouched;
    }

    public void setTouched(boolean touched) {
        isTouched = touched;
    }

    public void unloadImages() {
        setImageDrawable(null);
        mSrc = null;
        mImgId = -1;
        scrollTo(0, 0);
    }

    public void release() {
        setImageDrawable(null);
    }
}
