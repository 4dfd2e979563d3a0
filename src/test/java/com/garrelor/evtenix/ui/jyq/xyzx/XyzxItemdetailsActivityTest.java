/*
 * Exercises the news detail screen for an item in status 3 written by user 3001. open() passes the
 * code, status, type, writer and scope as intent extras, the same keys the list screen sends. When
 * the principal taps one of two buttons, the stub must store status 4 or status 5, and the screen
 * must close. For the writer, the approve button must be hidden and the edit button shown.
 */
package com.garrelor.evtenix.ui.jyq.xyzx;

import android.content.Intent;
import android.view.View;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.stub.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.garrelor.evtenix.ui.dzqj.KindTesting.click;
import static com.garrelor.evtenix.ui.dzqj.KindTesting.idleUntil;
import static com.garrelor.evtenix.ui.dzqj.KindTesting.session;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XyzxItemdetailsActivityTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer().start(BackendServer.PORT);
        // The item's code and writer match the extras that open() sends.
        XyzxActivityTest.news(server, "8002", "3", "3001", "班级春游");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The status is passed in as a parameter, so the button layout follows the status extra and
     * the session, not data loaded later.
     */
    private XyzxItemdetailsActivity open(String status) {
        Intent item = new Intent(RuntimeEnvironment.getApplication(), XyzxItemdetailsActivity.class)
                .putExtra("XYZX_ITEM_CODE", "8002").putExtra("STATUS", status).putExtra("INFOTYPE", "3")
                .putExtra("USERID", "3001").putExtra("SCOPE", "3");
        return Robolectric.buildActivity(XyzxItemdetailsActivity.class, item).setup().get();
    }

    /** The principal publishes a class's item waiting for review: it is published and the list is told. */
    @Test
    public void principalPublishesWaitingItem() {
        session(server, "3002", null);
        XyzxItemdetailsActivity a = open("3");

        click(a, R.id.tv_success);
        // The status change is asynchronous, so the stub is read only once the screen has
        // finished.
        idleUntil(a::isFinishing);

        assertEquals("4", server.find("schoolnews", "infocode", "8002").get("status").getAsString());
        // Result code 1001 is the value that the list caller is expected to receive.
        assertEquals(1001, shadowOf(a).getResultCode());
    }

    /** The principal refuses it instead. */
    @Test
    public void principalRefusesWaitingItem() {
        session(server, "3002", null);
        XyzxItemdetailsActivity a = open("3");

        click(a, R.id.tv_result);
        idleUntil(a::isFinishing);

        // Refusing has to store status 5. Approving, above, stores status 4.
        assertEquals("5", server.find("schoolnews", "infocode", "8002").get("status").getAsString());
    }

    /** The writer of an item waiting for review can no longer approve it. */
    @Test
    public void writerCannotApproveOwnWaitingItem() {
        session(server, "3001", null);
        XyzxItemdetailsActivity a = open("3");

        // The session is the item's writer, so the screen must hide the approve button and show
        // the edit button instead.
        assertEquals(View.GONE, a.findViewById(R.id.tv_success).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_update).getVisibility());
    }
}
