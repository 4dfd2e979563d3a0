/*
 * Checks that a principal can make a teacher an evaluator and take it back in the evaluator
 * manager screen, confirming each change in the user records of a local server. Rows are found
 * after forcing a fixed 480 by 1600 layout on the list. Taps are sent as raw down and up touch
 * events at a row's centre, so the list's own touch handling decides which row was hit.
 */
package com.garrelor.evtenix.ui.fzpg_new.evaluate_sample;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.stub.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.garrelor.evtenix.stub.BackendServer.str;
import static com.garrelor.evtenix.ui.dzqj.KindTesting.idleUntil;
import static com.garrelor.evtenix.ui.dzqj.KindTesting.session;
import static com.garrelor.evtenix.ui.login.SignInTesting.clickInDialog;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EvaluatorManagerActivityTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // No sign-in happens here; session below sets the user directly.
        server = new BackendServer().start(BackendServer.PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The row at a position, the list laid out as on a phone screen. */
    private static View row(RecyclerView list, int position) {
        // Without an explicit measure and layout, the list under Robolectric may have no size and
        // lay out no rows, and findViewByPosition would then return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String name(RecyclerView list, int position) {
        View row = row(list, position);
        TextView t = row.findViewById(R.id.tv_evaluator_name);
        // Group title rows have no evaluator name view, so their title text is read instead.
        return (t != null ? t : (TextView) row.findViewById(R.id.type_title)).getText().toString();
    }

    private static void tap(RecyclerView list, int position) {
        View row = row(list, position);
        // getLeft and getTop are relative to the list, which puts the touch point in the
        // coordinates the list dispatches with.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down followed by an up 10 ms later at the same point forms a tap that the list treats
        // as a click on the row.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * The principal lists the school's teachers, makes one an evaluator (the server keeps it, the
     * teacher moves above the second group title) and, after confirming, takes it back.
     */
    @Test
    public void principalAddsAndRemovesAnEvaluator() {
        // The session is set for user 3002 without going through sign-in.
        session(server, "3002", null);
        EvaluatorManagerActivity a = Robolectric.buildActivity(EvaluatorManagerActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.rv_registration_rate);
        // The wait ends when all five rows are in the adapter; the teacher starts at position 2.
        idleUntil(() -> list.getAdapter().getItemCount() == 5);
        assertEquals("张老师", name(list, 2));

        tap(list, 2);
        // subtype becomes 2006 once the server has kept the change, and the list then moves the
        // teacher up to position 1.
        idleUntil(() -> "2006".equals(str(server.user("3001"), "subtype")));
        idleUntil(() -> "张老师".equals(name(list, 1)));
        assertEquals("张老师", name(list, 1));
        // Position 2 now holds the group title.
        assertEquals(a.getString(R.string.evaluator_unselector), name(list, 2));

        tap(list, 1);
        // Removing an evaluator asks for confirmation in a dialog, and sure_btn gives it.
        clickInDialog(R.id.sure_btn);
        // subtype returns to 1003 once the server has kept the removal.
        idleUntil(() -> "1003".equals(str(server.user("3001"), "subtype")));
        assertEquals("1003", str(server.user("3001"), "subtype"));
    }
}
