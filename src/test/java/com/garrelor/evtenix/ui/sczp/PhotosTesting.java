package com.garrelor.evtenix.ui.sczp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.ui.home.AppMainTActivity;
import com.garrelor.evtenix.ui.home.HomeScreensTest;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static com.garrelor.evtenix.ui.login.SignInTesting.nextStarted;
import static org.junit.Assert.assertEquals;

/** Shared steps of the photo library, circle and college tests: open a screen from a home tab, rows of lists, dialogs. */
public final class PhotosTesting {
    private PhotosTesting() {
    }

    private static final int[] TABS = {R.id.ll_home, R.id.llt_talk, R.id.ll_bridge, R.id.ll_mine};

    /** Signs in, taps the home tab of that index, taps the view of that id in it once it is there and builds the screen it starts. */
    public static <T extends Activity> T openFromTab(String mobile, int tab, int entry, Class<T> screen) throws Exception {
        AppMainTActivity home = (AppMainTActivity) HomeScreensTest.signInToHome(mobile);
        home.findViewById(TABS[tab]).performClick();
        final View page = home.mFragments.get(tab).getView();
        idleUntil(() -> page.findViewById(entry) != null);
        page.findViewById(entry).performClick();
        return open(screen);
    }

    /** Builds the screen that was just started, checking it is the expected one. */
    public static <T extends Activity> T open(Class<T> screen) {
        Intent open = nextStarted();
        assertEquals(screen.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(screen, open).setup().get();
    }

    /** The view a list or grid's adapter makes for a row, once the row is there. */
    public static View row(AdapterView<?> list, int position) {
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        Adapter a = list.getAdapter();
        return a.getView(position, null, (ViewGroup) list);
    }

    /** Taps a data row of a BaseQuickAdapter list (headers left out) once the server's answer has filled it. */
    @SuppressWarnings("unchecked")
    public static void clickRow(RecyclerView list, int row) {
        rowView(list, row).performClick();
    }

    /** The view a BaseQuickAdapter list shows for a data row (headers left out), once the row is there. */
    @SuppressWarnings("unchecked")
    public static View rowView(RecyclerView list, int row) {
        idleUntil(() -> list.getAdapter() != null && ((BaseQuickAdapter) list.getAdapter()).getData().size() > row);
        BaseQuickAdapter a = (BaseQuickAdapter) list.getAdapter();
        int position = a.getHeaderLayoutCount() + row;
        RecyclerView.ViewHolder holder = a.createViewHolder(list, a.getItemViewType(position));
        a.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The data rows of a BaseQuickAdapter list once there are that many. */
    @SuppressWarnings("unchecked")
    public static <R> List<R> rows(RecyclerView list, int count) {
        idleUntil(() -> list.getAdapter() != null && ((BaseQuickAdapter) list.getAdapter()).getData().size() >= count);
        return ((BaseQuickAdapter) list.getAdapter()).getData();
    }

    /** Confirms the two-button dialog showing now. */
    public static void confirm() {
        idleUntil(() -> sure() != null);
        sure().performClick();
    }

    private static View sure() {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.findViewById(R.id.sure_btn) != null) {
                return d.findViewById(R.id.sure_btn);
            }
        }
        return null;
    }
}
