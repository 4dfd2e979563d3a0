/*
 * Checks that notifications opened from the push SDK reach the right screens. The helper open
 * hands a notification-opened intent to JPushMessageReceiver, which must start a home screen
 * carrying the push payload. That home is then built so that its own routing starts the target
 * screen, which open returns. The single test signs in as users whose home and role differ and
 * asserts the screen reached for each msgtype value.
 */
package com.garrelor.evtenix.ui.home;

import android.app.Application;
import android.content.Intent;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.broadcast.JPushMessageReceiver;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.cqjl.AttdenceParentsDetailActivity;
import com.garrelor.evtenix.ui.czzj_V1_2.FootprintBrowseActivity;
import com.garrelor.evtenix.ui.dzqj.AskForLeaveDetailActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.EvaluateReportViewPagerActivity;
import com.garrelor.evtenix.ui.jyq.xyzx.common.NoticeDetailActivity;
import com.garrelor.evtenix.ui.login.SignInTesting;
import com.garrelor.evtenix.ui.mail.MailViewPagerActivity;
import com.garrelor.evtenix.ui.mail.bean.MailViewPageBean;
import com.garrelor.evtenix.ui.mine.MyMessageActivity;
import com.garrelor.evtenix.ui.mine.MyWebViewActivity;
import com.garrelor.evtenix.ui.mine.registration_rate.RegistrationRateActivity;
import com.garrelor.evtenix.ui.mxy.BaseWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import static com.garrelor.evtenix.ui.login.SignInTesting.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushRoutingTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = SignInTesting.launch();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Taps a push notification carrying the JSON and follows the home screen it opens; returns what the home opened. */
    private static Intent open(String json) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        push.putExtra(JPushInterface.EXTRA_EXTRA, json);
        // The receiver is called directly with the application as context, so no broadcast
        // delivery is involved.
        new JPushMessageReceiver().onReceive(app, push);
        Intent home = shadowOf(app).getNextStartedActivity();
        assertNotNull("the push opened no home screen", home);
        // The payload must be attached under the key named by the jpush_key string resource, or
        // the home has nothing to route.
        assertNotNull(home.getSerializableExtra(app.getString(R.string.jpush_key)));
        // Either home may be started, depending on the signed-in user; the one the intent names is
        // built and set up, and that is what runs its routing.
        if (AppMainTActivity.class.getName().equals(home.getComponent().getClassName())) {
            Robolectric.buildActivity(AppMainTActivity.class, home).setup();
        } else {
            Robolectric.buildActivity(PublicHomeActivity.class, home).setup();
        }
        // The intent taken here is the one the built home started, which is the target screen.
        return nextStarted();
    }

    /**
     * Fails if nothing was started or if the started component is a different class; only the
     * class name is compared, not the extras.
     */
    private static void assertOpens(Class<?> screen, Intent opened) {
        assertNotNull(opened);
        assertEquals(screen.getName(), opened.getComponent().getClassName());
    }

    /** Every message type a push can carry reaches its screen through the home's routing. */
    @Test
    public void eachPushTypeReachesItsScreen() throws Exception {
        HomeScreensTest.signInToHome("13800002001");
        // getNextStartedActivity in open pops the queue, so the starts left from sign-in are
        // cleared to make the push's home the next one.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertOpens(EvaluateReportViewPagerActivity.class, open("{\"msgtype\":0,\"dataid\":\"77\"}"));
        assertOpens(FootprintBrowseActivity.class, open("{\"msgtype\":2,\"misid\":1,\"dataid\":\"88\",\"a\":\"B1\"}"));
        // A notice push passes its dataid through unchanged as the infocode extra, here 66.
        Intent notice = open("{\"msgtype\":4,\"dataid\":\"66\",\"c\":\"1\",\"e\":\"0\"}");
        assertOpens(NoticeDetailActivity.class, notice);
        assertEquals("66", notice.getStringExtra("infocode"));
        assertOpens(AskForLeaveDetailActivity.class, open("{\"msgtype\":5,\"dataid\":\"55\",\"c\":\"300001\"}"));
        assertOpens(AttdenceParentsDetailActivity.class, open("{\"msgtype\":6,\"c\":\"300001\",\"e\":\"2026-12-01\"}"));
        // For a mail push, the dataid string 99 becomes the numeric mail id of the first entry in
        // the MailViewPageBean extra.
        Intent mail = open("{\"msgtype\":9,\"dataid\":\"99\"}");
        assertOpens(MailViewPagerActivity.class, mail);
        assertEquals(99, ((MailViewPageBean) mail.getSerializableExtra("bean")).getList().get(0).getMailid());
        assertOpens(MyWebViewActivity.class, open("{\"msgtype\":11,\"misid\":2,\"dataid\":\"11\",\"url\":\"http://127.0.0.1/m\"}"));
        assertOpens(MyMessageActivity.class, open("{\"msgtype\":13,\"msgtitle\":\"消息\"}"));

        // the registration rate is a teacher's message
        HomeScreensTest.signInToHome("13800003001");
        // Signing in again queues the new home's starts; clearing them keeps open() reading the
        // push's home first.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        assertOpens(RegistrationRateActivity.class, open("{\"msgtype\":10}"));

        // the public home opens mail pushes as web pages
        HomeScreensTest.signInToHome("13800002002");
        // With misid and a url present, the public home opens msgtype 9 in a web screen instead of
        // the mail pager that the app home used.
        assertOpens(BaseWebViewActivity.class, open("{\"msgtype\":9,\"misid\":2,\"dataid\":\"9002\",\"a\":\"22\",\"b\":\"1\",\"url\":\"http://127.0.0.1/w\"}"));
    }
}
