package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

/**
 * 可生成报告的幼儿
 */
public class GenerateReportRspBean {
}
