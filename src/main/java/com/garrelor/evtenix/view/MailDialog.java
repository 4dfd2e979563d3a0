/*
 * Shows a confirmation dialog with a hint line, a check box and cancel and confirm buttons. The
 * constructor stores its arguments and then builds the view, so the hint chosen from type is fixed
 * at construction. Cancel only dismisses. Confirm optionally records the user id in shared
 * preferences when the box is ticked, notifies the supplied listener, then dismisses.
 */
package com.garrelor.evtenix.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.ui.fzpg.interfaces.ViewOnClickListener;
import com.garrelor.evtenix.utils.SharedPreferencesUtil;

public class MailDialog extends Dialog implements View.OnClickListener{
    private Context mContext;
    /* 界面组件定义 */
    private TextView hintView;
    private CheckBox checkView;
    private TextView cancleView;
    private TextView submitView;

    /**
     * Selects the hint text: 0 and 1 each set their own message, and any other value leaves
     * whatever text the layout already holds.
     */
    private int type ;
    private ViewOnClickListener viewOnClickListener;

    /* 传递对象定义 */
    private LoginDeal loginDeal;

    public MailDialog(Context context, ViewOnClickListener viewClickListener, LoginDeal loginDeal,int type) {
        super(context, R.style.CustomProgressDialog);
        this.mContext = context;
        this.viewOnClickListener = viewClickListener;
        this.type = type;
        this.loginDeal = loginDeal;
        // Must run after the assignments above, because initView reads mContext for inflation and
        // type for the hint.
        initView();
    }

    /**
     * 初始化组件
     */
    private void initView() {
        // 加载布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_mailbox_hint_dialog, null);
        setContentView(view);
        /* 组件初始化 */
        hintView = (TextView) view.findViewById(R.id.mailbox_hint_content_view);
        checkView = (CheckBox) view.findViewById(R.id.mailbox_check_view);
        cancleView = (TextView) view.findViewById(R.id.mailbox_check_cancle_view);
        submitView = (TextView) view.findViewById(R.id.mailbox_check_sure_view);
        if(type == 0){
            hintView.setText("提交给园长之后，您就不可以再修改了，需要再去看看吗？");
        }
        if(type == 1){
            hintView.setText("回复之后，您就不可以再修改内容了，需要再去看看吗？");
        }
        /* 监听事件 */
        cancleView.setOnClickListener(this);
        submitView.setOnClickListener(this);

    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mailbox_check_cancle_view:
                dismiss();
                break;
            case R.id.mailbox_check_sure_view:
                // The tick is read only when confirm is pressed; the user id, as a string, is
                // passed for both string arguments of the preference call.
                if (checkView.isChecked()) {
                    SharedPreferencesUtil.setEmailDialog(mContext,
                            String.valueOf(loginDeal.getUserid()),String.valueOf(loginDeal.getUserid()));
                }
                // The listener gets the confirm button id with a null second argument and false,
                // and is called before the dialog dismisses itself.
                viewOnClickListener.onViewClicked(R.id.mailbox_check_sure_view, null, false);
                dismiss();
                break;
            default:
                break;
        }
    }
}
