package com.garrelor.evtenix.ui.fzpg;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrelor.evtenix.ui.home.AppMainTActivity;
import com.garrelor.evtenix.ui.home.HomeScreensTest;

import org.robolectric.Robolectric;

import java.util.List;

import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static com.garrelor.evtenix.ui.login.SignInTesting.nextStarted;
import static org.junit.Assert.assertEquals;

/** Shared steps of the evaluation-tab tests: sign in, tap an entry of the first tab, open the screen it starts. */
final class FzpgTesting {
    private FzpgTesting() {
    }

    /** Signs in, taps the view of that id in the first tab once it is there, and builds the screen it starts. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T openFromTab(String mobile, int entry, Class<T> screen) throws Exception {
        AppMainTActivity home = (AppMainTActivity) HomeScreensTest.signInToHome(mobile);
        final View tab = home.mFragments.get(0).getView();
        idleUntil(() -> tab.findViewById(entry) != null);
        tab.findViewById(entry).performClick();
        Intent open = nextStarted();
        assertEquals(screen.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(screen, open).setup().get();
    }

    /** The rows of a BaseQuickAdapter list once the server's answer has filled it. */
    @SuppressWarnings("unchecked")
    static <R> List<R> rows(Activity a, int listId) {
        final RecyclerView list = (RecyclerView) a.findViewById(listId);
        idleUntil(() -> list.getAdapter() != null && ((BaseQuickAdapter) list.getAdapter()).getData().size() > 0);
        return ((BaseQuickAdapter) list.getAdapter()).getData();
    }
}
