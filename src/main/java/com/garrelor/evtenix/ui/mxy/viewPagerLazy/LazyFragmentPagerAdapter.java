/*
 * PagerAdapter that keeps its pages' fragments in a FragmentManager, tagged by container id and
 * position, and batches every add, attach and detach into one transaction committed in
 * finishUpdate. A fragment from getItem that implements Laziable is not added at once but parked
 * in mLazyItems; setPrimaryItem adds it only when its page becomes current. destroyItem detaches
 * added fragments, so the tag lookup finds them again on the next instantiateItem, while a parked
 * one is simply dropped. Menu visibility and the user-visible hint are true only for the current
 * page.
 */
package com.garrelor.evtenix.ui.mxy.viewPagerLazy;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment pager adapter that keeps each page's fragment (detached when off screen, like
 * FragmentPagerAdapter), but adds a Laziable fragment only once its page becomes the current one,
 * so neighbouring pages don't load before they are shown.
 */
public abstract class LazyFragmentPagerAdapter extends PagerAdapter {

    /** Marks a fragment that is to be added only when its page is shown. */
    public interface Laziable {
    }

    private final FragmentManager mFragmentManager;
    private FragmentTransaction mCurTransaction;
    private Fragment mCurrentPrimaryItem;
    /**
     * Fragments created but not yet added, keyed by position; an entry leaves when its page
     * becomes primary or is destroyed first.
     */
    private final SparseArray<Fragment> mLazyItems = new SparseArray<>();

    public LazyFragmentPagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    protected abstract Fragment getItem(ViewGroup container, int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // One transaction is shared by every call until finishUpdate commits it, so a whole pager
        // update lands at once.
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        String tag = makeTag(container.getId(), position);
        Fragment fragment = mFragmentManager.findFragmentByTag(tag);
        // A tagged fragment still in the manager was detached earlier, so reattaching reuses it
        // instead of calling getItem again.
        if (fragment != null) {
            mCurTransaction.attach(fragment);
        } else {
            fragment = getItem(container, position);
            if (fragment instanceof Laziable) {
                mLazyItems.put(position, fragment);
            } else {
                mCurTransaction.add(container.getId(), fragment, tag);
            }
        }
        // New or reattached pages start hidden from the menu and marked not visible;
        // setPrimaryItem turns both on for the current page.
        if (fragment != mCurrentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // A parked fragment was never added, so there is nothing to detach; dropping it means
        // getItem runs again if the page comes back.
        if (mLazyItems.get(position) == object) {
            mLazyItems.remove(position);
            return;
        }
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        mCurTransaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Adding with the same tag as non-lazy pages lets a later instantiateItem find it through
        // findFragmentByTag.
        if (fragment != null && mLazyItems.get(position) == fragment) {
            if (mCurTransaction == null) {
                mCurTransaction = mFragmentManager.beginTransaction();
            }
            mCurTransaction.add(container.getId(), fragment, makeTag(container.getId(), position));
            mLazyItems.remove(position);
        }
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            // Runs the batch synchronously and does not throw if the host's state has already been
            // saved; clearing the field makes the next call open a fresh transaction.
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    private static String makeTag(int viewId, int position) {
        // Same tag form that FragmentPagerAdapter uses: container 7 at position 2 gives
        // "android:switcher:7:2".
        return "android:switcher:" + viewId + ":" + position;
    }
}
