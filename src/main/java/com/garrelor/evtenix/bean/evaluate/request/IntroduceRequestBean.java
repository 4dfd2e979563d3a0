package com.garrelor.evtenix.bean.evaluate.request;

/**
 * 发展评估简介请求：不带参数
 */
public class IntroduceRequestBean {
}
