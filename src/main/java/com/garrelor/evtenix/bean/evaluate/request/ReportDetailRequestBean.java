package com.garrelor.evtenix.bean.evaluate.request;

import com.garrelor.evtenix.net.bean.evaluate.request.EvaluateReportDetilRequest;

/**
 * 报告详情请求：报告id（同 EvaluateReportDetilRequest）
 */
public class ReportDetailRequestBean extends EvaluateReportDetilRequest {
}
