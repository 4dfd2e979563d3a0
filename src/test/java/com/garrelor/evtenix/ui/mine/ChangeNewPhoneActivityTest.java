/*
 * Tests replacing the signed-in account's mobile on ChangeNewPhoneActivity. The stub backend runs
 * on the fixed BackendServer.PORT, and MineTesting.signIn stores the account's login before each
 * test. askCode sends the code request. On the success path the test reads the code the server
 * issued back from the server and submits it with the new number.
 */
package com.garrelor.evtenix.ui.mine;

import android.app.Activity;
import android.widget.EditText;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.utils.LoginHelperUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.garrelor.evtenix.ui.mine.MineTesting.idleUntil;
import static com.garrelor.evtenix.ui.mine.MineTesting.signIn;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChangeNewPhoneActivityTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer().start(BackendServer.PORT);
        // signIn stores the server's own sign-in answer through LoginHelperUtil, so the screen
        // sends its requests as that account.
        signIn(server, "13800002001");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Builds a fresh screen, enters the number and taps get-code; the request is answered
     * asynchronously, so callers idle before checking the result.
     */
    private static Activity askCode(String mobile) {
        Activity a = Robolectric.buildActivity(ChangeNewPhoneActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.et_new_phone)).setText(mobile);
        a.findViewById(R.id.tv_get_code).performClick();
        return a;
    }

    /** A new number confirmed by its code becomes the account's mobile, on the server and in the kept login. */
    @Test
    public void newNumberWithItsCodeReplacesTheMobile() {
        Activity a = askCode("13900001111");
        // lastCode stays null until the request reaches the server; MineTesting.idleUntil gives up
        // after 400 rounds of 25 ms, and setText below would then receive null.
        idleUntil(() -> server.lastCode("13900001111") != null);
        ((EditText) a.findViewById(R.id.et_code)).setText(server.lastCode("13900001111"));
        a.findViewById(R.id.btn_submit).performClick();
        idleUntil(a::isFinishing);

        assertEquals("13900001111", BackendServer.str(server.user("2001"), "mobile"));
        // The kept login must change too, not only the server's user record.
        assertEquals("13900001111", LoginHelperUtil.getLoginData().getMobile());
    }

    /** A number another account uses gets no code. */
    @Test
    public void numberInUseIsRefused() {
        askCode("13800003001");
        // The refusal shows only as a toast, so the test waits for that exact text.
        idleUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
    }
}
