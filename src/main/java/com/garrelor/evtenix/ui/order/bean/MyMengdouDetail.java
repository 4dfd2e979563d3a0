/*
 * Data holder for three lists: balances and invalids, both of BalanceAndInvalids, and handles of
 * UseDetail, the same item type as the handles list in IntegralDetaiBean. Accessors only read or
 * replace each list reference, and a list that is never set stays null.
 */
package com.garrelor.evtenix.ui.order.bean;

import java.util.List;

public class MyMengdouDetail {

    private List<BalanceAndInvalids> balances;

    private List<BalanceAndInvalids> invalids;

    private List<UseDetail> handles;

    public List<BalanceAndInvalids> getBalances() {
        return balances;
    }

    public void setBalances(List<BalanceAndInvalids> balances) {
        this.balances = balances;
    }

    public List<BalanceAndInvalids> getInvalids() {
        return invalids;
    }

    public void setInvalids(List<BalanceAndInvalids> invalids) {
        this.invalids = invalids;
    }

    public List<UseDetail> getHandles() {
        return handles;
    }

    public void setHandles(List<UseDetail> handles) {
        this.handles = handles;
    }
}
