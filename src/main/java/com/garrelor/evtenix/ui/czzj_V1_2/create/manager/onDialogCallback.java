/*
 * Lets a screen receive the answer from PhotDialogManager's dialog.
 */
package com.garrelor.evtenix.ui.czzj_V1_2.create.manager;

/**
 * 注释：弹窗回调接口
 */

public interface onDialogCallback {
    public void onSure(String item);
}
