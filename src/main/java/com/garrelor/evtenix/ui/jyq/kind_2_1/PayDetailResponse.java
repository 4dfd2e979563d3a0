/*
 * Holds the two student lists of one payment-status response, those who have paid and those who
 * have not; PayDetailActivity reads them to build its two grid sections.
 */
package com.garrelor.evtenix.ui.jyq.kind_2_1;

import java.util.List;

public class PayDetailResponse {
    private List<PaystudentlistBean> paystudentlist;

    private List<PaystudentlistBean> unpaystudentlist;

    public void setPaystudentlist(List<PaystudentlistBean> paystudentlist){
        this.paystudentlist = paystudentlist;
    }
    public List<PaystudentlistBean> getPaystudentlist(){
        return this.paystudentlist;
    }
    public void setUnpaystudentlist(List<PaystudentlistBean> unpaystudentlist){
        this.unpaystudentlist = unpaystudentlist;
    }
    public List<PaystudentlistBean> getUnpaystudentlist(){
        return this.unpaystudentlist;
    }

}
