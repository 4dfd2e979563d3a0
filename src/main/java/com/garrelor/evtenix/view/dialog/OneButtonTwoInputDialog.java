/*
 * A single-button dialog with a message and two text inputs, built on MyDialog. initView sets the
 * layout and wires the button; the hints and the icon can be changed afterwards, and getInputText1
 * and getInputText2 read the two fields. Unlike the other dialogs here, pressing the button does
 * not dismiss: OnSure runs while the dialog is still showing, so the listener decides whether to
 * close it, for example after checking the inputs.
 */
package com.garrelor.evtenix.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrelor.evtenix.R;

public class OneButtonTwoInputDialog extends MyDialog implements View.OnClickListener {
    private Context mContext;
    private TextView sureBtn;
    private TextView contentView;
    private EditText edit_content1;
    private EditText edit_content2;
    private ImageView warning_icon;
    private String mContent = "";

    public OneButtonTwoInputDialog(Context context,String content) {
        super(context);
        this.mContext = context;
        this.mContent = content;
        initView();
    }

    private void initView() {
        setLayout(R.layout.onebtonewarntwoinput_dialog_layout);
        sureBtn = (TextView) findViewById(R.id.sure_btn);
        contentView = (TextView) findViewById(R.id.dialog_content);
        edit_content1 = (EditText) findViewById(R.id.edit_content1);
        edit_content2 = (EditText) findViewById(R.id.edit_content2);
        warning_icon = (ImageView) findViewById(R.id.warning_icon);
        // The message is set once here from the constructor argument; setContetnText replaces it
        // later.
        contentView.setText(mContent);

        sureBtn.setOnClickListener(this);
    }

    public void setBtText(String sure ){
        sureBtn.setText(sure);
    }

    public void setContetnText(String content) {
        this.mContent = content;
        contentView.setText(mContent);
    }
    public void setHintText(String content1,String content2) {
        edit_content1.setHint(content1);
        edit_content2.setHint(content2);
    }

    public String getInputText1(){
        return edit_content1.getText().toString();
    }

    public String getInputText2(){
        return edit_content2.getText().toString();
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
                // There is no dismiss here, and with no listener set the button does nothing.
                if (mOnClickBtListner != null) {
                    mOnClickBtListner.OnSure();
                }
    }
}
