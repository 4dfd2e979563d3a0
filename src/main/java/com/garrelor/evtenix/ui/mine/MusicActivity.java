/*
 * Switches among three MusicFrament instances from three tab rows, passing them "age" 3, 4 and 5.
 * selectNum resets all rows, marks the chosen one and swaps fragments with showFrament. Fragments
 * are added on first use and later hidden or shown, so each keeps its state. init must run before
 * operationUI opens tab 0, since selection needs fm and the fragments.
 */
package com.garrelor.evtenix.ui.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_mine_music)
public class MusicActivity extends TempTitleBarActivity implements View.OnClickListener {

    @ViewInject(R.id.iv_one_pic)
    ImageView iv_one_pic;
    @ViewInject(R.id.iv_two_pic)
    ImageView iv_two_pic;
    @ViewInject(R.id.iv_three_pic)
    ImageView iv_three_pic;
    @ViewInject(R.id.rllt_one)
    RelativeLayout rllt_one;
    @ViewInject(R.id.rllt_two)
    RelativeLayout rllt_two;
    @ViewInject(R.id.rllt_three)
    RelativeLayout rllt_three;

    FragmentManager fm;
    Fragment f_one, f_two, f_three;
    /**
     * The fragment on screen; null until the first selection, after which showFrament keeps it in
     * step with the highlighted tab.
     */
    Fragment currF;

    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void findExtras() {

    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void init() {
        // Each fragment reads its own "age" argument: tab 0 gets 3, tab 1 gets 4, tab 2 gets 5.
        f_one = new MusicFrament();
        Bundle mBundle_one = new Bundle();
        mBundle_one.putInt("age", 3);
        f_one.setArguments(mBundle_one);
        f_two = new MusicFrament();
        Bundle mBundle_two = new Bundle();
        mBundle_two.putInt("age", 4);
        f_two.setArguments(mBundle_two);
        f_three = new MusicFrament();
        Bundle mBundle_three = new Bundle();
        mBundle_three.putInt("age", 5);
        f_three.setArguments(mBundle_three);
        fm = getSupportFragmentManager();
    }

    @Override
    protected void setListeners() {
        rllt_one.setOnClickListener(this);
        rllt_two.setOnClickListener(this);
        rllt_three.setOnClickListener(this);
    }

    @Override
    protected void operationUI() {
        // Opens the first tab; currF is null then, so nothing is hidden.
        selectNum(0);
    }

    @Override
    protected void clearMemory() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rllt_one:
                selectNum(0);
                break;
            case R.id.rllt_two:
                selectNum(1);
                break;
            case R.id.rllt_three:
                selectNum(2);
                break;
        }
    }

    /**
     * Every row is made clickable and unhighlighted first; the chosen row is then highlighted and
     * made unclickable, so tapping the current tab does nothing. Index values other than 0 to 2
     * leave all rows unselected and change no fragment.
     */
    private void selectNum(int index) {
        rllt_one.setClickable(true);
        rllt_two.setClickable(true);
        rllt_three.setClickable(true);
        iv_one_pic.setImageResource(R.mipmap.musci_type_unchoose_pic);
        iv_two_pic.setImageResource(R.mipmap.musci_type_unchoose_pic);
        iv_three_pic.setImageResource(R.mipmap.musci_type_unchoose_pic);
        if (index == 0) {
            rllt_one.setClickable(false);
            iv_one_pic.setImageResource(R.mipmap.musci_type_choose_pic);
            showFrament(currF, f_one, index);
        } else if (index == 1) {
            rllt_two.setClickable(false);
            iv_two_pic.setImageResource(R.mipmap.musci_type_choose_pic);
            showFrament(currF, f_two, index);
        } else if (index == 2) {
            rllt_three.setClickable(false);
            iv_three_pic.setImageResource(R.mipmap.musci_type_choose_pic);
            showFrament(currF, f_three, index);
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        TextView edit = getTitlebar().getTitleView();
        edit.setText("资源包音乐");
    }

    /**
     * Does nothing when the target is already current. Otherwise it hides the previous fragment
     * and adds or shows the target in one committed transaction, updating currF first.
     */
    private void showFrament(@Nullable Fragment from, Fragment to, int position) {
        if (currF != to) {
            currF = to;
            FragmentTransaction transaction = fm.beginTransaction();
            if (from != null) {
                transaction.hide(from);
            }
            if (!to.isAdded()) {
                // The first add tags the fragment with its index, e.g. "1" for the second tab;
                // later visits only show it.
                transaction.add(R.id.fl_music, to, position + "").commit();
            } else {
                transaction.show(to).commit();
            }
        }
    }
}
