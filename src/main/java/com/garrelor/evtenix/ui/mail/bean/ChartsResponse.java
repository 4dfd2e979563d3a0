/*
 * Carries one school's mail figures: a total mail count, replied and unreplied counts, the school
 * code and name, and a list of LeadersBean entries. The pb value handed to callers is computed on
 * each getPb call from the two counts rather than read from the field.
 */
package com.garrelor.evtenix.ui.mail.bean;

import java.text.DecimalFormat;
import java.util.List;

public class ChartsResponse {

    private int mailnum;
    private String pb;
    private int rplreviewnum;
    private int unrplreviewnum;
    private String schoolcode;
    private String schoolname;

    private List<LeadersBean> leaders;

    // 未回复邮件占比
    public String getPb() {
        String pb = "0";
        // If either count is zero the plain string "0" is returned, with no decimals; otherwise
        // unreplied over total is formatted to two places in the default locale, e.g. 2 unreplied
        // of 3 gives 0.666… and so "0.67".
        if (getUnrplreviewnum() != 0 && getMailnum() != 0) {
            DecimalFormat df = new DecimalFormat("0.00");
            pb = df.format((float) getUnrplreviewnum() / getMailnum());
        }
        return pb;
    }

    public int getMailnum() {
        return mailnum;
    }

    public void setMailnum(int mailnum) {
        this.mailnum = mailnum;
    }

    public int getRplreviewnum() {
        return rplreviewnum;
    }

    public void setRplreviewnum(int rplreviewnum) {
        this.rplreviewnum = rplreviewnum;
    }

    public int getUnrplreviewnum() {
        return unrplreviewnum;
    }

    public void setUnrplreviewnum(int unrplreviewnum) {
        this.unrplreviewnum = unrplreviewnum;
    }

    public String getSchoolcode() {
        return schoolcode;
    }

    public void setSchoolcode(String schoolcode) {
        this.schoolcode = schoolcode;
    }

    public String getSchoolname() {
        return schoolname;
    }

    public void setSchoolname(String schoolname) {
        this.schoolname = schoolname;
    }

    public List<LeadersBean> getLeaders() {
        return leaders;
    }

    public void setLeaders(List<LeadersBean> leaders) {
        this.leaders = leaders;
    }

}
