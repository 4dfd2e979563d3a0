/*
 * Forwards pager position changes and left-scroll changes to one registered PingcePagerCallback.
 */
package com.garrelor.evtenix.ui.mxy.mxy1_3.callBack;

public class PingcePagerChangedManager
{
    private PingcePagerCallback listener;

    public void setListener(PingcePagerCallback listener)
    {
        this.listener = listener;
    }

    public void setPagerChanged(int position)
    {
        // setListener must run first, because with no listener set both forwarding methods throw
        // NullPointerException.
        listener.show(position);
    }

    public void setCanScrollLeft(boolean scrollLeft)
    {
        listener.canScrollLeft(scrollLeft);
    }
}
