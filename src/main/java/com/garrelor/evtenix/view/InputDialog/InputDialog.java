/*
 * Shows a modal text-entry dialog, styled by CustomProgressDialog, with a confirm button and a
 * cancel button. Both constructors inflate the layout right away through initView, so button texts
 * can be set as soon as the dialog is built. The optional OnClickBtListner learns which button
 * closed the dialog, and confirm also passes the typed text.
 */
package com.garrelor.evtenix.view.InputDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garrelor.evtenix.R;

public class InputDialog extends Dialog implements View.OnClickListener {
    private Button sureBtn, cancleBtn;
    private Context mContext;
    private EditText input_edit;
    /**
     * Set only by the two-argument constructor; it is an empty string otherwise.
     */
    private String mContent = "";
    private OnClickBtListner mOnClickBtListner;

    public InputDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        mContext = context;
        initView();
    }

    public InputDialog(Context context, String content) {
        super(context, R.style.CustomProgressDialog);
        mContext = context;
        mContent = content;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.input_dialog_layout, null);
        setContentView(view);
        sureBtn = (Button) view.findViewById(R.id.sure_btn);
        cancleBtn = (Button) view.findViewById(R.id.cancel_btn);
        input_edit = (EditText) view.findViewById(R.id.input_edit);
        sureBtn.setOnClickListener(this);
        cancleBtn.setOnClickListener(this);
    }

    /**
     * Works any time after construction, because initView has already found both buttons.
     */
    public void setBtText(String sure, String cancle) {
        sureBtn.setText(sure);
        cancleBtn.setText(cancle);
    }

    public void setOnClickBtListner(OnClickBtListner mOnClickBtListner) {
        this.mOnClickBtListner = mOnClickBtListner;
    }

    public interface OnClickBtListner {
        void OnSure(String content);

        void OnCancle();
    }


    /**
     * Each button dismisses the dialog before telling the listener, and with no listener set the
     * click only closes it. The confirm callback gets the EditText's current text, which is an
     * empty string if nothing was typed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure_btn:
                dismiss();
                if (mOnClickBtListner != null)
                    mOnClickBtListner.OnSure(input_edit.getText().toString());
                break;
            case R.id.cancel_btn:
                dismiss();
                if (mOnClickBtListner != null)
                    mOnClickBtListner.OnCancle();
                break;
        }
    }
}
