/*
 * ListView adapter over a list of strings: each row is the platform simple_list_item_1 layout,
 * whose root is a TextView, filled with the string at that position. Rows are reused through
 * convertView.
 */
package com.garrelor.evtenix.ui.mxy.mxy1_3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of the class type popup: one text per class type name.
 */
public class ClassGroupAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;

    public ClassGroupAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // The list is kept by reference, not copied, so changes to it show only after
        // notifyDataSetChanged.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflate only when no recycled row is offered; the cast below relies on the layout's root
        // being a TextView.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(list.get(position));
        return convertView;
    }
}
