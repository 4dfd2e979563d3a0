package com.garrelor.evtenix.ui.czzj_V1_2.create.manager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.garrelor.evtenix.ui.czzj_V1_2.create.style.StyleNumberFragment;

import java.util.ArrayList;

/**
 * Holds the style picker's pages in one container and shows one at a time: index 0, 1 and 2 list
 * the styles for one, two and three photos (phototype "1", "2", "3").
 */
public class StyleFragmentController {
    private FragmentManager fm;
    private ArrayList<Fragment> fragments;

    public StyleFragmentController(FragmentActivity activity, int containerId) {
        fm = activity.getSupportFragmentManager();
        fragments = new ArrayList<Fragment>();
        fragments.add(new StyleNumberFragment("1"));
        fragments.add(new StyleNumberFragment("2"));
        fragments.add(new StyleNumberFragment("3"));
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment fragment : fragments) {
            ft.add(containerId, fragment);
        }
        ft.commit();
    }

    public void showFragment(int position) {
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment fragment : fragments) {
            ft.hide(fragment);
        }
        ft.show(fragments.get(position));
        ft.commit();
    }
}
