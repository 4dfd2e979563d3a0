/*
 * Shows a DatePicker with a confirm button in a full-width popup that starts on the date parsed
 * from the given string. Pressing the button stores the picked date and dismisses the popup. Each
 * dismissal, including a touch outside, is passed to the listener.
 */
package com.garrelor.evtenix.view.wheel;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择弹窗: a date wheel starting at the given date ("yyyy-MM-dd..."); on close the listener gets
 * the picked date as "yyyy-MM-dd", or an empty one when the user closed it without confirming.
 */
public class PopWindowWheelTime extends PopupWindow {

    /**
     * userChooseDone is 1 after a confirm and 0 otherwise. time and date carry the same string.
     */
    public interface PopWindowDismissListener {
        void onDismissListener(int userChooseDone, String time, String date);
    }

    private final DatePicker picker;
    private PopWindowDismissListener listener;
    /**
     * Stays empty until the button is pressed. The dismiss listener uses this to tell a confirm
     * from a cancel.
     */
    private String chosen = "";

    public PopWindowWheelTime(int type, Context context, String date) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        picker = new DatePicker(context);
        Calendar c = Calendar.getInstance();
        // Only the leading yyyy-MM-dd is read, and any text after it is ignored. A null or
        // unparsable string is caught and leaves the calendar on today.
        try {
            c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
        } catch (Exception e) {
        }
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            // getMonth is zero-based, hence the +1. Month index 2 and day 9 become ...-03-09.
            chosen = String.format(Locale.CHINA, "%04d-%02d-%02d", picker.getYear(), picker.getMonth() + 1,
                    picker.getDayOfMonth());
            dismiss();
        });
        root.addView(picker);
        root.addView(ok);
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Registered on super, so this single bridge runs on every dismissal. With no listener
        // set, the result is dropped.
        super.setOnDismissListener(() -> {
            if (listener != null) {
                listener.onDismissListener(chosen.isEmpty() ? 0 : 1, chosen, chosen);
            }
        });
    }

    public void setPopWindowDismissListener(PopWindowDismissListener listener) {
        this.listener = listener;
    }
}
