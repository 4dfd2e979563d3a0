/*
 * When the button has a left compound drawable, it measures text width plus drawable padding plus
 * drawable width and shifts the canvas so that block sits centred in the padded width. Without a
 * left drawable it draws as a plain Button.
 */
package com.garrelor.evtenix.ui.mxy.mxy1_3.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

/**
 * Button whose left drawable and text sit together in the middle, instead of the drawable at
 * the left edge.
 */
public class DrawableHorizontalButton extends Button {

    public DrawableHorizontalButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null) {
            float textWidth = getPaint().measureText(getText().toString());
            float bodyWidth = textWidth + getCompoundDrawablePadding() + left.getBounds().width();
            // Start gravity places the block at the left padding edge, so the translation alone
            // decides where it is centred.
            setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            // Example: a width of 300 with 20 padding on each side, and a body of 100 text + 10
            // padding + 40 drawable = 150, gives a shift of (300 - 40 - 150) / 2 = 55.
            canvas.translate((getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth) / 2, 0);
        }
        super.onDraw(canvas);
    }
}
