/*
 * View holder for EvaluateorManagerVO items; the layout resource id and parent ViewGroup go
 * straight to the BaseHolder constructor, which receives them unchanged.
 */
package com.garrelor.evtenix.adapter.evaluate.holder;

import android.content.Context;
import android.view.ViewGroup;

import com.garrelor.evtenix.net.bean.evaluate.EvaluateorManagerVO;
import com.garrelor.evtenix.ui.mine.registration_rate.viewholder.BaseHolder;

public class EvaluatorHolder extends BaseHolder<EvaluateorManagerVO> {

    /**
     * No child views are looked up here beyond what BaseHolder does with resId and parent.
     */
    public EvaluatorHolder(int resId, ViewGroup parent) {
        super(resId, parent);

    }


    @Override
    public void updateData(EvaluateorManagerVO item, int position, Context context) {

    }
}
