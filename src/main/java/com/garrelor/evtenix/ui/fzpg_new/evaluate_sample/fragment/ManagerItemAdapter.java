/*
 * Adapts a list of evaluator change beans to a RecyclerView, creating one EvaluatorViewHolder per
 * item from the evaluator_item_recy layout. Binding passes the bean, its position and the stored
 * context to the holder's updateData.
 */
package com.garrelor.evtenix.ui.fzpg_new.evaluate_sample.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.adapter.evaluate.holder.EvaluatorViewHolder;
import com.garrelor.evtenix.net.bean.evaluate.bean.evaluate.response.EvaluatorChangelistBean;
import com.garrelor.evtenix.ui.mine.registration_rate.viewholder.BaseHolder;

import java.util.List;

public class ManagerItemAdapter extends RecyclerView.Adapter<BaseHolder> {
    private Context mContext;
    /**
     * The constructor stores the list reference; onBindViewHolder reads from it by position.
     */
    private List<EvaluatorChangelistBean> list;

    public ManagerItemAdapter(Context mContext, List<EvaluatorChangelistBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EvaluatorViewHolder(R.layout.evaluator_item_recy, parent);
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        holder.updateData(list.get(position), position, mContext);
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list instead of failing.
        return list == null ? 0 : list.size();
    }
}
