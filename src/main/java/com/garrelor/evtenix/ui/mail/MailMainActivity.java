/*
 * Shows a two-tab mail screen that puts either the unreplied or the replied list into one frame.
 * findViews wires the two text tabs, reads the "flag" extra (2 picks replied, anything else
 * unreplied) and adds the first fragment. Each tab click then swaps the fragment through
 * replaceFragment, while changeRadio and changColor move the underline row and highlight colour to
 * the chosen tab.
 */
package com.garrelor.evtenix.ui.mail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.ui.mail.fragment.RepliedFragment;
import com.garrelor.evtenix.ui.mail.fragment.UnReplyFragment;

public class MailMainActivity extends TempTitleBarActivity implements View.OnClickListener {
	
	private TextView  replyView,unReplyView;
	private TableRow replyTab,unReplyTab;
	protected Fragment fragment;
	private FragmentManager fmManager;
	/**用来放置fragment*/
	private FrameLayout  mailFrame;
	
	/**  1 表示 未回复的 ，2 表示 已回复的 回来后 直接跳转相应的fragment*/
	private int flag=1;

	@Override
	protected void init() {
		
	}

	@Override
	protected void setLayoutView() {
		setContentView(R.layout.activity_mailbox_mail_main_layout);
		
	}
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		getTitlebar().getTitleView().setText("园长信箱");
	}
	@Override
	protected void findViews() {
		replyView=(TextView) findViewById(R.id.mailbox_mail_reply_view);
		unReplyView=(TextView) findViewById(R.id.mailbox_mail_unreply_view);
		replyTab=(TableRow) findViewById(R.id.mailbox_mail_reply_tab);
		unReplyTab=(TableRow) findViewById(R.id.mailbox_mail_unreply_tab);
		mailFrame=(FrameLayout) findViewById(R.id.mail_framelayout);
		replyView.setOnClickListener(this);
		unReplyView.setOnClickListener(this);
		// This must be read before setFragment runs, because setFragment chooses the fragment from
		// flag.
		flag=getIntent().getIntExtra("flag", 1);
		setFragment();
	}

	@Override
	protected void setListeners() {
	
	}

	@Override
	protected void operationUI() {
		
	}

	/**
	 * Fetches the manager lazily and replaces whatever sits in the frame. It pushes onto the back
	 * stack only when addStarck is true, and onClick passes false, so Back does not step through
	 * tab switches.
	 */
	public void replaceFragment(Fragment fragment, boolean addStarck) {
		if (fmManager == null) {
			fmManager = getSupportFragmentManager();
		}
		FragmentTransaction transaction = fmManager.beginTransaction();
		transaction.replace(R.id.mail_framelayout, fragment);// 这个id为fragment容器的id
		if (addStarck) {
			transaction.addToBackStack(null);
		}
		transaction.commit();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// 不调用super，不保存状态
	}

	@Override
	protected void findExtras() {
	
	}
	/**
	 * 设置fragment
	 */
	private void setFragment(){
		fmManager = getSupportFragmentManager();
		//加载默认fragment
		if (flag==2) {
			RepliedFragment fragment=new RepliedFragment();
			FragmentTransaction transaction1 = fmManager.beginTransaction();
			// The first fragment is added, not replaced. Every later swap uses replace, so only
			// one tab fragment stays in the frame.
			transaction1.add(R.id.mail_framelayout, fragment);
			transaction1.commit();
			changeRadio(replyTab);
			changColor(replyView);
		}else {
		UnReplyFragment fragment=new UnReplyFragment();
		FragmentTransaction transaction1 = fmManager.beginTransaction();
		transaction1.add(R.id.mail_framelayout, fragment);
		transaction1.commit();
		}
	}
	/**
	 * 切换时改变line的显示位置
	 */
	protected void changeRadio(TableRow lines){
		// Both rows are hidden first, so exactly one underline is visible whatever was shown
		// before.
		replyTab.setVisibility(View.INVISIBLE);
		unReplyTab.setVisibility(View.INVISIBLE);
		lines.setVisibility(View.VISIBLE);
	}
	/**
	 * 切换时文字的颜色随之变化
	 * @param view
	 */
	protected void changColor(TextView view){
		// Both texts are reset to black first, so only the chosen tab keeps the highlight colour.
		replyView.setTextColor(getResources().getColor(R.color.black));
		unReplyView.setTextColor(getResources().getColor(R.color.black));
		view.setTextColor(getResources().getColor(R.color.evaluation_color_2));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mailbox_mail_unreply_view:
			fragment = new UnReplyFragment();
			replaceFragment(fragment, false);
			changeRadio(unReplyTab);
			changColor(unReplyView);
			break;

		case R.id.mailbox_mail_reply_view:
			fragment = new RepliedFragment();
			replaceFragment(fragment, false);
			changeRadio(replyTab);
			changColor(replyView);
			break;
		default:
			break;
		}
	}

	@Override
	protected void clearMemory() {
		
		
	}
	
	

}
