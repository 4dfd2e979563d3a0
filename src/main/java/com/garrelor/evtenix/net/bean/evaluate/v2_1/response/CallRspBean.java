package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

/**
 * 对接服务应答
 */
public class CallRspBean {
}
