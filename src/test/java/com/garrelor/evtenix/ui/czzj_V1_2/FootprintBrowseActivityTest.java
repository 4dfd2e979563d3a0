/*
 * A single Robolectric test seeds a fresh BackendServer with two footprint records for the same
 * student, one for each semester of 2025. It then sets the session and opens the browser for
 * semester 1. It checks that only that term's two pages are counted, that atId comes from the
 * matching record, that the first page's text is shown, and that moving the ViewPager updates the
 * counter.
 */
package com.garrelor.evtenix.ui.czzj_V1_2;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.stub.BackendServer;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.garrelor.evtenix.ui.dzqj.KindTesting.idleUntil;
import static com.garrelor.evtenix.ui.dzqj.KindTesting.session;
import static com.garrelor.evtenix.ui.dzqj.KindTesting.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class FootprintBrowseActivityTest {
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
     * A parent opens the child's footprint of a year and term (as the footprint push and the story
     * lists do): the pages of that term are shown with their text, the other term's are not, and
     * swiping moves the page counter.
     */
    @Test
    public void parentBrowsesTheChildsTermPages() {
        // First record: semester 1, atid 7, two pages. The first page carries a size and one
        // picture parameter with size and margins but empty paths; the second has only an empty
        // autopicpath.
        server.table("footprints").add(JsonParser.parseString("{studentcode:'300001',year:'2025',semestercon:'1',atid:'7',"
                + "details:[{no:'1',width:'1000',height:'1340',stylepicpath:'',title:'画画',content:'我画了一只猫',"
                + "picparam:[{picpath:'',width:'400',height:'300',lmargin:'500',tmargin:'400'}]},"
                + "{no:'2',autopicpath:'',title:'唱歌',content:'我会唱歌'}]}").getAsJsonObject());
        // The second record belongs to semester 2, so its page is not part of the term; a counter
        // of 1/2 rather than 1/3 shows the semester is respected.
        server.table("footprints").add(JsonParser.parseString("{studentcode:'300001',year:'2025',semestercon:'2',atid:'8',"
                + "details:[{no:'1',title:'跑步'}]}").getAsJsonObject());
        // The session is set after the tables are seeded, with a second code equal to the student
        // code.
        session(server, "2001", "300001");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FootprintBrowseActivity.class)
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.year_key), "2025")
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.semester_code_key), "1")
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.book_code_key), "1002")
                .putExtra("STUDENT_CODE", "300001").putExtra("STUDENT_NAME", "王小明");
        FootprintBrowseActivity a = Robolectric.buildActivity(FootprintBrowseActivity.class, open).setup().get();
        TextView page = a.findViewById(R.id.footprint_browse_page_tv);
        idleUntil(() -> "1/2".equals(page.getText().toString()));

        assertEquals("1/2", page.getText().toString());
        // "7" is the first record's atid; the other record's atid is 8.
        assertEquals("7", a.atId);
        assertNotNull(withText(a.getWindow().getDecorView(), "我画了一只猫"));
        ViewPager pager = a.findViewById(R.id.footprint_browse_vp);
        // setCurrentItem is zero-based, so 1 is the second page, which the counter shows as 2/2.
        pager.setCurrentItem(1);
        idleUntil(() -> "2/2".equals(page.getText().toString()));
        assertEquals("2/2", page.getText().toString());
    }
}
