/*
 * Binds a list of NumberItem to one of two layouts, chosen by each item's type. Type 1 shows an
 * icon and a text. Type 2 shows two texts, and taps on its message view go to the adapter's
 * child-click listener.
 */
package com.garrelor.evtenix.ui.mine.registration_rate;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.bean.NumberItem;

import java.util.List;

public class DialogItemAdapter extends BaseMultiItemQuickAdapter<NumberItem,BaseViewHolder> {

    public DialogItemAdapter(List<NumberItem> data) {
        super(data);
        // The library matches each item's type to these layouts, so items must report 1 or 2 to
        // get a layout.
        addItemType(1, R.layout.recy_dialog_item);
        addItemType(2, R.layout.request_layout);

    }

    @Override
    protected void convert(BaseViewHolder helper, NumberItem item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setImageResource(R.id.iv_icon, item.getMipmapView());

                helper.setText(R.id.text_content, item.getContentTag());
                break;
            case 2:
                helper.setText(R.id.tv_phone,item.getContentTag());
                helper.setText(R.id.tv_name,item.getKeyCode());
                // Taps on this view reach the adapter's item-child click listener rather than the
                // row's click listener.
                helper.addOnClickListener(R.id.tv_msg);
                break;
        }
    }
    public   interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
