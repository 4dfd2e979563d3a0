package com.garrelor.evtenix.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.stub.BackendServer;
import com.google.gson.JsonElement;
import com.garrelor.evtenix.ui.home.AppMainTActivity;
import com.garrelor.evtenix.ui.home.HomeScreensTest;
import com.garrelor.evtenix.ui.mine.teacher.bean.MineBean;
import com.jungly.gridpasswordview.GridPasswordView;

import org.robolectric.Robolectric;

import java.util.List;

import static com.garrelor.evtenix.ui.login.SignInTesting.click;
import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static com.garrelor.evtenix.ui.login.SignInTesting.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Shared steps of the wallet and order tests: the personal centre's rows, the screens they start, lists. */
public final class WalletTesting {
    private WalletTesting() {
    }

    /** Signs in, opens the personal centre and taps its row of that label; builds the screen it starts. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T openFromMine(String mobile, String label, Class<T> screen) throws Exception {
        AppMainTActivity home = (AppMainTActivity) HomeScreensTest.signInToHome(mobile);
        click(home, R.id.ll_mine);
        Fragment mine = home.mFragments.get(3);
        RecyclerView rows = (RecyclerView) mine.getView().findViewById(R.id.recyclerView);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rows.getAdapter();
        List<MineBean> items = adapter.getData();
        for (int i = 0; i < items.size(); i++) {
            if (label.equals(items.get(i).getLabel())) {
                adapter.getOnItemClickListener().onItemClick(adapter, null, i);
                return open(screen);
            }
        }
        throw new AssertionError("no row " + label);
    }

    /** Builds the screen the last tap started, checking it is the one expected. */
    public static <T extends Activity> T open(Class<T> screen) {
        Intent started = nextStarted();
        assertNotNull("nothing started, expected " + screen.getSimpleName(), started);
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** Taps a view and builds the screen it starts. */
    public static <T extends Activity> T tap(Activity a, int id, Class<T> screen) {
        click(a, id);
        return open(screen);
    }

    /** Waits until the text view shows that text; returns what it shows. */
    public static String waitText(Activity a, int id, String expected) {
        TextView v = (TextView) a.findViewById(id);
        idleUntil(() -> expected.equals(v.getText().toString()));
        return v.getText().toString();
    }

    /** The rows of a BaseQuickAdapter list once the server's answer has filled it. */
    @SuppressWarnings("unchecked")
    public static <R> List<R> rows(View root, int listId) {
        RecyclerView list = (RecyclerView) root.findViewById(listId);
        idleUntil(() -> list.getAdapter() != null && ((BaseQuickAdapter) list.getAdapter()).getData().size() > 0);
        return ((BaseQuickAdapter) list.getAdapter()).getData();
    }

    /** Taps the grid list's row at that position, as MyRecyclerViewItemTouchListener reports a tap. */
    public static void tapRow(Activity a, int listId, int position) {
        RecyclerView list = (RecyclerView) a.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        View row = list.getLayoutManager().findViewByPosition(position);
        long t = android.os.SystemClock.uptimeMillis();
        float x = row.getLeft() + 1;
        float y = row.getTop() + 1;
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idleUntil(() -> true);
    }

    /** Types digits into the screen's password grid (its entry field holds what is typed). */
    public static void typePassword(Activity a, String digits) {
        GridPasswordView grid = (GridPasswordView) a.findViewById(R.id.gpv_length);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (grid.getChildAt(i) instanceof EditText) {
                ((EditText) grid.getChildAt(i)).setText(digits);
            }
        }
    }

    /** The points the server holds for a user (its credits rows added up). */
    public static int points(BackendServer server, String userid) {
        int total = 0;
        for (JsonElement e : server.select("credits", "userid", userid)) {
            total += Integer.parseInt(e.getAsJsonObject().get("credits").getAsString());
        }
        return total;
    }
}
