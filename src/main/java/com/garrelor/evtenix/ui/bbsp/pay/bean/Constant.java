/*
 * Shared string constants for order status codes, key names and an app id; SERVER_MODE alone is
 * non-final, so any code may reassign it.
 */
package com.garrelor.evtenix.ui.bbsp.pay.bean;

public class Constant {
    public static final String ORDER_PAYED = "1";
    public static final String ORDER_EXPIRED = "5";
    public static final String ORDER_STATUS = "status";
    public static final String APP_VERSION = "app.version";
    //微信支付商户平台应用id
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * 服务器支付模式，默认为 00
     */
    public static String SERVER_MODE = "00";
}
