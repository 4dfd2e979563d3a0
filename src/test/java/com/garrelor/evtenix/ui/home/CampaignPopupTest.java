/*
 * Follows the home-screen campaign popup from sign-in to the campaign page and to the view record
 * on the stub server. SignInTesting.launch starts the backend before each test, and the server is
 * stopped after it. The test waits for the latest popup and taps the single page of its image
 * pager. It then builds the started web screen from that intent and checks the URL it loads, the
 * page's content as served, and one logged view.
 */
package com.garrelor.evtenix.ui.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.login.SignInTesting;
import com.garrelor.evtenix.ui.mine.action.PublicWViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.garrelor.evtenix.ui.jyq.KindNewsTesting.fetch;
import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static com.garrelor.evtenix.ui.login.SignInTesting.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CampaignPopupTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = SignInTesting.launch();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The home screen pops up today's campaign from the server; tapping its picture opens the campaign's page, whose view is logged. */
    @Test
    public void campaignPopupOpensTheCampaignPage() throws Exception {
        // Account 13800003001 signs in; the wait below allows for the popup being shown after the
        // home screen is built.
        HomeScreensTest.signInToHome("13800003001");
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());

        ViewPager pages = (ViewPager) popup.getContentView().findViewById(R.id.vp_img_action);
        // The pager holds exactly one campaign page.
        assertEquals(1, pages.getAdapter().getCount());
        // The pager's first child is that single page; clicking it starts the web screen.
        pages.getChildAt(0).performClick();
        Intent page = nextStarted();
        assertEquals(PublicWViewActivity.class.getName(), page.getComponent().getClassName());

        PublicWViewActivity web = Robolectric.buildActivity(PublicWViewActivity.class, page).setup().get();
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The URL begins with the stub's base URL, the page action/1.html and app=1, followed by
        // the user id.
        assertTrue(url, url.startsWith(server.baseUrl() + "action/1.html?app=1&userid="));
        // fetch reads the same URL from the stub, confirming that it serves the campaign text.
        assertTrue(fetch(url).contains("每天和孩子一起读二十分钟书"));
        // The view is written to actionviews separately, so the test waits for exactly one row
        // before checking that its actvid is 1.
        idleUntil(() -> server.table("actionviews").size() == 1);
        assertEquals("1", BackendServer.str(server.table("actionviews").get(0).getAsJsonObject(), "actvid"));
    }
}
