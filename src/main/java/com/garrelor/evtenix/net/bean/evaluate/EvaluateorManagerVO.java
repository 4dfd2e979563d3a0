/*
 * Holds one list entry made of a tag String, an unchecked flag and a list of
 * EvaluatorChangelistBean items.
 */
package com.garrelor.evtenix.net.bean.evaluate;

import com.garrelor.evtenix.net.bean.evaluate.bean.evaluate.response.EvaluatorChangelistBean;

import java.util.List;

/**
 * 一条数据里面有是标题还是内容的标志和其对应的数据
 */

public class EvaluateorManagerVO {

    private String tag;
    /**
     * isUnCheck starts false; it is read through isUnCheck() and written through setIsUnCheck().
     */
    private boolean isUnCheck;
    /**
     * changlist is stored and returned as the same reference, so the caller and this object share
     * one list, and it stays null until set.
     */
    private List<EvaluatorChangelistBean> changlist;

    public boolean isUnCheck() {
        return isUnCheck;
    }

    public void setIsUnCheck(boolean unCheck) {
        isUnCheck = unCheck;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<EvaluatorChangelistBean> getChanglist() {
        return changlist;
    }

    public void setChanglist(List<EvaluatorChangelistBean> changlist) {
        this.changlist = changlist;
    }


}
