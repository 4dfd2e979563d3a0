/*
 * Supplies the pages and tab titles for a tabbed page fragment. Each requested position gets a new
 * CommentFragment built from the position as a string, and the titles come from a string array
 * resource.
 */
package com.garrelor.evtenix.ui.czzj_V1_2.create.commentlib;

import android.support.v4.app.Fragment;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.ui.czzj_V1_2.create.BasePageFragment;

import java.util.ArrayList;
import java.util.List;

public class ComLibFragment extends BasePageFragment {
    /**
     * Each fragment returned by setFragment is appended here, and nothing in this class removes
     * entries.
     */
    public List<CommentFragment> mList = new ArrayList<>();
    @Override
    protected Fragment setFragment(int position) {
        CommentFragment fragment = new CommentFragment(position+"");
        mList.add(fragment);
        return fragment;
    }

    @Override
    protected String[] setTitles() {
        return getResources().getStringArray(R.array.eval_comment_array);
    }


}
