/*
 * Shows RechargeInfoDetail items as selectable values in two groups, and the first row of each
 * group carries a heading. The first group starts at position 0 and the second at mHeaderSize,
 * which the caller sets through setHeaderSize. refreshData moves the selection and rebinds the
 * affected rows, and getSelectIndex reads the selection back, with -1 meaning none.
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

public class ExchangeAdapter extends BaseQuickAdapter<RechargeInfoDetail, ExchangeAdapter.ViewHolder> {

    private int selectedIndex = -1;
    /**
     * Position where the second group starts. For example, with mHeaderSize 4, row 0 gets the
     * first heading, row 4 the second, and the other rows get none. Until setHeaderSize is called
     * it is 0, so position 0 matches the first branch and only the first heading appears.
     */
    private int mHeaderSize;

    public ExchangeAdapter(@LayoutRes int layoutResId, @Nullable List<RechargeInfoDetail> data) {
        super(layoutResId, data);
    }

    public class ViewHolder extends BaseViewHolder {

        public ViewHolder(View view) {
            super(view);

        }


    }

    @Override
    protected void convert(ViewHolder helper, RechargeInfoDetail item) {
        int postion = helper.getAdapterPosition();


        TextView tv1 = helper.getView(R.id.label);
        TextView tv2 = helper.getView(R.id.value);

        // A null growname hides both texts, leaving the row blank.
        if (item.getGrowname() == null) {
            tv1.setVisibility(View.GONE);
            tv2.setVisibility(View.GONE);
        } else {
            if (postion == 0) {
                tv1.setVisibility(View.VISIBLE);
                tv1.setText("积分换萌豆");
            } else if (postion == mHeaderSize) {
                tv1.setVisibility(View.VISIBLE);
                tv1.setText("萌豆换积分");
            } else {
                tv1.setVisibility(View.GONE);
            }

            // The value text, not the heading, carries the selected state.
            if (selectedIndex == postion) {
                tv2.setSelected(true);
            } else {
                tv2.setSelected(false);
            }

            tv2.setText(item.getGrowname());
        }


    }

    public void refreshData(int position) {

        // With no earlier selection, previousIndex stays 0. For example, a first tap on row 6
        // rebinds rows 6 and 0.
        int previousIndex = 0;
        if (selectedIndex != -1) {
            previousIndex = selectedIndex;
        }
        selectedIndex = position;
        notifyItemChanged(position);
        notifyItemChanged(previousIndex);
    }


    public void setHeaderSize(int headerSize) {
        mHeaderSize = headerSize;
    }

    public int getSelectIndex() {
        return selectedIndex;
    }
}
