/*
 * Tests the notice publishing form. With no extras, the form has to preset the scope to all
 * classes and preset a category loaded from the stub. Tapping the yellow button must store the
 * notice in status 3 with that category's code and the class list. With iseditmode and a code, the
 * form must fill itself from a stored notice and save it back in status 3. Without a title,
 * nothing may be stored and the screen must stay open.
 */
package com.garrelor.evtenix.ui.jyq.xyzx.teacher;

import android.content.Intent;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.stub.BackendServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.garrelor.evtenix.ui.dzqj.KindTesting.click;
import static com.garrelor.evtenix.ui.dzqj.KindTesting.idleUntil;
import static com.garrelor.evtenix.ui.dzqj.KindTesting.session;
import static com.garrelor.evtenix.ui.dzqj.KindTesting.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublishNoticeActivityTest {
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
     * A teacher writes a notice: the first category and all the school's classes are preset, and
     * publishing leaves it waiting for the principal's review.
     */
    @Test
    public void teacherPublishesNoticeForReview() {
        session(server, "3001", null);
        PublishNoticeActivity a = Robolectric.buildActivity(PublishNoticeActivity.class).setup().get();
        TextView scope = a.findViewById(R.id.fanwei_tv);
        TextView kind = a.findViewById(R.id.type_tv);
        // Both the scope and the category come from separate answers, so the form is only ready
        // once both have arrived.
        idleUntil(() -> "全部".equals(scope.getText().toString()) && kind.getText().length() > 0); // two answers, in either order
        assertEquals("放假通知", kind.getText().toString());
        type(a, R.id.title_et, "元旦放假");
        type(a, R.id.content_et, "1月1日放假一天");

        click(a, R.id.button_yellow);
        idleUntil(a::isFinishing);

        JsonObject n = server.find("news", "title", "元旦放假");
        assertEquals("3", n.get("status").getAsString());
        assertEquals("11", n.get("infotypecode").getAsString());
        // The scope "全部" must be stored as a JSON array of the class codes, and here it holds the
        // one class 200001.
        assertEquals("[\"200001\"]", n.get("classcodes").toString());
        // The form must close with result code 1 for its caller.
        assertEquals(1, shadowOf(a).getResultCode());
    }

    /** Editing a sent-back notice fills the form from the server and saving sends it for review again. */
    @Test
    public void teacherEditsSentBackNotice() {
        // The notice starts in status 5 with category code 12. Its content is the field the test
        // changes.
        server.table("news").add(JsonParser.parseString("{infocode:'7005',infokind:'1',infotypecode:'12',"
                + "schoolcode:'100001',status:'5',classcodes:['200001'],title:'春游',content:'去公园',userid:'3001'}")
                .getAsJsonObject());
        session(server, "3001", null);
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), PublishNoticeActivity.class)
                .putExtra("iseditmode", true).putExtra("infocode", "7005");
        PublishNoticeActivity a = Robolectric.buildActivity(PublishNoticeActivity.class, edit).setup().get();
        TextView type = a.findViewById(R.id.type_tv);
        // The category label shows up only after the stored notice loads, so this waits for the
        // edit form to be filled before it is changed.
        idleUntil(() -> "活动通知".equals(type.getText().toString()));
        // In edit mode the scope must show the stored class's name, not "全部".
        assertEquals("大一班", ((TextView) a.findViewById(R.id.fanwei_tv)).getText().toString());
        type(a, R.id.content_et, "去植物园");

        click(a, R.id.button_yellow);
        idleUntil(a::isFinishing);

        JsonObject n = server.find("news", "infocode", "7005");
        assertEquals("去植物园", n.get("content").getAsString());
        // Saving an edit must move the notice from status 5 back to status 3.
        assertEquals("3", n.get("status").getAsString());
    }

    /** Without a title nothing is sent. */
    @Test
    public void emptyTitleIsNotSent() {
        session(server, "3001", null);
        PublishNoticeActivity a = Robolectric.buildActivity(PublishNoticeActivity.class).setup().get();
        TextView scope = a.findViewById(R.id.fanwei_tv);
        // Waiting for the scope ensures that the form is ready, so a refusal cannot be put down to
        // missing category or scope data.
        idleUntil(() -> "全部".equals(scope.getText().toString()));
        type(a, R.id.content_et, "内容");

        click(a, R.id.button_yellow);

        assertFalse(a.isFinishing());
        // The table was empty before the click, so any row with infokind 1 would have come from
        // this tap.
        assertEquals(0, server.select("news", "infokind", "1").size());
    }
}
