/*
 * Tests the weekly plan screen for a parent session. The term is seeded to start on the Monday two
 * weeks before the current week, and one plan row is seeded for today's date for class 200001. The
 * test waits for the first fragment and for its morning list to fill. It then expects the week
 * label to read week 3 and the first morning row to show the seeded course name. Both dates come
 * from the device clock, so the test works on whatever day it runs.
 */
package com.garrelor.evtenix.ui.jyq.yzjh_new;

import android.widget.ListView;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.stub.BackendServer;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static com.garrelor.evtenix.ui.dzqj.KindTesting.idleUntil;
import static com.garrelor.evtenix.ui.dzqj.KindTesting.session;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CurriculumActivityTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer().start(BackendServer.PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A parent opens the weekly plan: the term's current week is shown with today's morning courses of the class. */
    @Test
    public void parentSeesTodaysPlanOfTheCurrentWeek() {
        // The date pattern has to match the format in which the screen compares the term start and
        // the plan dates. Both use the default time zone.
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        String today = day.format(c.getTime());
        // (DAY_OF_WEEK + 5) % 7 gives the days since Monday. For Wednesday (4), (4 + 5) % 7 = 2,
        // so this goes back 2 days to Monday and then 14 more, which makes today fall in week 3.
        // For Sunday (1) the result is 6, which also lands on that week's Monday.
        c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7) - 14);
        server.table("terms").add(JsonParser.parseString("{schoolyear:'2026',term:'1',totalWeeks:20,begdate:'"
                + day.format(c.getTime()) + "'}"));
        server.table("weekplans").add(JsonParser.parseString("{classcode:'200001',actvdate:'" + today
                + "',courid:'1',coname:'美术',actvname:'画秋天',ma:'1'}"));
        session(server, "2001", "300001");

        CurriculumActivity a = Robolectric.buildActivity(CurriculumActivity.class).setup().get();
        // The pager's fragments are added asynchronously, so index 0 can be read only after the
        // list is non-empty.
        idleUntil(() -> a.getSupportFragmentManager().getFragments().size() > 0);
        EditTextFrament shown = (EditTextFrament) a.getSupportFragmentManager().getFragments().get(0);
        ListView morning = shown.getView().findViewById(R.id.lv_am);
        // The morning list fills after the plan request has been answered. Reading it sooner would
        // find no rows.
        idleUntil(() -> morning.getCount() > 0);

        assertEquals("第3周", ((TextView) a.findViewById(R.id.tv_week)).getText().toString());
        // The adapter builds the first row view directly, so the check does not depend on the list
        // having been laid out.
        assertEquals("美术", ((TextView) morning.getAdapter().getView(0, null, morning).findViewById(R.id.tv_name)).getText().toString());
    }
}
