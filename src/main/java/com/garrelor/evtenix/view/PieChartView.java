/*
 * Draws a pie chart: each item from setDatas gets a slice whose angle is its share of the summed
 * values, and a white circle of 34 dp is painted over the centre last, giving a ring. onMeasure
 * records the view size and builds the centre, radius, oval and paints, so drawing depends on
 * measurement having run. Slice colours come by position from a two-entry array.
 */
package com.garrelor.evtenix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.fzpg.PieBean;

import java.util.ArrayList;

import org.xutils.common.util.DensityUtil;

/**
 * 饼图
 */
public class PieChartView extends View {

    private ArrayList<PieBean> pieBeans;//饼图数据
    private int viewW, viewH;//控件宽高
    private int pieRadius;//饼图半径
    private int pieCenterX, pieCenterY;//圆心坐标
    private RectF pieOval;
    private Paint piePaint;//饼图画笔
    /**
     * Slice i uses entry i, so a data list longer than two items indexes past this array.
     */
    private int[] mPieColors = { //饼图颜色数组
            ContextCompat.getColor(getContext(), R.color.smaple_yellow), ContextCompat.getColor(getContext(), R.color.smaple_green)
    };
    private float totalValue;//数值总和
    private Paint centerPaint;

    public PieChartView(Context context) {
        super(context);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        viewW = MeasureSpec.getSize(widthMeasureSpec);
        viewH = MeasureSpec.getSize(heightMeasureSpec);
        // Geometry and paints are rebuilt on every measure pass, so they follow the view's latest
        // measured size.
        init();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void init() {
        pieCenterX = viewW / 2;
        pieCenterY = viewH / 2;
        // The radius is half the width, so the circle fills the width; it is not fitted to the
        // height.
        pieRadius = viewW / 2;

        pieOval = new RectF();
        pieOval.left = (pieCenterX - pieRadius);
        pieOval.top = (pieCenterY - pieRadius);
        pieOval.right = (pieCenterX + pieRadius);
        pieOval.bottom = (pieCenterY + pieRadius);

        //饼图画笔
        piePaint = new Paint();
        piePaint.setAntiAlias(true);
        piePaint.setStyle(Paint.Style.FILL);

        //中心白色圆画笔
        centerPaint = new Paint();
        centerPaint.setColor(Color.WHITE);
        centerPaint.setAntiAlias(true);
        centerPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pieBeans != null && pieBeans.size() > 0) {
            float temStratAngle = 0;//开始角度
            for (int i = 0; i < pieBeans.size(); i++) {
                PieBean mpieBean = pieBeans.get(i);
                piePaint.setColor(mPieColors[i]);
                // Share of the total times 360; values 3 and 1 give a total of 4, so the slices
                // are 270 and 90 degrees. Each slice starts where the previous one ended, from 0
                // degrees.
                float angle = (mpieBean.getItemValue() / totalValue) * 360;//角度
                canvas.drawArc(pieOval, temStratAngle, angle, true, piePaint);
                temStratAngle += angle;
            }
        }
        //中心白色圆
        canvas.drawCircle(pieCenterX, pieCenterY, DensityUtil.dip2px(34), centerPaint);
    }

    /**
     * 设置数据
     *
     * @param pieBeans 填充集合
     */
    public void setDatas(ArrayList<PieBean> pieBeans) {
        if (pieBeans != null) {
            // Reads items 0 and 1 directly, so a non-null list needs at least two items. If both
            // are 0, they are changed to 0.5 each so the chart shows two equal halves instead of
            // dividing by a zero total.
            if (pieBeans.get(0).getItemValue() == 0 && pieBeans.get(1).getItemValue() == 0) { //前面两数值都为0时各设为0.5，平分饼图
                pieBeans.get(0).setItemValue(0.5f);
                pieBeans.get(1).setItemValue(0.5f);
            }
            this.pieBeans = pieBeans;
            // The total is recomputed from scratch for each new list, after any zero adjustment.
            totalValue = 0;
            for (PieBean item : pieBeans) {
                totalValue += item.getItemValue();
            }
            invalidate();
        }
    }

}
