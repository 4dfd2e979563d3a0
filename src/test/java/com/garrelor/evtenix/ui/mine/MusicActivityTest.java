/*
 * Tests MusicActivity's age-group tabs. Each group's track list is a fragment found by tag ("0"
 * and "1"), and tracks reads the MusicBean rows of that fragment's pull-to-refresh list as
 * month:name strings. The lists fill after a server answer, so each check first waits with
 * MineTesting.idleUntil for a non-empty list.
 */
package com.garrelor.evtenix.ui.mine;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.login.SignInTesting;
import com.garrelor.evtenix.ui.mine.bean.MusicBean;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshMultiListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.garrelor.evtenix.ui.login.SignInTesting.click;
import static com.garrelor.evtenix.ui.mine.MineTesting.idleUntil;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MusicActivityTest {
    private BackendServer server;

    @Before
    public void signIn() throws Exception {
        server = SignInTesting.launch();
        MineTesting.signIn(server, "13800002001");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Returns an empty list while the fragment is not added or has no view yet, which lets
     * idleUntil poll it before the tab exists.
     */
    private static List<String> tracks(MusicActivity a, String tag) {
        List<String> out = new ArrayList<>();
        Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);
        if (f != null && f.getView() != null) {
            // getRefreshableView gives the inner ListView; MineTesting.rows then keeps only the
            // MusicBean items, leaving headers and footers out.
            ListView list = ((PullToRefreshMultiListView) f.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
            for (MusicBean m : MineTesting.rows(list, MusicBean.class)) {
                out.add(m.getMonth() + ":" + m.getMusicname());
            }
        }
        return out;
    }

    /** The resource-pack music lists the tracks of the chosen age group. */
    @Test
    public void listsTheMusicOfEachAgeGroup() {
        final MusicActivity a = Robolectric.buildActivity(MusicActivity.class).setup().get();
        idleUntil(() -> !tracks(a, "0").isEmpty());
        assertEquals("[9:小星星, 10:两只老虎]", tracks(a, "0").toString());

        // Switching tab adds fragment "1" and keeps fragment "0" hidden rather than removed, as
        // the last assertion checks.
        click(a, R.id.rllt_two);
        idleUntil(() -> !tracks(a, "1").isEmpty());
        assertEquals("[9:拔萝卜]", tracks(a, "1").toString());
        assertEquals(true, a.getSupportFragmentManager().findFragmentByTag("0").isHidden());
    }
}
