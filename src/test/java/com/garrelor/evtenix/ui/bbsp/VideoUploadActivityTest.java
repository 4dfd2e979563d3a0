/*
 * Drives the video upload flow in Robolectric against a stub backend and a stub file host. Each
 * test signs in and builds each screen from the intent the previous screen started. Results are
 * handed back by hand with receiveResult. The first test follows the whole path: the uploads grid,
 * the form, the video picker, the student picker and the commit. It then polls until the backend
 * holds the record and checks its fields, the stored bytes and the refreshed grid. The second test
 * checks the form's two guards in order. The server and host are started fresh before each test
 * and stopped after it.
 */
package com.garrelor.evtenix.ui.bbsp;

import static com.garrelor.evtenix.ui.login.SignInTesting.click;
import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static com.garrelor.evtenix.ui.login.SignInTesting.nextStarted;
import static com.garrelor.evtenix.ui.login.SignInTesting.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.AbsListView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.bbsp.MyVideoUploadItemDeal;
import com.garrelor.evtenix.server.PostFileServer;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.stub.VideoFileHost;
import com.garrelor.evtenix.ui.home.HomeScreensTest;
import com.garrelor.evtenix.ui.login.SignInTesting;
import com.google.gson.JsonObject;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class VideoUploadActivityTest {
    private BackendServer server;
    private VideoFileHost host;

    @Before
    public void start() throws Exception {
        server = SignInTesting.launch();
        // The file host is bound to the upload domain so the uploaded bytes can be read back later
        // with host.get.
        host = VideoFileHost.start().route("upload.wsview.com");
    }

    @After
    public void stop() {
        host.stop();
        server.stop();
    }

    /** The teacher picks a video and the students in it, names it and uploads: the file lands on the file host, the details with the backend. */
    @Test
    public void teacherUploadsAClassVideoForChosenStudents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HomeScreensTest.signInToHome("13800003001");
        // The upload runs inside PostFileServer, and Robolectric does not start bound services on
        // its own. So the test creates the service and registers its binder, and any bindService
        // to that component receives this instance.
        PostFileServer service = Robolectric.setupService(PostFileServer.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PostFileServer.class), service.onBind(null));

        Activity videos = Robolectric.buildActivity(VideoTypeSelectorActivity.class).setup().get();
        // The title bar menu on the video type screen opens the user's own uploads, and
        // nextStarted returns the intent it fired.
        click(videos, com.ixrorel.appframe.R.id.abs_titlebar_menu);
        Intent mine = nextStarted();
        Activity upload = Robolectric.buildActivity(MyUploadActivity.class, mine).setup().get();
        AbsListView grid = ((PullToRefreshBase<AbsListView>) upload.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
        // Clicking grid position 0 starts the upload form, whose intent is kept in form so the
        // form's result can later be routed back under it.
        grid.performItemClick(null, 0, 0);
        Intent form = nextStarted();
        Activity details = Robolectric.buildActivity(VideoUploadActivity.class, form).setup().get();

        // A 40 KiB file with a varying byte pattern lets the byte-for-byte check catch truncation
        // or reordering. Each byte is i * 7 cut to a byte, for example i = 37 gives 259, stored as
        // 3.
        File video = File.createTempFile("class", ".mp4");
        byte[] bytes = new byte[40 * 1024];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (i * 7);
        }
        Files.write(video.toPath(), bytes);
        Uri uri = Uri.fromFile(video);
        // Registers what the shadow media player reports for this uri: a 45000 ms duration and no
        // preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), new ShadowMediaPlayer.MediaInfo(45000, 0));
        click(details, R.id.video_upload_memory);
        // The memory button starts a picker, and its result is answered with this file's uri as if
        // a video had been chosen.
        shadowOf(details).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().setData(uri));

        click(details, R.id.add_publish_object_RelativeLayout);
        Intent pick = nextStarted();
        Activity students = Robolectric.buildActivity(SelectStdudentActivity.class, pick).setup().get();
        AbsListView list = ((PullToRefreshBase<AbsListView>) students.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // The student list loads from the backend, so the test waits for it to fill before
        // searching it by name.
        idleUntil(() -> list.getCount() > 3);
        clickRow(list, "王小明");
        click(students, com.ixrorel.appframe.R.id.abs_titlebar_menu);
        // Confirming in the picker sets its result, which is passed to the form under the same
        // pick intent that started it.
        shadowOf(details).receiveResult(pick, shadowOf(students).getResultCode(), shadowOf(students).getResultIntent());

        type(details, R.id.add_video_title, "运动会");
        type(details, R.id.add_video_describtion, "接力跑");
        click(details, R.id.video_upload_commit);
        // The form's result goes back to the uploads screen, which reloads its grid.
        shadowOf(upload).receiveResult(form, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());

        // The service posts the details about 2 s after the file, so the main looper's clock has
        // to advance; plain idling would never reach that post.
        idleClock(() -> server.find("videos", "title", "运动会") != null);
        JsonObject saved = server.find("videos", "title", "运动会");
        assertEquals("300001", saved.get("studentCodes").getAsString());
        assertEquals("接力跑", saved.get("content").getAsString());
        // The registered 45000 ms duration becomes 45 seconds, formatted as hours, minutes and
        // seconds.
        assertEquals("00:00:45", saved.get("videotime").getAsString());
        // videopath names where the file host stored the upload, and the stored bytes must match
        // the file exactly.
        assertArrayEquals(bytes, host.get(saved.get("videopath").getAsString()));
        // The new upload is expected at position 1, after the entry at position 0 that opened the
        // form.
        idleClock(() -> saved.get("videoid").getAsString().equals(((MyVideoUploadItemDeal) grid.getItemAtPosition(1)).getVideoid()));
        assertEquals(saved.get("videoid").getAsString(), ((MyVideoUploadItemDeal) grid.getItemAtPosition(1)).getVideoid());
    }

    /** The form is not sent until a video is chosen, then not until students are. */
    @Test
    public void uploadFormAsksForTheVideoThenTheStudents() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HomeScreensTest.signInToHome("13800003001");
        Activity details = Robolectric.buildActivity(VideoUploadActivity.class).setup().get();
        // With no video chosen, commit only shows the choose-a-video toast.
        click(details, R.id.video_upload_commit);
        assertEquals("请选择视频!", SignInTesting.toast());

        // An empty file is enough to get past the video check; only the student check is reached
        // next.
        Uri uri = Uri.fromFile(File.createTempFile("class", ".mp4"));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), new ShadowMediaPlayer.MediaInfo(45000, 0));
        click(details, R.id.video_upload_memory);
        shadowOf(details).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().setData(uri));
        type(details, R.id.add_video_title, "运动会");
        click(details, R.id.video_upload_commit);
        assertEquals("请选择学生!", SignInTesting.toast());
        // RESULT_CANCELED means the form never set a success result, so nothing went back to a
        // caller.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(details).getResultCode());
    }

    /**
     * Scans every position and skips entries that are not student beans. It clicks the first entry
     * whose student name matches, passing p as both position and id. It throws when nothing
     * matches, so a missing fixture fails the test at once.
     */
    private static void clickRow(AbsListView list, String name) {
        for (int p = 0; p < list.getCount(); p++) {
            Object row = list.getItemAtPosition(p);
            if (row instanceof com.garrelor.evtenix.net.bean.bbsp.SelectStudentDeal
                    && name.equals(((com.garrelor.evtenix.net.bean.bbsp.SelectStudentDeal) row).getStudentname())) {
                list.performItemClick(null, p, p);
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Idles the main looper, letting its clock run (the service posts the details 2 s after the file). */
    private static void idleClock(BooleanSupplier done) {
        // Runs up to 200 rounds, each advancing the looper by 100 ms (20 s of looper time in all)
        // and sleeping 25 ms of real time so background network work can progress. When the rounds
        // run out it returns quietly and the assertion that follows fails.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
