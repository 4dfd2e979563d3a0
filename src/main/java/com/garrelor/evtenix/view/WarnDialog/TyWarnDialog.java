/*
 * A confirm/cancel dialog in the CustomProgressDialog style. initView inflates the layout, shows
 * the message and sends both buttons to onClick, which dismisses the dialog and then reports the
 * choice to an optional OnClickBtListner. The views are looked up once and kept in fields, so the
 * button labels and the message can be changed after construction.
 */
package com.garrelor.evtenix.view.WarnDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garrelor.evtenix.R;

public class TyWarnDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private Button sureBtn;
    private Button cancleBtn;
    private TextView contentView;
    /**
     * Defaults to empty so that the one-argument constructor shows a blank message.
     */
    private String mContent = "";

    public TyWarnDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        this.mContext = context;
        initView();
    }

    public TyWarnDialog(Context context, String content) {
        super(context, R.style.CustomProgressDialog);
        this.mContext = context;
        this.mContent = content;
        // Runs after mContent is assigned, so the given text is displayed as soon as the view is
        // built.
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.tywarn_dialog_layout, null);
        setContentView(view);
        sureBtn = (Button) view.findViewById(R.id.sure_btn);
        cancleBtn = (Button) view.findViewById(R.id.cancel_btn);
        contentView = (TextView) view.findViewById(R.id.dialog_content);

        contentView.setText(mContent);

        sureBtn.setOnClickListener(this);
        cancleBtn.setOnClickListener(this);
    }

    public void setBtText(String sure, String cancle) {
        sureBtn.setText(sure);
        cancleBtn.setText(cancle);
    }

    public void setContetnText(String content) {
        this.mContent = content;
        contentView.setText(mContent);
    }

    public interface OnClickBtListner {
        void OnCancle();

        void OnSure();
    }

    private OnClickBtListner mOnClickBtListner;

    public void setOnClickBtListner(OnClickBtListner mOnClickBtListner) {
        this.mOnClickBtListner = mOnClickBtListner;
    }

    @Override
    public void onClick(View v) {
        // Both branches dismiss first and call the listener only if one has been set; clicks on
        // any other view id fall through with no effect.
        switch (v.getId()) {
            case R.id.sure_btn:
                dismiss();
                if (mOnClickBtListner != null) {
                    mOnClickBtListner.OnSure();
                }
                break;
            case R.id.cancel_btn:
                dismiss();
                if (mOnClickBtListner != null) {
                    mOnClickBtListner.OnCancle();
                }
                break;
        }
    }
}
