/*
 * Backs a ListView of weeks with one plain TextView per entry. setDatas swaps in the list and
 * refreshes, and a null list becomes an empty one so getCount and getView never see null.
 */
package com.garrelor.evtenix.adapter.yzjh_new;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrelor.evtenix.net.bean.jyq.yzjh_new.MyWeeksData;

import java.util.ArrayList;
import java.util.List;

/**
 * 复制计划的周列表: one row per week of the term, "第N周", in the order of the given list.
 */
public class YzjhCopyadapter extends BaseAdapter {

    private List<MyWeeksData> datas = new ArrayList<>();

    public void setDatas(List<MyWeeksData> datas) {
        // The caller's list is kept, not copied, so later changes to it show at the next refresh.
        this.datas = datas == null ? new ArrayList<MyWeeksData>() : datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only when it is a TextView; the 10 dp padding (30 px at
        // density 3.0) is applied again on every call.
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
        int pad = (int) (10 * parent.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setText("第" + datas.get(position).getWeek() + "周");
        return text;
    }
}
