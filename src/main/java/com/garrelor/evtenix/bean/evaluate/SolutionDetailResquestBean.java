/*
 * Carries a single integer solution id, which reads zero until setSolutionid is called.
 */
package com.garrelor.evtenix.bean.evaluate;

public class SolutionDetailResquestBean {
    private int solutionid;

    public int getSolutionid() {
        return solutionid;
    }

    public void setSolutionid(int solutionid) {
        this.solutionid = solutionid;
    }
}
