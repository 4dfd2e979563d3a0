package com.ixrorel.appframe.view.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.ixrorel.appframe.base.adapter.QuickBaseAdapter;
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
 * A list screen with pull-to-refresh, worked by finger: pull down refreshes (header), pull up loads
 * more (footer), each only as the mode allows, until onRefreshComplete ends it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullToRefreshListViewTest {
    private PullToRefreshListView pull;
    private final List<String> refreshes = new ArrayList<>();

    @Before
    public void showList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        pull = new PullToRefreshListView(activity);
        QuickBaseAdapter<String> adapter = new QuickBaseAdapter<String>(activity, android.R.layout.simple_list_item_1) {
            @Override
            protected void convert(ViewHolder helper, String item, int position) {
                helper.setText(android.R.id.text1, item);
            }
        };
        ListView list = pull.getRefreshableView();
        list.setAdapter(adapter);
        adapter.updateItems(Arrays.asList("a", "b", "c"));
        activity.setContentView(pull);
        ShadowLooper.idleMainLooper();
        // as the list helpers do: the shown side tells refresh from load more
        pull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshes.add(refreshView.isHeaderShown() ? "down" : refreshView.isFooterShown() ? "up" : "?");
            }
        });
    }

    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            float y = fromY + (toY - fromY) * i / 10;
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void pullDownRefreshesAndPullUpLoadsMoreUntilComplete() {
        pull.setMode(PullToRefreshBase.Mode.BOTH);
        drag(100, 700);
        assertEquals(Arrays.asList("down"), refreshes);
        assertTrue(pull.isRefreshing());
        drag(100, 700); // no second refresh while one runs
        assertEquals(1, refreshes.size());
        pull.onRefreshComplete();
        assertFalse(pull.isRefreshing());
        assertFalse(pull.isHeaderShown());

        drag(700, 100);
        assertEquals(Arrays.asList("down", "up"), refreshes);
        pull.onRefreshComplete();

        drag(100, 130); // too short: springs back without refreshing
        assertEquals(2, refreshes.size());
        assertFalse(pull.isRefreshing());
    }

    @Test
    public void modeRefusesTheOtherDirection() {
        pull.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        drag(700, 100);
        assertFalse(pull.isRefreshing());
        pull.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        drag(100, 700);
        assertFalse(pull.isRefreshing());
        pull.setMode(PullToRefreshBase.Mode.DISABLED);
        drag(100, 700);
        drag(700, 100);
        assertTrue(refreshes.isEmpty());
    }
}
