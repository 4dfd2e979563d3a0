/*
 * Maps a tab position to a new list fragment built with the string code of one PageState:
 * positions 0 and 4 get a PhotPoolListFragment, and 1 to 3 get a DimensListFragment. The class
 * only holds this static method.
 */
package com.garrelor.evtenix.ui.czzj_V1_2.create.manager;

import android.support.v4.app.Fragment;

import com.garrelor.evtenix.ui.czzj_V1_2.create.photpool.DimensListFragment;
import com.garrelor.evtenix.ui.czzj_V1_2.create.photpool.PhotPoolListFragment;

/**
 * 注释：Fragment工厂类
 */

public class FragmentFactory {
    /**
     * Throwing here stops instances being made even when the private constructor is reached
     * through reflection.
     */
    private FragmentFactory(){
        throw new UnsupportedOperationException("no create object");
    }

    public static Fragment createForData(int position) {
        Fragment mFragment = null;
        // Any position outside 0 to 4 matches no case, so null is returned.
        switch (position){
            case 0:
                mFragment = new PhotPoolListFragment(PageState.Obsvtfield_IMGPOOL.getValue());
                break;
            case 1:
                mFragment = new DimensListFragment(PageState.Obsvtfield_BODY.getValue());
                break;
            case 2:
                mFragment = new DimensListFragment(PageState.Obsvtfield_PERCEIVE.getValue());
                break;
            case 3:
                mFragment = new DimensListFragment(PageState.Obsvtfield_EMOTION.getValue());
                break;
            case 4:
                mFragment = new PhotPoolListFragment(PageState.Obsvtfield_DELETE.getValue());
                break;
        }
        return mFragment;
    }

    /**
     * Each constant carries the string code handed to the fragment constructors. toString returns
     * the same code, so joining a constant into a string yields that code.
     */
    enum PageState {
        Obsvtfield_IMGPOOL("9"), Obsvtfield_BODY("0"),
        Obsvtfield_PERCEIVE("1"), Obsvtfield_EMOTION("2"), Obsvtfield_DELETE("8");
        private String value;

        PageState(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }

        public String getValue() {
            return value;
        }
    }
}
