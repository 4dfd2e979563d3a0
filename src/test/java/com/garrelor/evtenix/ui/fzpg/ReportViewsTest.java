/*
 * Goes from a principal's class point ranking to the list of the class's children's reports and on
 * to one report's web page; each screen is built from the intent the screen before it recorded.
 * The last step takes the URL that the page's WebView was told to load and fetches it from the
 * local server itself, because Robolectric's WebView only records URLs. It then checks that the
 * returned data names the child and the field.
 */
package com.garrelor.evtenix.ui.fzpg;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.ChildListBean;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.ChildListForReportActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.DirOpRankActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.EvaluateReportViewPagerActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.fragement.ChildListForReportFragment;
import com.garrelor.evtenix.ui.home.HomeScreensTest;
import com.garrelor.evtenix.ui.login.SignInTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static com.garrelor.evtenix.ui.fzpg.CourseTesting.PRINCIPAL;
import static com.garrelor.evtenix.ui.fzpg.CourseTesting.follow;
import static com.garrelor.evtenix.ui.fzpg.CourseTesting.rowsIn;
import static com.garrelor.evtenix.ui.fzpg.CourseTesting.shownPage;
import static com.garrelor.evtenix.ui.fzpg.CourseTesting.tapInRow;
import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The principal's children's reports of a class, and a report's page as the pager loads it. */
@RunWith(RobolectricTestRunner.class)
public class ReportViewsTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = SignInTesting.launch();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * From a class's point ranking (as the ranking chart opens it for a class bar) the children's reports list the
     * class's children with their newest report of the field; a row opens that report's page.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void theClassChildrensReportsOpenTheirPages() throws Exception {
        HomeScreensTest.signInToHome(PRINCIPAL);
        // The ranking is built directly with the extras a class bar passes: the class code and
        // name, and the point code and name.
        DirOpRankActivity rank = Robolectric.buildActivity(DirOpRankActivity.class, new Intent(RuntimeEnvironment.getApplication(), DirOpRankActivity.class)
                .putExtra("Code", "200001").putExtra("Name", "大一班").putExtra("opCode", "11").putExtra("opName", "身体协调")).setup().get();
        // The title bar's right side opens the children's reports.
        rank.findViewById(R.id.title_bar_right).performClick();

        ChildListForReportActivity children = follow(ChildListForReportActivity.class);
        ChildListForReportFragment body = shownPage(children, R.id.viewPager);
        // rowsIn waits on its predicate, here until the page's list is no longer empty.
        List<ChildListBean> rows = rowsIn(body.getView(), R.id.recyclerview, l -> l.size() > 0);
        assertEquals("王小明", rows.get(0).getStuName());
        // Each row carries the child's newest report id for the field, which tapping the row
        // passes on.
        assertEquals("7002", rows.get(0).getRptId());
        tapInRow(body.getView(), R.id.recyclerview, 0, 0);

        EvaluateReportViewPagerActivity pages = follow(EvaluateReportViewPagerActivity.class);
        // The pager adds its page fragments after setup, so the wait covers both the first
        // fragment and its view.
        idleUntil(() -> pages.getSupportFragmentManager().getFragments().size() > 0
                && pages.getSupportFragmentManager().getFragments().get(0).getView() != null);
        Fragment page = pages.getSupportFragmentManager().getFragments().get(0);
        String url = shadowOf((WebView) page.getView().findViewById(R.id.webview)).getLastLoadedUrl();
        String shown;
        URL asked = new URL(url); // quoted as a browser sends it
        // The multi-argument URI constructor percent-encodes the non-ASCII characters of the path
        // and query, and toASCIIString gives that encoded form; the brackets are escaped by hand
        // because the constructor leaves them as they are.
        try (InputStream in = new URL(new java.net.URI(asked.getProtocol(), asked.getAuthority(), asked.getPath(), asked.getQuery(), null).toASCIIString().replace("[", "%5B").replace("]", "%5D")).openStream()) {
            // The body is read whole and decoded as UTF-8.
            shown = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The body doubles as the failure message, so a mismatch shows what the server returned.
        assertTrue(shown, shown.contains("\"studentname\":\"王小明\"") && shown.contains("\"obsvtfieldname\":\"身体\""));
    }
}
