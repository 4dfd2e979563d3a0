/*
 * Holds the answer's two lists of EvaluatorChangelistBean, and each list is null until set. Moving
 * a person between the lists, and setting each item's isEvaluator flag to match its list, are both
 * left to the caller.
 */
package com.garrelor.evtenix.net.bean.evaluate.response;

import com.garrelor.evtenix.net.bean.evaluate.bean.evaluate.response.EvaluatorChangelistBean;

import java.util.List;

/**
 * 评估员管理列表(523100)：已是评估员的人员和其余人员
 */
public class EvaluatorMangerResponse {
    private List<EvaluatorChangelistBean> changelist;//评估员
    private List<EvaluatorChangelistBean> unchangelist;//非评估员

    public List<EvaluatorChangelistBean> getChangelist() {
        return changelist;
    }

    public void setChangelist(List<EvaluatorChangelistBean> changelist) {
        this.changelist = changelist;
    }

    public List<EvaluatorChangelistBean> getUnchangelist() {
        return unchangelist;
    }

    public void setUnchangelist(List<EvaluatorChangelistBean> unchangelist) {
        this.unchangelist = unchangelist;
    }
}
