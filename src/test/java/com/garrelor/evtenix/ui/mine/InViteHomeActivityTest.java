package com.garrelor.evtenix.ui.mine;

import android.app.Activity;
import android.widget.ListView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.stub.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.garrelor.evtenix.ui.mine.MineTesting.idleUntil;
import static com.garrelor.evtenix.ui.mine.MineTesting.signIn;
import static com.garrelor.evtenix.ui.mine.MineTesting.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class InViteHomeActivityTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer().start(BackendServer.PORT);
        signIn(server, "13800002001");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Inviting family shows the child's invitation code the server keeps and who already follows the child. */
    @Test
    public void inviteScreenShowsTheChildsCodeAndFollowers() {
        Activity a = Robolectric.buildActivity(InViteHomeActivity.class).setup().get();
        ListView followers = (ListView) a.findViewById(R.id.lv_list);
        idleUntil(() -> text(a, R.id.tv_invite_num).startsWith("YQ") && followers.getAdapter().getCount() > 0);

        String code = BackendServer.str(server.find("invitations", "studentcode", "300001"), "invitationcode");
        assertEquals(code, text(a, R.id.tv_invite_num));
        assertEquals(1, followers.getAdapter().getCount());
        android.view.View row = followers.getAdapter().getView(0, null, followers);
        assertEquals("爸爸(自己)", ((android.widget.TextView) row.findViewById(R.id.tv_name)).getText().toString());
    }
}
