/*
 * Edit text that uses its XML right-hand drawable as a clear button, shown only while it holds
 * text. A tap on that button empties the field. Optional listeners hear every text change and each
 * time the text becomes empty. The view watches its own text, so clearing by tap takes the same
 * path as typing.
 */
package com.garrelor.evtenix.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear icon at its right end while it holds text; tells when the text changes and
 * when it becomes empty.
 */
public class DeleteEditText extends EditText implements TextWatcher {
    private Drawable mClearDrawable;
    private OnTextEmptyListener listener;
    private OnTextChangeListener changeListener;

    public interface OnTextEmptyListener {
        void onTextEmpty();
    }

    public interface OnTextChangeListener {
        void onTextChanged(String content);
    }

    public DeleteEditText(Context context) {
        this(context, null);
    }

    public DeleteEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public DeleteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 is the right drawable; with none set in XML this is null and the clear icon
        // never shows.
        mClearDrawable = getCompoundDrawables()[2];
        // Hidden at start. The watcher is added only afterwards, so text given in XML shows no
        // icon until the first change.
        setClearIconVisible(false);
        addTextChangedListener(this);
    }

    public void setListener(OnTextEmptyListener listener) {
        this.listener = listener;
    }

    public void setChangeListener(OnTextChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A release counts as a clear tap only while the icon shows and x lies in the drawable's
        // strip of the right padding.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()
                && event.getX() < getWidth() - getPaddingRight()) {
            // setText fires onTextChanged, which hides the icon and calls both listeners.
            setText("");
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mClearDrawable != null) {
            setClearIconVisible(s.length() > 0);
        }
        if (changeListener != null) {
            changeListener.onTextChanged(s.toString());
        }
        // Runs after the change listener, which has already received the empty text.
        if (s.length() == 0 && listener != null) {
            listener.onTextEmpty();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
