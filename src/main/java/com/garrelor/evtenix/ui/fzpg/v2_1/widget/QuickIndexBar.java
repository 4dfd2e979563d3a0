/*
 * Draws 27 index labels stacked in equal cells down the view and turns a vertical touch into one
 * of them. A down or move maps the touch's y to a cell. The listener hears onLetterChange only
 * when that cell differs from the last one reported, and lifting the finger clears that memory and
 * calls onReset. Drawing and touch both use height divided by 27 as the cell height, so the label
 * under the finger is the one reported.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical A-Z index beside a name list; touching a letter reports it.
 */
public class QuickIndexBar extends View {
    /**
     * Twenty-seven labels, A to Z then "#"; the array length sets both the cell height and the
     * valid index range.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangeListener onLetterChangeListener;
    /**
     * The cell last reported, or -1 when none. Each move is compared with it, so a label fires
     * once per entry into its cell.
     */
    private int touchIndex = -1;

    public interface OnLetterChangeListener {
        void onLetterChange(String letter);

        void onReset();
    }

    public QuickIndexBar(Context context) {
        this(context, null);
    }

    public QuickIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // Converts 12 scaled pixels to pixels, so the label size follows the user's font-size
        // setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnLetterChangeListener(OnLetterChangeListener onLetterChangeListener) {
        this.onLetterChangeListener = onLetterChangeListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline is the cell centre minus half of ascent plus descent, and ascent is
            // negative, which centres the glyph. With height 540 each cell is 20, so "A" is
            // centred at y 10.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // With 20-pixel cells, y 45 gives 2.25, which truncates to 2, "C". A y just above
                // the top, such as -5, truncates toward zero to 0. A y at or past the bottom gives
                // 27 or more and is dropped by the range check.
                int index = (int) (event.getY() / (getHeight() / (float) LETTERS.length));
                if (index != touchIndex && index >= 0 && index < LETTERS.length) {
                    touchIndex = index;
                    if (onLetterChangeListener != null) {
                        onLetterChangeListener.onLetterChange(LETTERS[index]);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                touchIndex = -1;
                if (onLetterChangeListener != null) {
                    onLetterChangeListener.onReset();
                }
                break;
        }
        // Returning true for every action keeps this view receiving the rest of the gesture.
        return true;
    }
}
