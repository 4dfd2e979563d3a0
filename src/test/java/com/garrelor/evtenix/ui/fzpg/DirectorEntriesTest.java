/*
 * Signs in as the principal through openFromTab, taps an entry of the first home tab and checks
 * that the screen it starts is filled from the server's data. Each test gets its server from
 * SignInTesting.launch and stops it afterwards. The rows call waits until the list's
 * BaseQuickAdapter holds data, so the indexed reads that follow do not race the load.
 */
package com.garrelor.evtenix.ui.fzpg;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.DirDynamicRspBean;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.DirDynamicListActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.DirReportActivity;
import com.garrelor.evtenix.bean.evaluate.Level0Item;
import com.garrelor.evtenix.ui.login.SignInTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.garrelor.evtenix.ui.fzpg.FzpgTesting.openFromTab;
import static com.garrelor.evtenix.ui.fzpg.FzpgTesting.rows;
import static org.junit.Assert.assertEquals;

/** The principal's evaluation tab: each entry opens its screen filled from the server. */
@RunWith(RobolectricTestRunner.class)
public class DirectorEntriesTest {
    /**
     * Mobile passed to the sign-in inside openFromTab.
     */
    private static final String PRINCIPAL = "13800003002";
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = SignInTesting.launch();
    }

    @After
    public void stopServer() {
        // Pairs with the launch in startServer and runs even when a test fails.
        server.stop();
    }

    @Test
    public void newsListShowsTheSchoolsNews() throws Exception {
        DirDynamicListActivity screen = openFromTab(PRINCIPAL, R.id.dynamic_more_tv, DirDynamicListActivity.class);
        List<DirDynamicRspBean> news = rows(screen, R.id.recyclerview);
        assertEquals("元旦联欢会", news.get(0).getTitle());
    }

    /** The kindergarten report lists the school's reports by year. */
    @Test
    public void kindergartenReportListsTheSchoolsReports() throws Exception {
        DirReportActivity screen = openFromTab(PRINCIPAL, R.id.ysbg_tv, DirReportActivity.class);
        List<Object> rows = rows(screen, R.id.recyclerview);
        // Rows are read as Object and cast because the report's first row is a Level0Item whose
        // term name is the year, and two rows in total are expected.
        assertEquals("2026年", ((Level0Item) rows.get(0)).getTermName());
        assertEquals(2, rows.size());
    }
}
