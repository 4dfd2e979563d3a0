/*
 * Request body for an action-flow log that carries one nullable Integer id.
 */
package com.garrelor.evtenix.net.bean.action;

/**
 * 行为日志
 */
public class ActionFlowLogRequest {
    private Integer actvid;

    public Integer getActvid() {
        return actvid;
    }

    public void setActvid(Integer actvid) {
        this.actvid = actvid;
    }
}
