/*
 * Checks the screen where a teacher picks the behaviour to file a child's photos under, against a
 * stub backend holding a session for 3001. The test opens the screen for one child, waits for the
 * per-domain list, and reads group and behaviour labels with their photo counts. It then chooses
 * behaviours and checks the extras on the album picker intent each choice starts.
 */
package com.garrelor.evtenix.ui.sczp;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.stub.BackendServer;
import com.yancy.imageselector.CloudPhotoImageSelectorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.garrelor.evtenix.ui.dzqj.KindTesting.click;
import static com.garrelor.evtenix.ui.dzqj.KindTesting.idleUntil;
import static com.garrelor.evtenix.ui.dzqj.KindTesting.nextStarted;
import static com.garrelor.evtenix.ui.dzqj.KindTesting.session;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FootprintSelectBehaviorActivityTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // A fresh stub backend on its fixed port for each test, stopped after it.
        server = new BackendServer().start(BackendServer.PORT);
        // Gives each test a session for 3001 on this server before any screen is built.
        session(server, "3001", null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Builds the child row for that group and row anew from the adapter, so labels are read
     * without laying the list out; each row holds two behaviours, a left and a right one.
     */
    private static TextView label(ExpandableListView list, int group, int row, int id) {
        View v = list.getExpandableListAdapter().getChildView(group, row, false, null, list);
        return v.findViewById(id);
    }

    /**
     * A teacher files a child's photos: the behaviours come per domain with the child's photo counts;
     * choosing one opens the album picker for the photos that behaviour still has room for (its own
     * limit, or the larger pool for unsorted photos).
     */
    @Test
    public void chosenBehaviourOpensPickerWithItsFreeRoom() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FootprintSelectBehaviorActivity.class)
                .putExtra("studentcode", "300001").putExtra("studentname", "王小明");
        FootprintSelectBehaviorActivity a = Robolectric.buildActivity(FootprintSelectBehaviorActivity.class, open).setup().get();
        ExpandableListView list = a.findViewById(R.id.expendlist);
        // The adapter is set only once the server's behaviour list has arrived.
        idleUntil(() -> list.getExpandableListAdapter() != null);
        // Group 1 is the 身体 domain, with 2 of the child's photos in all.
        View domain = list.getExpandableListAdapter().getGroupView(1, true, null, list);
        assertEquals("身体（共2张）", ((TextView) domain.findViewById(R.id.evaluate_collect_observation_name_view)).getText().toString());
        TextView ball = label(list, 1, 0, R.id.evaluate_collect_observation_left_name_view);
        assertEquals("拍球（2）", ball.getText().toString());
        assertEquals("跳绳（0）", label(list, 1, 0, R.id.evaluate_collect_observation_right_name_view).getText().toString());
        // The collect button stays disabled until a behaviour is chosen.
        assertFalse(a.findViewById(R.id.evaluate_child_data_collect_btn).isEnabled());

        ball.performClick();
        assertTrue(a.findViewById(R.id.evaluate_child_data_collect_btn).isEnabled());
        click(a, R.id.evaluate_child_data_collect_btn);
        Intent picker = nextStarted();
        assertEquals(CloudPhotoImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        // The picker gets the chosen behaviour's id, its obsvtfield and, as totalNum, how many
        // more photos it has room for: 4 here.
        assertEquals("A001", picker.getStringExtra("actionid"));
        assertEquals("0", picker.getStringExtra("obsvtfield"));
        assertEquals(4, picker.getIntExtra("totalNum", -1));

        // Group 0's first behaviour is the unsorted pool, whose room, 71, is larger than a
        // behaviour's.
        label(list, 0, 0, R.id.evaluate_collect_observation_left_name_view).performClick();
        click(a, R.id.evaluate_child_data_collect_btn);
        assertEquals(71, nextStarted().getIntExtra("totalNum", -1));
    }
}
