/*
 * Signs in as the parent 13800002001 against a backend started before each test, then opens
 * VideoTypeSelectorActivity and checks its two tabs and the player. The lists sit inside
 * pull-to-refresh widgets, which list unwraps, and they load asynchronously, so each test waits
 * with idleUntil before counting rows. Dialogs and toasts are read through Robolectric shadows.
 */
package com.garrelor.evtenix.ui.bbsp;

import static com.garrelor.evtenix.ui.login.SignInTesting.click;
import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static com.garrelor.evtenix.ui.login.SignInTesting.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.AbsListView;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.bbsp.VideoInfoResponseDeal;
import com.garrelor.evtenix.net.bean.bbsp.VideoPlayerListBean;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.bbsp.player.MobilePlayerWSWYActivity;
import com.garrelor.evtenix.ui.home.HomeScreensTest;
import com.garrelor.evtenix.ui.login.SignInTesting;
import com.google.gson.JsonObject;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;
import com.simope.yzvideo.entity.Video;
import com.zalderen.sdk.activity.LiveActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** A parent's video home: the class videos of his children and the live cameras of their class. */
@RunWith(RobolectricTestRunner.class)
public class VideoTypeSelectorActivityTest {
    private BackendServer server;
    private VideoTypeSelectorActivity videos;

    @Before
    public void start() throws Exception {
        server = SignInTesting.launch();
        HomeScreensTest.signInToHome("13800002001");
        videos = Robolectric.buildActivity(VideoTypeSelectorActivity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The list holds only videos tagging one of his children; a video opens in the player (after the not-on-Wi-Fi question). */
    @Test
    public void parentWatchesVideosOfHisChildren() {
        ViewPager pages = (ViewPager) videos.findViewById(R.id.videolist_viewpager);
        // Page 0 of the pager is the class-video fragment; its grid sits inside a pull-to-refresh
        // view.
        AbsListView grid = list(((FragmentPagerAdapter) pages.getAdapter()).getItem(0).getView(), R.id.pull_refresh_grid);
        idleUntil(() -> grid.getCount() > 0);
        // Exactly one video tags one of this parent's children.
        assertEquals(1, grid.getCount());
        VideoInfoResponseDeal video = (VideoInfoResponseDeal) grid.getItemAtPosition(0);
        assertEquals("六一儿童节表演", video.getTitle());

        grid.performItemClick(null, 0, 0);
        // The positive button answers the not-on-Wi-Fi question and lets the player open.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent player = nextStarted();
        assertEquals(MobilePlayerWSWYActivity.class.getName(), player.getComponent().getClassName());
        // The chosen video reaches the player as a serializable Video extra with id 7001.
        assertEquals(7001, ((Video) player.getSerializableExtra("video")).getId());
    }

    /** The player, opened with the extras the upload list gives (a video and a status), lays out its player view and shows the video's details. */
    @Test
    public void playerShowsTheVideosDetails() {
        Video video = new Video();
        video.setId(7001);
        video.setTitle("六一儿童节表演");
        video.setPlayAddress("http://www.wsview.com/smo.action?video=VID7001&0.smo");
        // Only id, title and play address are set on the Video; the publisher and description are
        // not in the extras, yet the test expects the player to show them.
        Intent open = new Intent(videos, MobilePlayerWSWYActivity.class).putExtra("video", video).putExtra("status", "1");
        // visible() attaches the window, so the player view is laid out.
        MobilePlayerWSWYActivity player = Robolectric.buildActivity(MobilePlayerWSWYActivity.class, open).setup().visible().get();
        TextView title = (TextView) player.findViewById(R.id.title_tv_wswy);
        // The title appears asynchronously, so the test waits for it.
        idleUntil(() -> "六一儿童节表演".equals(title.getText().toString()));
        assertEquals("六一儿童节表演", title.getText().toString());
        assertEquals("张老师", ((TextView) player.findViewById(R.id.publisher_tv_wswy)).getText().toString());
        assertEquals("大一班的舞蹈", ((TextView) player.findViewById(R.id.description_tv_wswy)).getText().toString());
    }

    /** The live tab lists his children's class camera; watching it needs the live service paid for. */
    @Test
    public void parentWatchesTheClassCameraOncePaid() {
        // btn_right switches to the live tab, whose list is inflated later.
        click(videos, R.id.btn_right);
        idleUntil(() -> videos.findViewById(R.id.pull_refresh_list) != null);
        AbsListView cameras = list(videos.getWindow().getDecorView(), R.id.pull_refresh_list);
        idleUntil(() -> cameras.getCount() > 0);
        // Header and footer rows are subtracted, leaving one camera row.
        assertEquals(1, cameras.getCount() - ((android.widget.ListView) cameras).getHeaderViewsCount() - ((android.widget.ListView) cameras).getFooterViewsCount());
        // The first camera row comes right after the header rows.
        int row = ((android.widget.ListView) cameras).getHeaderViewsCount();
        assertEquals("大一班教室", ((VideoPlayerListBean) cameras.getItemAtPosition(row)).getVideomonname());

        // getView with no recycled view builds the camera row afresh; its live_iv_show button is
        // the watch button.
        cameras.getAdapter().getView(row, null, cameras).findViewById(R.id.live_iv_show).performClick();
        assertEquals("请先开通视频直播服务", SignInTesting.toast());
        // While the service is unpaid, no activity is started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        // A liveorders row for user 2001 is what makes the service count as paid for.
        JsonObject order = new JsonObject();
        order.addProperty("userid", "2001");
        server.table("liveorders").add(order);
        // Cleared so that a leftover toast cannot be mistaken for the next one.
        ShadowToast.reset();
        cameras.getAdapter().getView(row, null, cameras).findViewById(R.id.live_iv_show).performClick();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent live = nextStarted();
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        // The camera's account and sn are checked on LiveActivity's static fields.
        assertEquals("cam8001", LiveActivity.username);
        assertEquals("SN8001", LiveActivity.sn);
    }

    /**
     * The cast to the generic PullToRefreshBase cannot be checked at run time, hence the
     * suppression.
     */
    @SuppressWarnings("unchecked")
    private static AbsListView list(android.view.View root, int id) {
        // getRefreshableView returns the list wrapped by the pull-to-refresh view.
        return ((PullToRefreshBase<AbsListView>) root.findViewById(id)).getRefreshableView();
    }
}
