/*
 * Callback interface that receives a single int code.
 */
package com.garrelor.evtenix.ui.mine.action.biz;

public interface inter {

    void callback(int code);
}
