/*
 * Callbacks that receive a pager position and a flag saying whether scrolling left is allowed.
 */
package com.garrelor.evtenix.ui.mxy.mxy1_3.callBack;

public interface PingcePagerCallback
{
    public void show(int position);
    //左边滑动监听（true左边可以滑  false 左边不可以滑动）
    public void canScrollLeft(boolean scrollLeft);
}
