/*
 * Same RecyclerView adapter pattern as the attendance chart: each ClassReportChartVO row becomes
 * two vertical ProgressBars plus a class name cut to two characters and ".." when longer than
 * three. Both answernum strings go straight to Float.parseFloat, so every row must carry numeric
 * text in both fields. A single selected index drives the highlight; refreshData resets it to 0,
 * and setSelected rebinds the old and new rows.
 */
package com.garrelor.evtenix.ui.cqjl.v2_1.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.bean.ClassReportChartVO;
import com.garrelor.evtenix.ui.home_new.EvaluateSelectedViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BarChartAdapterAttdenceLeader extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ClassReportChartVO> mDatas = new ArrayList<>();
    private final LayoutInflater mLayoutInflater;
    private Context mContext;
    private int selectIndex = 0;

    public BarChartAdapterAttdenceLeader(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EvaluateSelectedViewHolder(mLayoutInflater.inflate(
                R.layout.bar_chart_double_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ClassReportChartVO vo = mDatas.get(position);
        TextView tv_classname = ((EvaluateSelectedViewHolder) holder).getView(R.id.class_name);
        tv_classname.setTextColor(ContextCompat.getColor(mContext, R.color.text_coclor_666666));
        String lable = vo.getClassName();
        if (lable != null && lable.length() > 3) {
            lable = lable.substring(0, 2) + "..";
        }
        tv_classname.setText(lable);

        ProgressBar progressBar = ((EvaluateSelectedViewHolder) holder).getView(R.id.pb_vertical_simple_shape);
        // No blank check here: getAnswernum must return parsable text, e.g. "57.6", which rounds
        // to 58 further down.
        float pro = Float.parseFloat(vo.getAnswernum());
        progressBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_attdence_student_seletor));

        ProgressBar progressBar1 = ((EvaluateSelectedViewHolder) holder).getView(R.id.pb_vertical_simple_shape1);
        // Same requirement for the second bar: getAnswernum1 must be numeric text.
        float pro1 = Float.parseFloat(vo.getAnswernum1());
        progressBar1.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_attdence_teacher_selector));

        int progress = Math.round(pro);
        progressBar.setProgress(0);
        progressBar.setProgress(progress);

        int progress1 = Math.round(pro1);
        progressBar1.setProgress(0);
        progressBar1.setProgress(progress1);

        // The selected state of both bars comes from the single selectIndex, so exactly one row is
        // drawn highlighted when that index lies within the list.
        if (selectIndex == holder.getAdapterPosition()) {
            progressBar.setSelected(true);
            progressBar1.setSelected(true);
        } else {
            progressBar.setSelected(false);
            progressBar1.setSelected(false);
        }
    }

    /**
     * A repeated index is ignored; otherwise the new and the previous row are rebound after
     * selectIndex changes.
     */
    public void setSelected(int position) {
        if (selectIndex != position) {
            notifyItemChanged(position);
            notifyItemChanged(selectIndex);
            selectIndex = position;
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Resets the highlight to 0 before swapping in the new rows, so an index from the old list is
     * never applied to the new one.
     */
    public void refreshData(List<ClassReportChartVO> list) {
        selectIndex = 0;
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Exposes the adapter's own list rather than a copy.
     */
    public List<ClassReportChartVO> getData() {
        return mDatas;
    }
}
