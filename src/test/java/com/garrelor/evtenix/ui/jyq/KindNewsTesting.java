package com.garrelor.evtenix.ui.jyq;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.ui.home.AppMainTActivity;
import com.garrelor.evtenix.ui.home.HomeScreensTest;
import com.garrelor.evtenix.stub.BackendServer;
import com.garrelor.evtenix.ui.jyq.xyzx.common.KindergardenDongtaiActivity;
import com.google.gson.JsonParser;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshMultiListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.ArrayList;
import java.util.List;

import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static com.garrelor.evtenix.ui.login.SignInTesting.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the kindergarten news, recipe and plan tests: entries of the home tabs, lists, results, pages. */
public final class KindNewsTesting {
    private KindNewsTesting() {
    }

    /**
     * Puts a term in force in which this is week 15 of 20 (week 1 began 14 weeks before this week's
     * Monday); returns the day a week's screen opens on: today on a school day, else Monday.
     */
    static String term(BackendServer server) {
        Calendar day = Calendar.getInstance();
        int sinceMonday = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        String shown = sinceMonday < 5 ? DAY.format(day.getTime()) : null;
        day.add(Calendar.DAY_OF_MONTH, -sinceMonday);
        shown = shown != null ? shown : DAY.format(day.getTime());
        day.add(Calendar.DAY_OF_MONTH, -14 * 7);
        server.table("terms").add(JsonParser.parseString("{schoolyear:'2026',term:'1',totalWeeks:20,begdate:'"
                + DAY.format(day.getTime()) + "'}"));
        return shown;
    }

    /** A day of the term put in force by term(): week (1..20), day 0 Monday .. 6 Sunday. */
    static String termDay(int week, int day) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) + 5) % 7) + (week - 15) * 7 + day);
        return DAY.format(c.getTime());
    }

    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd");

    /** Signs in, taps the view of that id on a home tab (0 the evaluation or director tab, 1 the kindergarten) and builds the screen it starts. */
    static <T extends Activity> T openFromTab(String mobile, int tab, int entry, Class<T> screen) throws Exception {
        AppMainTActivity home = (AppMainTActivity) HomeScreensTest.signInToHome(mobile);
        final View page = home.mFragments.get(tab).getView();
        idleUntil(() -> page.findViewById(entry) != null);
        return open(page.findViewById(entry), screen);
    }

    /** Taps the view and builds the screen it starts, which must be that one. */
    static <T extends Activity> T open(View tap, Class<T> screen) {
        tap.performClick();
        return build(screen);
    }

    /** Builds the screen started last, which must be that one. */
    static <T extends Activity> T build(Class<T> screen) {
        Intent open = nextStarted();
        assertEquals(screen.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(screen, open).setup().get();
    }

    /** Hands a finished screen's result back to the screen that started it for one. */
    static void returnTo(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** The rows of a BaseQuickAdapter list once there are at least that many. */
    @SuppressWarnings("unchecked")
    static <R> List<R> rows(RecyclerView list, int atLeast) {
        idleUntil(() -> list.getAdapter() != null && ((BaseQuickAdapter) list.getAdapter()).getData().size() >= atLeast);
        return ((BaseQuickAdapter) list.getAdapter()).getData();
    }

    /** The view of a data row of a BaseQuickAdapter list, laid out as on a phone screen. */
    static View row(RecyclerView list, int dataPosition) {
        return at(list, ((BaseQuickAdapter) list.getAdapter()).getHeaderLayoutCount() + dataPosition);
    }

    /** The view at an adapter position (headers first) of a RecyclerView, laid out as on a phone screen. */
    static View at(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The first view of that id among a RecyclerView's rows (headers and footers too), laid out as on a phone screen. */
    static View find(RecyclerView list, int id) {
        at(list, 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** The view of a data row of a ListView, as its adapter makes it. */
    static View row(ListView list, int dataPosition) {
        int position = list.getHeaderViewsCount() + dataPosition;
        return list.getAdapter().getView(position, null, list);
    }

    /** The data rows of a ListView of that type (headers and footers left out), once there are at least that many. */
    @SuppressWarnings("unchecked")
    static <T> List<T> rows(ListView list, Class<T> type, int atLeast) {
        List<T> out = new ArrayList<>();
        idleUntil(() -> count(list, type) >= atLeast);
        ListAdapter a = list.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++) {
            if (type.isInstance(a.getItem(i))) {
                out.add((T) a.getItem(i));
            }
        }
        return out;
    }

    private static int count(ListView list, Class<?> type) {
        int n = 0;
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            n += type.isInstance(list.getAdapter().getItem(i)) ? 1 : 0;
        }
        return n;
    }

    /** Taps the confirming button of the dialog shown last (an AppCompat alert). */
    static void confirm() {
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The content of the pop-up window shown last (a menu). */
    static View popup() {
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** A page (0 waiting, 1 published) of one's own news: the third entry of the news list's menu (我的发布 / 动态管理). */
    static ListView ownNews(KindergardenDongtaiActivity news, Class<? extends FragmentActivity> screen, int page) {
        news.findViewById(com.ixrorel.appframe.R.id.abs_titlebar_menu).performClick();
        tapRow(popup().findViewById(R.id.mylistview), 2);
        View f = build(screen).getSupportFragmentManager().getFragments().get(page).getView();
        return ((PullToRefreshMultiListView) f.findViewById(R.id.lv_contentlist)).getRefreshableView();
    }

    /** Taps a row of a list (its data position). */
    static void tapRow(ListView list, int dataPosition) {
        int position = list.getHeaderViewsCount() + dataPosition;
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Loads a page address as a WebView does (characters a URL can't hold quoted) and returns the page. */
    public static String fetch(String address) throws Exception {
        int q = address.indexOf('?');
        URI u = new URI(q < 0 ? address : address.substring(0, q));
        String url = new URI(u.getScheme(), u.getAuthority(), u.getPath(), q < 0 ? null : address.substring(q + 1), null).toASCIIString();
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
