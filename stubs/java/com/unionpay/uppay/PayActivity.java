// Plain stand-in for the UnionPay SDK's pay screen (com.unionpay.uppay): payment answers unpaid. It
// ends at once with the SDK's "pay_result" extra set to "cancel"; only a test may set another result.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
    private static volatile String sPayResult = "cancel";

    /** For tests only: the pay_result the next payments answer ("success", "fail" or "cancel"). */
    public static void setPayResultForTests(String payResult) {
        sPayResult = payResult;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", sPayResult));
        finish();
    }
}
