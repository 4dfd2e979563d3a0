/*
 * Mutable request holder for four boxed Integer values, a school code, a class code and two
 * counts, with plain getters and setters.
 */
package com.garrelor.evtenix.net.bean.evaluate.request;

/**
 * 请求创建抽样方案
 */
public class SimapleCreateRequest {
    private Integer schoolcode;//	int	幼儿园编码
    private Integer classcode;//	int	班级编码
    private Integer mpro;//	int	幼儿数量
    /**
     * Integer rather than int lets an unset value stay null, so unboxing any of these getters into
     * an int before it is set throws a NullPointerException.
     */
    private Integer wpro;//	int	班级内抽样幼儿数
    public Integer getSchoolcode() {
        return schoolcode;
    }

    public void setSchoolcode(Integer schoolcode) {
        this.schoolcode = schoolcode;
    }

    public Integer getClasscode() {
        return classcode;
    }

    public void setClasscode(Integer classcode) {
        this.classcode = classcode;
    }

    public Integer getMpro() {
        return mpro;
    }

    public void setMpro(Integer mpro) {
        this.mpro = mpro;
    }

    public Integer getWpro() {
        return wpro;
    }

    public void setWpro(Integer wpro) {
        this.wpro = wpro;
    }

}
