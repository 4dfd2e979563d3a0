package com.garrelor.evtenix.ui.fzpg;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.home.AppMainTActivity;
import com.garrelor.evtenix.ui.home.HomeScreensTest;

import org.robolectric.Robolectric;

import java.time.LocalDate;
import java.util.List;

import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static com.garrelor.evtenix.ui.login.SignInTesting.nextStarted;
import static org.junit.Assert.assertEquals;

/** Shared steps of the course, collection and report tests: follow a start, find a pager's page, tap a row's view. */
final class CourseTesting {
    static final String TEACHER = "13800003001";
    static final String PARENT = "13800002001";
    static final String PRINCIPAL = "13800003002";

    private CourseTesting() {
    }

    /** Signs in, scrolls the first tab's list until the view of that id is laid out, taps it and builds the screen it starts. */
    static <T extends Activity> T openFromTab(String mobile, int entry, Class<T> screen) throws Exception {
        home = (AppMainTActivity) HomeScreensTest.signInToHome(mobile);
        return openAgain(entry, screen);
    }

    /** The home screen of the last sign-in. */
    static AppMainTActivity home;

    /** Taps another entry of the first tab of the last sign-in's home screen and builds the screen it starts. */
    static <T extends Activity> T openAgain(int entry, Class<T> screen) {
        onTab(entry, v -> true).performClick();
        return follow(screen);
    }

    /** The view of that id in the first tab of the last sign-in's home screen, scrolling its list until it is there and ready. */
    static View onTab(int id, java.util.function.Predicate<View> ready) {
        final View tab = home.mFragments.get(0).getView();
        final RecyclerView list = (RecyclerView) tab.findViewById(R.id.recyclerview);
        final int[] row = {0};
        idleUntil(() -> {
            if (tab.findViewById(id) != null && ready.test(tab.findViewById(id))) {
                return true;
            }
            if (list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                list.scrollToPosition(row[0]++ % list.getAdapter().getItemCount());
            }
            return false;
        });
        return tab.findViewById(id);
    }

    /** Builds the screen the next start opens, checking it is the expected one. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Class<T> screen) {
        Intent open = nextStarted();
        assertEquals(screen.getName(), open.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(screen, open).setup();
        shown.put(screen, c);
        return c.get();
    }

    /** The lifecycle of each screen follow() built, to bring one back to the front. */
    static final java.util.Map<Class<?>, org.robolectric.android.controller.ActivityController<?>> shown = new java.util.HashMap<>();

    /** The fragment of the pager's shown page once the pager has pages. */
    @SuppressWarnings("unchecked")
    static <F extends Fragment> F shownPage(FragmentActivity a, int pagerId) {
        final ViewPager pager = (ViewPager) a.findViewById(pagerId);
        idleUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        final Object title = pager.getAdapter().getPageTitle(pager.getCurrentItem());
        idleUntil(() -> page(a, pager, title) != null);
        return (F) page(a, pager, title);
    }

    private static Fragment page(FragmentActivity a, ViewPager pager, Object title) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            Object key = f.getArguments() == null ? null : f.getArguments().get(f.getArguments().containsKey("month") ? "month" : "args_page");
            if (f.getView() != null && key != null && (key.equals(title) || key.equals(pager.getCurrentItem()))) {
                return f;
            }
        }
        return null;
    }

    /** The rows of a BaseQuickAdapter list inside a view once they satisfy the condition. */
    @SuppressWarnings("unchecked")
    static <R> List<R> rowsIn(View root, int listId, java.util.function.Predicate<List<R>> ready) {
        final RecyclerView list = (RecyclerView) root.findViewById(listId);
        idleUntil(() -> list.getAdapter() != null && ready.test(((BaseQuickAdapter) list.getAdapter()).getData()));
        return ((BaseQuickAdapter) list.getAdapter()).getData();
    }

    /** Taps the view of that id in the list's row at that data position (after any header). */
    static void tapInRow(View root, int listId, int position, int viewId) {
        RecyclerView list = (RecyclerView) root.findViewById(listId);
        int header = ((BaseQuickAdapter) list.getAdapter()).getHeaderLayoutCount();
        list.scrollToPosition(position + header);
        idleUntil(() -> list.findViewHolderForAdapterPosition(position + header) != null);
        View row = list.findViewHolderForAdapterPosition(position + header).itemView;
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
    }

    /** This week's Monday, the week the parent's home lists the arranged courses of. */
    static LocalDate thisMonday() {
        LocalDate d = LocalDate.now();
        return d.minusDays(d.getDayOfWeek().getValue() - 1);
    }

    /** Last week's Monday, the week the course follow-up screens open on. */
    static LocalDate lastMonday() {
        return thisMonday().minusDays(7);
    }

    /** A course in last week's plan (filed under this month), arranged by the class; returns its id. */
    static String courseLastWeek(BackendServer server) {
        arrange(server, LocalDate.now().toString().substring(0, 7));
        return course(server, lastMonday(), 90, "上周的课");
    }

    /** A course in this week's plan (filed under this month), arranged by the class; returns its id. */
    static String courseThisWeek(BackendServer server) {
        arrange(server, LocalDate.now().toString().substring(0, 7));
        return course(server, thisMonday(), 91, "本周的课");
    }

    /** A course in the plan of the week from that Monday, filed under this month; returns its id. */
    static String course(BackendServer server, LocalDate monday, int id, String title) {
        com.google.gson.JsonObject c = new com.google.gson.JsonObject();
        c.addProperty("courseid", id);
        c.addProperty("title", title);
        c.addProperty("thumb", "http://127.0.0.1/pic/c" + id + ".png");
        c.addProperty("duration", "10");
        c.addProperty("rankname", "初级");
        c.addProperty("type", 1);
        c.addProperty("month", LocalDate.now().toString().substring(0, 7));
        c.addProperty("weeks", title);
        c.addProperty("sdate", monday.toString());
        c.addProperty("edate", monday.plusDays(6).toString());
        c.addProperty("link", server.baseUrl() + "course/" + id + ".html");
        server.table("courseplan").add(c);
        return String.valueOf(id);
    }

    /** The teacher's class has arranged that month's courses. */
    static void arrange(BackendServer server, String month) {
        com.google.gson.JsonObject a = new com.google.gson.JsonObject();
        a.addProperty("schoolcode", "100001");
        a.addProperty("classcode", "200001");
        a.addProperty("month", month);
        a.addProperty("infotime", LocalDate.now() + " 08:00:00");
        server.table("arrangements").add(a);
    }

    /** A child's family finished the course with a note, which the teacher has not read yet. */
    static void finished(BackendServer server, int finishid, String courseid, String studentcode, String experience) {
        com.google.gson.JsonObject f = new com.google.gson.JsonObject();
        f.addProperty("finishid", finishid);
        f.addProperty("courseid", Integer.parseInt(courseid));
        f.addProperty("studentcode", studentcode);
        f.addProperty("duration", 10);
        f.addProperty("infotime", LocalDate.now() + " 20:00:00");
        f.addProperty("experience", experience);
        f.addProperty("looked", "0");
        server.table("coursefinishes").add(f);
    }
}
