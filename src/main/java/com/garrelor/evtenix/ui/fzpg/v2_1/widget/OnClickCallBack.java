/*
 * Callback that hands a DataBean back to whoever registered for the click.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.widget;

public interface OnClickCallBack {
    void onClickBack(DataBean dataBean);
}
