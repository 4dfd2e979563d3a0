/*
 * Robolectric tests of the weekly teaching plan against a stub backend, with a term set up through
 * term() before each test. A teacher edits a day as text and checks the day strip. She copies a
 * week and replaces a week with a picture. A director reads each school's share of days with a
 * plan and opens a class's plan. Plans are seeded into the stub's weekplans table with plan() and
 * read back with planOn(). The week screens show one fragment per day, tagged with its index 0 to
 * 6. morning() and day() lay views out at a phone size so their rows exist for the assertions.
 */
package com.garrelor.evtenix.ui.jyq;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.jyq.yzjh_new.coursebean;
import com.garrelor.evtenix.net.bean.jyq.xyzx.xyzx_new.ClassInfoBean;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.jyq.kind_2_1.RemindAndPlanActivity;
import com.garrelor.evtenix.ui.jyq.kind_2_1.RemindPlanStaticBean;
import com.garrelor.evtenix.ui.jyq.kind_2_1.SchoolClassActivity;
import com.garrelor.evtenix.ui.jyq.yzjh_new.ClipPicActivity;
import com.garrelor.evtenix.ui.jyq.yzjh_new.CopyPlanActivity;
import com.garrelor.evtenix.ui.jyq.yzjh_new.CurriculumActivity;
import com.garrelor.evtenix.ui.jyq.yzjh_new.EditTextActivity;
import com.garrelor.evtenix.ui.jyq.yzjh_new.EditTextFrament;
import com.garrelor.evtenix.ui.login.SignInTesting;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.yancy.imageselector.ImageSelectorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static com.garrelor.evtenix.ui.jyq.KindNewsTesting.build;
import static com.garrelor.evtenix.ui.jyq.KindNewsTesting.confirm;
import static com.garrelor.evtenix.ui.jyq.KindNewsTesting.open;
import static com.garrelor.evtenix.ui.jyq.KindNewsTesting.openFromTab;
import static com.garrelor.evtenix.ui.jyq.KindNewsTesting.popup;
import static com.garrelor.evtenix.ui.jyq.KindNewsTesting.returnTo;
import static com.garrelor.evtenix.ui.jyq.KindNewsTesting.row;
import static com.garrelor.evtenix.ui.jyq.KindNewsTesting.rows;
import static com.garrelor.evtenix.ui.jyq.KindNewsTesting.tapRow;
import static com.garrelor.evtenix.ui.jyq.KindNewsTesting.term;
import static com.garrelor.evtenix.ui.jyq.KindNewsTesting.termDay;
import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static com.garrelor.evtenix.ui.login.SignInTesting.nextStarted;
import static com.garrelor.evtenix.ui.login.SignInTesting.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The weekly plan: a week edited as text, shown as a picture, copied; the director's overview of the schools. */
@RunWith(RobolectricTestRunner.class)
public class WeekPlanTest {
    /**
     * Phone number of the teacher account. Her tab 1 holds the plan entry.
     */
    private static final String TEACHER = "13800003001";
    private BackendServer server;
    /** Today's place in the week, 0 Monday .. 6 Sunday: the day the plan screens open on. */
    private final int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;

    @Before
    public void startServer() throws Exception {
        server = SignInTesting.launch();
        // Called for its effect on the stub's term. The returned date is not needed here.
        term(server);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Adds one plan row for class 200001. The values go into the JSON unescaped, so they must hold
     * no single quote.
     */
    private void plan(String date, String courid, String coname, String ma, String actvname) {
        server.table("weekplans").add(JsonParser.parseString("{classcode:'200001',actvdate:'" + date + "',courid:'" + courid
                + "',coname:'" + coname + "',actvname:'" + actvname + "',ma:'" + ma + "'}"));
    }

    /**
     * Looks through the stub's rows for the date and returns the one whose activity name matches.
     * It returns null if there is none, so assertNotNull checks that a save or copy reached the
     * server.
     */
    private JsonElement planOn(String date, String actvname) {
        for (JsonElement e : server.select("weekplans", "actvdate", date)) {
            if (actvname.equals(e.getAsJsonObject().get("actvname").getAsString())) {
                return e;
            }
        }
        return null;
    }

    /** The morning list of the day a plan screen shows, laid out. */
    private static ListView morning(android.support.v4.app.FragmentActivity a, int day) {
        // The day fragments are added asynchronously and found by their day index as a tag.
        idleUntil(() -> a.getSupportFragmentManager().findFragmentByTag(String.valueOf(day)) != null);
        Fragment f = a.getSupportFragmentManager().findFragmentByTag(String.valueOf(day));
        ListView list = f.getView().findViewById(R.id.lv_am);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // A ListView creates its child rows only on layout, so without this measure and layout
        // getChildAt(0) returns null. The list is measured 480 wide and up to 2000 high.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list;
    }

    /**
     * The teacher writes today's art activity in the week's text editor; the plan shows it, and the
     * other days of the week keep theirs.
     */
    @Test
    public void teacherEditsTheWeekAsText() throws Exception {
        // Seeds an activity on another day of week 15: Sunday (6), or Monday (0) if today is
        // Sunday.
        plan(termDay(15, today == 6 ? 0 : 6), "3", "户外游戏", "2", "放风筝");
        CurriculumActivity week = openFromTab(TEACHER, 1, R.id.rl_e_plan, CurriculumActivity.class);
        morning(week, today);
        week.findViewById(com.ixrorel.appframe.R.id.abs_titlebar_menu).performClick();
        EditTextActivity edit = open(popup().findViewById(R.id.tv_edit_txt), EditTextActivity.class);
        ListView am = morning(edit, today);
        // The first morning course of today, 美术, comes from the stub's data.
        assertEquals("美术", ((TextView) am.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        ((EditText) am.getChildAt(0).findViewById(R.id.tv_value)).setText("画树叶");
        edit.findViewById(com.ixrorel.appframe.R.id.abs_titlebar_menu).performClick();
        // Saving asks for confirmation. The edit screen finishes only after the confirmation is
        // accepted.
        confirm();
        idleUntil(edit::isFinishing);

        returnTo(week, edit);
        // The week screen reloads after the edit closes, so the test polls until today's first
        // course carries the new name.
        idleUntil(() -> "画树叶".equals(((coursebean) morning(week, today).getAdapter().getItem(0)).getActvname()));
        assertNotNull(planOn(termDay(15, today), "画树叶"));
        // The other day's activity is still stored, so saving the week kept it.
        assertNotNull(planOn(termDay(15, today == 6 ? 0 : 6), "放风筝"));
    }

    /** The plan's day strip reads 周一 with its date and so on; tapping another day shows that day's courses. */
    @Test
    public void dayStripShowsTheDaysAndOpensOne() throws Exception {
        // Picks a day other than today: Thursday (3), or Friday (4) if today is Thursday.
        int other = today == 3 ? 4 : 3;
        plan(termDay(15, other), "2", "语言", "1", "讲故事");
        CurriculumActivity week = openFromTab(TEACHER, 1, R.id.rl_e_plan, CurriculumActivity.class);
        morning(week, today);
        RecyclerView strip = week.findViewById(R.id.course_date_rv);
        assertEquals(7, strip.getAdapter().getItemCount());
        View monday = day(strip, 0);
        assertEquals("周一", ((TextView) monday.findViewById(R.id.tv_text1)).getText().toString());
        String date = termDay(15, 0);
        // termDay gives a yyyy-MM-dd date. The strip shows month-day with the leading zeros
        // dropped, so parseInt strips them from both parts.
        assertEquals(Integer.parseInt(date.substring(5, 7)) + "-" + Integer.parseInt(date.substring(8)),
                ((TextView) monday.findViewById(R.id.tv_calendar1)).getText().toString());
        TextView tapped = day(strip, other).findViewById(R.id.tv_text1);
        // Day index 0..6 maps to the characters 一 to 日 of the string, giving 周一 to 周日.
        assertEquals("周" + "一二三四五六日".charAt(other), tapped.getText().toString());
        tapped.performClick();
        assertEquals("讲故事", ((coursebean) morning(week, other).getAdapter().getItem(0)).getActvname());
    }

    /** A day of the strip scrolled into view, laid out as on a phone screen. */
    private static View day(RecyclerView strip, int position) {
        // A RecyclerView holder exists only once its row is laid out, so the strip is scrolled to
        // the position, then measured and laid out at 480 by 200 before the lookup.
        strip.scrollToPosition(position);
        strip.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        strip.layout(0, 0, 480, 200);
        return strip.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The teacher copies week 1 onto the next week; a week is not copied onto itself. */
    @Test
    public void teacherCopiesAWeek() throws Exception {
        // Seeds an activity on day 2 (Wednesday) of week 1, the week to be copied.
        plan(termDay(1, 2), "1", "美术", "1", "认识颜色");
        CurriculumActivity week = openFromTab(TEACHER, 1, R.id.rl_e_plan, CurriculumActivity.class);
        morning(week, today);
        week.findViewById(com.ixrorel.appframe.R.id.abs_titlebar_menu).performClick();
        CopyPlanActivity copy = open(popup().findViewById(R.id.tv_edit_copy), CopyPlanActivity.class);
        assertEquals("第16周", ((TextView) copy.findViewById(R.id.tv_title_end)).getText().toString());

        copy.findViewById(R.id.tv_title_end).performClick();
        // Row 0 of the picker is week 1, the source week itself.
        tapRow(popup().findViewById(R.id.lv_mylv), 0);
        ShadowToast.reset();
        copy.findViewById(com.ixrorel.appframe.R.id.abs_titlebar_menu).performClick();
        // Here the same-week toast appears without a confirm dialog.
        assertEquals("周数不能相同", toast());

        copy.findViewById(R.id.tv_title_end).performClick();
        // Row 15 is week 16, a different week, so the copy goes through after confirmation.
        tapRow(popup().findViewById(R.id.lv_mylv), 15);
        copy.findViewById(com.ixrorel.appframe.R.id.abs_titlebar_menu).performClick();
        confirm();
        idleUntil(copy::isFinishing);
        // The copy keeps the day, so the activity lands on day 2 of week 16.
        assertNotNull(planOn(termDay(16, 2), "认识颜色"));
    }

    /** The teacher puts a picture of the week in place of its text; the plan shows the picture. */
    @Test
    public void teacherPutsAPictureOfTheWeek() throws Exception {
        CurriculumActivity week = openFromTab(TEACHER, 1, R.id.rl_e_plan, CurriculumActivity.class);
        morning(week, today);
        week.findViewById(com.ixrorel.appframe.R.id.abs_titlebar_menu).performClick();
        // Two popups in turn: the picture entry of the title menu, then the photo source choice.
        popup().findViewById(R.id.tv_edit_pic).performClick();
        popup().findViewById(R.id.llt_photo).performClick();
        Intent pick = nextStarted();
        assertEquals(ImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        // The path is relative to the working directory the tests run in.
        picked.add(new File("stubs/server/files/ef_logo.png").getAbsolutePath());
        // Hands the image picker's result to the week screen, with the chosen path under
        // select_result. The week screen then starts the clip screen that build() picks up.
        shadowOf(week).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));

        ClipPicActivity clip = build(ClipPicActivity.class);
        clip.findViewById(R.id.save_bt).performClick();
        idleUntil(clip::isFinishing);
        returnTo(week, clip);
        WebView picture = week.findViewById(R.id.wb_view);
        idleUntil(() -> shadowOf(picture).getLastLoadedUrl() != null);
        // After saving the clipped picture, the week's WebView loads the uploaded file from the
        // stub's weekplan uploads.
        assertTrue(shadowOf(picture).getLastLoadedUrl().contains("/uploads/weekplan/"));
    }

    /** The director sees per school the share of school days with a plan; a school's class opens its plan. */
    @Test
    public void directorSeesSchoolsPlans() throws Exception {
        plan(termDay(15, today), "1", "美术", "1", "剪纸");
        // A second plan on Monday (0), or on Tuesday if today is Monday, so the two plans always
        // fall on two different days.
        plan(termDay(15, today == 0 ? 1 : 0), "1", "美术", "1", "折纸");
        RemindAndPlanActivity schools = openFromTab("13800003003", 0, R.id.week_plan_tv, RemindAndPlanActivity.class);
        RecyclerView list = schools.findViewById(R.id.recyclerView);
        List<RemindPlanStaticBean> rates = rows(list, 3);
        // The rate counts only weekdays. When today is a weekday both days count and read 2.0. On
        // a weekend only the Monday or Tuesday plan counts and reads 1.0.
        assertEquals(today < 5 ? "2.0" : "1.0", rates.get(0).getRate());
        assertEquals("0.0", rates.get(1).getRate());

        SchoolClassActivity classes = open(row(list, 0), SchoolClassActivity.class);
        RecyclerView classList = classes.findViewById(R.id.recyclerView);
        // The school's single class, 大一班, is the class 200001 that the plans were seeded for.
        List<ClassInfoBean> shown = rows(classList, 1);
        assertEquals("大一班", shown.get(0).getClassname());
        CurriculumActivity plan = open(row(classList, 0), CurriculumActivity.class);
        // The plan screen gets the class through the classcode extra of its intent.
        assertEquals("200001", plan.getIntent().getStringExtra("classcode"));
        // The plan seeded on today is the first morning course shown.
        assertEquals("剪纸", ((coursebean) morning(plan, today).getAdapter().getItem(0)).getActvname());
    }
}
