/*
 * Timer task that scrolls LoopView toward item index offset in steps of 10. It posts 1000 for each
 * step, and posts 2000 and cancels its Timer when done.
 */
package com.ixrorel.middleware.view.PickerWindow;

import java.util.Timer;
import java.util.TimerTask;

final class MyTimerTask extends TimerTask
{

    final int offset;
    final Timer timer;
    final LoopView loopView;
    float realTotalOffset;
    float realOffset;

    MyTimerTask(LoopView loopview, int i, Timer timer2)
    {
        super();
        loopView = loopview;
        offset = i;
        timer = timer2;
        // sentinel: total offset not yet initialised
        realTotalOffset = 2.147484E+009F;
        realOffset = 0.0F;
    }

    public final void run()
    {
        if(realTotalOffset == 2.147484E+009F)
        {
            // The distance is (offset - selected) * l * h. For example, offset 3, selected 1 and
            // l*h 50 give 100, moved as ten steps of 10. Equal indices give 0 and stop at once.
            realTotalOffset = (float)(offset - LoopView.getSelectItem(loopView)) * loopView.l * loopView.h;
            if(offset > LoopView.getSelectItem(loopView))
                realOffset = -1000F;
            else
                realOffset = 1000F;
        }
        if(Math.abs(realTotalOffset) < 1.0F)
        {
            timer.cancel();
            loopView.handler.sendEmptyMessage(2000);
            return;
        }
        int i = (int)((realOffset * 10F) / 1000F);
        float f;
        // The last step takes only the remainder, so 4.5 left moves 4, and the task ends once less
        // than 1 remains.
        if(Math.abs(realTotalOffset) < (float)Math.abs(i))
            f = (int)-realTotalOffset;
        else
            f = i;
        LoopView loopview = loopView;
        loopview.totalScrollY = loopview.totalScrollY - (int)f;
        realTotalOffset = realTotalOffset + f;
        loopView.handler.sendEmptyMessage(1000);
    }
}
