package com.garrelor.evtenix.ui.fzpg.v2_1.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Dialog base: inflates setLayout() as the content, lets the subclass size its window in
 * initDialogParams, then hands it the content view in onCreateDialog.
 */
public abstract class BaseDialog extends Dialog {
    protected Context context;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(context).inflate(setLayout(), null);
        setContentView(view);
        initDialogParams();
        onCreateDialog(savedInstanceState, view);
    }

    public void initDialogParams() {
    }

    protected abstract int setLayout();

    protected abstract void onCreateDialog(Bundle savedInstanceState, View view);
}
