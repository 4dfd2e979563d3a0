/*
 * Draws the image as usual, then an optional white text centred on top. setText stores the string
 * and invalidates, so the next onDraw paints it; null means no text.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image with a text (e.g. a percentage) drawn centred over it.
 */
public class CircleTextImageView extends ImageView {
    private String mText;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleTextImageView(Context context) {
        this(context, null);
    }

    public CircleTextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Twelve scaled pixels: multiplying by scaledDensity follows the user's font size, e.g. 12
        // × 2.0 = 24 px.
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setText(String text) {
        mText = text;
        invalidate();
    }

    public String getText() {
        return mText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mText != null) {
            // drawText takes a baseline; ascent is negative, so subtracting half of descent plus
            // ascent centres the glyphs, e.g. ascent -22, descent 6 on a 100 px view gives 50 + 8
            // = 58.
            float y = getHeight() / 2f - (mPaint.descent() + mPaint.ascent()) / 2f;
            canvas.drawText(mText, getWidth() / 2f, y, mPaint);
        }
    }
}
