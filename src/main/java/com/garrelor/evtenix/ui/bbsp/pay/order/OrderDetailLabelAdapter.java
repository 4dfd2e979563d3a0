/*
 * Binds order detail rows, each a label and a value, in a RecyclerView adapter built on
 * BaseQuickAdapter; a null value shows as empty text and a colour flag of 2 turns both texts red.
 * The nested ViewHolder adds nothing to BaseViewHolder.
 */
package com.garrelor.evtenix.ui.bbsp.pay.order;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrelor.evtenix.R;

import java.util.List;

public class OrderDetailLabelAdapter extends BaseQuickAdapter<OrderDetailVO, OrderDetailLabelAdapter.ViewHolder> {

    public OrderDetailLabelAdapter(@LayoutRes int layoutResId, @Nullable List<OrderDetailVO> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(OrderDetailLabelAdapter.ViewHolder helper, OrderDetailVO item) {
        TextView tv1 = helper.getView(R.id.label);
        tv1.setText(item.getLabel());
        TextView tv2 = helper.getView(R.id.value);
        tv2.setText(item.getValue() == null ? "" : item.getValue());
        // Only the value 2 sets red; any other value leaves the text colours untouched.
        if (item.getColor() == 2) {
            tv1.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            tv2.setTextColor(ContextCompat.getColor(mContext, R.color.red));
        }
    }

    /**
     * Passes the item as the change payload, which makes the adapter rebind only the row at that
     * position.
     */
    public void refreshData(int position, OrderDetailVO vo) {
        notifyItemChanged(position, vo);
    }

    public class ViewHolder extends BaseViewHolder {

        public ViewHolder(View view) {
            super(view);
        }

    }

}
