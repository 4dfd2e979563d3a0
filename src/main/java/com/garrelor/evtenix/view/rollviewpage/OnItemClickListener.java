/*
 * Callback for a single tap on a rolling page, given its position.
 */
package com.garrelor.evtenix.view.rollviewpage;

public interface OnItemClickListener {
    /**
     * 单击事件
     * @param position
     */
    void onItemClick(int position);
}
