/*
 * Mutable request holder for six string values: a student code, an observation point code, three
 * separate batch numbers and a subtype, each with a plain getter and setter.
 */
package com.garrelor.evtenix.net.bean.evaluate.request;

/**
 * 请求资源提交二级指标
 */
public class EvaluateCollectTopicResquest {
    /**
     * Unlike EvaluateCollectSubRequest, which has a single batchno, this class keeps three batch
     * numbers in separate fields; any left unset stay null.
     */
    private String stbatchno;//点线批次编号
    private String studentcode;
    private String obsvpointcode;
    private String qgbatchno;//区域批次编号
    private String rzbatchno;//认证区域识别码
    private String subtype;//6:时间轴服务编码 7：家园互动服务编码等

    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public String getStudentcode() {
        return studentcode;
    }

    public void setStudentcode(String studentcode) {
        this.studentcode = studentcode;
    }

    public String getStbatchno() {
        return stbatchno;
    }

    public void setStbatchno(String stbatchno) {
        this.stbatchno = stbatchno;
    }

    public String getRzbatchno() {
        return rzbatchno;
    }

    public void setRzbatchno(String rzbatchno) {
        this.rzbatchno = rzbatchno;
    }

    public String getQgbatchno() {
        return qgbatchno;
    }

    public void setQgbatchno(String qgbatchno) {
        this.qgbatchno = qgbatchno;
    }

    public String getObsvpointcode() {
        return obsvpointcode;
    }

    public void setObsvpointcode(String obsvpointcode) {
        this.obsvpointcode = obsvpointcode;
    }
}
