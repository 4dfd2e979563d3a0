/*
 * Feeds a list of TitleBean entries to a list view, one text row per entry showing its name. The
 * caller swaps the whole list through setData, and each row request reads from that list.
 */
package com.garrelor.evtenix.ui.czzj_new.content;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrelor.evtenix.net.bean.czzj_new.content.TitleBean;

import java.util.List;

/**
 * The ready-made titles under the title field of StoryAddOrEditActivity, one name per row.
 */
class TitleAdapter extends BaseAdapter {
    private List<TitleBean> mList;

    public void setData(List<TitleBean> list) {
        // The reference is kept as given and no change notification is sent, so the caller
        // triggers the refresh.
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before setData.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused when given; the platform simple_list_item_1 root is a
            // TextView, which the cast below relies on.
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(mList.get(position).getName());
        return convertView;
    }
}
