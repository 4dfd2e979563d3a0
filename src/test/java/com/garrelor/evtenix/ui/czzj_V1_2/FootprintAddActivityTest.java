/*
 * Robolectric tests drive the footprint add flow end to end against a BackendServer started fresh
 * for each test. openAddScreen walks from the behaviour choice through the style picker to the add
 * screen. putPhoneAlbumPhoto fills the empty photo box by returning a generated JPEG as the album
 * result, and the tests then tap done. One test checks the stored footprint record, the object
 * store entry for the uploaded picture and the browser's page counter; the other checks that done
 * with an empty box shows a toast and stores nothing. The helpers must run in that order, since
 * each works on the activity the previous step returned.
 */
package com.garrelor.evtenix.ui.czzj_V1_2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.move.request.PublicParamRequest;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.stub.FootprintEditorHandlers;
import com.garrelor.evtenix.ui.czzj_V1_2.create.PublicEvalAnecdoteActivity;
import com.garrelor.evtenix.ui.czzj_V1_2.create.style.StyleNumberFragment;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static com.garrelor.evtenix.ui.dzqj.KindTesting.idleUntil;
import static com.garrelor.evtenix.ui.dzqj.KindTesting.nextStarted;
import static com.garrelor.evtenix.ui.dzqj.KindTesting.session;
import static com.garrelor.evtenix.ui.dzqj.KindTesting.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FootprintAddActivityTest {
    /**
     * Each test starts a server on the same BackendServer.PORT, so stopServer has to run before
     * the next startServer.
     */
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer().start(BackendServer.PORT);
        // Every test here runs with the session built from "3001" and no second code; the
        // footprints table has no record for student 300003 at the start, as the empty-box test's
        // null lookup confirms.
        session(server, "3001", null);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * A teacher who chose a behaviour for a child picks a one-photo style, puts a photo from the
     * phone in its box, keeps the behaviour's default comment and taps done: the page is saved in
     * the child's book of that term and the footprint browser shows it.
     */
    @Test
    public void teacherAddsAPageAndTheBrowserShowsIt() throws Exception {
        Activity add = openAddScreen();
        // Waits until the behaviour's default comment is on screen, so the page has loaded before
        // the photo is added and done is tapped.
        idleUntil(() -> withText(add.getWindow().getDecorView(), "能连续跳绳二十下，动作协调。") != null);

        putPhoneAlbumPhoto(add);
        // abs_titlebar_menu is the done button; the test treats the activity finishing as the sign
        // that the save went through.
        add.findViewById(R.id.abs_titlebar_menu).performClick();
        idleUntil(() -> add.isFinishing());

        // The book is looked up by student code, and the new page is the first entry of its
        // details array. Its title joins the behaviour's domain and name with a colon, and its
        // content is the default comment that was kept.
        JsonObject book = server.find("footprints", "studentcode", "300003");
        JsonObject page = book.getAsJsonArray("details").get(0).getAsJsonObject();
        assertEquals("身体:跳绳", page.get("title").getAsString());
        assertEquals("能连续跳绳二十下，动作协调。", page.get("content").getAsString());
        String path = page.getAsJsonArray("picparam").get(0).getAsJsonObject().get("picpath").getAsString();
        // The page's picpath is relative: the object store key is "evtenix/" plus that path in the
        // "evtenix" bucket, so a non-null entry shows the photo was uploaded.
        assertNotNull(FootprintEditorHandlers.oss().get("evtenix", "evtenix/" + path));

        // The browser is opened for year 2026 and semester 1, the same term openAddScreen used.
        // The year and semester keys come from string resources, while the student keys are
        // literals.
        Intent browse = new Intent(RuntimeEnvironment.getApplication(), FootprintBrowseActivity.class)
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.year_key), "2026")
                .putExtra(RuntimeEnvironment.getApplication().getString(R.string.semester_code_key), "1")
                .putExtra("STUDENT_CODE", "300003").putExtra("STUDENT_NAME", "李小华");
        FootprintBrowseActivity b = Robolectric.buildActivity(FootprintBrowseActivity.class, browse).setup().get();
        TextView no = b.findViewById(R.id.footprint_browse_page_tv);
        // "1/1" means page one of one, so the book holds exactly the page just saved.
        idleUntil(() -> "1/1".equals(no.getText().toString()));
        assertEquals("1/1", no.getText().toString());
        assertNotNull(withText(b.getWindow().getDecorView(), "能连续跳绳二十下，动作协调。"));
    }

    /** Done with a photo box still empty keeps the teacher on the page and saves nothing. */
    @Test
    public void aPageWithAnEmptyPhotoBoxIsNotSaved() {
        Activity add = openAddScreen();
        idleUntil(() -> withText(add.getWindow().getDecorView(), "能连续跳绳二十下，动作协调。") != null);

        // Done is tapped straight after loading, without putPhoneAlbumPhoto, so the photo box is
        // still empty.
        add.findViewById(R.id.abs_titlebar_menu).performClick();
        // Waits for any toast to appear, then checks the text of the latest one.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("本页还有框格未上传照片或评语为空", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // A null lookup shows that no footprint record was created for the student.
        assertNull(server.find("footprints", "studentcode", "300003"));
    }

    /**
     * The behaviour choice for the child (the term's book, new pages) shows the behaviours with the
     * child's pages; a tap on one opens the style picker, a tap on the first style the add screen.
     */
    static Activity openAddScreen() {
        // The request names student 300003, year 2026, semester 1, book 1002 and isAdd "isadd". It
        // travels to the behaviour screen as the "item" extra.
        PublicParamRequest request = new PublicParamRequest();
        request.setStudentcode("300003");
        request.setStudentname("李小华");
        request.setYear("2026");
        request.setSemestercon("1");
        request.setBookcode("1002");
        request.setIsAdd("isadd");
        Intent choose = new Intent(RuntimeEnvironment.getApplication(), FootprintNewSelectBehaviorActivity.class)
                .putExtra("item", request);
        Activity behaviours = Robolectric.buildActivity(FootprintNewSelectBehaviorActivity.class, choose).setup().get();
        // The behaviour row shows the behaviour's name with its current page count, which is 0
        // before any page is added.
        idleUntil(() -> withText(behaviours.getWindow().getDecorView(), "跳绳（0页）") != null);
        withText(behaviours.getWindow().getDecorView(), "跳绳（0页）").performClick();
        // nextStarted returns the intent the tap started; the style picker is built from it
        // unchanged, so it gets the same extras.
        Intent styles = nextStarted();
        PublicEvalAnecdoteActivity picker = Robolectric.buildActivity(PublicEvalAnecdoteActivity.class, styles).setup().get();
        StyleNumberFragment one = null;
        // Waits for more than one fragment. The one == null check in the loop keeps the first
        // StyleNumberFragment found, so later matches do not replace it.
        idleUntil(() -> picker.getSupportFragmentManager().getFragments().size() > 1);
        for (android.support.v4.app.Fragment f : picker.getSupportFragmentManager().getFragments()) {
            if (f instanceof StyleNumberFragment && one == null) {
                one = (StyleNumberFragment) f;
            }
        }
        GridView grid = ((com.ixrorel.appframe.view.pulltorefresh.PullToRefreshGridView) one.getView()
                .findViewById(R.id.lv_contentlist)).getRefreshableView();
        // The grid must list exactly two styles. Row 0 is then built fresh from the adapter, and a
        // click on its ll_onclick starts the next screen.
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        View row = grid.getAdapter().getView(0, null, grid);
        row.findViewById(R.id.ll_onclick).performClick();
        Intent started = nextStarted();
        // Asserts that the first style leads to FootprintAddActivity before building that activity
        // from the started intent.
        assertEquals(FootprintAddActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(FootprintAddActivity.class, started).setup().get();
    }

    /** Taps the empty box's upload icon, chooses the phone album and comes back with a photo. */
    static void putPhoneAlbumPhoto(Activity add) throws Exception {
        // The upload icon has no id to find it by, so it is searched for under the iv_eg layout.
        View upload = findUploadIcon((ViewGroup) add.findViewById(R.id.iv_eg));
        upload.performClick();
        // The upload click shows a dialog. Its tv_from_iphone entry starts the album picker, whose
        // intent is captured so the result can be sent back to it.
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.tv_from_iphone).performClick();
        Intent pick = shadowOf(add).getNextStartedActivity();
        // Writes an 80 by 60 JPEG at quality 90 into a temporary file, so the add screen receives
        // the path of a real image.
        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getPath());
        // Answers the captured picker intent with RESULT_OK and the file path in the
        // "select_result" string list.
        shadowOf(add).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
    }

    /**
     * Depth-first search that returns the first ImageView with a click listener, checking each
     * child before descending into it, or null if there is none. For example, a plain ImageView
     * followed by a FrameLayout holding a clickable ImageView yields the inner one.
     */
    private static View findUploadIcon(ViewGroup v) {
        for (int i = 0; i < v.getChildCount(); i++) {
            View c = v.getChildAt(i);
            if (c instanceof android.widget.ImageView && c.hasOnClickListeners()) {
                return c;
            }
            if (c instanceof ViewGroup) {
                View found = findUploadIcon((ViewGroup) c);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
