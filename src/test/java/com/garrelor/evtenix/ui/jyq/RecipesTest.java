/*
 * Robolectric tests of the daily recipe screens against a stub backend launched for each test,
 * with a school term set on it through term(). A principal edits a meal's foods and a parent sees
 * them. An empty meal is refused, and a week stored as a picture is edited as text. A week is
 * copied with a same-week check, and a director sees each school's share of days with a recipe.
 * Meals are seeded straight into the stub's recipes table with meal(). The screens are reached
 * through openFromTab and the shared KindNewsTesting helpers.
 */
package com.garrelor.evtenix.ui.jyq;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.ui.jyq.kind_2_1.RemindPlanStaticBean;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.DailyCookActivity;
import com.garrelor.evtenix.ui.jyq.kind_2_1.RemindAndPlanActivity;
import com.garrelor.evtenix.ui.jyq.mrsp_new.Mealtimereg;
import com.garrelor.evtenix.ui.jyq.mrsp_new.MrspCopyActivity;
import com.garrelor.evtenix.ui.jyq.mrsp_new.MrspSelectorActivity;
import com.garrelor.evtenix.ui.jyq.mrsp_new.MrspWeekEditActivity;
import com.garrelor.evtenix.ui.jyq.mrsp_new.RemindActivity;
import com.garrelor.evtenix.ui.login.SignInTesting;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshMultiListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.garrelor.evtenix.ui.jyq.KindNewsTesting.confirm;
import static com.garrelor.evtenix.ui.jyq.KindNewsTesting.find;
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
import static com.garrelor.evtenix.ui.login.SignInTesting.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The daily recipes: the week's meals, a meal's foods edited, a week shown as a picture edited as text, a week copied. */
@RunWith(RobolectricTestRunner.class)
public class RecipesTest {
    /**
     * Phone number of the principal account. Tab 0 of that user's home holds the recipes entry.
     */
    private static final String PRINCIPAL = "13800003002";
    private BackendServer server;
    /**
     * The date term() returns. A meal seeded on it in week 15 shows on the day the week screen
     * opens on.
     */
    private String shownDay;

    @Before
    public void startServer() throws Exception {
        server = SignInTesting.launch();
        shownDay = term(server);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Adds one recipe row with a fresh id from the stub, a fixed school year and term, and one
     * food with id 1 and no thumbnail. The values go into the JSON unquoted-escaped, so they must
     * hold no single quote.
     */
    private void meal(String classcode, int week, String date, String mealtimecode, String food) {
        server.table("recipes").add(JsonParser.parseString("{rcpid:'" + server.newId() + "',classcode:'" + classcode
                + "',schoolyear:'2026',term:'1',weeknum:'" + week + "',recipesdate:'" + date + "',mealtimecode:'" + mealtimecode
                + "',foods:[{id:'1',foodname:'" + food + "',thumb:''}]}"));
    }

    /**
     * The meal rows of any recipe screen sit in a PullToRefreshMultiListView, so this reads its
     * inner ListView.
     */
    private static ListView meals(android.app.Activity a) {
        return ((PullToRefreshMultiListView) a.findViewById(R.id.mrsp_myListView)).getRefreshableView();
    }

    /** Fills a meal's first empty food name on the edit screen and saves it. */
    private static void saveFood(DailyCookActivity cook, String food) {
        // find returns the first food name field in the RecyclerView, which is the empty one on a
        // meal with no food.
        RecyclerView foods = cook.findViewById(R.id.recyclerview);
        ((EditText) find(foods, R.id.food_name_edt)).setText(food);
        cook.findViewById(R.id.btn_ok_click).performClick();
        // Waits until the edit screen finishes, so callers can expect the meal to be stored when
        // this returns.
        idleUntil(cook::isFinishing);
    }

    /** The principal gives today's breakfast a food; the week shows it, and so does a parent's recipe screen. */
    @Test
    public void principalEditsAMealParentSeesIt() throws Exception {
        RemindActivity week = openFromTab(PRINCIPAL, 0, R.id.recipes_tv, RemindActivity.class);
        // The week screen lists four meal rows. Row 0 is breakfast, and it is empty because this
        // test seeds no meal.
        List<Mealtimereg> shown = rows(meals(week), Mealtimereg.class, 4);
        assertEquals("早餐", shown.get(0).getMealname());
        assertEquals(0, shown.get(0).getFoods().size());

        DailyCookActivity cook = open(row(meals(week), 0).findViewById(R.id.mrsp_editor), DailyCookActivity.class);
        saveFood(cook, "小米粥");
        // returnTo hands control back to the week screen after the editor closes. The reload is
        // asynchronous, so the next line polls for the new food.
        returnTo(week, cook);
        idleUntil(() -> rows(meals(week), Mealtimereg.class, 4).get(0).getFoods().size() == 1);
        assertEquals("小米粥", rows(meals(week), Mealtimereg.class, 4).get(0).getFoods().get(0).getFoodname());

        // A parent's home shows recipes under tab 1. The same RemindActivity shows the class's
        // meals with the principal's edit.
        RemindActivity parents = openFromTab("13800002001", 1, R.id.rl_e_recipe, RemindActivity.class);
        assertEquals("小米粥", rows(meals(parents), Mealtimereg.class, 4).get(0).getFoods().get(0).getFoodname());
    }

    /** A meal whose only food is taken away is not saved empty. */
    @Test
    public void mealWithoutFoodIsNotSaved() throws Exception {
        // mealtimecode '1' on the shown day lands in row 0 (breakfast), as the wait below expects.
        meal("200001", 15, shownDay, "1", "鸡蛋羹");
        RemindActivity week = openFromTab(PRINCIPAL, 0, R.id.recipes_tv, RemindActivity.class);
        rows(meals(week), Mealtimereg.class, 4);
        DailyCookActivity cook = open(row(meals(week), 0).findViewById(R.id.mrsp_editor), DailyCookActivity.class);
        RecyclerView foods = cook.findViewById(R.id.recyclerview);
        // The editor fills its fields after loading, so deleting before the food shows would find
        // an empty row.
        idleUntil(() -> "鸡蛋羹".equals(((EditText) find(foods, R.id.food_name_edt)).getText().toString()));
        find(foods, R.id.del_iv).performClick();
        // Clears earlier toasts so toast() returns the one from this save.
        ShadowToast.reset();
        cook.findViewById(R.id.btn_ok_click).performClick();

        assertEquals("请至少添加一种食物", toast());
        // The stored meal still has its one food: the refused save never reached the server.
        assertEquals(1, server.table("recipes").get(0).getAsJsonObject().getAsJsonArray("foods").size());
    }

    /** A week shown as a picture is edited as text; read again, the week shows its meals. */
    @Test
    public void pictureWeekEditedAsText() throws Exception {
        // A week row with showflag '2' and a picture path on the stub. With it the week screen
        // loads the picture into its WebView instead of listing meals.
        server.table("recipeweeks").add(JsonParser.parseString("{rcpid:'1',classcode:'200001',schoolyear:'2026',term:'1',"
                + "weeknum:'15',showflag:'2',picpath:'" + server.baseUrl() + "resources/images/ef_logo.png'}"));
        RemindActivity week = openFromTab(PRINCIPAL, 0, R.id.recipes_tv, RemindActivity.class);
        WebView picture = week.findViewById(R.id.mrsp_webview);
        idleUntil(() -> shadowOf(picture).getLastLoadedUrl() != null);
        assertTrue(shadowOf(picture).getLastLoadedUrl().endsWith("ef_logo.png"));

        week.findViewById(com.ixrorel.appframe.R.id.abs_titlebar_menu).performClick();
        // The title menu opens a popup. Its text entry opens the week editor, which lists the same
        // four meal rows.
        MrspWeekEditActivity text = open(popup().findViewById(R.id.tv_edit_txt), MrspWeekEditActivity.class);
        rows(meals(text), Mealtimereg.class, 4);
        DailyCookActivity cook = open(row(meals(text), 2).findViewById(R.id.mrsp_editor), DailyCookActivity.class);
        saveFood(cook, "番茄炒蛋");

        // The parent's screen, opened afresh, reads the week back and lists the meal saved in row
        // 2.
        RemindActivity again = openFromTab("13800002001", 1, R.id.rl_e_recipe, RemindActivity.class);
        assertEquals("番茄炒蛋", rows(meals(again), Mealtimereg.class, 4).get(2).getFoods().get(0).getFoodname());
    }

    /** Week 1's recipe copied to the next week, which then shows it; a week is not copied onto itself. */
    @Test
    public void weekCopiedToNextWeek() throws Exception {
        // Seeds dinner (mealtimecode '3', row 2) on day 0 of week 1, the week this test copies
        // from.
        meal("200001", 1, termDay(1, 0), "3", "红烧鱼");
        RemindActivity week = openFromTab(PRINCIPAL, 0, R.id.recipes_tv, RemindActivity.class);
        rows(meals(week), Mealtimereg.class, 4);
        week.findViewById(com.ixrorel.appframe.R.id.abs_titlebar_menu).performClick();
        MrspCopyActivity copy = open(popup().findViewById(R.id.tv_edit_copy), MrspCopyActivity.class);
        // The copy target starts as 第16周.
        assertEquals("第16周", ((android.widget.TextView) copy.findViewById(R.id.tv_mrsp_end)).getText().toString());

        copy.findViewById(R.id.tv_mrsp_start).performClick();
        // In the week picker, row n stands for week n+1. Row 15 is week 16, the same week as the
        // target, so the copy must be refused.
        tapRow(popup().findViewById(R.id.lv_mylv), 15);
        ShadowToast.reset();
        copy.findViewById(com.ixrorel.appframe.R.id.abs_titlebar_menu).performClick();
        // The confirm dialog comes before the same-week check, so the toast appears only after it
        // is accepted.
        confirm();
        assertEquals("复制周数不能相同", toast());

        copy.findViewById(R.id.tv_mrsp_start).performClick();
        // Row 0 is week 1, the week holding the seeded dinner.
        tapRow(popup().findViewById(R.id.lv_mylv), 0);
        copy.findViewById(com.ixrorel.appframe.R.id.abs_titlebar_menu).performClick();
        confirm();
        idleUntil(copy::isFinishing);

        // mrsp_see_end opens the target week. Its first day shows the dinner copied from week 1's
        // Monday in row 2.
        MrspSelectorActivity next = open(copy.findViewById(R.id.mrsp_see_end), MrspSelectorActivity.class);
        List<Mealtimereg> monday = rows(meals(next), Mealtimereg.class, 4);
        assertEquals("红烧鱼", monday.get(2).getFoods().get(0).getFoodname());
    }

    /**
     * The director sees per school the share of school days with a recipe, a school with one every
     * day among the complete ones, and a school's recipe.
     */
    @Test
    public void directorSeesSchoolsRecipes() throws Exception {
        meal("200001", 15, shownDay, "3", "面条");
        // 20 weeks of 5 days give school 200002 a meal on all 100 school days of the term.
        for (int week = 1; week <= 20; week++) {
            for (int day = 0; day < 5; day++) {
                meal("200002", week, termDay(week, day), "3", "饺子");
            }
        }
        RemindAndPlanActivity schools = openFromTab("13800003003", 0, R.id.recipes_tv, RemindAndPlanActivity.class);
        RecyclerView list = schools.findViewById(R.id.recyclerView);
        // Three rows: the school with a partial upload, then a header row whose name field reads
        // 已完整上传食谱, then the complete school.
        List<RemindPlanStaticBean> rates = rows(list, 3);
        assertEquals("阳光幼儿园", rates.get(0).getSchoolname());
        // One day with a meal out of 100 reads 1.0, while 100 out of 100 reads 100.0 below.
        assertEquals("1.0", rates.get(0).getRate());
        assertEquals("已完整上传食谱", rates.get(1).getSchoolname());
        assertEquals("星星幼儿园", rates.get(2).getSchoolname());
        assertEquals("100.0", rates.get(2).getRate());

        // Tapping the complete school opens its recipe, where the seeded dinner shows in row 2.
        RemindActivity recipe = open(row(list, 2), RemindActivity.class);
        assertEquals("饺子", rows(meals(recipe), Mealtimereg.class, 4).get(2).getFoods().get(0).getFoodname());
    }
}
