/*
 * Pairs an integer solution id with its time kept as a string. The id reads zero and the time null
 * until they are set.
 */
package com.garrelor.evtenix.bean.evaluate;

public class SolutionResponBean {

    private int solutionid;
    private String solutiontime;

    public int getSolutionid() {
        return solutionid;
    }

    public void setSolutionid(int solutionid) {
        this.solutionid = solutionid;
    }

    public String getSolutiontime() {
        return solutiontime;
    }

    public void setSolutiontime(String solutiontime) {
        this.solutiontime = solutiontime;
    }
}
