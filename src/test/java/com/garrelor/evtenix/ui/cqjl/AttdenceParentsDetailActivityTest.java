/*
 * Checks the parent's attendance detail screen under Robolectric against a local stub backend. The
 * stub is started on a fixed port before each test and stopped after it. The test seeds the stub's
 * tables with two card swipes on one day, a holiday and an approved leave. It opens the screen
 * with the extras a push would carry and waits for the asynchronous loads. It then reads the month
 * counts and the day list from the views, and queries the month endpoint on the stub directly to
 * check how a leave day is classed.
 */
package com.garrelor.evtenix.ui.cqjl;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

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

import static com.garrelor.evtenix.ui.dzqj.KindTesting.idleUntil;
import static com.garrelor.evtenix.ui.dzqj.KindTesting.session;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AttdenceParentsDetailActivityTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer().start(BackendServer.PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Parses the lenient JSON text (unquoted keys, single quotes) into an object and appends it to
     * the named stub table; the test's seeds all go through here before the screen is built.
     */
    private void row(String table, String json) {
        server.table(table).add(JsonParser.parseString(json).getAsJsonObject());
    }

    /**
     * A parent opens the child's attendance on a day (as the attendance push does): the month counts
     * the school days and the days in school, an agreed leave is not an absence, the day lists its card swipes.
     */
    @Test
    public void parentSeesTheChildsMonthAndDay() {
        // The two rows are the same child and day with type 1 and type 2; the day list later waits
        // for at least these two entries.
        row("inouts", "{studentcode:'300001',date:'2026-11-10',type:1,schtime:'08:01',iopic:''}");
        row("inouts", "{studentcode:'300001',date:'2026-11-10',type:2,schtime:'17:02',iopic:''}");
        row("holidays", "{year:'2026',month:'11',day:'11'}");
        row("leaves", "{leavecode:1,studentcode:'300001',startleave:'2026-11-12',endleave:'2026-11-13',status:'1'}");
        // Runs before the activity is built, with the same student code the rows and the intent
        // carry.
        session(server, "2001", "300001");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AttdenceParentsDetailActivity.class)
                .putExtra("studentCode", "300001").putExtra("date", "2026-11-10");
        AttdenceParentsDetailActivity a = Robolectric.buildActivity(AttdenceParentsDetailActivity.class, open).setup().get();
        TextView should = a.findViewById(R.id.should_day);
        ListView day = a.findViewById(R.id.lv_contentlist);
        // Both loads are asynchronous, so polling must wait for the month text and for the two
        // swipe rows; checking only one could assert on an empty view.
        idleUntil(() -> should.getText().length() > 0 && day.getCount() >= 2);

        // The expected 20 equals the month's 21 weekdays less the one seeded holiday; only one day
        // has swipe rows, hence the 1 below.
        assertEquals("20", should.getText().toString());
        assertEquals("1", ((TextView) a.findViewById(R.id.actual_day)).getText().toString());
        // Passing a null convertView makes the adapter inflate and bind a fresh row, so the check
        // does not depend on the ListView having laid out children.
        assertEquals("08:01", ((TextView) day.getAdapter().getView(0, null, day).findViewById(R.id.time)).getText().toString());
        // Calls the stub's handler directly, without the UI, to read the month's per-day detail
        // the screen is built from.
        JsonObject month = JsonParser.parseString(server.dispatch("mobile/inout.do?505114",
                "{deal:[{studentcode:300001,month:'2026-11'}]}")).getAsJsonObject();
        // Index 7 is pinned to the first leave day, so the check on day below guards the list's
        // ordering and filtering as well as the status.
        JsonObject day12 = month.getAsJsonArray("deal").get(0).getAsJsonObject().getAsJsonArray("daysDetail").get(7).getAsJsonObject();
        assertEquals("12", day12.get("day").getAsString());
        assertEquals(2, day12.get("status").getAsInt());
    }
}
