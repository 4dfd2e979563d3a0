/*
 * Mutable request holder for six string values: a student code, three separate batch numbers,
 * obsvtfield and a subtype, each with a plain getter and setter and no validation.
 */
package com.garrelor.evtenix.net.bean.evaluate.request;

/**
 *  请求儿童的观察点发展水平
 */
public class EvaluateStudentObservationRequest {
    private String studentcode;
    /**
     * Uses the same three batch-number fields as EvaluateCollectTopicResquest, which has an
     * observation point code where this class has obsvtfield.
     */
    private String qgbatchno;
    private String rzbatchno;
    private String stbatchno;
    private String obsvtfield;
    /**
     * Declared above the subtype field it returns; member order has no effect on behaviour.
     */
    public String getSubtype() {
        return subtype;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    private String subtype;//3:时间轴 分析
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

    public String getObsvtfield() {
        return obsvtfield;
    }

    public void setObsvtfield(String obsvtfield) {
        this.obsvtfield = obsvtfield;
    }
}
