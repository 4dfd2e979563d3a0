/*
 * Shows each item of one cap object in its own row, using a single holder type. The position
 * indexes the item list directly. getItemCount returns 0 when that list is null or empty.
 */
package com.garrelor.evtenix.ui.mine.registration_rate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.bean.registeration.RegiserationRateCap;
import com.garrelor.evtenix.ui.mine.registration_rate.viewholder.BaseHolder;
import com.garrelor.evtenix.ui.mine.registration_rate.viewholder.MitemViewHolder;

public class ItemAdapter extends RecyclerView.Adapter<BaseHolder> {
    private Context mContext;
    private RegiserationRateCap regiserationRateCap;

    public ItemAdapter(Context context, RegiserationRateCap data) {
        this.mContext = context;
        // The cap object must not be null, because getItemCount and onBindViewHolder read its
        // items without a check.
        this.regiserationRateCap = data;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MitemViewHolder(R.layout.item_recylclerview, parent);
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        holder.updateData(regiserationRateCap.getItems().get(position), position, mContext);
    }

    @Override
    public int getItemCount() {
        // A null item list gives 0 rows, and otherwise the count is its size, so a bind never
        // reads past the end.
        return regiserationRateCap.getItems() == null ? 0 : regiserationRateCap.getItems().size() == 0 ? 0 : regiserationRateCap.getItems().size();
    }
}
