/*
 * Holds two lists of ClassSelectorVO rows, classlist and unclasslist; both are stored and returned
 * by reference and stay null until set.
 */
package com.garrelor.evtenix.net.bean.evaluate.response;

import java.util.List;

public class EvaluateClassSelectorResponse {

    private List<ClassSelectorVO> classlist;//	抽样班级

    public List<ClassSelectorVO> getClasslist() {
        return classlist;
    }

    public void setClasslist(List<ClassSelectorVO> classlist) {
        this.classlist = classlist;
    }

    public List<ClassSelectorVO> getUnclasslist() {
        return unclasslist;
    }

    public void setUnclasslist(List<ClassSelectorVO> unclasslist) {
        this.unclasslist = unclasslist;
    }

    /**
     * Same element type as classlist, so one row layout serves both lists.
     */
    private List<ClassSelectorVO> unclasslist;//	未抽样班级，结构同上

}
