/*
 * Carries one check-in flag, set through the constructor and still changeable after creation
 * through the setter.
 */
package com.garrelor.evtenix.net.bean.evaluate.v2_1.response;

/**
 * EventBus message: the parent's check-in state changed.
 */
public class EventBusSignBean {
    private boolean sign;

    public EventBusSignBean(boolean sign) {
        this.sign = sign;
    }

    public boolean isSign() {
        return sign;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }
}
