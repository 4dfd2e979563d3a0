/*
 * Shows a platform DatePicker in an AlertDialog, starting at the date held in its Calendar, and on
 * OK passes the picked date to the listener at midnight. In YEAR_MONTH mode it hides the day
 * column and reports the first day of the picked month. setTime sets the start date; each OK also
 * overwrites the Calendar, so the next show starts from the last pick.
 */
package com.garrelor.evtenix.view.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期选择器：年月日或年月，确定后回调所选日期
 */
public class TimePickerView {
    public enum Type {
        YEAR_MONTH_DAY, YEAR_MONTH
    }

    private final Context context;
    private final Type type;
    /**
     * Starts at the current date and time in the default time zone.
     */
    private final Calendar calendar = Calendar.getInstance();
    private OnTimeSelectListener timeSelectListener;

    public TimePickerView(Context context, Type type) {
        this.context = context;
        this.type = type;
    }

    public void setTime(Date date) {
        // Null means the current date.
        calendar.setTime(date == null ? new Date() : date);
    }

    /** 日期滚轮按日历自然循环，不另设 */
    public void setCyclic(boolean cyclic) {
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    public void show() {
        final DatePicker picker = new DatePicker(context);
        // Hiding the calendar view leaves only the spinner columns, which the day lookup below
        // relies on.
        picker.setCalendarViewShown(false);
        // Calendar months count from 0, which is also what DatePicker.init expects.
        picker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), null);
        if (type == Type.YEAR_MONTH) {
            // The day spinner is found by its platform resource id; when either the id or the view
            // is missing, the day column stays visible.
            int dayId = context.getResources().getIdentifier("day", "id", "android");
            View day = dayId == 0 ? null : picker.findViewById(dayId);
            if (day != null) {
                day.setVisibility(View.GONE);
            }
        }
        new AlertDialog.Builder(context)
                .setView(picker)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // In YEAR_MONTH mode the day is forced to 1, so whatever day the hidden
                        // spinner holds is ignored; hour, minute and second are set to 0.
                        calendar.set(picker.getYear(), picker.getMonth(),
                                type == Type.YEAR_MONTH ? 1 : picker.getDayOfMonth(), 0, 0, 0);
                        // The six-field set leaves milliseconds unchanged, so they are cleared
                        // here to make equal picks give equal Dates.
                        calendar.set(Calendar.MILLISECOND, 0);
                        if (timeSelectListener != null) {
                            timeSelectListener.onTimeSelect(calendar.getTime());
                        }
                    }
                })
                .show();
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }
}
