package com.garrelor.evtenix.ui.fzpg;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.DirDynamicDetailActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.DirDynamicListActivity;

import org.robolectric.Robolectric;

import static com.garrelor.evtenix.ui.login.SignInTesting.nextStarted;
import static org.junit.Assert.assertEquals;

/** Shared steps of the comment and favourite tests: the director's news detail as a user reaches it. */
public final class NewsTesting {
    private NewsTesting() {
    }

    /** Signs in, opens the news list from the evaluation tab and the detail of its first row. */
    public static DirDynamicDetailActivity openFirstNews(String mobile) throws Exception {
        DirDynamicListActivity list = FzpgTesting.openFromTab(mobile, R.id.dynamic_more_tv, DirDynamicListActivity.class);
        FzpgTesting.rows(list, R.id.recyclerview);
        ((RecyclerView) list.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = nextStarted();
        assertEquals(DirDynamicDetailActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(DirDynamicDetailActivity.class, open).setup().get();
    }
}
