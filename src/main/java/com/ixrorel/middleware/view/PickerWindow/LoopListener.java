/*
 * Callback taking an item index, registered on LoopView through setListener.
 */
package com.ixrorel.middleware.view.PickerWindow;

public interface LoopListener {
    public void onItemSelect(int item);
}
