/*
 * Lists UseDetail records, with each row showing the type name, memo and balance as text.
 * refreshData keeps a selected position and asks the RecyclerView to rebind both the newly
 * selected row and the previously selected one.
 */
package com.garrelor.evtenix.ui.order.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.ui.order.bean.UseDetail;

import java.util.List;

public class ChargeDetailAdapter extends BaseQuickAdapter<UseDetail, ChargeDetailAdapter.ViewHolder> {

    /**
     * A value of -1 means no row is selected.
     */
    private int selectedIndex = -1;

    public ChargeDetailAdapter(@LayoutRes int layoutResId, @Nullable List<UseDetail> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ViewHolder helper, UseDetail item) {
        int postion = helper.getAdapterPosition();

        TextView type = helper.getView(R.id.type);
        type.setText(item.getTypename());

        TextView remind = helper.getView(R.id.remind);
        remind.setText(item.getMemo());
        TextView chargeValue = helper.getView(R.id.charge_value);
        chargeValue.setText(item.getBal());

    }

    /**
     * If nothing was selected before, previousIndex stays 0, so row 0 is rebound too. For example,
     * a first tap on row 4 rebinds rows 4 and 0, and a later tap on row 2 rebinds rows 2 and 4.
     */
    public void refreshData(int position) {

        int previousIndex = 0;
        if (selectedIndex != -1) {
            previousIndex = selectedIndex;
        }
        selectedIndex = position;
        notifyItemChanged(position);
        notifyItemChanged(previousIndex);
    }


    public class ViewHolder extends BaseViewHolder {

        public ViewHolder(View view) {
            super(view);

        }


    }
}
