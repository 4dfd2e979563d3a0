package com.garrelor.evtenix.bean.evaluate.respond;

/**
 * 无业务字段的请求/应答体（如注销）
 */
public class EvaluateBean {
}
