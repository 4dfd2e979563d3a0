package com.garrelor.evtenix.view.listener;

/**
 * <b>描述：</b>列表item点击事件<br/>
 */

public interface OnItemClickListener {

    /**
     * item点击事件
     * @param position
     */
    void onItemClick(Integer position);
}
