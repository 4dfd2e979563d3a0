/*
 * Checks the principal's growth-record screen against a stub backend seeded with three stories.
 * The test waits for the newest term to show and reads the first class row's name, child count and
 * page count. It then switches the term through the popup list and waits for the page count to
 * change. Finally it taps the class and checks that the child-list screen is started with the
 * class code and the term. A fresh server is started on a fixed port before the test and stopped
 * after it.
 */
package com.garrelor.evtenix.ui.czzj_new.content.director;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.czzj_new.content.SelectChildActivity;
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
import static com.garrelor.evtenix.ui.dzqj.KindTesting.nextStarted;
import static com.garrelor.evtenix.ui.dzqj.KindTesting.rowText;
import static com.garrelor.evtenix.ui.dzqj.KindTesting.session;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GrowthRecordDirectorActivityTest {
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
     * The principal sees, for the newest term, each class with its children and the growth-record
     * pages made; switching the term shows that term's count; a class opens its children with the term.
     */
    @Test
    public void principalSeesPagesPerClassAndTerm() {
        // Two stories are in 2026 term 2 and one is in term 1. The second story names two student
        // codes joined by a pipe, so term 2's rows name three codes in all and term 1's row names
        // one, the page counts later expected as 3 and 1.
        server.table("growthstories").add(JsonParser.parseString("{id:'1',userid:'3001',studentcode:'300001',year:'2026',semester:'2',title:'a'}"));
        server.table("growthstories").add(JsonParser.parseString("{id:'2',userid:'3001',studentcode:'300002|300003',year:'2026',semester:'2',title:'b'}"));
        server.table("growthstories").add(JsonParser.parseString("{id:'3',userid:'3001',studentcode:'300001',year:'2026',semester:'1',title:'c'}"));
        // User 3002 with no child chosen: session() then stores an empty student code and class
        // code 200001, the code expected in the started intent at the end.
        session(server, "3002", null);
        GrowthRecordDirectorActivity a = Robolectric.buildActivity(GrowthRecordDirectorActivity.class).setup().get();
        ListView classes = a.findViewById(R.id.lv_contentlist);
        TextView term = a.findViewById(R.id.yeyname_des);

        // The term label fills in only after the backend answers, so the class rows are read once
        // it shows the newest term.
        idleUntil(() -> "2026年下学期".equals(term.getText().toString()));
        assertEquals("大一班", rowText(classes, 0, R.id.class_name));
        assertEquals("3位学生", rowText(classes, 0, R.id.student_num));
        assertEquals("3页", rowText(classes, 0, R.id.class_page_num));

        click(a, R.id.switch_click);
        PopupWindow terms = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView options = terms.getContentView().findViewById(R.id.lv_mylv);
        // Clicks option index 1 with a freshly built row view, as a tap would reach the list's
        // item listener; the term label is asserted at once, but the class rows reload afterwards.
        options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);
        assertEquals("2026年上学期", term.getText().toString());
        // idleUntil gives up without failing after about 400 rounds, so the assertion below
        // repeats the check to turn a timeout into a failure.
        idleUntil(() -> "1页".equals(rowText(classes, 0, R.id.class_page_num)));
        assertEquals("1页", rowText(classes, 0, R.id.class_page_num));

        // The click goes to the info area inside a row view built by the adapter, not through the
        // list's item click.
        classes.getAdapter().getView(0, null, classes).findViewById(R.id.class_info_ll).performClick();
        Intent open = nextStarted();
        assertEquals(SelectChildActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("200001", open.getStringExtra("classcode"));
        assertEquals("上学期", open.getStringExtra("semesterconStr"));
    }
}
