package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

/**
 * 生成班级报告应答
 */
public class GenClassReportRspBean {
}
