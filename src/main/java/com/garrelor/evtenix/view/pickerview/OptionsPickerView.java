/*
 * Holds a list of items and shows them on a NumberPicker inside an AlertDialog, each entry
 * labelled with String.valueOf. The setters store options that show reads when it builds the
 * dialog. OK stores the chosen index and passes it to the listener as the first of three indexes;
 * the other two are always 0. A null or empty list shows nothing.
 */
package com.garrelor.evtenix.view.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import java.util.ArrayList;

/**
 * 单列选项选择器：弹出滚轮，确定后回调所选下标
 */
public class OptionsPickerView<T> {
    private final Context context;
    /**
     * setPicker replaces this reference without copying the list, so changes to the passed list
     * appear on the next show.
     */
    private ArrayList<T> items = new ArrayList<T>();
    /**
     * Default true: the wheel wraps from the last item back to the first.
     */
    private boolean cyclic = true;
    /**
     * Starting index; OK also updates it, so the next show starts at the last choice.
     */
    private int option1;
    private OnOptionsSelectListener optionsSelectListener;

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    public void setPicker(ArrayList<T> items) {
        this.items = items;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setSelectOptions(int option1) {
        this.option1 = option1;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    public void show() {
        if (items == null || items.isEmpty()) {
            return;
        }
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            // String.valueOf gives "null" for a null item and calls toString otherwise.
            names[i] = String.valueOf(items.get(i));
        }
        final NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        // The range 0..size-1 must match the length of the array given to setDisplayedValues.
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setWrapSelectorWheel(cyclic);
        // Out-of-range start indexes are clamped: 7 with 5 items gives 4, and -1 gives 0.
        picker.setValue(Math.max(0, Math.min(option1, names.length - 1)));
        new AlertDialog.Builder(context)
                .setView(picker)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        option1 = picker.getValue();
                        if (optionsSelectListener != null) {
                            optionsSelectListener.onOptionsSelect(option1, 0, 0);
                        }
                    }
                })
                .show();
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
