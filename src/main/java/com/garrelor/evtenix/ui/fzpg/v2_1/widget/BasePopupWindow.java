/*
 * Base for popups. A subclass supplies a layout id and binds its views in onCreatePopupWindow;
 * this class inflates that layout, sizes and configures a PopupWindow, and shows it either dropped
 * down from a view or at a location. CreatePopupWindow must run before show, since it creates
 * mPopWindow and stores the anchor, offsets and mode that show reads. Showing dims the host
 * activity window to half alpha, and the dismiss listener restores full alpha.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {

    int x;
    int y;
    Activity cn;
    PopupWindow mPopWindow;
    View contentView;
    /**
     * Compared with ShowMethod ordinals in show. The value 1 (AtLocation) shows at a location; any
     * other value drops down from parentView.
     */
    int from;
    View parentView;
    /**
     * Layout resource id that showAtLocation inflates again to get a root view.
     */
    int parentLayout;


    public enum ShowMethod {
        AsDropDown, AtLocation
    }

    protected abstract void onCreatePopupWindow(View layoutView);

    protected abstract int setLayout();

    public void CreatePopupWindow(Activity mActivity, View parentView
            , int parentLayout, int from, int x, int y) {
        this.cn = mActivity;
        this.from = from;
        this.parentView = parentView;
        this.parentLayout = parentLayout;
        this.x = x;
        this.y = y;
        // The layout is inflated without a parent, so the layout's root params are not applied;
        // the popup size comes from setWidth and setHeight instead.
        contentView = LayoutInflater.from(cn).inflate(setLayout(), null);
        mPopWindow = new PopupWindow(cn);
        mPopWindow.setWidth(setWidth());
        mPopWindow.setHeight(setHeight());
        // The subclass hook runs after sizing but before the background, touch mode and content
        // view are set.
        onCreatePopupWindow(contentView);
        // A background drawable is set together with outside touchability so that a touch outside
        // the popup closes it.
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);//设置该PopupWindow的视图外可点击
        contentView.measure(0, 0);
        mPopWindow.setContentView(contentView);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackGroundAlpha(1f);
            }
        });
    }

    public void show() {
        // With from 1, this equals AtLocation.ordinal(), so the popup shows at (x, y) using
        // setGravity(). With from 0 or any other number, it drops down below parentView.
        if (ShowMethod.AtLocation.ordinal() == from) {
            showAtLocation(parentLayout, setGravity(), x, y);
        } else {
            showAsDropDown(parentView, x, y);
        }
        // Dimming happens after the popup is shown. Subclasses can override setBackGroundAlpha to
        // change or cancel it.
        setBackGroundAlpha(0.5f);
        mPopWindow.update();
    }

    public PopupWindow getPopWindow() {
        return mPopWindow;
    }

    public Activity getContext() {
        return cn;
    }

    protected int setGravity() {
        return Gravity.LEFT | Gravity.TOP;
    }

    protected int setWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected int setHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    protected void showAtLocation(int activityLayout, int fromParentLocation, int x, int y) {
        // The popup is placed against a freshly inflated, unattached copy of the layout, not
        // against the activity's live views.
        View rootview = LayoutInflater.from(cn).inflate(activityLayout, null);
        mPopWindow.showAtLocation(rootview, fromParentLocation, x, y);
    }

    protected void showAsDropDown(View view, int x, int y) {
        mPopWindow.showAsDropDown(view, x, y);
    }

    /**
     * Changes the alpha of the whole host activity window: 1f is opaque and 0.5f is half
     * transparent.
     */
    protected void setBackGroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = cn.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        cn.getWindow().setAttributes(lp);
    }

    protected void dismiss() {
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
    }

    protected boolean isShowing() {
        return mPopWindow != null ? mPopWindow.isShowing() : false;
    }
}
