/*
 * Callback contract for reporting a clicked view's id with optional extras, or for passing a view
 * along.
 */
package com.garrelor.evtenix.ui.bbsp.pay;

import android.view.View;

/**
 * 自定义 接口 实现view 的点击事件
 */
public interface ViewOnClickListener {

    void onViewClicked(int materialId, Object obj,int[] materialId2);

    void transmitView(View view, Object obj);

}
