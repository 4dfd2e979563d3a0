/*
 * Backs the gift grid: it binds each item's name, its value rounded to a whole number with a unit
 * suffix, and its picture. It also highlights at most one selected position. refreshData replaces
 * the contents in place, and refreshSelect moves the highlight; -1 means none.
 */
package com.garrelor.evtenix.view.popup;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.utils.gallery.ImageDisplay;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class GiftPopupWindowAdapter extends RecyclerView.Adapter {
    /**
     * refreshData copies into this list rather than keeping the caller's, while setData replaces
     * the reference. getData returns the live list that the popup indexes.
     */
    private List<GiftList> mData = new ArrayList<>();
    private int selectedIndex = -1;

    public void setData(List<GiftList> data) {
        mData = data;
    }

    public List<GiftList> getData() {
        return mData;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Unchecked cast to whatever view type the caller assigns; the lookup repeats on every
         * call.
         */
        public <T extends View> T getView(int viewId) {
            return (T) itemView.findViewById(viewId);
        }

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root layout parameters from the item XML are not
        // applied.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gift_popupwindow_item, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        RelativeLayout root = viewHolder.getView(R.id.root);
        if(position==selectedIndex){
            root.setBackgroundColor(ContextCompat.getColor(root.getContext(),R.color.bgColor_overlay));
        }else {
            root.setBackgroundColor(ContextCompat.getColor(root.getContext(),R.color.translucence));
        }
        GiftList item = mData.get(position);
        TextView tv = viewHolder.getView(R.id.tv_name);
        tv.setText(item.getGrowname());
        TextView tv2 = viewHolder.getView(R.id.tv_name2);
        // DecimalFormat "#" rounds half-even to a whole number: 9.5 gives "10" and 8.5 gives "8".
        DecimalFormat decimalFormat = new DecimalFormat("#");
        tv2.setText(decimalFormat.format(item.getValue())+"萌豆");
        ImageView circleImageView = viewHolder.getView(R.id.iv_gift_image);
        ImageDisplay.displayImage(item.getGrowpic(), circleImageView);
    }

    @Override
    public int getItemCount() {
        // Guards against a null list set through setData.
        return mData == null ? 0 : mData.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void refreshData(List<GiftList> dealList) {
        mData.clear();
        // A null dealList would throw here.
        mData.addAll(dealList);
        notifyDataSetChanged();
    }

    /**
     * Both the old and the new positions are rebound so that only those two redraw. Clicking the
     * same item again notifies it twice and leaves it highlighted.
     */
    public void refreshSelect(int position) {
        int previousIndex = selectedIndex;
        selectedIndex = position;
        notifyItemChanged(position);
        notifyItemChanged(previousIndex);
    }
}
