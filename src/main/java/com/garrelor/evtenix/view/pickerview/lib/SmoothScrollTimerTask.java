/*
 * Snaps a WheelView by a pixel offset through repeated ticks. Each tick moves a tenth of the
 * remaining distance and asks for a redraw with message 1000. When at most one pixel remains, the
 * scroll is clamped to the ends if the wheel does not loop. The task then cancels itself and
 * reports the selection with message 3000.
 */
package com.garrelor.evtenix.view.pickerview.lib;

import java.util.TimerTask;

/**
 * Smooth scrolling
 */
final class SmoothScrollTimerTask extends TimerTask {
    int realOffset;
    int offset;
    int realTotalOffset;
    final WheelView loopView;

    SmoothScrollTimerTask(WheelView loopview, int offset) {
        this.loopView = loopview;
        this.offset = offset;
        // Integer.MAX_VALUE marks that the first tick has not run yet. That first tick copies
        // offset in as the remaining distance.
        this.realTotalOffset = Integer.MAX_VALUE;
        this.realOffset = 0;
    }

    @Override
    public final void run() {
        if (realTotalOffset == Integer.MAX_VALUE) {
            realTotalOffset = offset;
        }
        //Move a tenth of the remaining distance per tick, at least one pixel
        realOffset = (int) ((float) realTotalOffset * 0.1F);

        if (realOffset == 0) {
            if (realTotalOffset < 0) {
                realOffset = -1;
            } else {
                realOffset = 1;
            }
        }
        // The last pixel or less is not applied. For example, an offset of 25 moves 2, 2, 2, …
        // pixels, then 1 pixel per tick, and stops when the remainder reaches 1.
        if (Math.abs(realTotalOffset) <= 1) {
            if (!loopView.isLoop) {
                float itemHeight = 1.4F * loopView.maxTextHeight;
                if (loopView.totalScrollY <= (int) (-loopView.initPosition * itemHeight)) {
                    loopView.totalScrollY = (int) (-loopView.initPosition * itemHeight);
                    loopView.handler.sendEmptyMessage(1000);
                } else if (loopView.totalScrollY >= (int) ((loopView.getItemsCount() - 1 - loopView.initPosition) * itemHeight)) {
                    loopView.totalScrollY = (int) ((loopView.getItemsCount() - 1 - loopView.initPosition) * itemHeight);
                    loopView.handler.sendEmptyMessage(1000);
                }
            }
            loopView.cancelFuture();
            // scrolling finished, report the selected item
            loopView.handler.sendEmptyMessage(3000);
        } else {
            loopView.totalScrollY = loopView.totalScrollY + realOffset;
            loopView.handler.sendEmptyMessage(1000);
            // The remaining distance shrinks by exactly what was applied, so the total movement
            // matches the offset apart from the final pixel or less.
            realTotalOffset -= realOffset;
        }
    }

}
