/*
 * Checks the forced password change on an account's first login against a stub backend. After
 * sign-in the home screen shows a dialog mentioning the first login. The test types the same new
 * password into both fields, confirms, and waits for the dialog to close. Signing in again with
 * the new password must reach the main screen, and the stub's user record must then hold passflag
 * 1.
 */
package com.garrelor.evtenix.ui.home;

import android.app.Dialog;
import android.widget.EditText;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.login.LoginActivity;
import com.garrelor.evtenix.ui.login.SignInTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.garrelor.evtenix.ui.login.SignInTesting.click;
import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static com.garrelor.evtenix.ui.login.SignInTesting.nextStarted;
import static com.garrelor.evtenix.ui.login.SignInTesting.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class FirstLoginPasswdTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = SignInTesting.launch();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** An account on its first login is asked for a new password on the home screen; the server keeps it and the next sign-in uses it. */
    @Test
    public void firstLoginSetsTheNewPassword() throws Exception {
        // 13800003005 is the account on its first login.
        HomeScreensTest.signInToHome("13800003005");
        // The dialog is found by its text, since other dialogs may be showing as well.
        final Dialog ask = HomeScreensTest.dialogSaying("第一次登录");
        ((EditText) ask.findViewById(R.id.edit_content1)).setText("garden2026");
        ((EditText) ask.findViewById(R.id.edit_content2)).setText("garden2026");
        // Both fields hold garden2026, the same value typed twice.
        ask.findViewById(R.id.sure_btn).performClick();
        // Waiting for the dialog to close comes before the next sign-in, so the change has been
        // handled first.
        idleUntil(() -> !ask.isShowing());
        assertFalse(ask.isShowing());

        // A fresh login screen proves the server now accepts garden2026 in place of the 123456
        // that signInToHome used.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_username, "13800003005");
        type(login, R.id.login_password, "garden2026");
        click(login, R.id.login_submit);
        assertEquals(AppMainTActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("1", BackendServer.str(server.userByMobile("13800003005"), "passflag"));
    }
}
