/*
 * Shows each entry of the cap list as a grid row, with no header row. There is one view type, so
 * every holder is a GridViewHolder. Each row's position indexes the list directly.
 */
package com.garrelor.evtenix.ui.mine.registration_rate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.bean.registeration.RegisterationRateClassVO;
import com.garrelor.evtenix.ui.mine.registration_rate.viewholder.BaseHolder;
import com.garrelor.evtenix.ui.mine.registration_rate.viewholder.GridViewHolder;

public class ClassRegisterationRateItemDetailAdapter extends RecyclerView.Adapter<BaseHolder> {
    private final int TYPE_HEADER_VIEW = 0x13;
    private Context mContext;
    private RegisterationRateClassVO data;

    public ClassRegisterationRateItemDetailAdapter(Context context, RegisterationRateClassVO data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseHolder holder = null;
        switch (viewType) {
            case TYPE_HEADER_VIEW:
                holder = new GridViewHolder(R.layout.recycler_item_registeration_class, parent);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        if (holder instanceof GridViewHolder) {
            ((GridViewHolder) holder).setType(5);
            holder.updateData(data.getCapVo().get(position), position, mContext);
        }
    }

    @Override
    public int getItemCount() {
        // Null data, or a null or empty list, gives 0 rows. Otherwise there is one row per entry,
        // which keeps position within the list's bounds in onBindViewHolder.
        return data == null ? 0 : (data.getCapVo() == null || data.getCapVo().size() == 0 ? 0 : data.getCapVo().size());
    }

    @Override
    public int getItemViewType(int position) {
        // This matches the only case that onCreateViewHolder handles.
        return TYPE_HEADER_VIEW;
    }
    public void setData(RegisterationRateClassVO data) {
        this.data = null;
        this.data = data;
        notifyDataSetChanged();
    }
}
