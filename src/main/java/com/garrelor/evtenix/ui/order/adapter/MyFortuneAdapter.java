/*
 * Binds MyFortune items to rows of the given layout. For each row, convert looks up the label,
 * value, action, detail and help views by id through the holder. BaseViewHolder resolves each id
 * against the row's view, so an id absent from the layout gives null.
 */
package com.garrelor.evtenix.ui.order.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.ui.order.bean.MyFortune;

import java.util.List;

public class MyFortuneAdapter extends BaseQuickAdapter<MyFortune, MyFortuneAdapter.ViewHolder> {

    public MyFortuneAdapter(@LayoutRes int layoutResId, @Nullable List<MyFortune> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ViewHolder helper, MyFortune item) {

        TextView label = helper.getView(R.id.label);
        TextView value = helper.getView(R.id.value);
        TextView action = helper.getView(R.id.action);
        TextView detail = helper.getView(R.id.detail);
        ImageView help = helper.getView(R.id.help);
    }

    /**
     * This holder adds nothing to BaseViewHolder. It serves as the holder type argument of the
     * adapter.
     */
    public class ViewHolder extends BaseViewHolder {

        public ViewHolder(View view) {
            super(view);

        }


    }
}
