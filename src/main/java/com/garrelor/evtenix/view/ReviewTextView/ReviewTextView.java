package com.garrelor.evtenix.view.ReviewTextView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Review line with clickable names: a tap on a name link goes to the link only
 * (CustomLinkMovementMethod marks it), a tap elsewhere on the text is the view's own click.
 */
public class ReviewTextView extends TextView {
    boolean linkHit;

    public ReviewTextView(Context context) {
        super(context);
    }

    public ReviewTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReviewTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performClick() {
        if (linkHit) {
            linkHit = false;
            return true;
        }
        return super.performClick();
    }
}
