/*
 * Robolectric test of signing out. It signs a user in against the stub backend, goes from the
 * home's personal-centre tab to the settings screen and confirms the exit dialog. It then checks
 * the push alias and tags, the next started screen and the token stored on the server. Each test
 * gets its own BackendServer from SignInTesting.launch() in @Before, which is stopped in @After.
 */
package com.garrelor.evtenix.ui.home;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.login.LoginActivity;
import com.garrelor.evtenix.ui.login.SignInTesting;
import com.garrelor.evtenix.ui.mine.RingSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.jpush.android.api.JPushInterface;

import static com.garrelor.evtenix.ui.login.SignInTesting.click;
import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static com.garrelor.evtenix.ui.login.SignInTesting.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = SignInTesting.launch();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Signing out in the personal centre's settings drops the device's push alias and tags, ends the session and shows the login screen. */
    @Test
    public void logoutUnregistersPushAndGoesToLogin() throws Exception {
        // The alias set at sign-in ends with the mobile's last four digits, which gives a known
        // value that the sign-out must then clear.
        AppMainTActivity home = (AppMainTActivity) HomeScreensTest.signInToHome("13800003001");
        assertTrue(JPushInterface.deviceAlias.endsWith("3001"));
        click(home, R.id.ll_mine);
        // Index 3 of the home's fragment list is the tab that ll_mine shows; its view fills in
        // later, so the test waits before looking up iv_setting.
        final Fragment mine = home.mFragments.get(3);
        idleUntil(() -> mine.getView().findViewById(R.id.iv_setting) != null);
        mine.getView().findViewById(R.id.iv_setting).performClick();
        Intent open = nextStarted();
        assertEquals(RingSettingActivity.class.getName(), open.getComponent().getClassName());
        // Robolectric only records the start, so the settings screen is built from the captured
        // intent before its buttons can be pressed.
        RingSettingActivity settings = Robolectric.buildActivity(RingSettingActivity.class, open).setup().get();

        click(settings, R.id.button_yellow);
        HomeScreensTest.dialogSaying("确定要退出吗").findViewById(R.id.sure_btn).performClick();
        assertEquals("", JPushInterface.deviceAlias);
        assertTrue(JPushInterface.deviceTags.isEmpty());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The token is cleared on the server by a request that may finish after the login screen
        // starts, so the test waits for it before asserting.
        idleUntil(() -> !server.userByMobile("13800003001").has("token"));
        assertFalse(server.userByMobile("13800003001").has("token"));
    }
}
