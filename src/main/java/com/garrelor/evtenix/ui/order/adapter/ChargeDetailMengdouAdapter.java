/*
 * Lists BalanceAndInvalids entries, each showing a balance, a memo and a validity line built from
 * its start and end times. refreshData keeps a selected position and rebinds the rows affected by
 * a change.
 */
package com.garrelor.evtenix.ui.order.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.ui.order.bean.BalanceAndInvalids;

import java.util.List;

public class ChargeDetailMengdouAdapter extends BaseQuickAdapter<BalanceAndInvalids, ChargeDetailMengdouAdapter.ViewHolder> {

    /**
     * A value of -1 means no row is selected.
     */
    private int selectedIndex = -1;

    public ChargeDetailMengdouAdapter(@LayoutRes int layoutResId, @Nullable List<BalanceAndInvalids> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ViewHolder helper, BalanceAndInvalids item) {

        TextView tv = helper.getView(R.id.mengdou_value);
        tv.setText(item.getBal());

        TextView remind = helper.getView(R.id.remind);
        remind.setText(item.getMemo());

        TextView remind2 = helper.getView(R.id.remind2);

        // The validity line is hidden when either time is the string "0", and shown otherwise. Its
        // text is still set below, so a hidden line is filled in anyway.
        if("0".equals(item.getStarttime()) || "0".equals(item.getEndtime())){
            remind2.setVisibility(View.GONE);
        }else{
            remind2.setVisibility(View.VISIBLE);
        }

        // The use_expire string resource is formatted with the start time as its first argument
        // and the end time as its second.
        remind2.setText(remind2.getContext().getString(R.string.use_expire,item.getStarttime(),item.getEndtime()));

    }

    public void refreshData(int position) {

        // With no earlier selection, previousIndex stays 0. For example, a first tap on row 3
        // rebinds rows 3 and 0.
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
