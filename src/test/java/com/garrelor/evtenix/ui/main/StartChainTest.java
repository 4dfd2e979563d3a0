/*
 * Follows the launcher MainActivity through the screens it opens on its own, checking each hop
 * with next. next reads an activity's next started intent without waiting and asserts its class. A
 * first start leads to the guide pager, whose start button shows only on the last page and opens
 * login. A start with the used flag already in ACache goes through the welcome splash, which moves
 * on only after it is made visible. A deep link opens AcceptActivity, which loads the page decoded
 * from base64 in a WebView. No backend is started here.
 */
package com.garrelor.evtenix.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.ui.login.LoginActivity;
import com.garrelor.evtenix.ui.welcome.GuideUIActivity;
import com.garrelor.evtenix.ui.welcome.WelcomeActivity;
import com.ixrorel.appframe.cache.ACache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    /**
     * No idling: the start must already have happened during setup.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(activity.getClass().getSimpleName() + " started nothing", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void firstStartShowsGuideWhoseStartButtonOpensLogin() {
        // No used flag is stored, so the guide is expected.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = next(main, GuideUIActivity.class);

        GuideUIActivity guide = Robolectric.buildActivity(GuideUIActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
        Button start = (Button) guide.findViewById(R.id.btn_guide_start_experience);
        assertEquals(View.GONE, start.getVisibility());
        // Jumping to the last page is what makes the start button visible.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();

        intent = next(guide, LoginActivity.class);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        assertNotNull(login.findViewById(R.id.login_submit));
    }

    @Test
    public void laterStartGoesThroughWelcomeToLoginWhenNoLoginIsSaved() {
        // An earlier session marked the app as used (the home screen does this), in another ACache instance.
        ACache.get(RuntimeEnvironment.getApplication())
                .put(RuntimeEnvironment.getApplication().getString(R.string.isused_key), true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = next(main, WelcomeActivity.class);

        // Built step by step without visible(), so the splash is not yet shown.
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class, intent)
                .create().start().postCreate(null).resume();
        // Uptime before the splash is shown; the check below needs at least 2000 ms of it to pass
        // by the time visible() returns.
        long shown = SystemClock.uptimeMillis();
        // Nothing is started while the splash is not visible.
        assertNull(shadowOf(welcome.get()).getNextStartedActivity());
        // Once the splash is drawn its animation plays out, and only then does it move on.
        welcome.visible();
        assertTrue(SystemClock.uptimeMillis() - shown >= 2000);

        intent = next(welcome.get(), LoginActivity.class);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        assertNotNull(login.findViewById(R.id.login_submit));
    }

    @Test
    public void linkFromAnotherAppOpensItsPage() {
        // The target page, expected back unchanged as the WebView's URL.
        String page = "http://127.0.0.1:8899/mobile/activity.html?id=7";
        // Base64 without line wraps, then URI-encoded because base64 text can hold + / and =.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("evtenix://open?openfrom=share&urlbase64="
                + Uri.encode(Base64.encodeToString(page.getBytes(), Base64.NO_WRAP))));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        Intent intent = next(main, AcceptActivity.class);

        AcceptActivity accept = Robolectric.buildActivity(AcceptActivity.class, intent).setup().get();
        // The first child of the content root is taken as the WebView, and its last loaded URL
        // must equal the decoded page.
        WebView web = (WebView) ((ViewGroup) accept.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
    }
}
