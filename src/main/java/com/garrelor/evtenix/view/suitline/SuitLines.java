/*
 * Draws a line chart of Unit values. feedWithAnim replaces the point list and asks for a redraw.
 * onDraw places each point at an evenly spaced x by index and at a y on a 0..ymax scale, inside a
 * margin of twice the text size. onTouchEvent reports the index of the point nearest to where a
 * touch is released. The setters for ymax, m1/m3, line type and text size each call invalidate, so
 * the next draw uses the new value.
 */
package com.garrelor.evtenix.view.suitline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 折线图：纵轴 0..ymax，在 m1、m3 处画分段线，点击某点回调其序号；无数据时居中显示提示
 */
public class SuitLines extends View {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Unit> units = new ArrayList<>();
    private String emptyText = "";
    private PointClickListener clickListener;
    private int lineType;
    /**
     * Top of the value scale. yOf clamps larger values to the top edge and divides by this value,
     * so it should stay positive.
     */
    private float ymax = 10;
    /**
     * Levels for extra horizontal guide lines. A negative value, such as the default -1, means no
     * line is drawn at that level.
     */
    private float m1 = -1;
    private float m3 = -1;

    public SuitLines(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStrokeWidth(3);
        textPaint.setColor(Color.GRAY);
        // Sets the text size, and with it the plot margin, because pad() is derived from the text
        // size.
        setXySize(10);
    }

    public void feedWithAnim(List<Unit> lines) {
        feedWithAnim(lines, "");
    }

    /**
     * The points are copied into the view's own list, so later changes to lines only show after
     * another feed. A null list leaves the chart empty, and onDraw then shows emptyText.
     */
    public void feedWithAnim(List<Unit> lines, String emptyText) {
        units.clear();
        if (lines != null) {
            units.addAll(lines);
        }
        this.emptyText = emptyText;
        invalidate();
    }

    public void setClick(PointClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /** 0 为折线，1 为折线加圆点 */
    public void setLineType(int lineType) {
        this.lineType = lineType;
        invalidate();
    }

    public void setYmax(float ymax) {
        this.ymax = ymax;
        invalidate();
    }

    public void setM1M3(float m1, float m3) {
        this.m1 = m1;
        this.m3 = m3;
        invalidate();
    }

    public void setXySize(float sp) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                getResources().getDisplayMetrics()));
        invalidate();
    }

    /**
     * Margin on every side of the plot, twice the text size. For example, 10sp at a scaled density
     * of 2 gives 20px text and a 40px margin.
     */
    private float pad() {
        return textPaint.getTextSize() * 2;
    }

    /**
     * The first point sits at the left margin and the last at the right, with the rest evenly
     * spaced between them. A single point is centred, which also avoids dividing by zero. For
     * example, width 400 and pad 40 give w 320, so with 5 points index 2 lands at 40 + 320*2/4 =
     * 200.
     */
    private float xOf(int i) {
        float w = getWidth() - 2 * pad();
        return pad() + (units.size() == 1 ? w / 2 : w * i / (units.size() - 1));
    }

    /**
     * Value 0 maps to the bottom margin and ymax to the top. For example, height 300, pad 40, ymax
     * 10 and value 5 give 40 + 220*0.5 = 150.
     */
    private float yOf(float value) {
        float h = getHeight() - 2 * pad();
        return pad() + h * (1 - Math.min(value, ymax) / ymax);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no points, only the centred empty text is drawn. A null emptyText is drawn as an
        // empty string.
        if (units.isEmpty()) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(emptyText == null ? "" : emptyText, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        linePaint.setColor(Color.LTGRAY);
        // A guide line is drawn at 0 every time, because 0 passes the check. Lines at m1 and m3
        // are drawn only when they are non-negative.
        for (float m : new float[]{0, m1, m3}) {
            if (m >= 0) {
                canvas.drawLine(pad(), yOf(m), getWidth() - pad(), yOf(m), linePaint);
            }
        }
        textPaint.setTextAlign(Paint.Align.CENTER);
        Path path = new Path();
        for (int i = 0; i < units.size(); i++) {
            float x = xOf(i);
            float y = yOf(units.get(i).getValue());
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            // Each label is drawn under its point, a third of the margin above the bottom edge.
            canvas.drawText(String.valueOf(units.get(i).getXValue()), x, getHeight() - pad() / 3, textPaint);
        }
        // The curve colour is set after the guide lines because both use the same paint.
        linePaint.setColor(Color.rgb(0x33, 0x99, 0xff));
        linePaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, linePaint);
        // Type 1 adds filled dots with a radius of a third of the text size. Style goes back to
        // STROKE at the next draw.
        if (lineType == 1) {
            linePaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < units.size(); i++) {
                canvas.drawCircle(xOf(i), yOf(units.get(i).getValue()), textPaint.getTextSize() / 3, linePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without points or a listener, the event goes to View's default handling.
        if (units.isEmpty() || clickListener == null) {
            return super.onTouchEvent(event);
        }
        // Only the release picks a point, judged by x distance alone. On a tie, the lower index is
        // kept.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int nearest = 0;
            for (int i = 1; i < units.size(); i++) {
                if (Math.abs(xOf(i) - event.getX()) < Math.abs(xOf(nearest) - event.getX())) {
                    nearest = i;
                }
            }
            clickListener.onClickPoint(nearest);
        }
        // Returning true claims the whole gesture, so that the later ACTION_UP is delivered here.
        return true;
    }
}
