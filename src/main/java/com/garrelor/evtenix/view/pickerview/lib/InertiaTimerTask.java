/*
 * Runs a fling on a WheelView as repeated ticks. Each tick scrolls by the current velocity and
 * then moves the velocity 20 closer to zero. Once the speed is 20 or less, it hands over to the
 * snap step through message 2000.
 */
package com.garrelor.evtenix.view.pickerview.lib;

import java.util.TimerTask;

/**
 * Inertial sliding
 */
final class InertiaTimerTask extends TimerTask {
    final float velocityY;
    final WheelView loopView;

    /**
     * Integer.MAX_VALUE marks that the first tick has not run yet.
     */
    float currentVelocity = Integer.MAX_VALUE;

    InertiaTimerTask(WheelView loopview, float initialVelocityY) {
        super();
        this.loopView = loopview;
        this.velocityY = initialVelocityY;
    }

    @Override
    public final void run() {
        if (currentVelocity == Integer.MAX_VALUE) {
            // The starting speed is capped at 2000 in either direction.
            if (Math.abs(velocityY) > 2000F) {
                if (velocityY > 0.0F) {
                    currentVelocity = 2000F;
                } else {
                    currentVelocity = -2000F;
                }
            } else {
                currentVelocity = velocityY;
            }
        }
        if (Math.abs(currentVelocity) >= 0.0F && Math.abs(currentVelocity) <= 20F) {
            loopView.cancelFuture();
            // smooth scroll to the nearest item
            loopView.handler.sendEmptyMessage(2000);
            return;
        }
        // For example, a velocity of 2000 moves 20 pixels in one tick. The shift is subtracted, so
        // a positive velocity lowers totalScrollY.
        int dy = (int) (currentVelocity * 10F / 1000F);
        loopView.totalScrollY -= dy;
        if (!loopView.isLoop) {
            float itemHeight = 1.4F * loopView.maxTextHeight;
            // When not looping, the scroll is pinned at the first or last item and the velocity is
            // set to ±40. After this tick's decrement it becomes ±20, so the next tick ends the
            // fling.
            if (loopView.totalScrollY <= (int) (-loopView.initPosition * itemHeight)) {
                currentVelocity = 40F;
                loopView.totalScrollY = (int) (-loopView.initPosition * itemHeight);
            } else if (loopView.totalScrollY >= (int) ((loopView.getItemsCount() - 1 - loopView.initPosition) * itemHeight)) {
                loopView.totalScrollY = (int) ((loopView.getItemsCount() - 1 - loopView.initPosition) * itemHeight);
                currentVelocity = -40F;
            }
        }
        if (currentVelocity < 0.0F) {
            currentVelocity += 20F;
        } else {
            currentVelocity -= 20F;
        }
        // invalidate the wheel
        loopView.handler.sendEmptyMessage(1000);
    }
}
