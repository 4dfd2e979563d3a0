/*
 * Walks the observation-collection and report screens as the teacher against a stub backend. It
 * covers answering a point for a child, making, releasing and taking back a child's report, and
 * changing a child's answers. It also covers the ten-minute limit on taking a release back, the
 * track page of an older release, and the class report. Screens are opened with CourseTesting
 * helpers, rows are read with rowsIn once its predicate holds, and the next screen is followed
 * after each tap. Outcomes are checked both on screen and in the stub's tables, which the tests
 * also seed and query directly, and advanceClock moves the server's time past the release limit.
 */
package com.garrelor.evtenix.ui.fzpg;

import android.view.View;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.bean.evaluate.Level0Item;
import com.garrelor.evtenix.ui.mxy.callback.MySection;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.EvReportRspBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.HaveGenerateReportBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.ObserverChildListRspBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.SignleCollectRspBean;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.ClassReportActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.GenerateClassReportsActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.GenerateReportActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.ObservationPointCollectionActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.ParentGrowSuggestionActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.ReleaseReportWithHtmlActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.SingleChildAllObservationPointCollectActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.fragement.CanGenerateReportFragment;
import com.garrelor.evtenix.ui.fzpg.v2_1.fragement.HaveGenerateReportFragment;
import com.garrelor.evtenix.ui.login.SignInTesting;
import com.garrelor.evtenix.ui.mxy.SeletorActionActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.garrelor.evtenix.stub.BackendServer.str;
import static com.garrelor.evtenix.ui.fzpg.CourseTesting.TEACHER;
import static com.garrelor.evtenix.ui.fzpg.CourseTesting.follow;
import static com.garrelor.evtenix.ui.fzpg.CourseTesting.openAgain;
import static com.garrelor.evtenix.ui.fzpg.CourseTesting.openFromTab;
import static com.garrelor.evtenix.ui.fzpg.CourseTesting.rowsIn;
import static com.garrelor.evtenix.ui.fzpg.CourseTesting.shownPage;
import static com.garrelor.evtenix.ui.fzpg.CourseTesting.tapInRow;
import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static com.garrelor.evtenix.ui.login.SignInTesting.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Observation collection and the reports made from it: a child's field report made and released, the class report. */
@RunWith(RobolectricTestRunner.class)
public class CollectionReportsTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = SignInTesting.launch();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A point's answer saved for a child shows in the point's collection progress; with nothing chosen nothing is sent. */
    @Test
    public void collectingAPointIsSavedAndCounted() throws Exception {
        SeletorActionActivity points = openFromTab(TEACHER, R.id.more_iv, SeletorActionActivity.class);
        View content = points.findViewById(android.R.id.content);
        // Waits until more than two sections are listed; index 0 is a header section and index 2
        // is an item holding a point and its share.
        List<MySection> rows = rowsIn(content, R.id.recyclerView, l -> l.size() > 2);
        assertEquals("身体", rows.get(0).header);
        assertEquals("生活习惯", rows.get(2).t.getObsvpointname());
        assertEquals("33", rows.get(2).t.getBfb()); // one child of three
        // Opens the point in the third row; its collection screen is followed next.
        tapInRow(content, R.id.recyclerView, 2, 0);

        ObservationPointCollectionActivity collect = follow(ObservationPointCollectionActivity.class);
        View list = collect.findViewById(android.R.id.content);
        List<ObserverChildListRspBean.StudentcodesEntity> kids = rowsIn(list, R.id.recyclerview, l -> l.size() == 3);
        collect.findViewById(R.id.btn_ok_click).performClick();
        // The condition never holds, so pending work runs for as long as the helper waits before
        // the absence check.
        idleUntil(() -> false);
        // No observation row exists for child 300002 and point 12, so the empty send stored
        // nothing.
        assertNull(observation("300002", "12"));

        // Finds child 300002's row by scanning instead of assuming an order; if the code were
        // missing, get() would throw and fail the test.
        int red = 0;
        while (kids.get(red).getStudentcode() != 300002) {
            red++;
        }
        // The option tapped is text_3, and the stored answer number is 3.
        tapInRow(list, R.id.recyclerview, red, R.id.text_3);
        collect.findViewById(R.id.btn_ok_click).performClick();
        assertEquals("数据提交成功", toast());
        assertEquals("3", str(observation("300002", "12"), "answernum"));

        // Pauses and resumes the chooser's controller, as coming back to it would; its share is
        // then expected to rise.
        CourseTesting.shown.get(SeletorActionActivity.class).pause().resume(); // back on the chooser
        // With a second of the three children answered, the share goes from 33 to 66; each check
        // calls rowsIn again instead of reusing the earlier list.
        idleUntil(() -> "66".equals(((MySection) rowsIn(content, R.id.recyclerView, l -> l.size() > 2).get(2)).t.getBfb()));
        assertEquals("66", ((MySection) rowsIn(content, R.id.recyclerView, l -> l.size() > 2).get(2)).t.getBfb());
    }

    /** A fully collected child's field report is made, released to the family (the parent's report rows) and taken back. */
    @Test
    public void aChildsReportIsMadeReleasedAndTakenBack() throws Exception {
        GenerateReportActivity can = openFromTab(TEACHER, R.id.pgbg_iv, GenerateReportActivity.class);
        CanGenerateReportFragment body = shownPage(can, R.id.viewPager);
        List<EvReportRspBean.ObsvtlistEntity> ready = rowsIn(body.getView(), R.id.recyclerview, l -> l.size() > 0);
        assertEquals("王小明", ready.get(0).getStudentname());
        tapInRow(body.getView(), R.id.recyclerview, 0, R.id.scbg_tv);
        // Waits for the ready list to empty once the report is made.
        rowsIn(body.getView(), R.id.recyclerview, l -> l.isEmpty());
        assertEquals(1, server.select("fieldreports", "studentcode", "300001").size());
        // The report id is the key used below to count evalreports rows.
        String rptid = str(server.select("fieldreports", "studentcode", "300001").get(0).getAsJsonObject(), "rptid");

        GenerateReportActivity made = openAgain(R.id.yscbg_lin, GenerateReportActivity.class);
        HaveGenerateReportFragment page = shownPage(made, R.id.viewPager);
        List<HaveGenerateReportBean.ObsvtlistEntity> rows = rowsIn(page.getView(), R.id.recyclerview, l -> l.size() > 0);
        // Status is 0 before release; the later waits expect 1 once the report is released and 2
        // after ten minutes.
        assertEquals("0", rows.get(0).getStatus());
        tapInRow(page.getView(), R.id.recyclerview, 0, R.id.fb_tv);
        assertEquals("发布成功", toast());
        // Release leaves two evalreports rows under this id; taking it back leaves none.
        idleUntil(() -> server.select("evalreports", "rptid", rptid).size() == 2);
        assertEquals(2, server.select("evalreports", "rptid", rptid).size());

        // Waits for status 1 so that the same button is pressed on the released row.
        rowsIn(page.getView(), R.id.recyclerview, l -> l.size() > 0 && "1".equals(((HaveGenerateReportBean.ObsvtlistEntity) l.get(0)).getStatus()));
        // Clears recorded toasts so the next read comes from the revoke tap, not from the earlier
        // release.
        ShadowToast.reset();
        tapInRow(page.getView(), R.id.recyclerview, 0, R.id.fb_tv);
        assertEquals("撤销成功", toast());
        assertEquals(0, server.select("evalreports", "rptid", rptid).size());
    }

    /** A child's answers of a field are changed on the child's page reached from the report list. */
    @Test
    public void aChildsAnswersAreChangedOnTheirPage() throws Exception {
        GenerateReportActivity can = openFromTab(TEACHER, R.id.pgbg_iv, GenerateReportActivity.class);
        CanGenerateReportFragment body = shownPage(can, R.id.viewPager);
        rowsIn(body.getView(), R.id.recyclerview, l -> l.size() > 0);
        tapInRow(body.getView(), R.id.recyclerview, 0, R.id.cksj_tv);

        SingleChildAllObservationPointCollectActivity child = follow(SingleChildAllObservationPointCollectActivity.class);
        View list = child.findViewById(android.R.id.content);
        // This child has two points; the first starts at answer 5.
        List<SignleCollectRspBean.ObsvpointcodesEntity> points = rowsIn(list, R.id.recyclerview, l -> l.size() == 2);
        assertEquals("5", points.get(0).getAnswernum());
        // text_7 gives 7, the value read back from the observations row for point 11.
        tapInRow(list, R.id.recyclerview, 0, R.id.text_7);
        child.findViewById(R.id.btn_ok_click).performClick();
        assertEquals("数据提交成功", toast());
        assertEquals("7", str(observation("300001", "11"), "answernum"));
    }

    /** A report released on its own page can no longer be taken back ten minutes later. */
    @Test
    public void aReportReleasedOnItsPageIsKeptAfterTenMinutes() throws Exception {
        HaveGenerateReportFragment page = madeReport();
        // wfb_tv opens the report page, where release is done with the page's own button.
        tapInRow(page.getView(), R.id.recyclerview, 0, R.id.wfb_tv);
        ReleaseReportWithHtmlActivity report = follow(ReleaseReportWithHtmlActivity.class);
        // The click waits until findViewById can return the button.
        idleUntil(() -> report.findViewById(R.id.btn_ok_click) != null);
        report.findViewById(R.id.btn_ok_click).performClick();
        assertEquals("发布成功", toast());
        rowsIn(page.getView(), R.id.recyclerview, l -> l.size() > 0 && "1".equals(((HaveGenerateReportBean.ObsvtlistEntity) l.get(0)).getStatus()));

        // 11 × 60 × 1000 = 660,000 ms, one minute past the ten-minute limit.
        server.advanceClock(11 * 60 * 1000L);
        ShadowToast.reset();
        tapInRow(page.getView(), R.id.recyclerview, 0, R.id.fb_tv);
        assertEquals("报告发布已超过10分钟，不能撤销", toast());
        String rptid = str(server.select("fieldreports", "studentcode", "300001").get(0).getAsJsonObject(), "rptid");
        assertEquals(2, server.select("evalreports", "rptid", rptid).size()); // still released
    }

    /** A report released over ten minutes ago offers 发展轨迹: the child's first point, its chart and its advice page. */
    @Test
    public void aReleasedReportsTrackLoadsThePointsAdvice() throws Exception {
        HaveGenerateReportFragment page = madeReport();
        tapInRow(page.getView(), R.id.recyclerview, 0, R.id.fb_tv);
        assertEquals("发布成功", toast());

        // Moves past the limit so that the row shows status 2 when the list is opened again.
        server.advanceClock(11 * 60 * 1000L);
        HaveGenerateReportFragment later = shownPage(openAgain(R.id.yscbg_lin, GenerateReportActivity.class), R.id.viewPager);
        rowsIn(later.getView(), R.id.recyclerview, l -> l.size() > 0 && "2".equals(((HaveGenerateReportBean.ObsvtlistEntity) l.get(0)).getStatus()));
        tapInRow(later.getView(), R.id.recyclerview, 0, R.id.wfb_tv);
        ReleaseReportWithHtmlActivity report = follow(ReleaseReportWithHtmlActivity.class);
        // The report body is a fragment; its title bar's right button leads to the track page.
        idleUntil(() -> !report.getSupportFragmentManager().getFragments().isEmpty());
        report.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.title_bar_right).performClick();
        ParentGrowSuggestionActivity track = follow(ParentGrowSuggestionActivity.class);
        View web = track.findViewById(R.id.webview);
        // Robolectric records the WebView's last URL, which must equal the helpurl of the
        // pointgauges row for point 11.
        idleUntil(() -> shadowOf((android.webkit.WebView) web).getLastLoadedUrl() != null);
        assertEquals(str(server.find("pointgauges", "obsvpointcode", "11"), "helpurl"), shadowOf((android.webkit.WebView) web).getLastLoadedUrl());
    }

    /** The teacher makes the first ready child's report (王小明's) and opens the list of made reports. */
    private static HaveGenerateReportFragment madeReport() throws Exception {
        // Each rowsIn call waits in turn: first for a ready child, then for the list to empty
        // after the report is made, then for the made report's row.
        CanGenerateReportFragment body = shownPage(openFromTab(TEACHER, R.id.pgbg_iv, GenerateReportActivity.class), R.id.viewPager);
        rowsIn(body.getView(), R.id.recyclerview, l -> l.size() > 0);
        tapInRow(body.getView(), R.id.recyclerview, 0, R.id.scbg_tv);
        rowsIn(body.getView(), R.id.recyclerview, l -> l.isEmpty());
        HaveGenerateReportFragment page = shownPage(openAgain(R.id.yscbg_lin, GenerateReportActivity.class), R.id.viewPager);
        rowsIn(page.getView(), R.id.recyclerview, l -> l.size() > 0);
        return page;
    }

    /** A class fully collected in a field gets its class report, listed with the class's reports; an uncollected field gets none. */
    @Test
    public void aClassReportIsMadeOnceTheFieldIsCollected() throws Exception {
        // Adds answers numbered 6 for the three child/point pairs listed.
        for (String[] o : new String[][]{{"300002", "12"}, {"300003", "11"}, {"300003", "12"}}) {
            JsonObject row = new JsonObject();
            row.addProperty("studentcode", o[0]);
            row.addProperty("obsvpointcode", o[1]);
            row.addProperty("answernum", "6");
            server.table("observations").add(row);
        }
        GenerateReportActivity made = openFromTab(TEACHER, R.id.yscbg_lin, GenerateReportActivity.class);
        // The title bar button of the made-reports screen leads to the class reports.
        made.findViewById(R.id.title_bar_right).performClick();
        GenerateClassReportsActivity classes = follow(GenerateClassReportsActivity.class);
        TextView body = (TextView) classes.findViewById(R.id.shenti_tv);
        // Waits until the shenti_tv text contains 100%.
        idleUntil(() -> body.getText().toString().contains("100%"));
        // After this first tap one class report row is counted, and after the second tap two; only
        // the second tap is checked for the success toast.
        classes.findViewById(R.id.scbg_renzhi_tv).performClick();
        idleUntil(() -> false);
        assertEquals(1, server.select("classreports", "classcode", "200001").size());
        classes.findViewById(R.id.scbg_st_tv).performClick();
        assertEquals("生成成功", toast());
        assertEquals(2, server.select("classreports", "classcode", "200001").size());

        classes.findViewById(R.id.title_bar_right).performClick();
        ClassReportActivity list = follow(ClassReportActivity.class);
        // Three rows are expected, and row 0 is a Level0Item term header.
        List<Object> rows = rowsIn(list.findViewById(android.R.id.content), R.id.recyclerview, l -> l.size() == 3);
        assertEquals("2026年", ((Level0Item) rows.get(0)).getTermName());
    }

    /**
     * Returns the student's first observations row whose point code matches, or null when none
     * does.
     */
    private JsonObject observation(String student, String point) {
        for (JsonElement e : server.select("observations", "studentcode", student)) {
            if (point.equals(str(e.getAsJsonObject(), "obsvpointcode"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
