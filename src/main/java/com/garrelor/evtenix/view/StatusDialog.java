/*
 * Builds a dialog pinned to the bottom of the screen and holding a vertical column: a hidden
 * title, one centred row per identity, then a cancel row. builder must run first, because it
 * creates the dialog, column and title that setTitle, the two cancel setters and addSheetItems all
 * use; show comes last. A tap on an identity row dismisses the dialog and then passes that
 * identity's usertypecode to the listener.
 */
package com.garrelor.evtenix.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrelor.evtenix.net.bean.login.usertypecodes;

import java.util.List;

/**
 * Bottom sheet listing the user's identities (身份切换); the current one is marked, a tap hands
 * the chosen usertypecode to the listener.
 */
public class StatusDialog {
    private final Context context;
    private Dialog dialog;
    private LinearLayout content;
    private TextView title;

    public interface OnSheetItemClickListener {
        void onClick(String which);
    }

    public StatusDialog(Context context) {
        this.context = context;
    }

    /**
     * Creates the column, title and dialog afresh on each call, so calling it again drops any rows
     * added before.
     */
    public StatusDialog builder() {
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        // GONE keeps the title from taking space until setTitle makes it visible.
        title.setVisibility(View.GONE);
        content.addView(title);
        dialog = new Dialog(context);
        dialog.setContentView(content);
        // Window gravity places the sheet at the bottom of the screen rather than the centre.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return this;
    }

    public StatusDialog setTitle(String text) {
        title.setText(text);
        title.setVisibility(View.VISIBLE);
        return this;
    }

    public StatusDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public StatusDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Rows are appended below whatever the column already holds, so two calls give two blocks of
     * items, each with its own cancel row. The current identity is found by comparing codes: with
     * current "2", the item whose code is "2" shows its name followed by （当前）.
     */
    public StatusDialog addSheetItems(String current, List<usertypecodes> items, final OnSheetItemClickListener listener) {
        for (final usertypecodes item : items) {
            TextView row = new TextView(context);
            row.setGravity(Gravity.CENTER);
            row.setText(item.getUsertypecode().equals(current) ? item.getUsertypename() + "（当前）" : item.getUsertypename());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs, so it is already closing
                    // when the listener acts on the chosen code.
                    dialog.dismiss();
                    listener.onClick(item.getUsertypecode());
                }
            });
            content.addView(row);
        }
        // The cancel row only dismisses the dialog; the listener is not called.
        TextView cancel = new TextView(context);
        cancel.setGravity(Gravity.CENTER);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        content.addView(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
