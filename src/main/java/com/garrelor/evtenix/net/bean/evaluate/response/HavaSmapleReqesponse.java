/*
 * Adds the totals, the status and the sampling shares to the fields inherited from
 * ClassSelectorVO, all as Strings with plain getters and setters.
 */
package com.garrelor.evtenix.net.bean.evaluate.response;

/**
 * 班级抽样—详情页(523102)：男女比例与人数（同班级抽样列表项），外加总数、抽样状态和抽样比例
 */
public class HavaSmapleReqesponse extends ClassSelectorVO {
    private String totalnum;//有效样本数
    /**
     * status is text, so a test for the sampled state compares with "1", not with the int 1.
     */
    private String status;//0 未抽样 1 已抽样
    private String samplembfb;//男孩抽样比例
    private String samplewbfb;//女孩抽样比例

    public String getTotalnum() {
        return totalnum;
    }

    public void setTotalnum(String totalnum) {
        this.totalnum = totalnum;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSamplembfb() {
        return samplembfb;
    }

    public void setSamplembfb(String samplembfb) {
        this.samplembfb = samplembfb;
    }

    public String getSamplewbfb() {
        return samplewbfb;
    }

    public void setSamplewbfb(String samplewbfb) {
        this.samplewbfb = samplewbfb;
    }
}
