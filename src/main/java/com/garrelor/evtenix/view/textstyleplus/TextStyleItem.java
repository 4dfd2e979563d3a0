/*
 * Holds the style choices for one piece of text and turns them into a SpannableString whose spans
 * each cover the whole text. The setters return the item for chaining, and commit adds it to its
 * builder and returns the builder. StyleBuilder.show later calls makeSpannableString and
 * isClickable. An option left unset adds no span.
 */
package com.garrelor.evtenix.view.textstyleplus;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

/**
 * One styled piece of text of a StyleBuilder: colour, size, typeface and click; commit() returns to the builder.
 */
public class TextStyleItem implements ISpannable {
    private final StyleBuilder builder;
    private final String text;
    /**
     * Boxed so that null can mean no colour was chosen, which leaves every int, including 0,
     * usable as a colour.
     */
    private Integer textColor;
    /**
     * In pixels. Zero or less adds no size span, so the TextView's own size applies.
     */
    private int textSize;
    /**
     * -1 means unset. Only the four Typeface style constants add a StyleSpan, and any other value
     * is ignored.
     */
    private int typeFaceStyle = -1;
    private ClickListener clickListener;

    TextStyleItem(StyleBuilder builder, String text) {
        this.builder = builder;
        this.text = text;
    }

    public TextStyleItem textColor(int color) {
        this.textColor = color;
        return this;
    }

    public TextStyleItem textSize(int px) {
        this.textSize = px;
        return this;
    }

    public TextStyleItem typeFaceStyle(@TypeFaceStyle int style) {
        this.typeFaceStyle = style;
        return this;
    }

    public TextStyleItem click(ClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public StyleBuilder commit() {
        builder.add(this);
        return builder;
    }

    boolean isClickable() {
        return clickListener != null;
    }

    @Override
    public SpannableString makeSpannableString(Context context) {
        SpannableString span = new SpannableString(text);
        int end = text.length();
        if (clickListener != null) {
            span.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The listener always gets the whole text and the range 0 to its length.
                    clickListener.click(text, 0, text.length());
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // super is not called, so the link colour and underline of a plain
                    // ClickableSpan are not applied. The other spans alone style the text.
                    ds.setUnderlineText(false);
                }
            }, 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (textColor != null) {
            span.setSpan(new ForegroundColorSpan(textColor), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (textSize > 0) {
            span.setSpan(new AbsoluteSizeSpan(textSize), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (typeFaceStyle == Typeface.NORMAL || typeFaceStyle == Typeface.BOLD
                || typeFaceStyle == Typeface.ITALIC || typeFaceStyle == Typeface.BOLD_ITALIC) {
            span.setSpan(new StyleSpan(typeFaceStyle), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
