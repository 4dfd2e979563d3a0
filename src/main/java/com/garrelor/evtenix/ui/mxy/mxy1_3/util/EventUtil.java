package com.garrelor.evtenix.ui.mxy.mxy1_3.util;

/**
 * Event object carrying a message and a flag telling what the message means (1: a new class type).
 */
public class EventUtil
{
    private String msg;
    private int flag;

    public String getMsg()
    {
        return msg;
    }

    public void setMsg(String msg)
    {
        this.msg = msg;
    }

    public int getFlag()
    {
        return flag;
    }

    public void setFlag(int flag)
    {
        this.flag = flag;
    }
}
