/*
 * A two-button dialog with a message and an optional choice area, choose_ll, that setNextChoose
 * shows or removes from the layout. Both buttons go to onClick, which dismisses the dialog and
 * then calls OnSure or OnCancle on the listener if one is set. Labels, message and icon can be
 * changed after construction through the fields that initView fills.
 */
package com.garrelor.evtenix.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrelor.evtenix.R;

public class TwoButtonOneChooseDialog extends MyDialog implements View.OnClickListener {
    private Context mContext;
    private TextView sureBtn;
    private TextView cancleBtn;
    private TextView contentView;
    private ImageView warning_icon;
    private String mContent = "";
    private LinearLayout choose_ll;

    public TwoButtonOneChooseDialog(Context context, String content) {
        super(context);
        this.mContext = context;
        this.mContent = content;
        initView();
    }

    private void initView() {
        setLayout(R.layout.twobtonechoose_dialog_layout);
        sureBtn = (TextView) findViewById(R.id.sure_btn);
        // The cancel button id here is cancle_btn, and the switch in onClick has to match that
        // spelling.
        cancleBtn = (TextView) findViewById(R.id.cancle_btn);
        contentView = (TextView) findViewById(R.id.dialog_content);
        warning_icon = (ImageView) findViewById(R.id.warning_icon);
        choose_ll = (LinearLayout) findViewById(R.id.choose_ll);
        contentView.setText(mContent);

        sureBtn.setOnClickListener(this);
        cancleBtn.setOnClickListener(this);
    }

    public void setBtText(String sure, String cancle) {
        sureBtn.setText(sure);
        cancleBtn.setText(cancle);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden area takes no space; until this is called, the
     * state comes from the layout.
     */
    public void setNextChoose(boolean bl) {
        if (bl) {
            choose_ll.setVisibility(View.VISIBLE);
        } else {
            choose_ll.setVisibility(View.GONE);
        }

    }

    public void setContetnText(String content) {
        this.mContent = content;
        contentView.setText(mContent);
    }

    public void setWarningIcon(int resid) {
        warning_icon.setImageDrawable(mContext.getResources().getDrawable(resid));
    }


    public interface OnClickBtListner {
        void OnSure();

      void  OnCancle();
    }

    private OnClickBtListner mOnClickBtListner;
    public void setOnClickBtListner(OnClickBtListner mOnClickBtListner) {
        this.mOnClickBtListner = mOnClickBtListner;
    }
    @Override
    public void onClick(View v) {
        // Dismissal runs before the id is checked, so every click handled here closes the dialog,
        // including one that falls to default.
        dismiss();
        switch (v.getId()){
            case R.id.sure_btn:
                dismiss();
                if (mOnClickBtListner != null) {
                    mOnClickBtListner.OnSure();
                }
                break;
            case R.id.cancle_btn:
                dismiss();
                if (mOnClickBtListner != null) {
                    mOnClickBtListner.OnCancle();
                }

                break;
            default:
                break;
        }

    }
}
