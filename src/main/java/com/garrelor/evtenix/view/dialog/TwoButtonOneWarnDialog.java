/*
 * A two-button warning dialog built on MyDialog, with an optional text input. When isShowEdit is
 * true, initView makes the edit field visible and switches the icon to dialog_icon2. onClick
 * dismisses the dialog and then reports sure or cancel to the listener if one is set. getInputText
 * reads the field, so it can be called from within OnSure after the dialog has closed.
 */
package com.garrelor.evtenix.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrelor.evtenix.R;

public class TwoButtonOneWarnDialog extends MyDialog implements View.OnClickListener {
    private Context mContext;
    private TextView sureBtn;
    private TextView cancleBtn;
    private TextView contentView;
    private EditText edit_content;
    private ImageView warning_icon;
    private String mContent = "";
    /**
     * Assigned from the constructor's Boolean, which must not be null because storing it in this
     * boolean unboxes it.
     */
    private boolean isShowEdit = false;

    public TwoButtonOneWarnDialog(Context context,String content,Boolean isShowEdit) {
        super(context);
        this.mContext = context;
        this.mContent = content;
        this.isShowEdit = isShowEdit;
        initView();
    }

    private void initView() {
        setLayout(R.layout.twobtonewarn_dialog_layout);
        sureBtn = (TextView) findViewById(R.id.sure_btn);
        // The cancel id is cancle_btn, and the case label in onClick must use the same spelling.
        cancleBtn = (TextView) findViewById(R.id.cancle_btn);
        contentView = (TextView) findViewById(R.id.dialog_content);
        edit_content = (EditText) findViewById(R.id.edit_content);
        warning_icon = (ImageView) findViewById(R.id.warning_icon);

        contentView.setText(mContent);

        // Visibility is only raised here; with false, the field and icon stay as the layout
        // defines them.
        if(isShowEdit){
            edit_content.setVisibility(View.VISIBLE);
            warning_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.dialog_icon2));
        }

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
    /**
     * The hint is set whether or not the field is visible; it only shows when isShowEdit was true.
     */
    public void setHintText(String content) {
        edit_content.setHint(content);
    }

    public String getInputText(){
        return edit_content.getText().toString();
    }

    public void setWarningIcon(int resid){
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
                // Every click is dismissed before the switch, so the dialog closes even for an id
                // with no case.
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
        }

    }
}
