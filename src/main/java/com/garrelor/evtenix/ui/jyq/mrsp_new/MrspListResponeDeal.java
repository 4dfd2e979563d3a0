/*
 * Serializable pair joining a BaseInfo week context with an Rcpregs value; rcpregs starts null,
 * and baseInfo has no default either.
 */
package com.garrelor.evtenix.ui.jyq.mrsp_new;

import java.io.Serializable;

public class MrspListResponeDeal implements Serializable{
  private BaseInfo baseInfo;
  private Rcpregs rcpregs = null;

  public BaseInfo getBaseInfo() {
    return baseInfo;
  }

  public void setBaseInfo(BaseInfo baseInfo) {
    this.baseInfo = baseInfo;
  }

  public Rcpregs getRcpregs() {
    return rcpregs;
  }

  public void setRcpregs(Rcpregs rcpregs) {
    this.rcpregs = rcpregs;
  }
}
