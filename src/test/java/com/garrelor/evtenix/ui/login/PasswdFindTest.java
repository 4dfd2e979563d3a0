/*
 * Tests password reset through PasswdFindPhoneActivity, which requests and checks a code, and
 * PasswdFindResetActivity, which stores the new password. A BackendServer is launched for each
 * test. checkCode drives the code step by reading the code the server recorded for MOBILE, and it
 * can advance the server clock first so that the code has expired. The full path ends with the new
 * password saved by LoginHelperUtil and then accepted by a fresh login; the other tests cover an
 * expired code and two entries that differ.
 */
package com.garrelor.evtenix.ui.login;

import android.content.Intent;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.home.AppMainTActivity;
import com.garrelor.evtenix.utils.LoginHelperUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.garrelor.evtenix.ui.login.SignInTesting.click;
import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static com.garrelor.evtenix.ui.login.SignInTesting.nextStarted;
import static com.garrelor.evtenix.ui.login.SignInTesting.toast;
import static com.garrelor.evtenix.ui.login.SignInTesting.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Password reset: PasswdFindPhoneActivity (code) then PasswdFindResetActivity (new password). */
@RunWith(RobolectricTestRunner.class)
public class PasswdFindTest {
    /**
     * The same account signs in with 123456 in LoginActivityTest.
     */
    private static final String MOBILE = "13800003001";
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = SignInTesting.launch();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Forgot password from the login screen: code, new password, then the new password signs in. */
    @Test
    public void resetPasswordThenSignInWithIt() {
        // The forgot-password link starts the phone screen; that intent is passed to the built
        // PasswdFindPhoneActivity so any extras it carries reach it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.passwd_find);
        PasswdFindPhoneActivity phone = Robolectric.buildActivity(PasswdFindPhoneActivity.class, nextStarted()).setup().get();
        // With a null wait the code is entered at once, so checkCode returns the intent through
        // nextStarted.
        Intent reset = checkCode(phone, null);
        assertEquals(PasswdFindResetActivity.class.getName(), reset.getComponent().getClassName());

        PasswdFindResetActivity r = Robolectric.buildActivity(PasswdFindResetActivity.class, reset).setup().get();
        type(r, R.id.et_new_password, "abcdef");
        type(r, R.id.et_again_password, "abcdef");
        click(r, R.id.btn_submit);
        // The screen finishes only after the server has answered the submit, so idle until it
        // does.
        idleUntil(r::isFinishing);
        assertTrue(r.isFinishing());
        // The reset also rewrites the password of the saved login.
        assertEquals("abcdef", LoginHelperUtil.getLoginData().getMingPasswd());

        // A fresh login screen using the new password must reach home, which shows the server
        // accepted it too.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(again, R.id.login_username, MOBILE);
        type(again, R.id.login_password, "abcdef");
        click(again, R.id.login_submit);
        assertEquals(AppMainTActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /** An expired code is refused with the server's message; the reset screen doesn't open. */
    @Test
    public void expiredCodeIsRefused() {
        // Built without an intent, unlike the path that starts from the login screen.
        PasswdFindPhoneActivity phone = Robolectric.buildActivity(PasswdFindPhoneActivity.class).setup().get();
        // Waiting one ms past CODE_LIFETIME expires the code, and checkCode then reads the next
        // start without waiting, which must be null.
        assertNull(checkCode(phone, BackendServer.CODE_LIFETIME + 1));
        assertEquals("验证码已过期，请重新获取", toast());
    }

    /** New passwords that differ are refused before any request. */
    @Test
    public void differingPasswordsAreRefused() {
        // The reset screen is built straight from an intent carrying only the mobile extra,
        // skipping the code step.
        Intent reset = new Intent().putExtra("mobile", MOBILE);
        PasswdFindResetActivity r = Robolectric.buildActivity(PasswdFindResetActivity.class, reset).setup().get();
        type(r, R.id.et_new_password, "abcdef");
        type(r, R.id.et_again_password, "abcdeg");
        click(r, R.id.btn_submit);
        // Two entries that differ, abcdef and abcdeg, give this toast.
        assertEquals("两次密码不一致", toast());
    }

    /** Gets a code for MOBILE, lets the clock run on by wait ms (if given), enters it; returns what was started. */
    private Intent checkCode(PasswdFindPhoneActivity phone, Long wait) {
        type(phone, R.id.phone_num, MOBILE);
        // Tapping the timer view asks for a code; the request runs asynchronously, so wait until
        // the server has recorded one for MOBILE.
        click(phone, R.id.tv_timer);
        idleUntil(() -> server.lastCode(MOBILE) != null);
        if (wait != null) {
            // Moves only the server's clock, so the code ages without any real waiting.
            server.advanceClock(wait);
        }
        type(phone, R.id.identify_code, server.lastCode(MOBILE));
        click(phone, R.id.commit);
        // On the expiry path, toast waits for the refusal to show, and the next start is then read
        // without waiting, giving null when no reset screen opened.
        if (wait != null) {
            toast();
            return shadowOf(phone).getNextStartedActivity();
        }
        // On the success path, wait for the reset screen's intent.
        return nextStarted();
    }
}
