/*
 * Screen that lays out two lists and two labels. findViews raises text_2 and text_4 by fixed dp
 * bottom margins and gives rcv_charts a two-column vertical staggered grid. It also gives
 * rcv_chart a horizontal LinearLayoutManager with an empty BarChartAdapter in colour mode. The
 * remaining lifecycle hooks have empty bodies.
 */
package com.garrelor.evtenix.ui.home_new;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrorel.appframe.utils.ScreenUtil;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempFragmentActivity;
import com.garrelor.evtenix.bean.evaluate.EvaluateVO;

import java.util.ArrayList;
import java.util.List;

public class EvaluateProfActivity extends TempFragmentActivity {
    private RecyclerView rcv_unselected,rcv_chart;
    private TextView text_2,text_4;

    @Override
    protected void init() {}

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.evaluate_prof_leader_layout);
    }

    @Override
    protected void findViews() {
        rcv_unselected = (RecyclerView) findViewById(R.id.rcv_charts);
        rcv_chart = (RecyclerView)findViewById(R.id.rcv_chart);
        text_2 = (TextView)findViewById(R.id.text_2);
        text_4 = (TextView)findViewById(R.id.text_4);


        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) text_2.getLayoutParams();
        // Margins are given in dp and converted to pixels, so the offsets keep the same physical
        // size on every screen density.
        params.bottomMargin = ScreenUtil.dip2px(this, 40);
        text_2.setLayoutParams(params);
        RelativeLayout.LayoutParams  params1 = (RelativeLayout.LayoutParams) text_4.getLayoutParams();
        params1.bottomMargin = ScreenUtil.dip2px(this, 120);
        text_4.setLayoutParams(params1);

        final StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        gridLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        rcv_unselected.setLayoutManager(gridLayoutManager);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // re-measuring itself.
        rcv_unselected.setHasFixedSize(true);


        List<EvaluateVO> evaluateVOs = new ArrayList<>();
        for(int i = 0; i < 10; i++){
            EvaluateVO vo = new EvaluateVO();
            vo.setTotalNum("总人数是"+i);
            vo.setMaleNum("男生人数是"+i);
            vo.setFemaleNum("女生人数是"+i);
            vo.setClassName("班级名称是"+i);
            evaluateVOs.add(vo);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv_chart.setHasFixedSize(true);
        rcv_chart.setLayoutManager(layoutManager);

        // Thresholds 20 and 60 apply to answernum times 10. The empty classcode means zero values
        // draw an empty bar rather than the placeholder, and mShowNum stays 0, so item widths come
        // from the layout.
        BarChartAdapter barChartAdapter = new BarChartAdapter(this,20,60,"",true);
        rcv_chart.setAdapter(barChartAdapter);

    }

    @Override
    protected void setListeners() {
        
    }

    @Override
    protected void operationUI() {

    }

    @Override
    protected void findExtras() {

    }

    @Override
    protected void clearMemory() {

    }
}
