/*
 * Shows recharge options as text labels and tracks one selected option. convert shows each item's
 * growname and marks the label selected when its position equals selectedIndex. refreshData moves
 * the selection, and getSelectedIndex returns it, with -1 meaning none. RechargeActivity sets the
 * selection on a grid tap and reads it when paying.
 */
package com.garrelor.evtenix.ui.order.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.ui.order.bean.RechargeInfoDetail;

import java.util.List;

public class RechargeAdapter extends BaseQuickAdapter<RechargeInfoDetail, RechargeAdapter.ViewHolder> {

    private int selectedIndex = -1;

    public RechargeAdapter(@LayoutRes int layoutResId, @Nullable List<RechargeInfoDetail> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ViewHolder helper, RechargeInfoDetail item) {

        int postion = helper.getAdapterPosition();

        TextView tv = helper.getView(R.id.label);
        tv.setText(item.getGrowname());

        // Each label is set to selected or unselected here, so a reused view does not keep the
        // state left by its previous item.
        if (selectedIndex == postion) {
            tv.setSelected(true);
        } else {
            tv.setSelected(false);
        }


    }

    public void refreshData(int position) {

        // With no earlier selection, previousIndex stays 0. For example, a first tap on row 2
        // rebinds rows 2 and 0, and a later tap on row 1 rebinds rows 1 and 2.
        int previousIndex = 0;
        if (selectedIndex != -1) {
            previousIndex = selectedIndex;
        }
        selectedIndex = position;
        notifyItemChanged(position);
        notifyItemChanged(previousIndex);
    }

    public int getSelectedIndex(){

        return selectedIndex;
    }


    public class ViewHolder extends BaseViewHolder {

        public ViewHolder(View view) {
            super(view);

        }


    }
}
