/*
 * Tests the add and edit form for school news. Each test types into the title and content fields,
 * submits through the title-bar menu, waits for the screen to finish and then reads the stub's
 * schoolnews table. Adding must store a new item in status 3 with type 3 and the class of the
 * session. Editing loads an existing item by its code and must replace its title without changing
 * its status or adding a row.
 */
package com.garrelor.evtenix.ui.jyq.xyzx;

import android.content.Intent;
import android.widget.EditText;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.stub.BackendServer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.garrelor.evtenix.ui.dzqj.KindTesting.idleUntil;
import static com.garrelor.evtenix.ui.dzqj.KindTesting.session;
import static com.garrelor.evtenix.ui.dzqj.KindTesting.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class XyzxToAddOrUpdateActivityTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer().start(BackendServer.PORT);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Both tests submit in the same way. Waiting for isFinishing makes sure the stub has stored
     * the change before the assertions read it.
     */
    private static void submit(XyzxToAddOrUpdateActivity a) {
        a.findViewById(com.ixrorel.appframe.R.id.abs_titlebar_menu).performClick();
        idleUntil(a::isFinishing);
    }

    /** A teacher posts a class notice: it waits for the principal's review, for the teacher's class. */
    @Test
    public void teacherPostsClassNotice() {
        session(server, "3001", null);
        // TYPE "add" starts the form empty, with no item code.
        Intent add = new Intent(RuntimeEnvironment.getApplication(), XyzxToAddOrUpdateActivity.class).putExtra("TYPE", "add");
        XyzxToAddOrUpdateActivity a = Robolectric.buildActivity(XyzxToAddOrUpdateActivity.class, add).setup().get();
        type(a, R.id.et_title, "家长会");
        type(a, R.id.et_content, "周五下午三点");

        submit(a);

        JsonObject n = server.find("schoolnews", "title", "家长会");
        // A new class notice must be stored in status 3, with type 3 and class code 200001, and
        // none of these are typed into the form.
        assertEquals("3", n.get("status").getAsString());
        assertEquals("3", n.get("infotype").getAsString());
        assertEquals("200001", n.get("classcode").getAsString());
        assertEquals(1001, shadowOf(a).getResultCode());
    }

    /** Changing an item keeps its status and class and replaces title and content. */
    @Test
    public void writerChangesItem() {
        // The item starts in status 5, and the same status goes in as the XYZX_ITEM_STUTAS extra
        // (spelled as the screen expects). Status 5 must survive the edit.
        XyzxActivityTest.news(server, "8003", "5", "3001", "春游");
        session(server, "3001", null);
        Intent update = new Intent(RuntimeEnvironment.getApplication(), XyzxToAddOrUpdateActivity.class)
                .putExtra("TYPE", "update").putExtra("XYZX_ITEM_CODE", "8003").putExtra("XYZX_ITEM_STUTAS", "5");
        XyzxToAddOrUpdateActivity a = Robolectric.buildActivity(XyzxToAddOrUpdateActivity.class, update).setup().get();
        EditText title = a.findViewById(R.id.et_title);
        // The form fills from the stub asynchronously. Typing before the loaded title arrives
        // could have the new title replaced by it.
        idleUntil(() -> "春游".equals(title.getText().toString()));
        type(a, R.id.et_title, "秋游");

        submit(a);

        JsonObject n = server.find("schoolnews", "infocode", "8003");
        assertEquals("秋游", n.get("title").getAsString());
        assertEquals("5", n.get("status").getAsString());
        // A single row shows that the edit updated item 8003 in place rather than inserting a
        // copy.
        assertEquals(1, server.table("schoolnews").size());
    }
}
