/*
 * A single Robolectric test starts a fresh BackendServer, sets the session and opens the composer
 * with resId 0 and a request holding only the student's code and name. It waits until the second
 * tab's label shows its domain with a count. It then checks the labels of the first, second and
 * fifth tabs, each ending in a count in parentheses.
 */
package com.garrelor.evtenix.ui.czzj_V1_2.create;

import android.content.Intent;
import android.support.design.widget.TabLayout;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.move.request.PublicParamRequest;
import com.garrelor.evtenix.stub.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.garrelor.evtenix.ui.dzqj.KindTesting.idleUntil;
import static com.garrelor.evtenix.ui.dzqj.KindTesting.session;
import static org.junit.Assert.assertEquals;

/**
 * The growth book editor's photo pool (nothing in the app opens its page composer: the test opens it with the extras the
 * cover page hands it): the child's photo library by domain, as the photo management filed them.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoPoolTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer().start(BackendServer.PORT);
        session(server, "3001", null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void poolShowsTheChildsPhotosByDomain() {
        PublicParamRequest child = new PublicParamRequest();
        child.setStudentcode("300001");
        child.setStudentname("王小明");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PublicEvalAnecdoteActivity.class)
                .putExtra("resId", 0).putExtra("item", child);
        PublicEvalAnecdoteActivity composer = Robolectric.buildActivity(PublicEvalAnecdoteActivity.class, open).setup().get();
        TabLayout tabs = composer.findViewById(R.id.tab);
        // The wait keys on the prefix of tab 1's label, which appears with its count; the full
        // labels of tabs 0, 1 and 4 are checked only afterwards.
        idleUntil(() -> tabs.getTabAt(1).getText().toString().startsWith("身体("));
        assertEquals("照片池(1)", tabs.getTabAt(0).getText().toString());
        assertEquals("身体(2)", tabs.getTabAt(1).getText().toString());
        assertEquals("最近删除(1)", tabs.getTabAt(4).getText().toString());
    }
}
