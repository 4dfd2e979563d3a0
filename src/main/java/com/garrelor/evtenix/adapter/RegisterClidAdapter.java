/*
 * Backs a list view with invite request beans, showing each entry's child name in a single text
 * view per row. The caller supplies the list through setDatas and can read it back with getData;
 * rows are recycled through a holder kept in the view's tag, so reused views skip the view lookup.
 */
package com.garrelor.evtenix.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.user.request.InviteparentRequest;

import java.util.List;

import org.xutils.x;

public class RegisterClidAdapter extends BaseAdapter {

    private List<InviteparentRequest> weeksDatas;

    public void setDatas(List<InviteparentRequest> weeksDatas) {
        this.weeksDatas = weeksDatas;
    }

    public List<InviteparentRequest> getData() {
        return weeksDatas;
    }

    @Override
    public int getCount() {
        // Reports zero rows until setDatas has been given a list, so the list view requests no
        // rows or items before then.
        return weeksDatas == null ? 0 : weeksDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return weeksDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            // Inflating with a null parent drops the row root's layout attributes; the inflater
            // comes from the xUtils application context rather than an activity.
            convertView = LayoutInflater.from(x.app()).inflate(R.layout.register_child_item, null);
            mViewHolder.tv_weekname = (TextView) convertView.findViewById(R.id.tv_weekname);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        mViewHolder.tv_weekname.setText(weeksDatas.get(position).getChildreltname());
        return convertView;
    }

    private class ViewHolder {
        TextView tv_weekname;
    }
}
