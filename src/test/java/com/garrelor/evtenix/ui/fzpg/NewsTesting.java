package com.garrelor.evtenix.ui.fzpg;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.DirDynamicDetailActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.DirDynamicListActivity;
import com.garrelor.evtenix.ui.home.AppMainTActivity;

import org.robolectric.Robolectric;

import static com.garrelor.evtenix.ui.login.SignInTesting.idleUntil;
import static com.garrelor.evtenix.ui.login.SignInTesting.nextStarted;
import static org.junit.Assert.assertEquals;

/** Shared steps of the comment and favourite tests: the director's news detail as a user reaches it. */
public final class NewsTesting {
    private NewsTesting() {
    }

    /** From the home screen: the news list of the evaluation tab, then the detail of its first row. */
    public static DirDynamicDetailActivity openFirstNews(AppMainTActivity home) {
        final View tab = home.mFragments.get(0).getView();
        idleUntil(() -> tab.findViewById(R.id.dynamic_more_tv) != null);
        tab.findViewById(R.id.dynamic_more_tv).performClick();
        DirDynamicListActivity list = Robolectric.buildActivity(DirDynamicListActivity.class, nextStarted()).setup().get();
        FzpgTesting.rows(list, R.id.recyclerview);
        clickRow((RecyclerView) list.findViewById(R.id.recyclerview), 0, 0);
        Intent open = nextStarted();
        assertEquals(DirDynamicDetailActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(DirDynamicDetailActivity.class, open).setup().get();
    }

    /** Scrolls a list to the row at that adapter position and clicks it, or the view of that id in it. */
    public static void clickRow(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
    }
}
