/*
 * Runs DialogItemAdapter inside a real RecyclerView under Robolectric. It checks which positions
 * the click listeners receive and how the load-more row asks for pages. Each test builds rows with
 * item and puts the adapter on screen with show. After each change it calls layout again, so rows
 * are bound and queued work has run before any assert.
 */
package com.chad.library.adapter.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.bean.NumberItem;
import com.garrelor.evtenix.ui.mine.registration_rate.DialogItemAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogItemAdapterTest {

    /**
     * The type chosen here selects the row layout; type 2 rows carry the tv_phone text and the
     * tv_msg button that the first test looks up.
     */
    private static NumberItem item(int type, String text) {
        NumberItem item = new NumberItem(text);
        item.setItemType(type);
        return item;
    }

    private static RecyclerView show(DialogItemAdapter adapter) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        activity.setContentView(recyclerView);
        layout(recyclerView);
        return recyclerView;
    }

    /**
     * A fixed 480 by 2000 pixel measure and layout binds every row at once without waiting for a
     * frame; idling the main looper then runs anything queued on it.
     */
    private static void layout(RecyclerView recyclerView) {
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 2000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Rows take their type's layout; a row tap and a tap on a row's message button reach the screen's listeners with the data position (header not counted). */
    @Test
    public void tapsReachListenersWithDataPositions() {
        DialogItemAdapter adapter = new DialogItemAdapter(new ArrayList<>(Arrays.asList(
                item(1, "notify"), item(2, "13800000000"), item(2, "13900000000"))));
        final List<String> heard = new ArrayList<>();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                heard.add("row " + position);
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                heard.add("msg " + position + " " + ((NumberItem) a.getItem(position)).getContentTag());
            }
        });
        RecyclerView recyclerView = show(adapter);
        // The header is added after the first layout, so the second layout shifts the rows: child
        // 0 is the header and children 1 to 3 are data positions 0 to 2.
        adapter.addHeaderView(new TextView(recyclerView.getContext()));
        layout(recyclerView);

        assertEquals("13900000000", ((TextView) recyclerView.getChildAt(3).findViewById(R.id.tv_phone)).getText().toString());
        // Child 1 is the notify row at data position 0, so the listener hears row 0 although the
        // row is the second child.
        recyclerView.getChildAt(1).performClick();
        // Child 3 is data position 2; getItem(2) is the 13900000000 item, whose tag the listener
        // records.
        recyclerView.getChildAt(3).findViewById(R.id.tv_msg).performClick();
        assertEquals(Arrays.asList("row 0", "msg 2 13900000000"), heard);
    }

    /** The load-more row asks the screen for the next page, again after loadMoreComplete, no more after loadMoreEnd(true), and again once the screen re-enables it. */
    @Test
    public void loadMoreAsksForPagesUntilEnd() {
        DialogItemAdapter adapter = new DialogItemAdapter(new ArrayList<>(Arrays.asList(item(1, "a"))));
        final int[] asked = {0};
        RecyclerView recyclerView = show(adapter);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                asked[0]++;
            }
        }, recyclerView);
        // With one data row the load-more row fits on screen, so binding it during this layout
        // asks for one page.
        adapter.notifyDataSetChanged();
        layout(recyclerView);
        assertEquals(1, asked[0]);

        adapter.addData(item(1, "b"));
        adapter.loadMoreComplete();
        layout(recyclerView);
        assertEquals(2, asked[0]);
        // Two data rows plus the load-more row.
        assertEquals(3, adapter.getItemCount());

        adapter.loadMoreEnd(true);
        layout(recyclerView);
        assertEquals(2, asked[0]);
        // loadMoreEnd(true) removes the load-more row, so only the two data rows count and
        // position 2 has no item.
        assertEquals(2, adapter.getItemCount());
        assertNull(adapter.getItem(2));

        adapter.setEnableLoadMore(true);
        layout(recyclerView);
        // Re-enabling brings the row back, and binding it asks once more.
        assertEquals(3, asked[0]);
    }
}
