/*
 * Holds the listener that subclasses call with a clicked emoji or the delete action.
 * setEmojiconMenuListener replaces it, and it may be null, so subclasses check before calling.
 */
package com.prisano.lixamchatlib.widget.emojicon;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.prisano.lixamchatlib.domain.EaseEmojicon;

public class EaseEmojiconMenuBase extends LinearLayout {

    public interface EaseEmojiconMenuListener {
        void onExpressionClicked(EaseEmojicon emojicon);

        void onDeleteImageClicked();
    }

    protected EaseEmojiconMenuListener listener;

    public EaseEmojiconMenuBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEmojiconMenuListener(EaseEmojiconMenuListener listener) {
        this.listener = listener;
    }
}
