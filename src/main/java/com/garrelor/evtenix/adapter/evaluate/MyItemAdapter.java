/*
 * Feeds a RecyclerView from the change list held by one EvaluateorManagerVO. Every row is an
 * EvaluatorHolder built from the same layout, and binding passes the holder the list entry at that
 * position, the position itself and the stored context.
 */
package com.garrelor.evtenix.adapter.evaluate;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.adapter.evaluate.holder.EvaluatorHolder;
import com.garrelor.evtenix.net.bean.evaluate.EvaluateorManagerVO;
import com.garrelor.evtenix.ui.mine.registration_rate.viewholder.BaseHolder;

public class MyItemAdapter extends RecyclerView.Adapter<BaseHolder> {
    private Context mContext;
    private EvaluateorManagerVO vo;

    public MyItemAdapter(Context mContext, EvaluateorManagerVO vo) {
        this.mContext = mContext;
        this.vo = vo;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EvaluatorHolder(R.layout.evaluator_item_recy, parent);
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        holder.updateData(vo.getChanglist().get(position), position, mContext);
    }

    @Override
    public int getItemCount() {
        // A null or empty list counts as zero rows, so onBindViewHolder, which indexes the list
        // directly, is never called in that case.
        return ((vo.getChanglist() == null || vo.getChanglist().size() == 0) ? 0 : (vo.getChanglist().size()));
    }
}
