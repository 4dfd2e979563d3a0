package com.garrelor.evtenix.view.pickerview.listener;

/**
 * Listener that invoked when dialog is dismissing.
 */
public interface OnDismissListener {

    /**
     * This method will be invoked when the dialog is dismissed.
     *
     * @param object the dismissed object
     */
    void onDismiss(Object object);
}
