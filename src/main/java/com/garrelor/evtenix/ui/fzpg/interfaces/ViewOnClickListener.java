package com.garrelor.evtenix.ui.fzpg.interfaces;

import android.view.View;

/**
 功能：控件点击监听事件
 */
public interface ViewOnClickListener {

    /**
     * view点击事件监听
     *
     * @param viewId     控件在布局中的ID
     * @param entity     布局实体类对象
     * @param view       view实例
     */
    void onViewClicked(int viewId, Object entity, View view);

    /**
     * 列表上的ViewClick到ListFragment中做数据处理
     *
     * @param view     当前点击的view
     * @param entity   选中的数据源
     */
    void transmitView(View view,Object entity);

    /**
     *多选框点击监听
     * @param viewId 控件在布局中的ID
     * @param entity 布局实体类对象
     * @param isChecked 是否处于选中状态
     */
    void onViewClicked(int viewId, Object entity,boolean isChecked);
}
