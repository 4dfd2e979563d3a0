/*
 * Robolectric tests of the growth story editor against a fresh BackendServer, each opened through
 * story for one student, year 2026, semester 2, template 1002 and isAdd true. They cover a teacher
 * publishing with a ready-made title, a dimension and a cloud album picture, and a parent
 * publishing with a phone picture that lands in the object store. They also cover the album
 * picker's photo limit, refusal of a 21st page in a full term, and editing, where an unchanged
 * story is not sent and a new title updates the same record. Pickers are built from the intent the
 * editor started, and their results are handed back with receiveResult before submitting.
 */
package com.garrelor.evtenix.ui.czzj_new.content;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.stub.FootprintEditorHandlers;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yancy.imageselector.ImageSelectorActivity;
import com.yancy.imageselector.MyImageConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static com.garrelor.evtenix.ui.dzqj.KindTesting.click;
import static com.garrelor.evtenix.ui.dzqj.KindTesting.idleUntil;
import static com.garrelor.evtenix.ui.dzqj.KindTesting.nextStarted;
import static com.garrelor.evtenix.ui.dzqj.KindTesting.session;
import static com.garrelor.evtenix.ui.dzqj.KindTesting.type;
import static com.garrelor.evtenix.ui.login.SignInTesting.clickInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StoryAddOrEditActivityTest {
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

    /**
     * A null id opens a new story, while "77" in the edit test loads that stored record; isAdd is
     * true in both cases.
     */
    private static Intent story(String id) {
        return new Intent(RuntimeEnvironment.getApplication(), StoryAddOrEditActivity.class)
                .putExtra("studentid", "300001").putExtra("studentName", "王小明").putExtra("year", "2026")
                .putExtra("semestercon", "2").putExtra("temptypeid", "1002").putExtra("isAdd", true).putExtra("id", id);
    }

    /** Taps the choose button of a photo in a day of the cloud album. */
    private static void choosePhoto(SelectPicFromCloudPhotoActivity picker, int day, int photo) {
        // day is the row index in the day list and photo is the tile index in that row's grid;
        // both rows are built fresh from the adapters rather than taken from the screen.
        ListView days = picker.findViewById(R.id.lv_contentlist);
        View row = days.getAdapter().getView(day, null, days);
        GridView grid = row.findViewById(R.id.photo_gridlist);
        grid.getAdapter().getView(photo, null, grid).findViewById(R.id.choose_iv).performClick();
    }

    /**
     * A teacher writes a growth story: picks a ready-made title, a dimension, writes the text, adds a
     * picture from the class cloud album and publishes; the server keeps the page with the album
     * picture and the screen closes.
     */
    @Test
    public void teacherPublishesStoryWithCloudAlbumPicture() {
        StoryAddOrEditActivity a = Robolectric.buildActivity(StoryAddOrEditActivity.class, story(null)).setup().get();
        ListView titles = a.findViewById(R.id.lv_hostory);
        // Two ready-made titles are listed; et_title is tapped before item 0 is clicked, and the
        // title field then holds that item's text.
        idleUntil(() -> titles.getAdapter().getCount() == 2);
        click(a, R.id.et_title);
        titles.performItemClick(titles.getAdapter().getView(0, null, titles), 0, 0);
        assertEquals("我的好朋友", ((EditText) a.findViewById(R.id.et_title)).getText().toString());

        click(a, R.id.llt_dimension);
        // The dimension choice appears in a popup window; row 1 is chosen, and the saved
        // obsvtfieldname checked below is that row's name.
        PopupWindow dimensions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView rows = dimensions.getContentView().findViewById(R.id.report_listview);
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.rl_click).performClick();
        type(a, R.id.et_title1, "今天和朋友一起搭积木");

        click(a, R.id.iv_add);
        clickInDialog(R.id.tv_form_clould);
        Intent pick = nextStarted();
        // NUM passes the picture room left in the empty story to the album picker, 6 here;
        // cloudAlbumPickerStopsAtTheFreeRoom shows the picker keeping to NUM.
        assertEquals(6, pick.getIntExtra("NUM", 0));
        SelectPicFromCloudPhotoActivity picker = Robolectric.buildActivity(SelectPicFromCloudPhotoActivity.class, pick).setup().get();
        ListView days = picker.findViewById(R.id.lv_contentlist);
        // The album lists two days; choosePhoto(picker, 0, 1) picks the second photo of the first
        // day.
        idleUntil(() -> days.getAdapter() != null && days.getAdapter().getCount() == 2);
        choosePhoto(picker, 0, 1);
        click(picker, R.id.growth_model_use);
        assertTrue(picker.isFinishing());
        // growth_model_use finishes the picker, and its result code and intent are then delivered
        // to the editor against the pick intent.
        shadowOf(a).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        click(a, R.id.btn_submit);
        idleUntil(a::isFinishing);
        // 17 is the result code the editor sets when it closes after publishing.
        assertEquals(17, shadowOf(a).getResultCode());
        JsonObject saved = server.find("growthstories", "title", "我的好朋友");
        assertEquals("今天和朋友一起搭积木", saved.get("content").getAsString());
        assertEquals("300001", saved.get("studentcode").getAsString());
        assertEquals("认知", saved.get("obsvtfieldname").getAsString());
        // picpath is stored as the chosen album photo's path with the _s suffix, not as the plain
        // URL.
        assertEquals("uploads/cloud/200001/502_s.jpg", saved.get("picpath").getAsString());
    }

    /**
     * A parent writes a moment of the child with a picture from the phone: the picture is uploaded
     * to the object store the upload grant names and the saved page points at it.
     */
    @Test
    public void parentPublishesStoryWithPhonePicture() throws Exception {
        // This test calls session again with the 2001 codes, replacing the session set in
        // startServer.
        session(server, "2001", "300001");
        File photo = File.createTempFile("photo", ".jpg");
        // ImageIO writes a real 80 by 60 JPEG for the editor to upload.
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        StoryAddOrEditActivity a = Robolectric.buildActivity(StoryAddOrEditActivity.class, story(null)).setup().get();
        type(a, R.id.et_title, "我会自己穿衣服");
        click(a, R.id.iv_add);
        clickInDialog(R.id.tv_from_iphone);
        Intent pick = nextStarted();
        assertEquals(ImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        // The phone picker's choice is read from MyImageConfig's path list, so the file path is
        // added there and an empty RESULT_OK intent is returned.
        MyImageConfig.getImageConfig(a).getPathList().add(photo.getPath());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent());

        click(a, R.id.btn_submit);
        idleUntil(a::isFinishing);
        String picture = server.find("growthstories", "title", "我会自己穿衣服").get("picpath").getAsString();
        // picpath starts with the upload folder prefix; the object store key is PRODUCT plus that
        // path, in bucket BUCKET.
        assertTrue(picture, picture.startsWith("uploads/zj/200001/detail/"));
        assertNotNull(FootprintEditorHandlers.oss().get(FootprintEditorHandlers.BUCKET, FootprintEditorHandlers.PRODUCT + picture));
    }

    /** The album picker refuses a picture beyond the number the story still has room for. */
    @Test
    public void cloudAlbumPickerStopsAtTheFreeRoom() {
        // NUM 1 leaves room for one photo, so a second choice on another day is refused with a
        // toast and the returned listBeans holds a single entry.
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), SelectPicFromCloudPhotoActivity.class).putExtra("NUM", 1);
        SelectPicFromCloudPhotoActivity picker = Robolectric.buildActivity(SelectPicFromCloudPhotoActivity.class, pick).setup().get();
        ListView days = picker.findViewById(R.id.lv_contentlist);
        idleUntil(() -> days.getAdapter() != null && days.getAdapter().getCount() == 2);
        choosePhoto(picker, 0, 0);
        choosePhoto(picker, 1, 0);
        assertEquals("你最多只能选择1张照片", ShadowToast.getTextOfLatestToast());
        click(picker, R.id.growth_model_use);
        assertEquals(1, ((java.util.List<?>) shadowOf(picker).getResultIntent().getSerializableExtra("listBeans")).size());
    }

    /** Publishing into a term whose record already has its 20 pages is refused and nothing is saved. */
    @Test
    public void fullRecordTakesNoMorePages() {
        // Twenty rows are added for the student in year 2026, semester 2, the same term story
        // opens. The rows use the field semester, while the extra is named semestercon.
        for (int i = 0; i < 20; i++) {
            server.table("growthstories").add(JsonParser.parseString("{id:'p" + i + "',studentcode:'300001',year:'2026',semester:'2',title:'t'}"));
        }
        StoryAddOrEditActivity a = Robolectric.buildActivity(StoryAddOrEditActivity.class, story(null)).setup().get();
        type(a, R.id.et_title, "第二十一页");
        type(a, R.id.et_title1, "内容");
        click(a, R.id.btn_submit);
        idleUntil(() -> "最多只能做20页，请删除部分后再新增。".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("最多只能做20页，请删除部分后再新增。", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // The table still holds 20 rows, so the refused submit stored nothing.
        assertEquals(20, server.table("growthstories").size());
    }

    /** Editing a story: it is loaded from the server; unchanged it is not sent, a new title is saved on the same page. */
    @Test
    public void editingSavesOnlyAChangedStory() {
        // Record 77 is in the same term with a picture path; story("77") makes the editor load it.
        server.table("growthstories").add(JsonParser.parseString("{id:'77',studentcode:'300001',year:'2026',semester:'2',temptype:'1002',"
                + "title:'春游',content:'去公园',obsvtfield:'0',obsvtfieldname:'身体',picpath:'uploads/zj/200001/x.jpg'}"));
        StoryAddOrEditActivity a = Robolectric.buildActivity(StoryAddOrEditActivity.class, story("77")).setup().get();
        EditText title = a.findViewById(R.id.et_title);
        idleUntil(() -> "春游".equals(title.getText().toString()));
        assertEquals("去公园", ((EditText) a.findViewById(R.id.et_title1)).getText().toString());

        click(a, R.id.btn_submit);
        // Submitting an unchanged story shows this toast straight away without a wait, and the
        // screen stays open.
        assertEquals("你没有修改内容", ShadowToast.getTextOfLatestToast());

        type(a, R.id.et_title, "秋游");
        click(a, R.id.btn_submit);
        idleUntil(a::isFinishing);
        JsonObject saved = server.find("growthstories", "id", "77");
        assertEquals("秋游", saved.get("title").getAsString());
        // The picture path survives a title-only change, and the single row in the table shows
        // that record 77 was updated rather than a new one added.
        assertEquals("uploads/zj/200001/x.jpg", saved.get("picpath").getAsString());
        assertEquals(1, server.table("growthstories").size());
    }
}
