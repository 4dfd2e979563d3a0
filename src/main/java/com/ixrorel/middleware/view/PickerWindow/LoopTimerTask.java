/*
 * Timer task that animates a fling on LoopView. Each run moves totalScrollY by a step derived from
 * the velocity, slows the velocity, and posts message 1000 to loopView.handler, so the redraw
 * happens there and not on the Timer thread. When the velocity decays to 20 or below, it cancels
 * its Timer and posts 2000.
 */
package com.ixrorel.middleware.view.PickerWindow;

import java.util.Timer;
import java.util.TimerTask;

final class LoopTimerTask extends TimerTask
{

    final float velocityY;
    final Timer timer;
    final LoopView loopView;
    float currentVelocity;

    LoopTimerTask(LoopView loopview, float f, Timer timer2)
    {
        super();
        loopView = loopview;
        velocityY = f;
        timer = timer2;
        // sentinel: velocity not yet initialised
        currentVelocity = 2.147484E+009F;
    }

    public final void run()
    {
        // The first run clamps the fling to ±2000. For example, velocityY 3000 becomes 2000, which
        // gives a step of 2000*10/1000 = 20 per run, and the velocity then shrinks by 20 each
        // time.
        if(currentVelocity == 2.147484E+009F)
            if(Math.abs(velocityY) > 2000F)
            {
                if(velocityY > 0.0F)
                    currentVelocity = 2000F;
                else
                    currentVelocity = -2000F;
            } else
            {
                currentVelocity = velocityY;
            }
        if(Math.abs(currentVelocity) >= 0.0F && Math.abs(currentVelocity) <= 20F)
        {
            timer.cancel();
            loopView.handler.sendEmptyMessage(2000);
            return;
        }
        int i = (int)((currentVelocity * 10F) / 1000F);
        LoopView loopview = loopView;
        loopview.totalScrollY = loopview.totalScrollY - i;
        if(!loopView.isLoop)
        {
            // Without looping, passing either end snaps totalScrollY to that end and sets the
            // velocity to ±40. The decrement below turns this into ±20, so the next run stops.
            if(loopView.totalScrollY <= (int)((float)(-loopView.positon) * (loopView.l * loopView.h)))
            {
                currentVelocity = 40F;
                loopView.totalScrollY = (int)((float)(-loopView.positon) * (loopView.l * loopView.h));
            } else
            if(loopView.totalScrollY >= (int)((float)(loopView.arrayList.size() - 1 - loopView.positon) * (loopView.l * loopView.h))) {
                loopView.totalScrollY = (int)((float)(loopView.arrayList.size() - 1 - loopView.positon) * (loopView.l * loopView.h));
                currentVelocity = -40F;
            }
        }
        if(currentVelocity < 0.0F)
            currentVelocity = currentVelocity + 20F;
        else
            currentVelocity = currentVelocity - 20F;
        loopView.handler.sendEmptyMessage(1000);
    }
}
