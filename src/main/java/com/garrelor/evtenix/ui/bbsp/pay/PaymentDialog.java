/*
 * Shows a fixed refund-confirmation dialog with confirm and cancel buttons, and reports
 * confirmation through a ViewOnClickListener. The constructor inflates the layout, sets the fixed
 * title and message texts, and wires both buttons to this dialog's onClick. Cancel only dismisses.
 * Confirm calls the listener with btn_pos and null extras, then dismisses.
 */
package com.garrelor.evtenix.ui.bbsp.pay;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrelor.evtenix.R;

public class PaymentDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private Button sureBtn;
    private Button cancleBtn;
    private TextView titleView;
    /**
     * Supplied by the caller and called only on confirm. If it is null, tapping confirm throws a
     * NullPointerException.
     */
    private ViewOnClickListener viewOnClickListener;
    private LinearLayout layout;
    private TextView msgView;

    public PaymentDialog(Context context, ViewOnClickListener viewOnClickListener) {
        super(context, R.style.CustomProgressDialog);
        mContext = context;
        this.viewOnClickListener = viewOnClickListener;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_pay_payment_dialog_return_layout, null);
        setContentView(view);
        sureBtn = (Button) view.findViewById(R.id.btn_pos);
        cancleBtn = (Button) view.findViewById(R.id.btn_neg);
        titleView = (TextView) view.findViewById(R.id.txt_title);
        msgView = (TextView) view.findViewById(R.id.txt_msg);
        layout = (LinearLayout) view.findViewById(R.id.dialog_layout);
        titleView.setText("确认退款?");
        msgView.setText("退款过程中有可能产生人工审核费,请知晓");
        msgView.setVisibility(View.VISIBLE);


        sureBtn.setText("确定");
        cancleBtn.setText("取消");

        sureBtn.setOnClickListener(this);
        cancleBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_neg:
                this.dismiss();
                break;
            case R.id.btn_pos:
                // The listener runs before dismiss, so the dialog is still showing while the
                // listener handles the confirm.
                viewOnClickListener.onViewClicked(R.id.btn_pos, null, null);
                this.dismiss();
                break;
            default:
                break;
        }
    }


}
