/*
 * A payment prompt dialog that shows a given message. Confirming opens CreateOrderActivity for the
 * current student; cancelling just closes the dialog. The layout is inflated in the constructor,
 * so the message is in place before show() is called.
 */
package com.garrelor.evtenix.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.ui.order.activity.CreateOrderActivity;

public class LivePlayerDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView contentView;
    private String paykindcode;
    private String content;
    private Button sureBtn;
    private Button cancleBtn;

    public LivePlayerDialog(Context context, String content, String paykindcode) {
        super(context, R.style.CustomProgressDialog);
        this.mContext = context;
        this.content = content;
        this.paykindcode = paykindcode;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(com.garrelor.evtenix.R.layout.activity_pay_dialog_layout, null);
        setContentView(view);

        sureBtn = (Button) view.findViewById(R.id.pay_payment_sure_btn);
        cancleBtn = (Button) view.findViewById(R.id.pay_payment_cancel_btn);
        contentView = (TextView) view.findViewById(R.id.dialog_content);
        // The confirm button's label is replaced in code with the payment text, overriding
        // whatever the layout sets.
        sureBtn.setText("缴费");
        contentView.setText(content);
        sureBtn.setOnClickListener(this);
        cancleBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_payment_sure_btn:
                Intent intent = new Intent(mContext,CreateOrderActivity.class);
                // The student name and code are read from the static UserInfoStatic fields at
                // click time, so they reflect whatever is stored when the user confirms. The pay
                // kind extra is the literal "1001".
                intent.putExtra("studentname",UserInfoStatic.studentname);
                intent.putExtra("studentcode",UserInfoStatic.studentcode);
                intent.putExtra("paykindcode","1001");
                mContext.startActivity(intent);
                dismiss();
                break;
            case R.id.pay_payment_cancel_btn:
                dismiss();
                break;
        }
    }
}
