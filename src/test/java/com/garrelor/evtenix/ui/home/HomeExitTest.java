/*
 * Checks the double-Back exit on the home screen: the first key-up shows a warning toast and keeps
 * the activity, and the second finishes it.
 */
package com.garrelor.evtenix.ui.home;

import android.view.KeyEvent;

import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.login.SignInTesting;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeExitTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = SignInTesting.launch();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** On the home screen a first Back only warns; a second one within 2 s closes the app. */
    @Test
    public void secondBackWithinTwoSecondsExits() throws Exception {
        AppMainTActivity home = (AppMainTActivity) HomeScreensTest.signInToHome("13800002001");
        // The same ACTION_UP event is reused for both presses.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // onKeyUp is called directly, with no key dispatch, and the two calls come back to back,
        // well inside the 2 seconds.
        home.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        home.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }
}
