/*
 * Covers the identity check that a first login triggers: signing MOBILE in on LoginActivity starts
 * IdentityVerifyActivity instead of home. Each test has the activity request a code and waits
 * until the BackendServer records it. It then enters either that code or one certain to differ
 * from it. The right code leads to AppMainTActivity and a saved login, while a wrong one leads to
 * the server's message and no started screen.
 */
package com.garrelor.evtenix.ui.login.identity;

import android.content.Intent;
import android.widget.EditText;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.home.AppMainTActivity;
import com.garrelor.evtenix.ui.login.LoginActivity;
import com.garrelor.evtenix.ui.login.SignInTesting;
import com.garrelor.evtenix.utils.LoginHelperUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IdentityVerifyActivityTest {
    /**
     * The test's description says the server marks this account with type "1"; a successful check
     * leaves it at "0".
     */
    private static final String MOBILE = "13800003011";
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = SignInTesting.launch();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A first login (server type "1") leads to the identity check, whose code from the server signs in. */
    @Test
    public void firstLoginVerifiesIdentityThenOpensHome() {
        IdentityVerifyActivity a = openFromLogin();
        // button_send requests the code; its arrival on the server is polled because the call is
        // asynchronous.
        a.findViewById(R.id.button_send).performClick();
        SignInTesting.idleUntil(() -> server.lastCode(MOBILE) != null);

        ((EditText) a.findViewById(R.id.edit_text)).setText(server.lastCode(MOBILE));
        // button_yellow submits the entered code.
        a.findViewById(R.id.button_yellow).performClick();

        assertEquals(AppMainTActivity.class.getName(), SignInTesting.nextStarted().getComponent().getClassName());
        assertEquals(MOBILE, LoginHelperUtil.getLoginData().getMobile());
        // The server now records type "0" for the account.
        assertEquals("0", server.userByMobile(MOBILE).get("type").getAsString());
    }

    /** A wrong code is refused with the server's message. */
    @Test
    public void wrongCodeIsRefused() {
        IdentityVerifyActivity a = openFromLogin();
        a.findViewById(R.id.button_send).performClick();
        SignInTesting.idleUntil(() -> server.lastCode(MOBILE) != null);

        // Picks a six-digit code that is sure to differ: 111111 if the real code is 000000,
        // otherwise 000000.
        String wrong = server.lastCode(MOBILE).equals("000000") ? "111111" : "000000";
        ((EditText) a.findViewById(R.id.edit_text)).setText(wrong);
        a.findViewById(R.id.button_yellow).performClick();

        SignInTesting.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // Nothing was started from the identity screen.
        assertNull(shadowOf(a).peekNextStartedActivity());
    }

    /** Signs in on the login screen and opens the identity screen it starts. */
    private IdentityVerifyActivity openFromLogin() {
        // Fills and submits the fields directly rather than through the SignInTesting helpers; the
        // effect is the same.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_username)).setText(MOBILE);
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        login.findViewById(R.id.login_submit).performClick();
        // nextStarted waits for the login reply, and the first screen started must be the identity
        // check.
        Intent verify = SignInTesting.nextStarted();
        assertEquals(IdentityVerifyActivity.class.getName(), verify.getComponent().getClassName());
        // Built from the started intent so any extras set by LoginActivity reach it.
        return Robolectric.buildActivity(IdentityVerifyActivity.class, verify).setup().get();
    }
}
