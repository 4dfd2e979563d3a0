/*
 * Tests the message centre. It checks the module list with unread counts and opening a module's
 * messages from the centre, from the counts on two home tabs and from a notification push. Each
 * path ends in MyMessageActivity, whose rows are read with PersonalTesting.rows and compared with
 * the stub server's seed messages. The first test also checks that reading a module clears its
 * unread count.
 */
package com.garrelor.evtenix.ui.mine;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.broadcast.JPushMessageReceiver;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.home.AppMainTActivity;
import com.garrelor.evtenix.ui.home.HomeScreensTest;
import com.garrelor.evtenix.ui.login.SignInTesting;
import com.garrelor.evtenix.ui.mine.bean.MessageDetailRespone;
import com.garrelor.evtenix.ui.mine.teacher.bean.MsgInfoResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static com.garrelor.evtenix.ui.login.SignInTesting.nextStarted;
import static com.garrelor.evtenix.ui.mine.PersonalTesting.open;
import static com.garrelor.evtenix.ui.mine.PersonalTesting.openMine;
import static com.garrelor.evtenix.ui.mine.PersonalTesting.rows;
import static com.garrelor.evtenix.ui.mine.PersonalTesting.tapItem;
import static com.garrelor.evtenix.ui.mine.PersonalTesting.tapRow;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = SignInTesting.launch();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The messages row lists a label and an unread count per module; a module's row lists its messages, which are then read. */
    @Test
    public void messageCentreOpensEachModulesMessages() throws Exception {
        Fragment mine = openMine("13800002001");
        SwtchMessgeActivity centre = open(tapRow(mine, R.mipmap.my_msg, null), SwtchMessgeActivity.class);
        List<MsgInfoResponse> modules = rows(centre.findViewById(R.id.recyclerView), 7);
        assertEquals(7, modules.size());
        // Module index 2 is the one with one unread message in the seed data; its label is checked
        // so that a reordering of modules fails here.
        assertEquals("陪伴动态", modules.get(2).getLable());
        assertEquals("1", modules.get(2).getNum());

        tapItem(centre.findViewById(R.id.recyclerView), 2);
        MyMessageActivity list = open(nextStarted(), MyMessageActivity.class);
        List<MessageDetailRespone> messages = rows(list.findViewById(R.id.recyclerview), 1);
        assertEquals("张老师", messages.get(0).getUsername());
        assertEquals("张老师记录了明明的陪伴时光", messages.get(0).getDepict());

        // A new centre is built because the first one's counts were loaded before the messages
        // were read.
        SwtchMessgeActivity again = Robolectric.buildActivity(SwtchMessgeActivity.class).setup().get();
        // The explicit type argument is needed because rows is generic and its result is used
        // directly, where Java would otherwise infer Object.
        assertEquals("0", PersonalTesting.<MsgInfoResponse>rows(again.findViewById(R.id.recyclerView), 7).get(2).getNum());
    }

    /** The kindergarten tab's message count opens the circle's messages, the evaluation tab's the companion feed's. */
    @Test
    public void tabMessageCountsOpenTheirModulesMessages() throws Exception {
        // A second seed account signs in for the first half; its mFragments index 1 is the tab
        // whose rl_notify shows the count.
        AppMainTActivity home = (AppMainTActivity) HomeScreensTest.signInToHome("13800003001");
        final TextView notify = (TextView) home.mFragments.get(1).getView().findViewById(R.id.rl_notify);
        // The count text is awaited before the click because the tab fills it from a server
        // answer.
        idleUntil(() -> "1条新消息".equals(notify.getText().toString()));
        MyMessageActivity circle = open(notify, MyMessageActivity.class);
        MessageDetailRespone message = PersonalTesting.<MessageDetailRespone>rows(circle.findViewById(R.id.recyclerview), 1).get(0);
        assertEquals("王爸爸评论了你的动态", message.getDepict());
        // Besides the text, the message's data id must match the seed record.
        assertEquals("5001", message.getDataid());

        // Signing in again replaces home with the parent account's home screen, whose fragment 0
        // carries msh_num_tv.
        home = (AppMainTActivity) HomeScreensTest.signInToHome("13800002001");
        final TextView count = (TextView) home.mFragments.get(0).getView().findViewById(R.id.msh_num_tv);
        // Only the suffix is checked, so the number in front, set by the seed account's unread
        // messages, is not fixed here.
        idleUntil(() -> count.getText().toString().endsWith("条新消息"));
        MyMessageActivity feed = open(count, MyMessageActivity.class);
        assertEquals("张老师记录了明明的陪伴时光",
                PersonalTesting.<MessageDetailRespone>rows(feed.findViewById(R.id.recyclerview), 1).get(0).getDepict());
    }

    /** A message push (type 13) opens the messages of the module it names. */
    @Test
    public void messagePushOpensItsModule() throws Exception {
        HomeScreensTest.signInToHome("13800002001");
        Application app = RuntimeEnvironment.getApplication();
        // The push is delivered by calling the receiver directly with the notification-opened
        // action; the extra carries the message type, title and module code as JSON.
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        push.putExtra(JPushInterface.EXTRA_EXTRA, "{\"msgtype\":13,\"msgtitle\":\"评估轶事\",\"msgct\":\"14_01\"}");
        new JPushMessageReceiver().onReceive(app, push);
        // AppMainTActivity is built from the intent the receiver started, and the message list is
        // then opened from the next intent started after it.
        Robolectric.buildActivity(AppMainTActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        MyMessageActivity list = open(nextStarted(), MyMessageActivity.class);
        assertEquals("张老师给明明写了一则轶事",
                PersonalTesting.<MessageDetailRespone>rows(list.findViewById(R.id.recyclerview), 1).get(0).getDepict());
    }
}
