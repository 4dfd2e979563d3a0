/*
 * Draws a month of sign-in days as a snake of circles, six per row, with rows alternating
 * direction and dashed connectors joining each circle to the next. setData supplies the Unit list
 * and setWidth the pixel width. init derives column width and radius from that width and rebuilds
 * the paints; it runs again in onMeasure, so a width set earlier takes effect at the next measure.
 * onDraw walks the list once, placing each circle and its outgoing connector, then styles the
 * circle by the unit's value.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.garrelor.evtenix.R;

import java.util.List;

public class MyView extends View {

    private Paint mPaint;
    private Path path;
    private Paint mPaint1;
    private Paint mPaint2;
    private Paint mPaint3;
    private Paint mPaint4;
    /**
     * Pixel width behind all geometry: with the default 1080 and n = 6 each column is 180 wide,
     * and circles of radius 45 sit at the column centre, 90 from its edge.
     */
    int width = 1080;
    int n = 6;
    int item_width = 0;
    int x1 = 0;
    int r = 45;
    int nr = 0;

    private List<Unit> mDatas;
    private int mSize;

    public MyView(Context context) {
        super(context);
        init();
    }

    public MyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        init();
    }


    public void setWidth(int w) {
        width = w;

    }

    public void setData(List<Unit> list) {
        mDatas = list;
        // mSize is cached here; before setData it stays 0, so onDraw draws nothing and never
        // touches the null list.
        mSize = mDatas.size();

    }

    private void init() {
        path = new Path();
        n = 6;
        item_width = width / n;
        x1 = item_width / 2;
        r = 45;
        nr = x1 - r;
        mPaint2 = new Paint();
        mPaint2.setColor(ContextCompat.getColor(getContext(), R.color.gray_ebebeb));
        mPaint2.setStyle(Paint.Style.FILL);
        mPaint2.setAntiAlias(true);
        mPaint1 = new Paint();
        mPaint1.setColor(Color.parseColor("#333333"));
        mPaint1.setTextSize(45F);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.LTGRAY);

        // Dashes are 4 px on and 4 px off; this paint draws both the connectors and the outline of
        // days with no value.
        PathEffect effects = new DashPathEffect(new float[]{4, 4}, 1);
        mPaint.setPathEffect(effects);
        mPaint3 = new Paint();
        mPaint3.setColor(ContextCompat.getColor(getContext(), R.color.orange));
        mPaint3.setAntiAlias(true);
        mPaint3.setStyle(Paint.Style.FILL);

        mPaint4 = new Paint();
        mPaint4.setColor(ContextCompat.getColor(getContext(), R.color.yancy_deeporange100));
        mPaint4.setStyle(Paint.Style.FILL);
        mPaint4.setAntiAlias(true);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2F);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int x = x1;
        // linex/liney and linex2/liney2 are the two ends of this item's connector; the y ends
        // start at the first row's centre height.
        int y = 0, linex = x;
        int liney = width / n / 2, liney2 = liney;
        for (int i = 0; i < mSize; i++) {
            int linex2;
            // even rows run right to left, odd rows left to right
            if ((i / n + 1) % 2 == 0) {
                if (i % n != 0) {
                    x -= width / n;
                } else {
                    // First item of a reversed row keeps x under the previous circle; liney2 still
                    // holds the end of the previous vertical connector (that circle's top), so
                    // adding r lands on the new row's centre, 225 + 45 = 270.
                    liney2 = liney = liney2 + r;
                }
                // Last item in a row, here and in the matching forward-row branch: the connector
                // runs straight down from the circle's bottom (y + r) by twice the gap between
                // circles, ending at the top of the next row's circle. With width 1080 that is
                // from 135 to 225.
                if ((i + 1) % n == 0) {
                    linex = linex2 = x;
                    liney2 = liney = y + r;
                    liney2 += (width / n / 2 - r) * 2;
                } else {
                    linex2 = linex = x - r;
                    linex2 -= (width / n / 2 - r) * 2;
                }

            } else {
                if (i % n != 0) {
                    x += width / n;
                    if ((i + 1) % n == 0) {
                        linex = linex2 = x;
                        liney2 = liney = y + r;
                        liney2 += (width / n / 2 - r) * 2;
                    } else {
                        linex2 = linex = x + r;
                        linex2 += (width / n / 2 - r) * 2;
                    }

                } else if (i == 0) {
                    linex2 = linex = x + r;
                    linex2 += (width / n / 2 - r) * 2;
                } else {
                    linex2 = linex += r;
                    linex2 += (width / n / 2 - r) * 2;
                    liney2 = liney = liney2 + r;
                }

            }

            // Row centre height: with width 1080, rows sit at y = 90, 270, 450 and so on. It is
            // set after the connector ends, so the vertical connector above used the previous
            // item's y, which is in the same row.
            y = width / n / 2 * (i / n * 2 + 1);

            // The last item has no following circle, so it gets no connector.
            if (i < mSize - 1) {
                path.moveTo(linex, liney);
                path.lineTo(linex2, liney2);
                canvas.drawPath(path, mPaint);
            }
            Unit unit = mDatas.get(i);
            // Value 1 is a solid gray circle, 3 an orange disc with a deeper ring 6 px wider, and
            // anything else the dashed outline; positive values also get a +value label shifted
            // left 25 and down 15 so it sits roughly inside the circle.
            if (unit.getValue() == 1) {
                canvas.drawCircle(x, y, r, mPaint2);
            } else if (unit.getValue() == 3) {
                canvas.drawCircle(x, y, r + 6, mPaint4);
                canvas.drawCircle(x, y, r, mPaint3);
            } else {
                canvas.drawCircle(x, y, r, mPaint);
            }
            if (unit.getValue() > 0) {
                canvas.drawText("+" + unit.getValue(), x - 25, y + 15, mPaint1);
            }


        }

    }
}
