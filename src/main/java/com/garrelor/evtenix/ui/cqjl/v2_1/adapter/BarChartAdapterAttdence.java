/*
 * Binds a list of ClassReportChartVO rows to a RecyclerView, drawing each row as two vertical
 * ProgressBars with a shortened class name under them. refreshData replaces the list and resets
 * the highlight to the first row. onBindViewHolder turns the answernum and answernum1 strings into
 * rounded int progress values, treating blank strings as 0. setSelected moves the highlight
 * between rows by asking RecyclerView to rebind the old and the new row.
 */
package com.garrelor.evtenix.ui.cqjl.v2_1.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixrorel.appframe.utils.StringUtils;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.bean.ClassReportChartVO;
import com.garrelor.evtenix.ui.home_new.EvaluateSelectedViewHolder;

import java.util.ArrayList;
import java.util.List;

public class BarChartAdapterAttdence extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ClassReportChartVO> mDatas = new ArrayList<>();
    private final LayoutInflater mLayoutInflater;
    private Context mContext;
    /**
     * Position of the highlighted row; 0 by default and after every refreshData, so the first bar
     * pair starts selected.
     */
    private int selectIndex = 0;

    public BarChartAdapterAttdence(Context context) {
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
        // Names longer than three characters keep their first two characters plus "..", e.g. "Room
        // 12" becomes "Ro.."; three-character names are shown whole, and null goes straight to
        // setText.
        if (lable != null && lable.length() > 3) {
            lable = lable.substring(0, 2) + "..";
        }
        tv_classname.setText(lable);

        ProgressBar progressBar = ((EvaluateSelectedViewHolder) holder).getView(R.id.pb_vertical_simple_shape);

        float pro = 0;
        // Only blank text is skipped and left at 0; any other value goes to Float.parseFloat.
        if (StringUtils.isNotEmpty(vo.getAnswernum()))
            pro = Float.parseFloat(vo.getAnswernum());
        progressBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_attdence_student_seletor));

        ProgressBar progressBar1 = ((EvaluateSelectedViewHolder) holder).getView(R.id.pb_vertical_simple_shape1);
        float pro1 = 0;
        if (StringUtils.isNotEmpty(vo.getAnswernum1()))
            pro1 = Float.parseFloat(vo.getAnswernum1());
        progressBar1.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.bg_attdence_teacher_selector));

        // Rounds half up to the int that ProgressBar takes, e.g. 42.5 gives 43 and 42.4 gives 42.
        int progress = Math.round(pro);
        progressBar.setProgress(0);
        progressBar.setProgress(progress);

        int progress1 = Math.round(pro1);
        progressBar1.setProgress(0);
        progressBar1.setProgress(progress1);

        // Compares against the holder's current adapter position, so both bars in the row get the
        // selected drawable state only for the row at selectIndex.
        if (selectIndex == holder.getAdapterPosition()) {
            progressBar.setSelected(true);
            progressBar1.setSelected(true);
        } else {
            progressBar.setSelected(false);
            progressBar1.setSelected(false);
        }
    }

    /**
     * Calling it with the current index does nothing. Otherwise both rows are marked for rebinding
     * and selectIndex is then updated; the rebind runs later, so it already sees the new index.
     * Example: selectIndex 0, setSelected(3) rebinds rows 3 and 0, and only row 3 ends up
     * highlighted.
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
     * Copies the elements into the adapter's own list, so the caller's list can change afterwards
     * without affecting it; list must not be null, since addAll throws on null.
     */
    public void refreshData(List<ClassReportChartVO> list) {
        selectIndex = 0;
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, so edits made through it are not shown until the adapter is
     * notified.
     */
    public List<ClassReportChartVO> getData() {
        return mDatas;
    }
}
