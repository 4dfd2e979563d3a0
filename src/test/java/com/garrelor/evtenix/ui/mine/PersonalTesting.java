package com.garrelor.evtenix.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.ui.home.AppMainTActivity;
import com.garrelor.evtenix.ui.home.HomeScreensTest;
import com.garrelor.evtenix.ui.mine.teacher.bean.MineBean;

import org.robolectric.Robolectric;

import java.util.List;

import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static com.garrelor.evtenix.ui.login.SignInTesting.nextStarted;
import static org.junit.Assert.assertEquals;

/** Shared steps of the personal-centre tests: sign in, open the "mine" tab, tap its rows, open what they start. */
final class PersonalTesting {
    private PersonalTesting() {
    }

    /** Signs in on the login screen and opens the personal centre tab once the server's data is in. */
    static Fragment openMine(String mobile) throws Exception {
        AppMainTActivity home = (AppMainTActivity) HomeScreensTest.signInToHome(mobile);
        home.findViewById(R.id.ll_mine).performClick();
        final Fragment mine = home.mFragments.get(3);
        idleUntil(() -> mine.getView() != null && mine.getView().findViewById(R.id.tv_nike) != null
                && ((TextView) mine.getView().findViewById(R.id.tv_nike)).getText().length() > 0);
        return mine;
    }

    /** Taps the personal centre's row with that icon (or, for a child row, the child's name) and returns what it starts. */
    @SuppressWarnings("unchecked")
    static Intent tapRow(Fragment mine, int icon, String label) {
        BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) mine.getView().findViewById(R.id.recyclerView)).getAdapter();
        List<MineBean> rows = adapter.getData();
        for (int i = 0; i < rows.size(); i++) {
            if (label == null ? rows.get(i).getImageId() == icon : label.equals(rows.get(i).getLabel())) {
                adapter.getOnItemClickListener().onItemClick(adapter, null, i);
                return nextStarted();
            }
        }
        throw new AssertionError("no row " + icon + " " + label);
    }

    /** Clicks a view and builds the screen it starts, checking it is the expected one. */
    static <T extends Activity> T open(View entry, Class<T> screen) {
        entry.performClick();
        return open(nextStarted(), screen);
    }

    static <T extends Activity> T open(Intent started, Class<T> screen) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** The rows of a BaseQuickAdapter list once the server's answer has filled it with at least that many. */
    @SuppressWarnings("unchecked")
    static <R> List<R> rows(View list, int atLeast) {
        final RecyclerView rv = (RecyclerView) list;
        idleUntil(() -> rv.getAdapter() != null && ((BaseQuickAdapter) rv.getAdapter()).getData().size() >= atLeast);
        return ((BaseQuickAdapter) rv.getAdapter()).getData();
    }

    /** Taps a row of a BaseQuickAdapter list as its item click does. */
    static void tapItem(View list, int position) {
        BaseQuickAdapter adapter = (BaseQuickAdapter) ((RecyclerView) list).getAdapter();
        adapter.getOnItemClickListener().onItemClick(adapter, null, position);
    }

    /** Lays a list out and taps the row at that adapter position with a touch, as lists with a touch listener need. */
    static void touchRow(RecyclerView list, int position) {
        layOut(list);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Measures and lays out a view (and its rows) on a tall screen. */
    static void layOut(View v) {
        for (int pass = 0; pass < 2; pass++) {
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 1080, 6000);
        }
    }

    /** The first view under v showing exactly this text, or null. */
    static View withText(View v, String text) {
        return com.garrelor.evtenix.ui.dzqj.KindTesting.withText(v, text);
    }
}
