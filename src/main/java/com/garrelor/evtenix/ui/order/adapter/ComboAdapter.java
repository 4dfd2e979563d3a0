/*
 * Shows CreateOrderItemResponseBean items as labels where one can be selected. convert marks a
 * label selected when its adapter position equals selectedIndex. refreshData moves the selection
 * and rebinds the old and new rows. clearSelected removes the selection, and getSelected returns
 * it, with -1 meaning none.
 */
package com.garrelor.evtenix.ui.order.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.ui.bbsp.pay.bean.CreateOrderItemResponseBean;

import java.util.List;

public class ComboAdapter extends BaseQuickAdapter<CreateOrderItemResponseBean, ComboAdapter.ViewHolder> {

    private int selectedIndex = -1;

    public ComboAdapter(@LayoutRes int layoutResId, @Nullable List<CreateOrderItemResponseBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ViewHolder helper, CreateOrderItemResponseBean item) {
        int postion = helper.getAdapterPosition();

        TextView tv = helper.getView(R.id.label);
        tv.setText(item.getContent());

        // setSelected sets the view's selected state, which a selector drawable or color list in
        // the layout can use to style the chosen item.
        if (selectedIndex == postion) {
            tv.setSelected(true);
        } else {
            tv.setSelected(false);
        }
    }

    public void refreshData(int position) {

        // With no earlier selection, previousIndex stays 0. For example, a first tap on row 5
        // rebinds rows 5 and 0.
        int previousIndex = 0;
        if (selectedIndex != -1) {
            previousIndex = selectedIndex;
        }
        selectedIndex = position;
        notifyItemChanged(position);
        notifyItemChanged(previousIndex);
    }

    /**
     * Only the row that was selected is rebound, and it then draws as unselected.
     */
    public void clearSelected() {
        int previousIndex = selectedIndex;

        selectedIndex = -1;

        notifyItemChanged(previousIndex);
    }

    public int getSelected() {
        return selectedIndex;
    }


    public class ViewHolder extends BaseViewHolder {

        public ViewHolder(View view) {
            super(view);

        }


    }
}
