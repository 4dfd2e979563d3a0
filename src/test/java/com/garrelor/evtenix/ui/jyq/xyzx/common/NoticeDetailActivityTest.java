/*
 * Tests the review controls of the notice detail screen on one stub notice in status 3. open()
 * sends the notice code, kind and state the same way a push would. The principal must see the
 * operation bar, and tapping the first button must set the stored status to 4 and close with
 * result 112. For a parent the bar must not be visible.
 */
package com.garrelor.evtenix.ui.jyq.xyzx.common;

import android.content.Intent;
import android.view.View;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.stub.BackendServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NoticeDetailActivityTest {
    private BackendServer server;
    /**
     * The test keeps the same object it adds to the table, so the check on status reads this
     * object rather than querying the stub. It therefore expects the stub to update the stored
     * object in place.
     */
    private JsonObject notice;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer().start(BackendServer.PORT);
        notice = JsonParser.parseString("{infocode:'7001',infokind:'1',title:'元旦放假',status:'3',classcodes:['200001']}")
                .getAsJsonObject();
        server.table("news").add(notice);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private NoticeDetailActivity open() {
        Intent push = new Intent(RuntimeEnvironment.getApplication(), NoticeDetailActivity.class)
                .putExtra("infocode", "7001").putExtra("infokind", "1").putExtra("state", "3");
        return Robolectric.buildActivity(NoticeDetailActivity.class, push).setup().get();
    }

    /** The principal opens a notice waiting for review and publishes it: it is published and the screen closes. */
    @Test
    public void principalPublishesWaitingNotice() {
        session(server, "3002", null);
        NoticeDetailActivity a = open();
        assertEquals(View.VISIBLE, a.findViewById(R.id.operation_ll).getVisibility());

        click(a, R.id.button1);
        // The status write is asynchronous, and finishing marks the point where the stub has
        // already answered.
        idleUntil(a::isFinishing);

        assertEquals("4", notice.get("status").getAsString());
        assertEquals(112, shadowOf(a).getResultCode());
    }

    /** A parent gets the notice without review buttons. */
    @Test
    public void parentCannotReview() {
        session(server, "2001", "300001");
        NoticeDetailActivity a = open();
        // Any state other than VISIBLE passes, so both GONE and INVISIBLE are accepted.
        assertTrue(a.findViewById(R.id.operation_ll).getVisibility() != View.VISIBLE);
    }
}
