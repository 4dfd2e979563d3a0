/*
 * Holds four string fields for red-dot and new-content indicators. Each starts as an empty string
 * rather than null, and a setter can overwrite it with any value, including null.
 */
package com.garrelor.evtenix.net.bean.quanzi.home;

public class redpointbean {

    private String module   = "";//	1：相册2：成长报告3：个人动态
    private String redpoint = "";//	0=不显示  1=显示到父红点  2=显示到数字红点
    /**
     * rednum is text, so a caller that needs a number must parse it and must handle the empty
     * default, which does not parse as an integer.
     */
    private String rednum   = "";//	个人动态未读数量
    private String modules  = "";//	有新内容提醒 ListView的item显示用   0=不显示  1=新相册  2=新报告  3=新动态

    public String getModules() {
        return modules;
    }

    public void setModules(String modules) {
        this.modules = modules;
    }

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getRedpoint() {
        return redpoint;
    }

    public void setRedpoint(String redpoint) {
        this.redpoint = redpoint;
    }

    public String getRednum() {
        return rednum;
    }

    public void setRednum(String rednum) {
        this.rednum = rednum;
    }
}
