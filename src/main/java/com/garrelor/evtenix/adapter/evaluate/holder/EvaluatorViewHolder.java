/*
 * View holder for EvaluatorChangelistBean items; it forwards the layout resource id and the parent
 * ViewGroup to BaseHolder, and updateData takes the item, its position and a Context.
 */
package com.garrelor.evtenix.adapter.evaluate.holder;

import android.content.Context;
import android.view.ViewGroup;

import com.garrelor.evtenix.net.bean.evaluate.bean.evaluate.response.EvaluatorChangelistBean;
import com.garrelor.evtenix.ui.mine.registration_rate.viewholder.BaseHolder;

public class EvaluatorViewHolder extends BaseHolder<EvaluatorChangelistBean> {

    public EvaluatorViewHolder(int resId, ViewGroup parent) {
        super(resId, parent);

    }


    @Override
    public void updateData(EvaluatorChangelistBean item, int position, Context context) {

    }
}
