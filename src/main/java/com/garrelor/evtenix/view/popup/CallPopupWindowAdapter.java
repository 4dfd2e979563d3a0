/*
 * Binds CallBean rows (name, phone and avatar) into the call_popupwindow_item layout for a
 * RecyclerView. CallPopupWindow creates it empty and fills it through refreshData once the contact
 * request succeeds. ViewHolder does not cache child views, so each bind looks them up again by id.
 */
package com.garrelor.evtenix.view.popup;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrorel.middleware.view.CircleImageView;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.utils.gallery.ImageDisplay;

import java.util.ArrayList;
import java.util.List;

public class CallPopupWindowAdapter extends RecyclerView.Adapter {
    private List<CallBean> mData = new ArrayList<CallBean>();

    public void setData(List<CallBean> data) {
        mData = data;
    }

    public List<CallBean> getData() {
        return mData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate
                (R.layout.call_popupwindow_item, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        ViewHolder viewholder = (ViewHolder) holder;
        CallBean bean = mData.get(position);
        TextView name = viewholder.getView(R.id.tv_name);
        name.setText(bean.getUsername());
        TextView phone = viewholder.getView(R.id.tv_phone);
        phone.setText(bean.getMobile());
        CircleImageView view = viewholder.getView(R.id.iv_header_image);
        ImageDisplay.displayImage(bean.getPicname(), view);
    }

    @Override
    public int getItemCount() {
        // A null list, which setData allows, reports zero rows.
        return mData == null ? 0 : mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
        }

        public <T extends View> T getView(int viewId) {
            // Unchecked cast: the caller's target type must match the view behind the id, or the
            // assignment throws ClassCastException.
            return (T) itemView.findViewById(viewId);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Copies the entries into the adapter's current list rather than keeping dealList, then
     * redraws every row.
     */
    public void refreshData(List<CallBean> dealList) {
        mData.clear();
        mData.addAll(dealList);
        notifyDataSetChanged();
    }


}
