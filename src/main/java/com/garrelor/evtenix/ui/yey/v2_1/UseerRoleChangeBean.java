/*
 * Carries one boolean change flag, set at construction and later read or replaced.
 */
package com.garrelor.evtenix.ui.yey.v2_1;

public class UseerRoleChangeBean {

    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean change) {
        isChange = change;
    }

    public UseerRoleChangeBean(boolean isChange) {
        this.isChange = isChange;
    }

    boolean isChange;
}
