package org.talmerio.textstyleplus;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 链式拼接带样式的文字：addTextStyle(...).textColor(...).click(...).commit() 依次加入一段，show 显示到 TextView
 */
public class StyleBuilder {

    private final List<TextStyleItem> items = new ArrayList<>();

    /** 加一段无样式的文字 */
    public StyleBuilder text(String text) {
        items.add(new TextStyleItem(text));
        return this;
    }

    /** 开始一段带样式的文字，commit 后加入 */
    public TextStyleItem addTextStyle(String text) {
        return new TextStyleItem(text);
    }

    /** 换行 */
    public StyleBuilder newLine() {
        return text("\n");
    }

    public void show(TextView textView) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        boolean clickable = false;
        for (TextStyleItem item : items) {
            int start = ssb.length();
            ssb.append(item.text);
            int end = ssb.length();
            if (item.clickListener != null) {
                ssb.setSpan(item.new ItemClickSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                clickable = true;
            }
            if (item.textColor != null) {
                ssb.setSpan(new ForegroundColorSpan(item.textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (item.textSize > 0) {
                ssb.setSpan(new AbsoluteSizeSpan(item.textSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (item.typeFaceStyle != null) {
                ssb.setSpan(new StyleSpan(item.typeFaceStyle), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if (clickable) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        textView.setText(ssb);
    }

    public class TextStyleItem {
        private final String text;
        private Integer textColor;
        private int textSize;
        private Integer typeFaceStyle;
        private ClickListener clickListener;

        TextStyleItem(String text) {
            this.text = text == null ? "" : text;
        }

        public TextStyleItem textColor(int color) {
            textColor = color;
            return this;
        }

        /** 字号，单位 px */
        public TextStyleItem textSize(int px) {
            textSize = px;
            return this;
        }

        /** Typeface.BOLD 等 */
        public TextStyleItem typeFaceStyle(int style) {
            typeFaceStyle = style;
            return this;
        }

        public TextStyleItem click(ClickListener listener) {
            clickListener = listener;
            return this;
        }

        public StyleBuilder commit() {
            items.add(this);
            return StyleBuilder.this;
        }

        class ItemClickSpan extends ClickableSpan {
            @Override
            public void onClick(View widget) {
                clickListener.click(text);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // keeps the segment's own colour, without link underline
                ds.setUnderlineText(false);
            }
        }
    }
}
