/*
 * Checks what an open screen does once the account has signed in elsewhere, against a stub
 * backend. The test opens the honour roll from the home screen's first tab and waits for its data.
 * It then sends a second sign-in for the same account straight to the stub. The next refresh on
 * that screen gets the 1005 answer, which must show a notice dialog whose button starts the login
 * screen and finishes the honour roll.
 */
package com.garrelor.evtenix.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.HonorRollActivity;
import com.garrelor.evtenix.ui.login.LoginActivity;
import com.garrelor.evtenix.ui.login.SignInTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static com.garrelor.evtenix.ui.login.SignInTesting.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoggedInElsewhereTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = SignInTesting.launch();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The account signs in on another phone; the next answer on an open screen (1005) shows the notice and its button leads to login. */
    @Test
    public void answer1005ShowsTheNoticeAndGoesToLogin() throws Exception {
        AppMainTActivity home = (AppMainTActivity) HomeScreensTest.signInToHome("13800002001");
        final View honours = home.mFragments.get(0).getView();
        // The more button is waited for before clicking, since the first tab's content may not be
        // there yet.
        idleUntil(() -> honours.findViewById(R.id.ryb_more_iv) != null);
        honours.findViewById(R.id.ryb_more_iv).performClick();
        Intent open = nextStarted();
        assertEquals(HonorRollActivity.class.getName(), open.getComponent().getClassName());
        HonorRollActivity screen = Robolectric.buildActivity(HonorRollActivity.class, open).setup().get();
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerview);
        // Data in the list shows that the first load worked under the original sign-in.
        idleUntil(() -> list.getAdapter() != null && ((BaseQuickAdapter) list.getAdapter()).getData().size() > 0);
        assertTrue(((BaseQuickAdapter) list.getAdapter()).getData().size() > 0);

        // the account signs in on another phone; pulling the list here gets the 1005 answer
        server.dispatch("mobile/userreg.do?checkLogin",
                "{\"deal\":[{\"username\":\"13800002001\",\"passwd\":\"9b4e034aa856d74358699b8a42569127\"}]}");
        // Refreshing sends a new request, which now gets the 1005 answer because of the sign-in
        // made through dispatch just above.
        screen.onRefresh();

        // The notice is found by its text among the dialogs shown.
        Dialog notice = HomeScreensTest.dialogSaying("在另一台");
        assertTrue(notice.isShowing());
        notice.findViewById(R.id.sure_btn).performClick();
        // Its button starts the login screen, and the honour roll screen is finishing as well.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
