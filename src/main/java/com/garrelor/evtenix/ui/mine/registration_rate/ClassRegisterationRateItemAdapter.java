/*
 * Shows a list whose first row is a header built from the class's registration-rate summary,
 * followed by one grid row for each entry of the cap list. getItemViewType marks position 0 as the
 * header and every other position as a grid row. onCreateViewHolder picks the holder class from
 * that type. onBindViewHolder subtracts one from the position to skip the header. setData replaces
 * the summary and redraws every row.
 */
package com.garrelor.evtenix.ui.mine.registration_rate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.bean.registeration.RegisterationRateClassVO;
import com.garrelor.evtenix.ui.mine.registration_rate.viewholder.BaseHolder;
import com.garrelor.evtenix.ui.mine.registration_rate.viewholder.CreateViewHolder;
import com.garrelor.evtenix.ui.mine.registration_rate.viewholder.GridViewHolder;

public class ClassRegisterationRateItemAdapter extends RecyclerView.Adapter<BaseHolder> {
    private final int TYPE_HEADER_VIEW = 0x11;
    private final int TYPE_CT_VIEW = 0x12;
    private Context mContext;
    private RegisterationRateClassVO data;

    public ClassRegisterationRateItemAdapter(Context context, RegisterationRateClassVO data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseHolder holder = null;
        switch (viewType) {
            case TYPE_HEADER_VIEW:
                holder = new CreateViewHolder(R.layout.recycler_item_registeration_rate, parent);
                break;
            case TYPE_CT_VIEW:
                holder = new GridViewHolder(R.layout.recycler_item_registeration_class, parent);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        if (holder instanceof CreateViewHolder) {
            holder.updateData(data.getRegisterationRateVO(), position, mContext);
        } else if (holder instanceof GridViewHolder) {
            // Row 1 maps to list index 0, and row 3 maps to index 2, because row 0 is the header.
            holder.updateData(data.getCapVo().get(position - 1), position, mContext);
        }
    }

    @Override
    public int getItemCount() {
        // Null data gives 0 rows. A null or empty cap list gives 1 row, the header alone. Three
        // entries give 4 rows.
        return data == null ? 0 : data.getCapVo() == null || data.getCapVo().size() == 0 ? 1 : data.getCapVo().size() + 1;
    }


    @Override
    public int getItemViewType(int position) {
        // The type depends only on the position, so the header is always the first row.
        return (position == 0) ? TYPE_HEADER_VIEW : TYPE_CT_VIEW;
    }

    public void setData(RegisterationRateClassVO data) {
        this.data = null;
        this.data = data;
        // The new summary can change the row count, so the whole list is rebound rather than
        // single rows.
        notifyDataSetChanged();
    }
}
