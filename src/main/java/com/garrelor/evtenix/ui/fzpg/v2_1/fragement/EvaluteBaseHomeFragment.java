/*
 * Base for evaluation home fragments: on view creation it passes the root view to findView, and
 * initData runs the parent's initData before setData.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.fragement;

import android.os.Bundle;
import android.view.View;

/**
 * Description: 评价的HomeFragmentBase
 */
public abstract class EvaluteBaseHomeFragment extends BaseWithTitleFragement {

    @Override
    protected void onFragmentViewCreate(View view, Bundle savedInstanceState) {
        findView(view);
    }



    @Override
    protected void initData() {
        super.initData();
        setData();
    }


    public abstract void findView(View headView);

    protected abstract void setData();

}
