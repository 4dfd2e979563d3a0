/*
 * Shows a title bar with two toggle buttons that switch between two fragments sharing one
 * container, and hands both fragments the same student, year, semester and template-type values.
 * findExtras copies those values from the launching intent into fields. operationUI packs them
 * into one Bundle and puts the first fragment in place. onClick restyles the buttons and swaps
 * which fragment is visible. init must run before operationUI or any click, since it creates both
 * fragments, and findExtras must run before operationUI or only empty strings are sent.
 */
package com.garrelor.evtenix.ui.czzj_new.content;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.new_growth_background_music_activity)
public class GrowthBackgroundMusicActivity extends TempTitleBarActivity implements View.OnClickListener {

	private Button mFirstBtn;
	private Button mSecondBtn;
	private GrowthMusicFragment mGrowthMusicFragment;
	public GrowthMyMusicFragment mGrowthMyMusicFragment;
	/**
	 * These default to empty strings, but findExtras overwrites them with getStringExtra results,
	 * which are null for any extra the intent lacks.
	 */
	private String studentcode= "";
	private String year= "";
	private String semestercon= "";
	private String temptypeid="";//成长历程模板类型

	@Override
	protected void init() {
		// Each fragment is created once and reused for every switch, and showHideFragment relies
		// on these same instances to know whether they are already added.
		mGrowthMusicFragment=new GrowthMusicFragment();
		mGrowthMyMusicFragment= new GrowthMyMusicFragment();
	}

	@Override
	protected void setLayoutView() {

	}

	@Override
	protected void findViews() {

	}

	@Override
	protected void setListeners() {

	}

	@Override
	protected void operationUI() {

		// One Bundle is set as the arguments of both fragments, so these keys are what each of
		// them reads; the intent key studentcode is passed on as STUDENT_CODE.
		Bundle mBundle = new Bundle();
		mBundle.putString("STUDENT_CODE", studentcode);
		mBundle.putString("year", year);
		mBundle.putString("semestercon", semestercon);
		mBundle.putString("temptypeid", temptypeid);
		mGrowthMusicFragment.setArguments(mBundle);
		mGrowthMyMusicFragment.setArguments(mBundle);
		// Arguments are assigned before the first fragment is committed.
		setDefaultFragment();
		
	}

	@Override
	protected void findExtras() {
		Intent intent = getIntent();
		studentcode=intent.getStringExtra("studentcode");
		year=intent.getStringExtra("year");
		semestercon=intent.getStringExtra("semestercon");
		temptypeid=intent.getStringExtra("temptypeid");
	}

	@Override
	protected void clearMemory() {

	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		// The two-button title view replaces the default title, and both buttons send their clicks
		// to this activity's onClick.
		View ViewTemp = LayoutInflater.from(this).inflate(R.layout.new_type_selector_title, null);
		getTitlebar().setTitle(ViewTemp);
		mFirstBtn=(Button)ViewTemp.findViewById(R.id.btn_left);
		mFirstBtn.setText(getString(R.string.music_growth));
		mFirstBtn.setOnClickListener(this);
		mSecondBtn =(Button)ViewTemp.findViewById(R.id.btn_right);
		mSecondBtn.setText(getString(R.string.mymusic_growth));
		mSecondBtn.setOnClickListener(this);
	}

	@Override
	protected void onMenuBackTitleBarClick() {
		super.onMenuBackTitleBarClick();
	}

	/**
	 *
	 * @MethodName setDefaultFragment
	 * @Description 设置默认fragment
	 */
	private void setDefaultFragment() {
		FragmentManager fm=getSupportFragmentManager();
		FragmentTransaction transaction=fm.beginTransaction();
		// replace clears the container, so at start only the first fragment is there; the second
		// is added by showHideFragment on the first tap of the right button.
		transaction.replace(R.id.show_framelayout_default, mGrowthMusicFragment);
		transaction.commit();
	}

	/**
	 * Shows one fragment and hides the other in a single transaction; if either argument is null,
	 * nothing is committed.
	 */
	private void showHideFragment(Fragment fragmentshow,Fragment fragmenthide){
		if(fragmentshow!=null&&fragmenthide!=null) {
			FragmentTransaction ft=getSupportFragmentManager().beginTransaction();
			// Adding only when not yet added keeps the same instance from being attached twice,
			// e.g. the second fragment is added on the first right tap and only shown on later
			// taps.
			if (!fragmentshow.isAdded()) {
				ft.add(R.id.show_framelayout_default, fragmentshow);
			}
			ft.show(fragmentshow);
			// Hiding is skipped when the other fragment was never added or is already hidden, so
			// tapping the active button changes nothing but a repeated show.
			if (fragmenthide.isAdded()&&!fragmenthide.isHidden()) {
				ft.hide(fragmenthide);
			}
			ft.commit();
		}
	}
	/**
	 * Marks the first tab as selected: the title bar menu view becomes visible and clickable, and
	 * both buttons swap background and text colour; seSecondTag does the reverse and hides the
	 * menu view.
	 */
	private void setFristTag() {
		getTitlebar().getMenuView().setVisibility(View.VISIBLE);
		getTitlebar().getMenuView().setClickable(true);
		mFirstBtn.setBackgroundResource(R.drawable.titlebar_public_style);
		mFirstBtn.setTextColor(getResources().getColor(R.color.theme_color));
		mSecondBtn.setBackgroundResource(R.drawable.titlebar_public_style_on);
		mSecondBtn.setTextColor(Color.parseColor("#ffffff"));
	}
	
	private void seSecondTag() {
		getTitlebar().getMenuView().setVisibility(View.GONE);
		getTitlebar().getMenuView().setClickable(false);
		mSecondBtn.setBackgroundResource(R.drawable.titlebar_public_style_on_white);
		mSecondBtn.setTextColor(getResources().getColor(R.color.theme_color));
		mFirstBtn.setBackgroundResource(R.drawable.titlebar_public_style_thr);
		mFirstBtn.setTextColor(Color.parseColor("#ffffff"));
	}
	
	@Override
	public void onClick(View v) {
		// Restyling runs before the fragment swap, and any other view id is ignored.
		switch (v.getId()) {
		case R.id.btn_left:
			setFristTag();
			showHideFragment(mGrowthMusicFragment, mGrowthMyMusicFragment);
			break;
			
		case R.id.btn_right:
			seSecondTag();
			showHideFragment(mGrowthMyMusicFragment, mGrowthMusicFragment);

			break;
		default:
			break;
		}
	}

}
