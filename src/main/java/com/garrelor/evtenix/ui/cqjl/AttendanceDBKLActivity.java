/*
 * Switches between two attendance lists using a pair of buttons placed in the title bar. The left
 * button shows the student fragment and the right button shows the teacher fragment, both in the
 * show_framelayout_default container. operationUI puts the student fragment in place first. After
 * that, clicks show one fragment and hide the other, adding a fragment the first time it is shown,
 * and restyle the buttons so the active one stands out.
 */
package com.garrelor.evtenix.ui.cqjl;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.ixrorel.appframe.view.titlebar.Titlebar;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 补   签   考   勤
 */
@ContentView(R.layout.activity_video_type_selector)
public class AttendanceDBKLActivity extends TempTitleBarActivity implements View.OnClickListener {

    private Button FristBtn;
    private Button SecondBtn;
    private Titlebar titlebar;
    /**
     * Both fragments are created once with the activity and reused across every switch, so their
     * state survives toggling.
     */
    private SignGetScoolFragment studentFm=new SignGetScoolFragment();
    private AttendTeaFragment teachterFm=new AttendTeaFragment();


    @Override
    protected void init() {

    }

    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        titlebar=getTitlebar();
        // Without a title bar the buttons are never created, and onClick cannot be reached.
        if(titlebar!=null){
            View rootView = LayoutInflater.from(this).inflate(R.layout.new_type_selector_title,null);
            titlebar.setTitle(rootView);
            FristBtn=(Button)rootView.findViewById(R.id.btn_left);
            FristBtn.setText(getString(R.string.attendce_student_text));
            FristBtn.setOnClickListener(this);
            SecondBtn=(Button)rootView.findViewById(R.id.btn_right);
            SecondBtn.setText(getString(R.string.attendce_teacher_text));
            SecondBtn.setOnClickListener(this);

        }
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void operationUI() {
        // The student list is the default view; replace clears whatever occupied the container.
        setDefaultFragment();
    }

    @Override
    protected void findExtras() {

    }

    @Override
    protected void clearMemory() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_left:
                setFristTag();
                // The first argument is shown and the second hidden, so the order of arguments
                // decides which list is visible.
                showHideFragment(studentFm,teachterFm);
                break;
            case R.id.btn_right:
                seSecondTag();
                showHideFragment(teachterFm,studentFm);
                break;
        }

    }
    private void setDefaultFragment(){
        FragmentManager fragmentManager=getSupportFragmentManager();
        FragmentTransaction transaction=fragmentManager.beginTransaction();
        transaction.replace(R.id.show_framelayout_default,studentFm);
        transaction.commit();
    }

    /**
     * A fragment is added only on its first display and afterwards just shown, so the teacher
     * fragment gets its views the first time the right button is pressed. The other fragment is
     * hidden only when it is added and currently visible, and all changes go into one transaction.
     */
    private void showHideFragment(Fragment fragmentshow,Fragment fragmenthide){
        if(fragmentshow==null||fragmenthide==null) return;
        FragmentManager fragmentManager=getSupportFragmentManager();
        FragmentTransaction ft=fragmentManager.beginTransaction();
        if(fragmentshow.isAdded()==false){
            ft.add(R.id.show_framelayout_default,fragmentshow);
        }
        ft.show(fragmentshow);
        if((fragmenthide.isAdded()==true)&&(!fragmenthide.isHidden())){
            ft.hide(fragmenthide);
        }
        ft.commit();

    }
    private void setFristTag(){
        // Re-enables the title bar menu, which the teacher view disables, and swaps the button
        // colours for the student tab.
        titlebar.getMenuView().setClickable(true);
        FristBtn.setBackgroundResource(R.drawable.titlebar_public_style);
        FristBtn.setTextColor(Color.parseColor("#78C500"));
        SecondBtn.setBackgroundResource(R.drawable.titlebar_public_style_on);
        SecondBtn.setTextColor(Color.parseColor("#ffffff"));
    }

    private void seSecondTag(){
        // The teacher view hides the title bar menu and makes it non-clickable. setFristTag only
        // restores clickability, not visibility.
        titlebar.getMenuView().setVisibility(View.GONE);
        titlebar.getMenuView().setClickable(false);
        SecondBtn.setBackgroundResource(R.drawable.titlebar_public_style_on_white);
       SecondBtn.setTextColor(Color.parseColor("#78C500"));
        FristBtn.setBackgroundResource(R.drawable.titlebar_public_style_thr);
        FristBtn.setTextColor(Color.parseColor("#ffffff"));
    }

}
