/*
 * Uses BaseQuickAdapter to show one vertical bar per ClassReportChartVO with its class name. The
 * bar is hidden when answernum rounds to 0 and otherwise shows the rounded value. One row at a
 * time is highlighted, and setNewData moves the highlight back to the first row.
 */
package com.garrelor.evtenix.ui.cqjl.v2_1.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.bean.ClassReportChartVO;

import java.util.List;

public class BarChartClassAdapter extends BaseQuickAdapter<ClassReportChartVO, BaseViewHolder> {
    /**
     * Package-private and 0 until setSelected or setNewData changes it.
     */
    int selectIndex;

    public BarChartClassAdapter() {
        super(R.layout.attdence_bar_chart_item);
    }

    @Override
    protected void convert(final BaseViewHolder helper, ClassReportChartVO item) {
        String time = item.getClassName();
        helper.setText(R.id.class_name, time);

        ProgressBar progressBar = helper.getView(R.id.pb_vertical_simple_shape);
        // answernum must be numeric text; there is no blank check.
        float pro = Float.parseFloat(item.getAnswernum());
        int progress = Math.round(pro);
        // A rounded value of 0 hides the bar and frees its layout space, e.g. "0.4" rounds to 0
        // and is hidden, while "0.5" rounds to 1 and is shown.
        if (progress == 0) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);
        }
        if (selectIndex == helper.getAdapterPosition()) {
            progressBar.setSelected(true);
        } else {
            progressBar.setSelected(false);
        }
    }

    /**
     * Unlike the other chart adapters, this rebinds even when the index is unchanged; temp keeps
     * the previous index so that row is also refreshed.
     */
    public void setSelected(int position) {
        int temp = selectIndex;
        notifyItemChanged(position);
        notifyItemChanged(temp);
        selectIndex = position;
    }

    @Override
    public void setNewData(@Nullable List<ClassReportChartVO> data) {
        // Reset comes before super.setNewData, so the rebind it triggers highlights the first row.
        selectIndex = 0;
        super.setNewData(data);
    }
}
