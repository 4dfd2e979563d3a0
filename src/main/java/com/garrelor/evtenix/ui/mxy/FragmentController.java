/*
 * Creates two fragments and adds both to one container in a single transaction at construction,
 * then switches between them by hiding every fragment and showing the one at the given index.
 * Because both stay added, each keeps its state and views while hidden; getFragment returns the
 * same instances.
 */
package com.garrelor.evtenix.ui.mxy;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.garrelor.evtenix.ui.mine.teacher.TeaPersonalFragment;

import java.util.ArrayList;

/**
 * Holds the public home's tab fragments (0 college, 1 mine) in one container and shows one at a time.
 */
public class FragmentController {
    private int containerId;
    private FragmentManager fm;
    private ArrayList<Fragment> fragments;

    public FragmentController(FragmentActivity activity, int containerId) {
        this.containerId = containerId;
        fm = activity.getSupportFragmentManager();
        // Adding both up front means showFragment never has to add; the list order fixes the
        // indices that showFragment and getFragment use.
        fragments = new ArrayList<Fragment>();
        fragments.add(new HomeCollegeFragment());
        fragments.add(new TeaPersonalFragment());
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment fragment : fragments) {
            ft.add(containerId, fragment);
        }
        ft.commit();
    }

    public void showFragment(int position) {
        FragmentTransaction ft = fm.beginTransaction();
        // Hiding all of them, the target included, and then showing the target leaves exactly one
        // visible whatever was shown before.
        for (Fragment fragment : fragments) {
            ft.hide(fragment);
        }
        // position must be 0 or 1; anything else makes the list throw IndexOutOfBoundsException
        // before the commit.
        ft.show(fragments.get(position));
        ft.commit();
    }

    public Fragment getFragment(int position) {
        return fragments.get(position);
    }
}
