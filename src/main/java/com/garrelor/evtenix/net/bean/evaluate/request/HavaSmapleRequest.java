/*
 * Holds one boxed Integer, classcode, so an unset class code is null rather than 0.
 */
package com.garrelor.evtenix.net.bean.evaluate.request;

/**
 * 请求是否有教师
 */
public class HavaSmapleRequest {
    private Integer classcode;//班级编码

    public Integer getClasscode() {
        return classcode;
    }

    public void setClasscode(Integer classcode) {
        this.classcode = classcode;
    }
}
