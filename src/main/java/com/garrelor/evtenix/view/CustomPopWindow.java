/*
 * Wraps a PopupWindow that is set up through the nested builder. The builder writes its settings
 * straight into one instance, and create builds the window from them. create must run before
 * either show method, because only build makes mPopupWindow. Each show first sets the host
 * activity window's alpha, dimmed or full. Every dismissal, whether by the window or by dissmiss,
 * runs the caller's listener and restores full alpha. setFlag records in ACache that one of two
 * guides was seen.
 */
package com.garrelor.evtenix.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.garrelor.evtenix.R;
import com.ixrorel.appframe.cache.ACache;

/**
 * PopupWindow built through PopupWindowBuilder: content view, size, animation, and an optional dimmed
 * background of the hosting activity while it shows.
 */
public class CustomPopWindow implements PopupWindow.OnDismissListener {
    private Context mContext;
    private View mContentView;
    private int mWidth;
    private int mHeight;
    /**
     * -1 means no animation was given, so the window keeps its default one.
     */
    private int mAnimationStyle = -1;
    private boolean isBackgroundDark;
    /**
     * Alpha of the activity window while the popup shows with dimming on; 1 means no dimming.
     */
    private float mBackgroundDarkAlpha = 0.7f;
    private PopupWindow.OnDismissListener mOnDismissListener;
    private PopupWindow mPopupWindow;

    private CustomPopWindow(Context context) {
        mContext = context;
    }

    private CustomPopWindow build() {
        // The third argument makes the window focusable. Width and height stay 0 unless size was
        // called.
        mPopupWindow = new PopupWindow(mContentView, mWidth, mHeight, true);
        if (mAnimationStyle != -1) {
            mPopupWindow.setAnimationStyle(mAnimationStyle);
        }
        mPopupWindow.setOutsideTouchable(true);
        // Sends every platform dismissal, outside touches included, through dissmiss so the
        // dimming is undone.
        mPopupWindow.setOnDismissListener(this);
        return this;
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        setBackgroundAlpha(isBackgroundDark ? mBackgroundDarkAlpha : 1f);
        mPopupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        setBackgroundAlpha(isBackgroundDark ? mBackgroundDarkAlpha : 1f);
        mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    /** Marks a guide as seen, so it is not shown again: 1 the fee guide, 2 the order guide. */
    public void setFlag(int flag) {
        // Other flag values are ignored; the chosen string resource serves as the cache key.
        if (flag == 1 || flag == 2) {
            ACache.get(mContext).put(mContext.getString(flag == 1 ? R.string.guide_mine_pay : R.string.guide_mine_order), Boolean.TRUE);
        }
    }

    private void setBackgroundAlpha(float alpha) {
        // Only an Activity has a window to dim; with any other context nothing changes.
        if (mContext instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
            params.alpha = alpha;
            ((Activity) mContext).getWindow().setAttributes(params);
        }
    }

    @Override
    public void onDismiss() {
        dissmiss();
    }

    public void dissmiss() {
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
        setBackgroundAlpha(1f);
        // When the window closed itself it no longer shows, so it is not dismissed twice. A direct
        // call dismisses it here, which enters onDismiss once more.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public static class PopupWindowBuilder {
        private CustomPopWindow mCustomPopWindow;

        public PopupWindowBuilder(Context context) {
            mCustomPopWindow = new CustomPopWindow(context);
        }

        public PopupWindowBuilder setView(View contentView) {
            mCustomPopWindow.mContentView = contentView;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            mCustomPopWindow.mWidth = width;
            mCustomPopWindow.mHeight = height;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            mCustomPopWindow.mAnimationStyle = animationStyle;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean isDark) {
            mCustomPopWindow.isBackgroundDark = isDark;
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float darkAlpha) {
            mCustomPopWindow.mBackgroundDarkAlpha = darkAlpha;
            return this;
        }

        public PopupWindowBuilder setOnDissmissListener(PopupWindow.OnDismissListener onDissmissListener) {
            mCustomPopWindow.mOnDismissListener = onDissmissListener;
            return this;
        }

        public CustomPopWindow create() {
            return mCustomPopWindow.build();
        }
    }
}
