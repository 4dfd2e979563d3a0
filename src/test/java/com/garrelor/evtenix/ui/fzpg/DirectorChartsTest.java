/*
 * Drives the principal's and director's evaluation-tab charts and the screens they open, against a
 * stub backend started fresh for each test. Charts are read as "name value" bar strings through
 * EvalTabTesting, and choices are made in popups or dialogs by tapping row positions. Screens that
 * a tap starts are taken from the next started intent and built by hand with Robolectric.
 * Collection tests first seed observations for three students so that progress is non-zero, and
 * report taps are checked by the report id that the opened viewer would show.
 */
package com.garrelor.evtenix.ui.fzpg;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.bean.evaluate.ClassReportItemBean;
import com.garrelor.evtenix.bean.evaluate.Level0Item;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.ReprotTitleIDBean;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.DevpTrendActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.DirOpRankActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.DirRateProgressActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.DirReportActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.EvaluateReportViewPagerActivity;
import com.garrelor.evtenix.ui.home.AppMainTActivity;
import com.garrelor.evtenix.ui.home.HomeScreensTest;
import com.garrelor.evtenix.ui.login.SignInTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.garrelor.evtenix.ui.fzpg.EvalTabTesting.bars;
import static com.garrelor.evtenix.ui.fzpg.EvalTabTesting.observe;
import static com.garrelor.evtenix.ui.fzpg.EvalTabTesting.inPopup;
import static com.garrelor.evtenix.ui.fzpg.EvalTabTesting.tapBar;
import static com.garrelor.evtenix.ui.fzpg.EvalTabTesting.tapFirstPoint;
import static com.garrelor.evtenix.ui.fzpg.EvalTabTesting.tapRow;
import static com.garrelor.evtenix.ui.fzpg.FzpgTesting.openFromTab;
import static com.garrelor.evtenix.ui.fzpg.FzpgTesting.rows;
import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static com.garrelor.evtenix.ui.login.SignInTesting.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The director's tab charts (a point's ranking, a field's collection progress) and the screens they open: a class's
 * progress, a school's ranking with its trend, the kindergarten report with its trend and report making.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectorChartsTest {
    private static final String PRINCIPAL = "13800003002";
    private static final String DIRECTOR = "13800003003";
    /**
     * The three student codes passed to observe, making the body field's collection complete for
     * the class.
     */
    private static final String[] CLASS = {"300001", "300002", "300003"};
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = SignInTesting.launch();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The first point's bars show the class's and school's level; choosing another point redraws them for it. */
    @Test
    public void pointRankingRedrawsForTheChosenPoint() throws Exception {
        View tab = tab(PRINCIPAL);
        RecyclerView chart = (RecyclerView) tab.findViewById(R.id.rcv_chart);
        idleUntil(() -> chart.getAdapter() != null && chart.getAdapter().getItemCount() > 0);
        // Before any choice, the first point's bars are shown; the class and the school average
        // read the same level.
        assertEquals("[大一班 89, 本园平均 89]", bars(chart).toString());

        tab.findViewById(R.id.gcd_tv).performClick();
        // The point chooser opens as a popup; position 1 picks the second point, whose bars then
        // read 0.
        tapRow((RecyclerView) inPopup(R.id.recyclerView), 1, 0);
        // Bars redraw asynchronously after the choice, so the test waits for the new values before
        // asserting them.
        idleUntil(() -> bars(chart).toString().equals("[大一班 0, 本园平均 0]"));
        assertEquals("生活习惯", ((TextView) tab.findViewById(R.id.gcd_tv)).getText().toString());
        assertEquals("[大一班 0, 本园平均 0]", bars(chart).toString());
    }

    /** Collection mode shows the body field's progress per class; choosing the emotion field redraws it (nothing collected). */
    @Test
    public void collectionProgressRedrawsForTheChosenField() throws Exception {
        // Seeded before sign-in, so the first collection chart already counts these observations.
        observe(server, CLASS, "11", "12");
        View tab = collectionMode(PRINCIPAL);
        RecyclerView chart = (RecyclerView) tab.findViewById(R.id.rcv_chart);

        tab.findViewById(R.id.gcd_tv).performClick();
        // The field chooser is a dialog rather than a popup; the test waits until its list has
        // been inflated.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lvItemDialog) != null);
        Dialog fields = ShadowDialog.getLatestDialog();
        // Position 2 is the emotion field, which has no observations, so its bar drops to 0.
        tapRow((RecyclerView) fields.findViewById(R.id.lvItemDialog), 2, 0);
        idleUntil(() -> bars(chart).toString().equals("[大一班 0]"));
        assertEquals("[大一班 0]", bars(chart).toString());
        assertEquals("情感", ((TextView) tab.findViewById(R.id.gcd_tv)).getText().toString());
    }

    /** A class's bar opens that class's progress, field by field. */
    @Test
    public void collectionBarOpensTheClasssProgress() throws Exception {
        observe(server, CLASS, "11", "12");
        View tab = collectionMode(PRINCIPAL);
        tapBar((RecyclerView) tab.findViewById(R.id.rcv_chart), 0);
        Intent open = nextStarted();
        assertEquals(DirRateProgressActivity.class.getName(), open.getComponent().getClassName());
        // The tapped bar passes its class code to the progress screen in the "Code" extra.
        assertEquals("200001", open.getStringExtra("Code"));
        // Built from the intent the bar started, so the screen sees the same extras the app
        // passed.
        DirRateProgressActivity screen = Robolectric.buildActivity(DirRateProgressActivity.class, open).setup().get();
        RecyclerView progress = (RecyclerView) screen.findViewById(R.id.rcv_chart);
        idleUntil(() -> progress.getAdapter() != null && progress.getAdapter().getItemCount() > 0);
        // The first bar is the body field, complete after the seeded observations.
        assertEquals("身体 100", bars(progress).get(0));
    }

    /** A director's school bar opens the school's ranking: its reports by year, and the point's trend over them. */
    @Test
    public void schoolBarOpensItsReportsAndTrend() throws Exception {
        View tab = tab(DIRECTOR);
        RecyclerView chart = (RecyclerView) tab.findViewById(R.id.rcv_chart);
        idleUntil(() -> chart.getAdapter() != null && chart.getAdapter().getItemCount() > 0);
        // A director's chart has one bar per school rather than one per class plus an average.
        assertEquals("[阳光幼儿园 89]", bars(chart).toString());
        tapBar(chart, 0);
        Intent open = nextStarted();
        assertEquals(DirOpRankActivity.class.getName(), open.getComponent().getClassName());
        DirOpRankActivity rank = Robolectric.buildActivity(DirOpRankActivity.class, open).setup().get();
        List<Object> rows = rows(rank, R.id.recyclerview);
        // Rows come grouped by year: a year header, then that year's reports under it.
        assertEquals("2026年", ((Level0Item) rows.get(0)).getTermName());
        assertEquals("2026上学期园所整体报告", ((ClassReportItemBean) rows.get(1)).getName());

        tapFirstPoint(rank.findViewById(R.id.suitLine));
        // Tapping the trend's first point opens the report viewer on that point's report.
        assertEquals("7101", reportOpened());
    }

    /** The kindergarten report's trend follows the chosen point: the first has the school report, another none. */
    @Test
    public void trendFollowsTheChosenPoint() throws Exception {
        DirReportActivity report = openFromTab(PRINCIPAL, R.id.ysbg_tv, DirReportActivity.class);
        // The title bar's right button starts the trend screen, which is then built from the next
        // started intent.
        report.findViewById(R.id.title_bar_right).performClick();
        DevpTrendActivity trend = Robolectric.buildActivity(DevpTrendActivity.class, nextStarted()).setup().get();
        // The returned rows are discarded; the call is only made so the trend screen's list is
        // reached before the chart is tapped.
        rows(trend, R.id.recyclerview);
        tapFirstPoint(trend.findViewById(R.id.suitLine));
        assertEquals("7101", reportOpened());

        trend.findViewById(R.id.point_tv).performClick();
        tapRow((RecyclerView) inPopup(R.id.recyclerView), 1, 0);
        idleUntil(() -> "生活习惯".equals(((TextView) trend.findViewById(R.id.point_tv)).getText().toString())
                && !ShadowDialog.getLatestDialog().isShowing()); // the point's trend has come
        tapFirstPoint(trend.findViewById(R.id.suitLine));
        // For the second point the trend has no report behind its first dot, so tapping it starts
        // nothing.
        assertNull(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Once the body field is fully collected, its report is made and listed under the current year. */
    @Test
    public void fieldReportIsMadeOnceCollected() throws Exception {
        observe(server, CLASS, "11", "12");
        DirReportActivity report = openFromTab(PRINCIPAL, R.id.ysbg_tv, DirReportActivity.class);
        // Two report rows before anything is made, three afterwards; the new field report is the
        // last row.
        assertEquals(2, rows(report, R.id.recyclerview).size());
        report.findViewById(R.id.gen_st_report_tv).performClick();
        // The toast is polled because the report is made by an asynchronous request.
        idleUntil(() -> "生成成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("生成成功", ShadowToast.getTextOfLatestToast());
        idleUntil(() -> rows(report, R.id.recyclerview).size() == 3);
        assertEquals("2026下学期身体领域报告", ((ClassReportItemBean) rows(report, R.id.recyclerview).get(2)).getName());
    }

    /**
     * Signs in, takes the first tab's view and waits until its chart list has been inflated.
     */
    private static View tab(String mobile) throws Exception {
        AppMainTActivity home = (AppMainTActivity) HomeScreensTest.signInToHome(mobile);
        View tab = home.mFragments.get(0).getView();
        idleUntil(() -> tab.findViewById(R.id.rcv_chart) != null);
        return tab;
    }

    /** The tab switched to collection progress (after the first ranking has come). */
    private static View collectionMode(String mobile) throws Exception {
        View tab = tab(mobile);
        RecyclerView chart = (RecyclerView) tab.findViewById(R.id.rcv_chart);
        idleUntil(() -> chart.getAdapter() != null && chart.getAdapter().getItemCount() > 0);
        // Switches the tab from ranking to collection progress, but only after the ranking has
        // loaded, so a late ranking cannot overwrite the progress bars.
        tab.findViewById(R.id.cjjd_tv).performClick();
        // With every test that calls this having seeded observations, the class's bar reads 100
        // once progress mode has loaded.
        idleUntil(() -> bars(chart).toString().equals("[大一班 100]"));
        return tab;
    }

    @SuppressWarnings("unchecked")
    private static String reportOpened() {
        Intent open = nextStarted();
        assertEquals(EvaluateReportViewPagerActivity.class.getName(), open.getComponent().getClassName());
        // The viewer gets the whole list of report ids plus the index it opens on; this returns
        // the id at that index. A missing index defaults to -1 and makes get throw.
        return ((ArrayList<ReprotTitleIDBean>) open.getSerializableExtra("urls")).get(open.getIntExtra("index", -1)).getRptid();
    }
}
