/*
 * The constructor registers one TextWatcher, which hands the full current text to a single
 * optional listener after each edit; the other two watcher callbacks do nothing.
 */
package com.ixrorel.middleware.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Search field that reports its whole text after every change.
 */
public class SearchEditTextView extends EditText {

    public interface OnTextChangeListener {
        void onTextChanged(String text);
    }

    /**
     * Holds one listener at a time: setting another replaces it, and null stops the reports.
     */
    private OnTextChangeListener mChangeListener;

    public SearchEditTextView(Context context) {
        // Chaining to the two-argument constructor puts the watcher on views made from code as
        // well.
        this(context, null);
    }

    public SearchEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The listener is read at each change, so it can be set after construction;
                // changes made before that are not reported.
                if (mChangeListener != null) {
                    // This also fires for setText from code, not only for typing; after clearing,
                    // the listener gets "".
                    mChangeListener.onTextChanged(s.toString());
                }
            }
        });
    }

    public void setChangeListener(OnTextChangeListener listener) {
        mChangeListener = listener;
    }
}
