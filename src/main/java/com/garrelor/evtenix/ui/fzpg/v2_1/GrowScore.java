/*
 * Holds one growth score, read from the sign-in response to fill today's chart cell.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1;

public class GrowScore {
    private float growcode_v;

    public float getGrowcode_v() {
        return growcode_v;
    }

    public void setGrowcode_v(float growcode_v) {
        this.growcode_v = growcode_v;
    }
}
