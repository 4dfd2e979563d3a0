/*
 * Binds chart cards for a RecyclerView. For each ClassReportChartsVO, labels are lifted by bottom
 * margins computed from its low standard, high standard and max number. A nested horizontal
 * RecyclerView draws bars through BarChartAdapter. Data comes in only through refreshData, which
 * replaces the whole list and redraws every row.
 */
package com.garrelor.evtenix.ui.fzpg_new.hldirector.observation;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrorel.appframe.utils.ScreenUtil;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.bean.ClassReportChartsVO;
import com.garrelor.evtenix.ui.home_new.BarChartAdapter;
import com.garrelor.evtenix.ui.home_new.EvaluateSelectedViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ThreeBarChartsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owned by the adapter; refreshData copies elements into it, so later edits to the caller's
     * list do not change it.
     */
    private List<ClassReportChartsVO> mDatas = new ArrayList<>();
    private final LayoutInflater mLayoutInflater;
    private Context mContext;

    public ThreeBarChartsAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself. Every holder
        // created is an EvaluateSelectedViewHolder, which the casts in onBindViewHolder depend on.
        return new EvaluateSelectedViewHolder(mLayoutInflater.inflate(R.layout.bar_chart_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ClassReportChartsVO vo = mDatas.get(position);
        int x = vo.getLowStandard();
        int y = vo.getHighStandard();
        int maxnum = vo.getMaxnum();
        RecyclerView rcv_chart = (RecyclerView) ((EvaluateSelectedViewHolder) holder).getView(R.id.rcv_chart);
        TextView text_2 = (TextView) ((EvaluateSelectedViewHolder) holder).getView(R.id.text_2);
        TextView text_4 = (TextView) ((EvaluateSelectedViewHolder) holder).getView(R.id.text_4);
        TextView text_3 = (TextView) ((EvaluateSelectedViewHolder) holder).getView(R.id.text_3);
        TextView text_5 = (TextView) ((EvaluateSelectedViewHolder) holder).getView(R.id.text_5);
        TextView text_6 = (TextView) ((EvaluateSelectedViewHolder) holder).getView(R.id.text_6);


        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) text_2.getLayoutParams();
        // Each unit is 15dp above a 20dp base: for x = 2 the label sits at dip2px(50).
        layoutParams.bottomMargin = ScreenUtil.dip2px(mContext, x * 15 + 20);
        text_2.setLayoutParams(layoutParams);
        text_2.setText(x + "");

        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) text_4.getLayoutParams();
        layoutParams2.bottomMargin = ScreenUtil.dip2px(mContext, y * 15 + 20);
        text_4.setLayoutParams(layoutParams2);
        text_4.setText(y + "");

        RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) text_3.getLayoutParams();
        // Integer midpoint of the two standards: x = 2 and y = 5 give 7 / 2 = 3, so 65dp. text_3's
        // text is not set here.
        layoutParams3.bottomMargin = ScreenUtil.dip2px(mContext, (x + y) / 2 * 15 + 20);
        text_3.setLayoutParams(layoutParams3);

        // The two top labels are hidden when the high standard equals the max number and shown
        // otherwise. Views are recycled, so both branches must set visibility.
        if (y == maxnum) {
            text_5.setVisibility(View.GONE);
            text_6.setVisibility(View.GONE);
        } else {
            text_5.setVisibility(View.VISIBLE);
            text_6.setVisibility(View.VISIBLE);
        }

        RelativeLayout.LayoutParams layoutParams4 = (RelativeLayout.LayoutParams) text_5.getLayoutParams();
        // maxnum becomes 8 when it is 0 or above 8: maxnum 5 gives 95dp, and maxnum 12 gives 8 *
        // 15 + 20 = 140dp.
        layoutParams4.bottomMargin = ScreenUtil.dip2px(mContext, (maxnum == 0 || maxnum > 8 ? 8 : maxnum) * 15 + 20);
        text_5.setLayoutParams(layoutParams4);

        RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) text_6.getLayoutParams();
        // Same clamp, but 20dp per unit with no base: maxnum 5 gives 100dp, and 0 or 12 give
        // 160dp. The label text still shows the unclamped maxnum.
        layoutParams5.bottomMargin = ScreenUtil.dip2px(mContext, (maxnum == 0 || maxnum > 8 ? 8 : maxnum) * 20);
        text_6.setLayoutParams(layoutParams5);
        text_6.setText(maxnum + "");

        // A new layout manager and BarChartAdapter are made on every bind, so a recycled row never
        // keeps the previous item's bars.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        rcv_chart.setHasFixedSize(true);
        rcv_chart.setLayoutManager(linearLayoutManager);
        // Both standards are passed scaled by ten, e.g. x = 2 and y = 5 become 20 and 50.
        BarChartAdapter adapter = new BarChartAdapter(mContext, x * 10, y * 10, vo.getCharts(), "", false);
        rcv_chart.setAdapter(adapter);

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * list must be non-null, since addAll throws on null. An empty list leaves no rows.
     */
    public void refreshData(List<ClassReportChartsVO> list) {
        mDatas.clear();
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

}
