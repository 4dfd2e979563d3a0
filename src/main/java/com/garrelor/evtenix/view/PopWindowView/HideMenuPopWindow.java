/*
 * Shows a popup menu sized to its content, whose report_bt tap goes to PopClickLisener with this
 * window and the type "report". It is focusable and has a transparent background. setPopDelLisener
 * has to supply the listener before the button can be pressed.
 */
package com.garrelor.evtenix.view.PopWindowView;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garrelor.evtenix.R;

public class HideMenuPopWindow extends PopupWindow {
    private View mMenuView;
    /**
     * Outer reference for the anonymous listener; it is set last in the constructor.
     */
    private HideMenuPopWindow instance;
    private PopClickLisener lisener;

    public HideMenuPopWindow(Activity context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.quanzi_hidemenu_popwindow_layout, null);
        TextView report_bt = (TextView) mMenuView.findViewById(R.id.report_bt);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        report_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lisener.setPopClick(instance, "report");
            }
        });
        this.instance = this;
    }

    /**
     * Measures the inflated menu with an unspecified spec, so its natural pixel height is returned
     * rather than the WRAP_CONTENT value passed to setHeight.
     */
    public int getHeight() {
        mMenuView.measure(0, 0);
        return mMenuView.getMeasuredHeight();
    }

    public interface PopClickLisener {
        public void setPopClick(HideMenuPopWindow popWindow, String type);
    }

    public void setPopDelLisener(PopClickLisener lisener) {
        this.lisener = lisener;
    }
}
