/*
 * Collects plain strings and TextStyleItem pieces in order, then in show joins them into one
 * SpannableStringBuilder that is set on a TextView. addTextStyle only hands out an item, which
 * joins the list when its commit is called. An item that is never committed is therefore left out.
 */
package com.garrelor.evtenix.view.textstyleplus;

import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a TextView's text from plain and styled pieces (colour, size, typeface, click) and new lines.
 */
public class StyleBuilder {
    private final List<Object> items = new ArrayList<Object>();

    public StyleBuilder text(String text) {
        items.add(text);
        return this;
    }

    public TextStyleItem addTextStyle(String text) {
        return new TextStyleItem(this, text);
    }

    void add(TextStyleItem item) {
        items.add(item);
    }

    public StyleBuilder newLine() {
        items.add("\n");
        return this;
    }

    public void show(TextView textView) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        boolean clickable = false;
        for (Object item : items) {
            if (item instanceof TextStyleItem) {
                ssb.append(((TextStyleItem) item).makeSpannableString(textView.getContext()));
                clickable |= ((TextStyleItem) item).isClickable();
            } else {
                // Both text and newLine add strings, so anything that is not a TextStyleItem can
                // be cast to String.
                ssb.append((String) item);
            }
        }
        // LinkMovementMethod is set only when some piece has a click listener. Without it, taps on
        // a ClickableSpan are not delivered.
        if (clickable) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        textView.setText(ssb);
    }
}
