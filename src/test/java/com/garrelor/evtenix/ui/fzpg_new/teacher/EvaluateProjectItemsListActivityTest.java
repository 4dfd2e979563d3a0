/*
 * Walks the teacher's list of evaluation projects, grouped by year, into its sample and report
 * screens against a stub backend. Each year row carries a nested ListView of projects, so the row
 * helper asks the adapters for views directly instead of going through layout. The first test
 * follows the sample and report taps of a running project into the screens they start. The second
 * adds an older, finished project to the stub and checks that its taps start nothing.
 */
package com.garrelor.evtenix.ui.fzpg_new.teacher;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.stub.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.garrelor.evtenix.ui.dzqj.KindTesting.idleUntil;
import static com.garrelor.evtenix.ui.dzqj.KindTesting.session;
import static com.garrelor.evtenix.ui.login.SignInTesting.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EvaluateProjectItemsListActivityTest {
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
     * Asks the adapter for a fresh view at the position, with no convertView, so it also works on
     * nested lists that were never laid out.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Text of the TextView found by id inside the given row.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * A teacher lists the school's quality evaluations by year, opens the sample of a running one
     * (its children in index order) and its report.
     */
    @Test
    public void teacherOpensAProjectsSampleAndReport() {
        // Teacher account 3001 is set before the list screen is built.
        session(server, "3001", null);
        EvaluateProjectItemsListActivity a = Robolectric.buildActivity(EvaluateProjectItemsListActivity.class).setup().get();
        ListView years = a.findViewById(R.id.mylistview);
        // Two year groups are expected from the stub's data; the adapter may be null until the
        // load completes.
        idleUntil(() -> years.getAdapter() != null && years.getAdapter().getCount() == 2);
        // Row 0 is the newest year, 2026.
        View year2026 = row(years, 0);
        assertEquals("2026", text(year2026, R.id.line_year));
        // The projects of that year sit in a list nested inside the year row.
        ListView projects = year2026.findViewById(R.id.fzfa_item_mylistview);
        View project = row(projects, 0);
        assertEquals("2026年春季园所质评", text(project, R.id.project_name));
        assertEquals("进行中", text(project, R.id.project_status));

        // The sample link starts EvaluateProjectSampleActivity; its intent is built into a real
        // screen so that the child list loads.
        project.findViewById(R.id.project_sample).performClick();
        Intent sample = nextStarted();
        assertEquals(EvaluateProjectSampleActivity.class.getName(), sample.getComponent().getClassName());
        EvaluateProjectSampleActivity s = Robolectric.buildActivity(EvaluateProjectSampleActivity.class, sample).setup().get();
        ListView children = s.findViewById(R.id.project_list);
        // Only the adapter's presence is waited for; the count of three children is asserted once
        // it is set.
        idleUntil(() -> children.getAdapter() != null);
        assertEquals(3, children.getAdapter().getCount());
        View first = row(children, 0);
        assertEquals("李小华", text(first, R.id.evaluate_solution_child_name_view));
        // Each child row shows an index letter, L for the first child, with the class name in
        // brackets.
        assertEquals("L", text(first, R.id.evaluate_select_child_letter_index_view));
        assertEquals("(大一班)", text(first, R.id.evaluate_sample_class));

        // Tapping the project body starts the report detail screen, built below from the captured
        // intent.
        project.findViewById(R.id.project_ll).performClick();
        Intent report = nextStarted();
        EvaluateProjectSampleDetailActivity d = Robolectric.buildActivity(EvaluateProjectSampleDetailActivity.class, report).setup().get();
        WebView page = d.findViewById(R.id.report_detail_webView);
        // The page URL is the stub's local address with the project code 7002 as the file name;
        // the title bar shows the project name.
        assertEquals("http://127.0.0.1:8899/report/7002.html", shadowOf(page).getLastLoadedUrl());
        assertEquals("2026年春季园所质评", ((TextView) d.findViewById(com.ixrorel.appframe.R.id.abs_titlebar_title)).getText().toString());
    }

    /** A finished project without a sample opens nothing. */
    @Test
    public void projectWithoutSampleOpensNothing() {
        // Adds a 2024 project with status 6 and no sample to the stub's evalprojects table before
        // signing in, so the list's first load includes it.
        server.table("evalprojects").add(com.google.gson.JsonParser.parseString(
                "{schoolcode:'100001',year:'2024',itemcode:'7009',itemname:'旧质评',status:'6',dpevlttime:'2024-11-02 09:15:00'}").getAsJsonObject());
        session(server, "3001", null);
        EvaluateProjectItemsListActivity a = Robolectric.buildActivity(EvaluateProjectItemsListActivity.class).setup().get();
        ListView years = a.findViewById(R.id.mylistview);
        // The extra year makes three groups: 2026 stays at index 0 and the 2024 group is at index
        // 2.
        idleUntil(() -> years.getAdapter() != null && years.getAdapter().getCount() == 3);
        View project = row((ListView) row(years, 2).findViewById(R.id.fzfa_item_mylistview), 0);
        assertEquals("已结束", text(project, R.id.project_status));
        assertEquals("样本未生成", text(project, R.id.project_sample));
        // The time 2024-11-02 09:15:00 is shown as 11-02 09:15, with the year and the seconds
        // dropped.
        assertEquals("11-02 09:15", text(project, R.id.project_date));
        // Both taps are tried; once the looper is drained, no started activity may be recorded.
        project.findViewById(R.id.project_sample).performClick();
        project.findViewById(R.id.project_ll).performClick();
        // Draining the main looper runs any posted work first, so a start queued by the clicks
        // would show up in the next check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
