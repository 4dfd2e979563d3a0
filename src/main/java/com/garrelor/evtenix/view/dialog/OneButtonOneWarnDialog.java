/*
 * A single-button warning dialog built on MyDialog. initView sets the layout and shows the
 * message; when isShowEdit is true it also reveals an input field and switches the icon to
 * dialog_icon2. Pressing the button dismisses the dialog and then calls the optional OnSure
 * listener, where getInputText can read what was typed.
 */
package com.garrelor.evtenix.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrelor.evtenix.R;

public class OneButtonOneWarnDialog extends MyDialog implements View.OnClickListener {
    private Context mContext;
    private TextView sureBtn;
    private TextView contentView;
    private EditText edit_content;
    private ImageView warning_icon;
    private String mContent = "";
    /**
     * Assigned from the constructor's Boolean, which must not be null because storing it in this
     * boolean unboxes it.
     */
    private boolean isShowEdit = false;

    public OneButtonOneWarnDialog(Context context,String content,Boolean isShowEdit) {
        super(context);
        this.mContext = context;
        this.mContent = content;
        this.isShowEdit = isShowEdit;
        initView();
    }

    private void initView() {
        setLayout(R.layout.onebtonewarn_dialog_layout);
        sureBtn = (TextView) findViewById(R.id.sure_btn);
        contentView = (TextView) findViewById(R.id.dialog_content);
        edit_content = (EditText) findViewById(R.id.edit_content);
        warning_icon = (ImageView) findViewById(R.id.warning_icon);

        contentView.setText(mContent);
        // The field's starting visibility comes from the layout; this branch only makes it visible
        // and never hides it.
        if(isShowEdit){
            edit_content.setVisibility(View.VISIBLE);
            warning_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.dialog_icon2));
        }

        sureBtn.setOnClickListener(this);
    }

    public void setBtText(String sure ){
        sureBtn.setText(sure);
    }

    public void setContetnText(String content) {
        this.mContent = content;
        contentView.setText(mContent);
    }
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
    }

    private OnClickBtListner mOnClickBtListner;

    public void setOnClickBtListner(OnClickBtListner mOnClickBtListner) {
        this.mOnClickBtListner = mOnClickBtListner;
    }

    @Override
    public void onClick(View v) {
                // Only sure_btn is wired to this listener, so no id check is needed.
                dismiss();
                if (mOnClickBtListner != null) {
                    mOnClickBtListner.OnSure();
                }
    }
}
