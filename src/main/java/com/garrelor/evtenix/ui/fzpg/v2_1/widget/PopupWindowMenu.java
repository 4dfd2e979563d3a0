/*
 * Drop-down menu built from a list of ItemBean: a white ListView shows each title with its
 * optional left icon, a caller-supplied listener gets row clicks, and show opens it below the
 * anchor, shifted by the offsets from setOff.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * 标题栏右侧的下拉菜单，显示在锚点视图下方
 */
public class PopupWindowMenu extends PopupWindow {
    private final ListView listView;
    private int xoff;
    /**
     * Pixel offsets for showAsDropDown; both stay 0 until setOff, which must come before show to
     * take effect.
     */
    private int yoff;

    public PopupWindowMenu(Context context, final List<ItemBean> items) {
        super(context);
        listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<ItemBean>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                ItemBean item = items.get(position);
                tv.setText(item.getTitle());
                // An id of -1 becomes 0, which setCompoundDrawablesWithIntrinsicBounds reads as no
                // drawable.
                tv.setCompoundDrawablesWithIntrinsicBounds(item.getImgId() == -1 ? 0 : item.getImgId(), 0, 0, 0);
                return tv;
            }
        });
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable, touchable outside and having a non-null background lets a tap outside
        // or the back key dismiss the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public void setOff(int xoff, int yoff) {
        this.xoff = xoff;
        this.yoff = yoff;
    }

    public void show(View anchor) {
        showAsDropDown(anchor, xoff, yoff);
    }
}
