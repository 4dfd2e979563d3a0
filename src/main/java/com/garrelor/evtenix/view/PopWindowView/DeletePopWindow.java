/*
 * Pops up a small action menu from popupwindow_delete_layout, sized to wrap its content, focusable
 * and with a transparent background. Taps on pop_delete_sc and pop_delete_hf go to PopDelLisener
 * along with this window and the DELETE or HUIFU constant. For that reason setPopDelLisener has to
 * be called before the window is shown. Passing tag as true hides pop_delete_sx and pop_delete_hf,
 * leaving only pop_delete_sc.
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

public class DeletePopWindow extends PopupWindow{
	private View mMenuView;
    public static String DELETE = "shanchu";
    public static String HUIFU = "huifu";
    /**
     * Lets the anonymous listeners pass the outer window; it is assigned at the end of the
     * constructor, before any click can arrive.
     */
    private DeletePopWindow instance;
    private PopDelLisener lisener;
    public DeletePopWindow(Activity context, boolean tag) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popupwindow_delete_layout, null);
        TextView deleteTv = (TextView) mMenuView.findViewById(R.id.pop_delete_sc);
        TextView sxTv = (TextView) mMenuView.findViewById(R.id.pop_delete_sx);
        TextView sendTv = (TextView) mMenuView.findViewById(R.id.pop_delete_hf);
        if(tag){
            sxTv.setVisibility(View.GONE);
            sendTv.setVisibility(View.GONE);
        }
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        deleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lisener.setPopClick(instance, DELETE);
            }
        });
        sendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lisener.setPopClick(instance, HUIFU);
            }
        });
        this.instance = this;
    }
    /**
     * Instead of returning the WRAP_CONTENT value given to setHeight, measures the content with an
     * unspecified spec (0) and returns its natural height in pixels.
     */
    public int getHeight() {
        mMenuView.measure(0, 0);
        return mMenuView.getMeasuredHeight();
    }
    public interface PopDelLisener {
        public void setPopClick(DeletePopWindow popWindow, String type);
    }
    public void setPopDelLisener(PopDelLisener lisener){
        this.lisener = lisener ;
    }
}
