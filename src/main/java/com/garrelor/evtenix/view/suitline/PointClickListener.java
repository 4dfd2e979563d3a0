/*
 * Callback that receives the number of a clicked point.
 */
package com.garrelor.evtenix.view.suitline;

public interface PointClickListener {
    void onClickPoint(int number);
}
