package com.garrelor.evtenix.ui.community;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.quanzi.homepageitem;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.bbsp.player.FullScreenPlayerActivity;
import com.garrelor.evtenix.ui.community.comm_2_1.CommunityListResponse;
import com.garrelor.evtenix.ui.community.home.QuanziImgZoomGalleryActivity;
import com.garrelor.evtenix.ui.community.home.PublishFile.QuanziMediaRecorderActivity;
import com.garrelor.evtenix.ui.home.AppMainTActivity;
import com.garrelor.evtenix.ui.home.HomeScreensTest;
import com.garrelor.evtenix.ui.login.SignInTesting;
import com.garrelor.evtenix.ui.mine.MineTesting;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshMultiListView;
import com.lzy.ninegrid.NineGridView;
import com.yancy.imageselector.ImageSelectorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static com.garrelor.evtenix.ui.login.SignInTesting.click;
import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static com.garrelor.evtenix.ui.login.SignInTesting.nextStarted;
import static com.garrelor.evtenix.ui.login.SignInTesting.toast;
import static com.garrelor.evtenix.ui.login.SignInTesting.type;
import static com.garrelor.evtenix.ui.sczp.PhotosTesting.confirm;
import static com.garrelor.evtenix.ui.sczp.PhotosTesting.open;
import static com.garrelor.evtenix.ui.sczp.PhotosTesting.row;
import static com.garrelor.evtenix.ui.sczp.PhotosTesting.rowView;
import static com.garrelor.evtenix.ui.sczp.PhotosTesting.rows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The circle from its feeds (the kindergarten tab or the circle tab): posting text, photos and video, a poster's page and a post's page. */
@RunWith(RobolectricTestRunner.class)
public class CirclePagesTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = SignInTesting.launch();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void postersPageListsTheirPostsAndOpensOne() throws Exception {
        ListView list = postersPage("13800003002", 0, 2);
        List<homepageitem> rows = MineTesting.rows(list, homepageitem.class);
        assertEquals("王爸爸", rows.get(0).getUsername());
        assertEquals("1", rows.get(0).getContentnum());
        assertEquals("周末去公园啦", rows.get(1).getContent());

        // the list's positions count its pull-to-refresh header, then the poster's head row
        list.performItemClick(null, 2, 0);
        PageItemDescActivity post = open(PageItemDescActivity.class);
        idleUntil(() -> "周末去公园啦".equals(((TextView) post.findViewById(R.id.content_tv)).getText().toString()));
        assertEquals("周末去公园啦", ((TextView) post.findViewById(R.id.content_tv)).getText().toString());
        assertEquals("1", BackendServer.str(server.find("posts", "contentid", "5002"), "browsenum"));
    }

    /** A text post, from the kindergarten tab (a parent) and from the circle tab (a teacher of a school without it), tops the feed. */
    @Test
    public void textPostTopsTheFeedOfBothTabs() throws Exception {
        for (String[] user : new String[][]{{"13800002001", "王爸爸"}, {"13800003004", "孙老师"}}) {
            AppMainTActivity home = (AppMainTActivity) HomeScreensTest.signInToHome(user[0]);
            Intent started = publishMenu(home, R.id.llt_txt);
            PublishTxtCirCleActivity publish = Robolectric.buildActivity(PublishTxtCirCleActivity.class, started).setup().get();
            CommunityListResponse post = publish(home, started, publish, "今天天气真好");
            assertEquals(user[1], post.getUsername());
        }
    }

    /** One character is too short: the screen stays and nothing is posted. */
    @Test
    public void oneCharacterIsNotPosted() throws Exception {
        AppMainTActivity home = (AppMainTActivity) HomeScreensTest.signInToHome("13800002001");
        PublishTxtCirCleActivity publish = Robolectric.buildActivity(PublishTxtCirCleActivity.class, publishMenu(home, R.id.llt_txt)).setup().get();
        type(publish, R.id.et_content, "好");
        click(publish, R.id.abs_titlebar_menu);
        assertEquals("内容最少2个字以上", toast());
        assertFalse(publish.isFinishing());
        assertNull(server.find("posts", "content", "好"));
    }

    /** A teacher picks two photos and posts them: the feed's top row shows both, loaded from the object store. */
    @Test
    public void photoPostShowsItsPicturesInTheFeed() throws Exception {
        AppMainTActivity home = (AppMainTActivity) HomeScreensTest.signInToHome("13800003001");
        Intent pick = publishMenu(home, R.id.llt_photo);
        assertEquals(ImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<String> chosen = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File photo = File.createTempFile("photo", ".jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                Bitmap.createBitmap(40 + i, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            chosen.add(photo.getPath());
        }
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", chosen));
        Intent started = nextStarted();
        PublishPhototCirCleActivity publish = Robolectric.buildActivity(PublishPhototCirCleActivity.class, started).setup().get();
        click(publish, R.id.all_school_see_lin); // the teacher widens her class-wide default to the school
        CommunityListResponse post = publish(home, started, publish, "孩子们的画");
        assertEquals("1", BackendServer.str(server.find("posts", "content", "孩子们的画"), "publishscope"));
        assertEquals(2, post.getPicpath().size());
        for (int i = 0; i < 2; i++) {
            assertArrayEquals(Files.readAllBytes(new File(chosen.get(i)).toPath()), load(post.getPicpath().get(i).getPicpath()));
        }
        assertEquals(2, ((NineGridView) rowView(feed(home), 0).findViewById(R.id.ngv_img)).getChildCount());
    }

    /** The picker finished with nothing picked opens no publishing screen. */
    @Test
    public void noPhotoPickedIsNotPublished() throws Exception {
        AppMainTActivity home = (AppMainTActivity) HomeScreensTest.signInToHome("13800003001");
        Intent pick = publishMenu(home, R.id.llt_photo);
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", new ArrayList<String>()));
        assertEquals("请选择照片！", toast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A recorded video is posted from the circle tab; the feed's play button plays it from the object store. */
    @Test
    public void videoPostPlaysFromTheFeed() throws Exception {
        AppMainTActivity home = (AppMainTActivity) HomeScreensTest.signInToHome("13800003004");
        Intent record = publishMenu(home, R.id.llt_video);
        QuanziMediaRecorderActivity recorder = Robolectric.buildActivity(QuanziMediaRecorderActivity.class, record).setup().get();
        File clip = File.createTempFile("clip", ".mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        shadowOf(recorder).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(clip)));
        shadowOf(home).receiveResult(record, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        Intent started = nextStarted();
        PublishVedioCirCleActivity publish = Robolectric.buildActivity(PublishVedioCirCleActivity.class, started).setup().get();
        CommunityListResponse post = publish(home, started, publish, "小朋友唱歌");
        assertArrayEquals(Files.readAllBytes(clip.toPath()), load(post.getVideopath()));

        rowView(feed(home), 0).findViewById(R.id.fl_play).performClick();
        Intent play = nextStarted();
        assertEquals(FullScreenPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(post.getVideopath(), play.getStringExtra("videourl"));
    }

    /** The teacher opens her photo post from her page: its picture opens the gallery there, and she deletes the post. */
    @Test
    public void photoPostsPageShowsPicturesAndItsOwnerDeletesIt() throws Exception {
        ListView list = postersPage("13800003001", 1, 3);
        // her own page: the header, her head row and the edit row come before her post
        list.performItemClick(null, 3, 0);
        PageItemDescActivity post = open(PageItemDescActivity.class);
        AdapterView<?> pictures = (AdapterView<?>) post.findViewById(R.id.photo_gridlist);
        row(pictures, 0).findViewById(R.id.picture_image).performClick();
        Intent gallery = nextStarted();
        assertEquals(QuanziImgZoomGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("http://127.0.0.1/pic/p1.png", gallery.getStringArrayListExtra("IMG_GALLERY_URL").get(0));
        assertEquals(0, gallery.getIntExtra("IMG_GALLERY_POSITION", -1));

        // the page's own delete icon (the rows its picture grid lays out hold one of their own)
        ViewGroup content = (ViewGroup) post.findViewById(R.id.sv_content).getParent();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i).getId() == R.id.delete) {
                content.getChildAt(i).performClick();
            }
        }
        confirm();
        idleUntil(post::isFinishing);
        assertNull(server.find("posts", "contentid", "5001"));
    }

    /** Signs in, taps the avatar of that feed row and returns the poster's page's list once it has that many rows. */
    private static ListView postersPage(String mobile, int row, int rows) throws Exception {
        AppMainTActivity home = (AppMainTActivity) HomeScreensTest.signInToHome(mobile);
        rowView(feed(home), row).findViewById(R.id.head_iv).performClick();
        CirCleHomePageActivity page = open(CirCleHomePageActivity.class);
        ListView list = ((PullToRefreshMultiListView) page.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        idleUntil(() -> MineTesting.rows(list, homepageitem.class).size() == rows);
        return list;
    }

    /** The second tab's feed (the kindergarten's or the circle's), once it has posts. */
    static RecyclerView feed(AppMainTActivity home) {
        home.findViewById(R.id.llt_talk).performClick();
        View tab = home.mFragments.get(1).getView();
        RecyclerView feed = tab.findViewById(R.id.behavior_demo_recycler) != null
                ? (RecyclerView) tab.findViewById(R.id.behavior_demo_recycler) : (RecyclerView) tab.findViewById(R.id.recyclerview);
        rows(feed, 1);
        return feed;
    }

    /** Taps the feed's publish button, then that entry of its menu; the screen it starts. */
    private static Intent publishMenu(AppMainTActivity home, int entry) {
        feed(home);
        home.mFragments.get(1).getView().findViewById(R.id.fab).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
        return nextStarted();
    }

    /** Types the text, publishes, hands the screen's result to the home screen and returns the feed's new top post. */
    private static CommunityListResponse publish(AppMainTActivity home, Intent started, Activity publish, String text) {
        type(publish, R.id.et_content, text);
        click(publish, R.id.abs_titlebar_menu);
        idleUntil(publish::isFinishing);
        shadowOf(home).receiveResult(started, shadowOf(publish).getResultCode(), shadowOf(publish).getResultIntent());
        RecyclerView feed = feed(home);
        idleUntil(() -> text.equals(((CommunityListResponse) rows(feed, 1).get(0)).getContent()));
        CommunityListResponse post = (CommunityListResponse) rows(feed, 1).get(0);
        assertEquals(text, post.getContent());
        return post;
    }

    private static byte[] load(String address) throws Exception {
        try (InputStream in = new URL(address).openStream()) {
            return in.readAllBytes();
        }
    }
}
