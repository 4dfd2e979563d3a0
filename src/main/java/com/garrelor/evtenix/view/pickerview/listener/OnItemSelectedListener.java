package com.garrelor.evtenix.view.pickerview.listener;

/**
 * Listener that invoked when something is selected.
 */
public interface OnItemSelectedListener {

    /**
     * This method will be invoked when item selected.
     *
     * @param index the index of option you select.
     */
    void onItemSelected(int index);
}
