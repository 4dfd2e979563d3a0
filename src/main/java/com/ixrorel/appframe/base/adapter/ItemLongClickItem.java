/*
 * Callback that receives the long-pressed item with its row view, position and id.
 */
package com.ixrorel.appframe.base.adapter;

import android.view.View;

/**
 * 设置item长按监听事件接口
 * @param <T>
 */

public interface ItemLongClickItem <T> {
    void itemLongCLick(T modle, View view, int position, long id);
}
