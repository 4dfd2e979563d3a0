package com.garrelor.evtenix.aiplay;

import android.content.Context;

import com.garrelor.evtenix.view.MyToast;

/**
 * Tells the user what an Alipay resultStatus means.
 */
public class AipayOrder {

    /** The message for the status (shown as a toast when show is true). */
    public static String getResponseCode(Context context, String resultStatus, boolean show) {
        String msg;
        if ("9000".equals(resultStatus)) {
            msg = "支付成功";
        } else if ("8000".equals(resultStatus)) {
            msg = "支付结果确认中";
        } else if ("6001".equals(resultStatus)) {
            msg = "支付已取消";
        } else if ("6002".equals(resultStatus)) {
            msg = "网络连接出错";
        } else {
            msg = "支付失败";
        }
        if (show) {
            MyToast.makeMyText(context, msg);
        }
        return msg;
    }
}
