/*
 * Scans text for each built-in emoji text and covers every match with an ImageSpan of its
 * drawable.
 */
package com.prisano.lixamchatlib.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.style.ImageSpan;

import com.prisano.lixamchatlib.domain.EaseEmojicon;
import com.prisano.lixamchatlib.model.EaseDefaultEmojiconDatas;

public class EaseSmileUtils {

    /**
     * The text with each emoji text in it shown as its picture.
     */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        // null becomes empty text, and newSpannable makes a new object, so the text passed in is
        // not changed.
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text == null ? "" : text);
        String s = spannable.toString();
        for (EaseEmojicon emojicon : EaseDefaultEmojiconDatas.getData()) {
            String emojiText = emojicon.getEmojiText();
            // The search resumes after the end of each match, so a 6-character emoji text found at
            // 0 is sought again from 6, and overlapping matches are not counted.
            for (int start = s.indexOf(emojiText); start >= 0; start = s.indexOf(emojiText, start + emojiText.length())) {
                int end = start + emojiText.length();
                // A range that overlaps an existing ImageSpan, whether from an earlier emoji or
                // one already in the text, is left alone.
                if (spannable.getSpans(start, end, ImageSpan.class).length == 0) {
                    spannable.setSpan(new ImageSpan(context, emojicon.getIcon()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannable;
    }
}
