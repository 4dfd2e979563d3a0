// Plain stand-in for the UnionPay SDK (com.unionpay): payment answers unpaid. startPayByJAR opens the
// stand-in PayActivity for a result, which answers pay_result "cancel" unless a test set otherwise.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
    public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvide,
                                     String orderInfo, String mode) {
        activity.startActivityForResult(new Intent(activity, payActivity), 10);
    }
}
