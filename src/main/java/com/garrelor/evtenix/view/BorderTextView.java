/*
 * Extends TextView to draw a one-pixel white frame around its bounds before the normal text
 * drawing, so the text paints over the frame.
 */
package com.garrelor.evtenix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 设置TextView的边框
 * 
 * 
 */
public class BorderTextView extends TextView {

	public BorderTextView(Context context) {
		super(context);
	}

	Paint paint = new Paint();

	private int sroke_width = 1;

	public BorderTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		paint.setColor(Color.WHITE);
		// Lines end at width or height minus the stroke so the right and bottom edges stay inside
		// the view; for a width of 100 the right edge is at x=99.
		canvas.drawLine(0, 0, getWidth() - sroke_width, 0, paint);
		canvas.drawLine(0, 0, 0, getHeight() - sroke_width, paint);
		canvas.drawLine(getWidth() - sroke_width, 0, getWidth() - sroke_width,
				getHeight() - sroke_width, paint);
		canvas.drawLine(0, getHeight() - sroke_width, getWidth() - sroke_width,
				getHeight() - sroke_width, paint);
		super.onDraw(canvas);
	}
}
