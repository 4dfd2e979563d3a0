/*
 * Touch handler for link spans in ReviewTextView. A press on a ClickableSpan is claimed, and the
 * release runs the span and sets the view's linkHit flag, so the view's next performClick is
 * swallowed. Touches outside links return false and get the view's own handling.
 */
package com.garrelor.evtenix.view.ReviewTextView;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link movement method for ReviewTextView: a touch released on a ClickableSpan runs that span and
 * keeps the text view's own click from running too. It does not move a selection.
 */
public class CustomLinkMovementMethod extends LinkMovementMethod {
    /**
     * One shared instance, created on first use.
     */
    private static CustomLinkMovementMethod sInstance;

    public static CustomLinkMovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new CustomLinkMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        // Moves and cancels are not claimed.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return false;
        }
        // Converts the touch to text layout coordinates: padding is taken off and scroll is added.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) {
            return false;
        }
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
        if (links.length == 0) {
            return false;
        }
        // A press only claims the touch, so the release comes here too. Only the release clicks,
        // and only the first span found at that offset.
        if (action == MotionEvent.ACTION_UP) {
            links[0].onClick(widget);
            if (widget instanceof ReviewTextView) {
                ((ReviewTextView) widget).linkHit = true;
            }
        }
        return true;
    }
}
