/*
 * Checks under Robolectric how the make-up sign-in screen's title buttons switch between two
 * fragments. A stub backend is started on a fixed port before the test and stopped after it. The
 * test builds the activity directly and waits on the fragment manager for each transaction to land
 * before it inspects which fragment is hidden.
 */
package com.garrelor.evtenix.ui.cqjl;

import android.support.v4.app.Fragment;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.stub.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.garrelor.evtenix.ui.dzqj.KindTesting.session;
import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AttendanceDBKLActivityTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer().start(BackendServer.PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The make-up sign-in screen opens on the pupils' list; its title's right button swaps in the teachers' list, the left one back. */
    @Test
    public void titleButtonsSwitchBetweenPupilsAndTeachers() {
        // Unlike the parent test, no student code is passed, as the session here is for a staff
        // account.
        session(server, "3001", null);
        AttendanceDBKLActivity a = Robolectric.buildActivity(AttendanceDBKLActivity.class).setup().get();
        // Fragments are committed asynchronously, so findFragmentById would return null if it ran
        // before the first commit.
        idleUntil(() -> !a.getSupportFragmentManager().getFragments().isEmpty());
        Fragment pupils = a.getSupportFragmentManager().findFragmentById(R.id.show_framelayout_default);
        assertTrue(pupils instanceof SignGetScoolFragment);

        a.findViewById(R.id.btn_right).performClick();
        // A count of two shows the teachers' page is added beside the pupils' page rather than
        // replacing it; get(1) relies on that add order.
        idleUntil(() -> a.getSupportFragmentManager().getFragments().size() == 2);
        Fragment teachers = a.getSupportFragmentManager().getFragments().get(1);
        assertTrue(teachers instanceof AttendTeaFragment);
        assertTrue(pupils.isHidden());

        a.findViewById(R.id.btn_left).performClick();
        // The hide is also a pending transaction, so the old fragment references are polled until
        // it applies.
        idleUntil(() -> teachers.isHidden());
        assertTrue(teachers.isHidden());
        assertFalse(pupils.isHidden());
    }
}
