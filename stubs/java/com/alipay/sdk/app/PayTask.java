// Plain stand-in for the Alipay SDK (com.alipay.sdk.app): payment answers unpaid. pay() returns the
// SDK's result string with resultStatus 6001 (the user cancelled); only a test may set another status.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile String sResultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** For tests only: the resultStatus the next pay() calls answer (e.g. "9000" for paid). */
    public static void setResultStatusForTests(String resultStatus) {
        sResultStatus = resultStatus;
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={" + sResultStatus + "};memo={};result={}";
    }
}
