package com.garrelor.evtenix.adapter.handler;

/**
 * 监听item某控件点击事件
 * childPosition 当前item点击的条目
 * groupPosition 当前item所处的分组
 */
public interface OnItemClickListener<T> {
    /**
     * Implementations receive the clicked item plus both indexes, so one listener can serve
     * grouped and flat lists alike.
     */
    void onItemClick(T t, int groupPosition, int childPosition);
}
