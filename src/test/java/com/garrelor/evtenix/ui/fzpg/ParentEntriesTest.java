/*
 * Signs a parent in against a local server started for each test and opens the entries of the
 * evaluation tab, checking that each screen fills from the server's tables. Most tests reach a
 * screen through openFromTab or the home activity's first fragment, then idle until the
 * asynchronous loads land. Tests that change data, such as check-in or removing reports, read the
 * server's tables through select and find to confirm what was kept. Screens opened by clicks are
 * built from the intent that nextStarted takes, because Robolectric records started activities
 * without launching them.
 */
package com.garrelor.evtenix.ui.fzpg;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.ClassRankRspBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.HonorRspBean;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.ClassRankActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.CompanyDynamicsActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.EvaluateReportViewPagerActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.HonorRollActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.ParentGrowSuggestionActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.ParentEvaluteStoryActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.ParentSignActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.ParentEvsluteReportActivity;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.ParentEvStory;
import com.garrelor.evtenix.ui.home.AppMainTActivity;
import com.garrelor.evtenix.ui.home.HomeScreensTest;
import com.garrelor.evtenix.ui.login.SignInTesting;
import com.garrelor.evtenix.ui.mine.MyHelpActivity;
import com.garrelor.evtenix.ui.order.WalletTesting;
import com.garrelor.evtenix.ui.order.activity.ChargeDetailAcitivity;
import com.garrelor.evtenix.ui.order.activity.MyFortuneActivity;
import com.garrelor.evtenix.ui.order.bean.UseDetail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.view.View;
import android.widget.TextView;

import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.ReprotTitleIDBean;

import java.util.ArrayList;

import static com.garrelor.evtenix.ui.fzpg.EvalTabTesting.bars;
import static com.garrelor.evtenix.ui.fzpg.EvalTabTesting.tapBar;
import static com.garrelor.evtenix.ui.fzpg.FzpgTesting.openFromTab;
import static com.garrelor.evtenix.ui.fzpg.FzpgTesting.rows;
import static com.garrelor.evtenix.ui.jyq.KindNewsTesting.fetch;
import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static com.garrelor.evtenix.ui.login.SignInTesting.nextStarted;
import static com.garrelor.evtenix.ui.login.SignInTesting.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The parent's evaluation tab: each entry opens its screen filled from the server. */
@RunWith(RobolectricTestRunner.class)
public class ParentEntriesTest {
    /**
     * Every test in this class signs in with this account.
     */
    private static final String PARENT = "13800002001";
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // Each test gets its own server instance, stopped in stopServer, so the writes of the
        // check-in and report-removal tests stay on that instance.
        server = SignInTesting.launch();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void honourRollListsTheClassHonours() throws Exception {
        HonorRollActivity screen = openFromTab(PARENT, R.id.ryb_more_iv, HonorRollActivity.class);
        List<HonorRspBean> honours = rows(screen, R.id.recyclerview);
        // The first honour row carries the text the server holds for the class.
        assertEquals("王小明获得了阅读之星", honours.get(0).getContent());
    }

    @Test
    public void classRankingShowsTheChildAndItsClassmatesByWeeklyPoints() throws Exception {
        ClassRankActivity screen = openFromTab(PARENT, R.id.more_iv, ClassRankActivity.class);
        List<ClassRankRspBean.ListEntity> classmates = rows(screen, R.id.recyclerview);
        // The classmates come ordered by weekly points, so the first row also has rank 1.
        assertEquals("王小红", classmates.get(0).getUsername());
        assertEquals(1, classmates.get(0).getNo());
        // name_tv shows the parent's own child, separately from the classmates list.
        assertEquals("王小明", ((TextView) screen.findViewById(R.id.name_tv)).getText().toString());
    }

    /** The body field's bars come from the child's latest reports; tapping a point of the line opens that report. */
    @Test
    @SuppressWarnings("unchecked")
    public void evaluationReportChartsTheChildsReports() throws Exception {
        ParentEvsluteReportActivity screen = openFromTab(PARENT, R.id.ev_report_lin, ParentEvsluteReportActivity.class);
        final RecyclerView bars = (RecyclerView) screen.findViewById(R.id.rcv_chart);
        // The chart's adapter is only set once the reports arrive, so the wait keeps the count
        // check from reading an empty list.
        idleUntil(() -> bars.getAdapter() != null && bars.getAdapter().getItemCount() > 0);
        // Exactly one bar is expected from the reports the server holds for the child.
        assertEquals(1, bars.getAdapter().getItemCount());

        // the line's points come with the second answer: tap the second point once it is there
        idleUntil(() -> {
            // The tap is retried inside the wait because it starts nothing until the points are
            // present; the loop ends once an activity start has been recorded.
            screen.onClickPoint(1);
            // peekNextStartedActivity only looks at the recorded intent and leaves it in place for
            // nextStarted to consume below.
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
        Intent report = nextStarted();
        assertEquals(EvaluateReportViewPagerActivity.class.getName(), report.getComponent().getClassName());
        // The urls extra is the list of report ids; index 1 belongs to the tapped point 1.
        assertEquals("7002", ((ArrayList<ReprotTitleIDBean>) report.getSerializableExtra("urls")).get(1).getRptid());
    }

    /** The header's chart has a bar per observation point at the child's latest report; a bar opens that point's reports. */
    @Test
    @SuppressWarnings("unchecked")
    public void pointChartBarOpensThePointsReports() throws Exception {
        // The evaluation tab is fragment 0 of the home activity, and its view holds the point
        // chart.
        View tab = ((AppMainTActivity) HomeScreensTest.signInToHome(PARENT)).mFragments.get(0).getView();
        RecyclerView chart = (RecyclerView) tab.findViewById(R.id.rcv_chart);
        idleUntil(() -> chart.getAdapter() != null && chart.getAdapter().getItemCount() > 0);
        // bars renders each bar as its point name and score, in the chart's order: two points
        // here.
        assertEquals("[身体协调 89, 语言表达 50]", bars(chart).toString());
        // With bars shown, the empty hint stays hidden; childWithoutReportsKeepsTheEmptyHint
        // checks the opposite case.
        assertEquals(View.GONE, tab.findViewById(R.id.tv_empty_bar_chart).getVisibility());

        tapBar(chart, 0);
        Intent open = nextStarted();
        assertEquals(ParentGrowSuggestionActivity.class.getName(), open.getComponent().getClassName());
        // The first bar's point code reaches the suggestion screen as the obsvpointcode extra.
        assertEquals("11", open.getStringExtra("obsvpointcode"));
        ParentGrowSuggestionActivity point = Robolectric.buildActivity(ParentGrowSuggestionActivity.class, open).setup().get();
        // A one-slot array lets the lambda below hand the list out, since a lambda can only
        // capture effectively final locals.
        List<ReprotTitleIDBean>[] reports = new List[1];
        // Each try taps point 1, takes the started intent and reads its urls; the wait ends when
        // that list holds two reports.
        idleUntil(() -> {
            point.onClickPoint(1);
            reports[0] = (List<ReprotTitleIDBean>) nextStarted().getSerializableExtra("urls");
            return reports[0].size() == 2;
        });
        assertEquals("7002", reports[0].get(1).getRptid());
    }

    /** A child without a report keeps the chart's empty hint. */
    @Test
    public void childWithoutReportsKeepsTheEmptyHint() throws Exception {
        // The child's reports are deleted before sign-in so that the tab loads with none; each row
        // that select matches on studentcode is removed from the table.
        for (com.google.gson.JsonElement e : server.select("evalreports", "studentcode", "300001")) {
            server.table("evalreports").remove(e);
        }
        View tab = ((AppMainTActivity) HomeScreensTest.signInToHome(PARENT)).mFragments.get(0).getView();
        // minutes_tv ending with its unit serves as the sign that the tab has loaded, so the hint
        // is not checked before the answer arrives.
        idleUntil(() -> ((TextView) tab.findViewById(R.id.minutes_tv)).getText().toString().endsWith("分钟"));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tv_empty_bar_chart).getVisibility());
    }

    @Test
    public void anecdotesListTheChildsBooksBySemester() throws Exception {
        ParentEvaluteStoryActivity screen = openFromTab(PARENT, R.id.ev_story_lin, ParentEvaluteStoryActivity.class);
        List<ParentEvStory> books = rows(screen, R.id.recyclerview);
        assertEquals(1, books.size());
        assertEquals("上学期", books.get(0).getSemestername());
        assertEquals(2, books.get(0).getZjpagesize());
    }

    /** Checking in keeps today's check-in for the child; the calendar then counts it, the wallet's points show it. */
    @Test
    public void checkInIsKeptAndCounted() throws Exception {
        ParentSignActivity screen = openFromTab(PARENT, R.id.sign_tv, ParentSignActivity.class);
        final TextView hint = (TextView) screen.findViewById(R.id.every_day_hint);
        // The hint first reads zero check-ins this month; waiting for that text makes sure the
        // calendar has loaded before the button is clicked.
        idleUntil(() -> "本月已签到0天".equals(hint.getText().toString()));
        screen.findViewById(R.id.btn_ok_click).performClick();
        // After the click the count becomes one.
        idleUntil(() -> "本月已签到1天".equals(hint.getText().toString()));
        assertEquals("本月已签到1天", hint.getText().toString());
        // The server then holds exactly one sign row for the child.
        assertEquals(1, server.select("signs", "studentcode", "300001").size());

        MyFortuneActivity wallet = WalletTesting.openFromMine(PARENT, "我的财富", MyFortuneActivity.class);
        // waitText returns the points text once it reads 40 after the check-in.
        assertEquals("40", WalletTesting.waitText(wallet, R.id.value2, "40"));
        ChargeDetailAcitivity points = WalletTesting.tap(wallet, R.id.detail2, ChargeDetailAcitivity.class);
        List<UseDetail> rows = WalletTesting.rows(points.getWindow().getDecorView(), R.id.rec_detail);
        assertEquals("每日签到", rows.get(0).getTypename());
        // The first row of the points detail is the daily check-in credit of +20.
        assertEquals("+20", rows.get(0).getBal());
    }

    /** The second child's check-in the same day is kept but credits the parent nothing more. */
    @Test
    public void aSecondCheckInTheSameDayCreditsNothing() throws Exception {
        AppMainTActivity home = (AppMainTActivity) HomeScreensTest.signInToHome(PARENT);
        View tab = home.mFragments.get(0).getView();
        checkIn(tab);
        // The parent's points are read from the server under user code 2001, after the first
        // child's check-in.
        assertEquals(40, WalletTesting.points(server, "2001"));

        tab.findViewById(R.id.head_iv).performClick(); // the other child
        // The head image opens a dialog listing the children; the wait covers both the dialog and
        // its list.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.lvItemDialog) != null);
        // Row 1 is the other child; picking it makes the tab show that child, so checkIn acts for
        // it.
        EvalTabTesting.tapRow((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.lvItemDialog), 1, 0);
        checkIn(tab);
        // The second child's check-in is kept as its own sign row.
        assertEquals(1, server.select("signs", "studentcode", "300002").size());
        // The parent's points stay at 40, so this check-in credited nothing.
        assertEquals(40, WalletTesting.points(server, "2001"));
    }

    /** Once the tab offers the shown child's check-in, checks in on the screen it opens. */
    private static void checkIn(View tab) {
        TextView sign = (TextView) tab.findViewById(R.id.sign_tv);
        // The wait lasts until the tab offers check-in for the child now shown, before its text is
        // clicked.
        idleUntil(() -> "签到".equals(sign.getText().toString()));
        sign.performClick();
        // Toasts are cleared so that toast() below reads the one this check-in shows, not one left
        // over from earlier.
        ShadowToast.reset();
        // The sign screen is built from the recorded intent, and its button is pressed straight
        // away.
        Robolectric.buildActivity(ParentSignActivity.class, nextStarted()).setup().get().findViewById(R.id.btn_ok_click).performClick();
        assertEquals("签到成功", toast());
    }

    /** The points rule (the title bar's right side) opens the stand-in's rule page; the reminder line reads the stand-in's text. */
    @Test
    public void pointsRuleOpensItsPage() throws Exception {
        ParentSignActivity screen = openFromTab(PARENT, R.id.sign_tv, ParentSignActivity.class);
        final TextView remind = (TextView) screen.findViewById(R.id.remind);
        // Waiting for the remind text confirms that the screen has loaded from the server before
        // the title bar is used.
        idleUntil(() -> "开启提醒后，每天到点提醒你来签到".equals(remind.getText().toString()));
        screen.findViewById(R.id.title_bar_right).performClick();
        MyHelpActivity rule = Robolectric.buildActivity(MyHelpActivity.class, nextStarted()).setup().get();
        String url = shadowOf((WebView) rule.findViewById(R.id.help_web)).getLastLoadedUrl();
        // The rule page's URL is the server's base URL followed by the document path.
        assertEquals(server.baseUrl() + "doc/integralrule.html", url);
        // Fetching that URL over HTTP returns the rule text.
        assertTrue(fetch(url).contains("每日签到、发布动态可获得积分"));
    }

    /** The companion feed shows the newest day's time with the child and each family member's share. */
    @Test
    public void companionFeedShowsTheFamilysTimePerDay() throws Exception {
        CompanyDynamicsActivity screen = openFromTab(PARENT, R.id.minutes_tv, CompanyDynamicsActivity.class);
        final TextView father = (TextView) screen.findViewById(R.id.father_tv);
        // father_tv stays empty until the feed loads.
        idleUntil(() -> father.getText().length() > 0);
        // The label holds the name followed by a space, and the time sits in its own view.
        assertEquals("爸爸 ", father.getText().toString());
        assertEquals("45分钟", ((TextView) screen.findViewById(R.id.father_time_tv)).getText().toString());
    }
}
