/*
 * Exercises pull-to-refresh through real touch events. Each test gets a plain Activity showing a
 * PullToRefreshListView, wrapped in AdapterViewContent with a one-line adapter and a listener that
 * records "refresh" or "loadmore" into calls. drag replays a finger gesture, and the tests then
 * read calls, isRefreshing and the content's list data. Whether updateDataFromServer replaces or
 * appends follows the gesture that started the current load, and the next load can start only
 * after setRefreshComplete.
 */
package com.ixrorel.appframe.view.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AbsListView;

import com.ixrorel.appframe.base.adapter.AdapterViewContent;
import com.ixrorel.appframe.base.adapter.OnRefresh;
import com.ixrorel.appframe.base.adapter.QuickAdapterImp;
import com.ixrorel.appframe.base.adapter.ViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A list screen with pull-to-refresh (AdapterViewContent over a PullToRefreshListView), worked by
 * finger: pull down refreshes and replaces the rows, pull up loads more and appends, each only as the
 * mode allows, until the refresh is completed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullToRefreshListViewTest {
    private PullToRefreshListView pull;
    private AdapterViewContent<String> content;
    /**
     * JUnit builds a new instance for each test, so calls starts empty in each one.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void showList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        pull = new PullToRefreshListView(activity);
        activity.setContentView(pull);
        // wired as the list screens wire it
        content = new AdapterViewContent<>(activity, String.class, pull, pull.getRefreshableView());
        content.setBaseAdapter(new QuickAdapterImp<String>() {
            @Override
            public int getBaseItemResource() {
                return android.R.layout.simple_list_item_1;
            }

            @Override
            public void convert(ViewHolder helper, String item, int position) {
                helper.setText(android.R.id.text1, item);
            }
        });
        content.setOnRefreshListener(new OnRefresh() {
            @Override
            public void onLoadmore(PullToRefreshBase<AbsListView> refreshView) {
                calls.add("loadmore");
            }

            @Override
            public void onRefresh(PullToRefreshBase<AbsListView> refreshView) {
                calls.add("refresh");
            }
        });
        // Three starting rows give the list something to lay out before any gesture.
        content.updateDataFromServer(Arrays.asList("a", "b", "c"));
    }

    private void drag(float fromY, float toY) {
        ShadowLooper.idleMainLooper(); // the list is laid out before the finger comes
        long t = SystemClock.uptimeMillis();
        // One press, then ten moves 10 ms apart in equal steps, then release at 200 ms. For
        // example, drag(100, 700) moves 60 px per step through 160, 220, and so on up to 700.
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            float y = fromY + (toY - fromY) * i / 10;
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void pullDownRefreshesAndPullUpLoadsMoreUntilComplete() {
        content.setRefreshType(PullToRefreshBase.Mode.BOTH);
        // From y 100 down to 700, which is a pull from the start.
        drag(100, 700);
        assertEquals(Arrays.asList("refresh"), calls);
        assertTrue(pull.isRefreshing());
        drag(100, 700); // no second refresh while one runs
        assertEquals(1, calls.size());
        // The data arriving for the refresh replaces a, b and c.
        content.updateDataFromServer(Arrays.asList("x"));
        content.setRefreshComplete();
        assertFalse(pull.isRefreshing());
        assertEquals(Arrays.asList("x"), content.getListData());

        // An upward drag on the one-row list is a pull from the end.
        drag(700, 100);
        assertEquals(Arrays.asList("refresh", "loadmore"), calls);
        content.updateDataFromServer(Arrays.asList("y"));
        content.setRefreshComplete();
        // The data for the load-more is appended after x.
        assertEquals(Arrays.asList("x", "y"), content.getListData());

        // 30 px in total.
        drag(100, 130); // too short: springs back without refreshing
        assertEquals(2, calls.size());
        assertFalse(pull.isRefreshing());
    }

    @Test
    public void modeRefusesTheOtherDirection() {
        // Each mode is paired with a drag in the direction it does not allow.
        content.setRefreshType(PullToRefreshBase.Mode.PULL_FROM_START);
        drag(700, 100);
        content.setRefreshType(PullToRefreshBase.Mode.PULL_FROM_END);
        drag(100, 700);
        content.setRefreshType(PullToRefreshBase.Mode.DISABLED);
        drag(100, 700);
        drag(700, 100);
        assertTrue(calls.isEmpty());
        assertFalse(pull.isRefreshing());
    }
}
