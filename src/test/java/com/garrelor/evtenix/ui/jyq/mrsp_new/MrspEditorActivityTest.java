/*
 * Drives the meal editor against the stub backend, which is seeded with one recipe that already
 * holds one food. Each test opens the editor for that recipe's week, term, meal time and date,
 * waits until the seeded food is listed, and then adds foods by typing a name and tapping the add
 * button. The first test saves through the title-bar menu and reads the stored recipe back from
 * the stub. The second checks that the food list stops growing at six.
 */
package com.garrelor.evtenix.ui.jyq.mrsp_new;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.stub.BackendServer;
import com.google.gson.JsonArray;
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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MrspEditorActivityTest {
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        // A new stub is started before each test and stopped after it, so no recipe rows carry
        // over from one test to the next.
        server = new BackendServer().start(BackendServer.PORT);
        // The recipe's rcpid, week, term, meal time and date match the extras that open() sends,
        // so the editor loads this row and its single food.
        server.table("recipes").add(JsonParser.parseString("{rcpid:'1',classcode:'200001',schoolyear:'2026',term:'1',"
                + "weeknum:'15',recipesdate:'2026-12-14',mealtimecode:'1',foodcomp:'米、蛋',showflag:'1',"
                + "foods:[{id:'1',foodname:'鸡蛋羹',thumb:'',mealtimecode:'1'}]}").getAsJsonObject());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The extras select the seeded recipe. setup() runs the activity through create, start and
     * resume, so it has already sent its load request when this returns.
     */
    private MrspEditorActivity open() {
        Intent meal = new Intent(RuntimeEnvironment.getApplication(), MrspEditorActivity.class)
                .putExtra("weeknum", "15").putExtra("schoolyear", "2026").putExtra("term", "1")
                .putExtra("mealtimecode", "1").putExtra("recipesdate", "2026-12-14").putExtra("mealname", "早餐");
        return Robolectric.buildActivity(MrspEditorActivity.class, meal).setup().get();
    }

    /** A teacher opens a day's breakfast, adds a food and saves: the meal holds both foods. */
    @Test
    public void teacherAddsFoodAndSavesMeal() {
        session(server, "3001", null);
        MrspEditorActivity a = open();
        RecyclerView foods = a.findViewById(R.id.type_rv);
        // Typing before the seeded food arrives would make the count below 1 instead of 2. This
        // also confirms that the editor loaded the existing row rather than starting empty.
        idleUntil(() -> foods.getAdapter().getItemCount() == 1);
        type(a, R.id.edit_foods, "小米粥");
        click(a, R.id.add_food_btn);
        assertEquals(2, foods.getAdapter().getItemCount());

        // The save action sits on the title-bar menu view of the app framework, not on a layout id
        // of this app.
        a.findViewById(com.ixrorel.appframe.R.id.abs_titlebar_menu).performClick();
        // Saving is asynchronous, and the activity finishes only after the stub has answered.
        // Reading the table before that would still show one food.
        idleUntil(a::isFinishing);

        // The saved foods array is read back by rcpid. The new food must be appended after the
        // seeded one, at index 1.
        JsonArray saved = server.find("recipes", "rcpid", "1").getAsJsonArray("foods");
        assertEquals(2, saved.size());
        assertEquals("小米粥", saved.get(1).getAsJsonObject().get("foodname").getAsString());
        // The editor has to close with result code 32 for its caller.
        assertEquals(32, shadowOf(a).getResultCode());
    }

    /** A meal holds at most six foods. */
    @Test
    public void seventhFoodIsRefused() {
        session(server, "3001", null);
        MrspEditorActivity a = open();
        RecyclerView foods = a.findViewById(R.id.type_rv);
        idleUntil(() -> foods.getAdapter().getItemCount() == 1);
        // One seeded food plus six added ones makes seven attempts. The count must stop at 6, so
        // the last add (i = 5) has to be refused.
        for (int i = 0; i < 6; i++) {
            type(a, R.id.edit_foods, "食物" + i);
            click(a, R.id.add_food_btn);
        }

        assertEquals(6, foods.getAdapter().getItemCount());
    }
}
