/*
 * Shows the students picked for a batch evaluation as a RecyclerView, with one row per
 * EvaluateSelectChildResponse giving a batch number, the student's name and a delete button. Only
 * one student is highlighted at a time: tapping a row sets that entry's checked string and clears
 * every other entry, refreshes the list, then reports the tap. Delete taps and row taps both go to
 * one registered listener with the view id, the student object and the bound position. The adapter
 * keeps the caller's list reference and changes the checked flags on it in place.
 */
package com.garrelor.evtenix.adapter.evaluate;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.evaluate.response.EvaluateSelectChildResponse;

import java.util.ArrayList;

public class EvaluateChildItemAdapter extends RecyclerView.Adapter<EvaluateChildItemAdapter.ViewHolder> {
    private LayoutInflater mLayoutInflater;
    private Context context;
    private ArrayList<EvaluateSelectChildResponse> result;
    // 声明自定义的接口
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * Points at the same list object as result, not a separate copy.
     */
    private ArrayList<EvaluateSelectChildResponse> childList = null;
    private boolean isFirst = true;//是否是第一次加载数据
    /**
     * Both arrays are sized from the list at construction, giving one slot per student present
     * then, and they are filled by position as rows are bound.
     */
    private RelativeLayout[] layoutList;
    private TextView[] textView;
    /**
     * Selects which number a row shows: "0" for stnum, "1" for rznum, "2" for qgnum; any other
     * value shows none.
     */
    private String obsvtfield;

    public EvaluateChildItemAdapter(Context context, ArrayList<EvaluateSelectChildResponse> result, String obsvtfield) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.result = result;
        this.childList = result;
        this.obsvtfield = obsvtfield;

        layoutList = new RelativeLayout[result.size()];
        textView = new TextView[result.size()];
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mLayoutInflater.inflate(R.layout.activity_evaluate_new_collect_student_item_layout, null);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final int temp = position;
        final EvaluateSelectChildResponse child = result.get(position);
        //根据批量类型设置批量编号
        if ("0".equals(obsvtfield)) {
            // Only a non-empty number is written; otherwise the view keeps whatever text it
            // already had.
            if (!TextUtils.isEmpty(child.getStnum())) {
                holder.batchnoView.setText(child.getStnum());
            }
        } else if ("1".equals(obsvtfield)) {
            if (!TextUtils.isEmpty(child.getRznum())) {
                holder.batchnoView.setText(child.getRznum());
            }
        } else if ("2".equals(obsvtfield)) {
            if (!TextUtils.isEmpty(child.getQgnum())) {
                holder.batchnoView.setText(child.getQgnum());
            }
        }
        if (!TextUtils.isEmpty(child.getStudentname()))
            holder.childNameView.setText(child.getStudentname());
        //将布局文件赋值
        layoutList[position] = holder.layout;
        textView[position] = holder.childNameView;
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the student and its bind-time position; the adapter itself removes
                // nothing.
                mOnItemClickListener.onViewClicked(R.id.evaluate_child_delete_view, child, temp);
            }
        });
        // The checked flag is a string, and any non-empty value counts as selected; the click
        // handler below writes "true" or "".
        if (!TextUtils.isEmpty(child.getStudentChecked())) {
            holder.layout.setBackgroundResource(R.mipmap.evaluate_collect_child_checked_true);
            holder.childNameView.setTextColor(Color.WHITE);
        } else {
            holder.layout.setBackgroundResource(R.mipmap.evaluate_collect_child_checked_false);
            holder.childNameView.setTextColor(Color.BLACK);
        }
        //点击条目时只选中当前学生
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example with three students and a tap on the second: the flags become "",
                // "true", "", so exactly one row shows the checked background.
                for (int i = 0; i < result.size(); i++) {
                    if (temp == i) {
                        result.get(i).setStudentChecked("true");
                    } else {
                        result.get(i).setStudentChecked("");
                    }

                    notifyDataSetChanged();
                }
                // The listener runs only after every flag has been updated, so it sees the new
                // single selection.
                mOnItemClickListener.onViewClicked(R.id.evaluate_child_item_layout, child, temp);
            }
        });
    }

    // 定义接口
    public interface OnRecyclerViewItemClickListener {
        void onViewClicked(int view, Object o, int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // There is no null check here or in the constructor, so the list must be non-null.
        return result.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView deleteView;
        TextView batchnoView;
        TextView childNameView;
        RelativeLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);
            deleteView = (TextView) itemView.findViewById(R.id.evaluate_child_delete_view);
            batchnoView = (TextView) itemView.findViewById(R.id.evaluate_child_batchno_view);
            childNameView = (TextView) itemView.findViewById(R.id.evaluate_child_name_view);
            layout = (RelativeLayout) itemView.findViewById(R.id.evaluate_child_item_layout);
        }

    }
}
