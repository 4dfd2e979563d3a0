/*
 * Checks the end-of-list callback with real scroll gestures. A PullToRefreshMultiListView with 40
 * text rows counts calls to its IScollToBottom listener while swipeUp scrolls it. A short swipe
 * must not call it, and repeated longer swipes until the last row is visible must call it exactly
 * once.
 */
package com.ixrorel.appframe.view.pulltorefresh;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.ixrorel.appframe.base.adapter.QuickBaseAdapter;
import com.ixrorel.appframe.base.adapter.ViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The paged lists load their next page when the user scrolls the list to its end: IScollToBottom is
 * told once when the scroll comes to rest on the last row, not while scrolling above it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullToRefreshMultiListViewTest {

    @Test
    public void scrollingToTheEndAsksForMore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshMultiListView pull = new PullToRefreshMultiListView(activity);
        pull.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        List<String> rows = new ArrayList<>();
        // Forty rows are more than the screen shows, so the end can be reached only by scrolling.
        for (int i = 0; i < 40; i++) {
            rows.add("row " + i);
        }
        QuickBaseAdapter<String> adapter = new QuickBaseAdapter<String>(activity, android.R.layout.simple_list_item_1) {
            @Override
            protected void convert(ViewHolder helper, String item, int position) {
                helper.setText(android.R.id.text1, item);
            }
        };
        pull.getRefreshableView().setAdapter(adapter);
        adapter.updateItems(rows);
        activity.setContentView(pull);
        final int[] asked = new int[1];
        pull.setIScollToBottom(new IScollToBottom() {
            @Override
            public void onScollToBottom() {
                asked[0]++;
            }
        });

        swipeUp(pull, 150); // a little: still far from the end
        assertEquals(0, asked[0]);
        // At most 30 swipes of 400 px. The loop stops as soon as the last row is visible, so no
        // swipe lands on an end already reached, and the assertion below fails if the end is never
        // reached.
        for (int i = 0; i < 30 && pull.getRefreshableView().getLastVisiblePosition() < pull.getRefreshableView().getCount() - 1; i++) {
            swipeUp(pull, 400);
        }
        assertEquals(pull.getRefreshableView().getCount() - 1, pull.getRefreshableView().getLastVisiblePosition());
        // Exactly once even though several swipes came before, so scrolls that stop above the end
        // must not count.
        assertEquals(1, asked[0]);
    }

    private void swipeUp(PullToRefreshMultiListView pull, float by) {
        ShadowLooper.idleMainLooper();
        long t = SystemClock.uptimeMillis();
        // Every swipe starts at y 420 and moves up by the given amount in ten equal steps 100 ms
        // apart. For example, 400 gives steps of 40 px ending at y 20.
        float y = 420;
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 10; i++) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 100, y - by * i / 10, 0));
        }
        // The release comes 2000 ms after the press, then five seconds of main looper time let the
        // scroll settle, which is when the callback is expected.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 100, y - by, 0));
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
    }
}
