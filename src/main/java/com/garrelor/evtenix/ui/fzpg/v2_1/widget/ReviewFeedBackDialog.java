/*
 * Shows a comment-input dialog with an edit box, a send control and, only when flag is 1, a button
 * that toggles an emoji menu whose picks are appended to the text. Sending passes non-empty text
 * to the OnSendClickListener and dismisses the dialog, and the TextWatcher caps input at limt
 * characters. onCreateDialog must run initView before initEmossion, because the menu is added to
 * the container found there, and setEmojiconListener needs that menu to exist. The soft keyboard
 * is toggled 200 ms after creation and hidden 200 ms after dismissal.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixrorel.appframe.utils.StringUtils;
import com.garrelor.evtenix.R;
import com.prisano.lixamchatlib.domain.EaseEmojicon;
import com.prisano.lixamchatlib.domain.EaseEmojiconGroupEntity;
import com.prisano.lixamchatlib.model.EaseDefaultEmojiconDatas;
import com.prisano.lixamchatlib.utils.EaseSmileUtils;
import com.prisano.lixamchatlib.widget.emojicon.EaseEmojiconMenu;
import com.prisano.lixamchatlib.widget.emojicon.EaseEmojiconMenuBase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReviewFeedBackDialog extends BaseDialog implements View.OnClickListener,TextWatcher{

	protected EditText inputEdt;
	protected TextView sendTv;
	protected Button emossionBt;
	protected FrameLayout emojiconMenuContainer;
	EaseEmojiconMenuBase emojiconMenu; // 表情菜单
	List<EaseEmojiconGroupEntity> emojiconGroupList;
	
	Activity context;
    
	/**
	 * Maximum input length; it stays 100 when a constructor without limt is used.
	 */
	int limt = 100;
	
	String hint;

	OnSendClickListener mListener;
	
	/**
	 * Only 1 shows the emoji button; the default 0 hides it.
	 */
	int flag;
	
	public ReviewFeedBackDialog(Context cn, String hint, int limt ,OnSendClickListener mListener){
		super(cn);
		// The context must be an Activity, otherwise this cast throws ClassCastException.
		this.context = (Activity) cn;
		this.limt = limt;
		this.mListener = mListener;
		this.hint = hint;
	}
	public ReviewFeedBackDialog(Context cn, String hint, int limt ,OnSendClickListener mListener,int flag){
		super(cn);
		this.context = (Activity) cn;
		this.mListener = mListener;
		this.hint = hint;
		this.flag = flag;
		this.limt = limt;
	}
	public ReviewFeedBackDialog(Context cn, String hint, OnSendClickListener mListener){
		super(cn);
		this.context = (Activity) cn;
		this.mListener = mListener;
		this.hint = hint;
	}
	public ReviewFeedBackDialog(Context cn, String hint,OnSendClickListener mListener, int flag){
		super(cn);
		this.context = (Activity) cn;
		this.mListener = mListener;
		this.hint = hint;
		this.flag = flag;
	}
	@Override
	protected int setLayout() {
		return R.layout.dialog_review_feedback;
	}
	@Override
	protected void onCreateDialog(Bundle savedInstanceState, View view) {
		initView(view);
		initEmossion();
		setEmojiconListener();
		inputEdt.setHint(hint);
		inputEdt.addTextChangedListener(this);
		
		// Hides the keyboard after the dialog closes, posted 200 ms later through a new Handler.
		this.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				new Handler().postDelayed(new Runnable() {
					public void run() {
						closeInputMethod(inputEdt);
					}
				}, 200);
			}
		});
		new Handler().postDelayed(new Runnable() {
			public void run() {
				showInputMethod();
			}
		}, 200);
	}
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.send_tv) {
			String text = inputEdt.getText().toString();
			
			// Empty text is ignored and the dialog stays open; only non-empty text reaches the
			// listener.
			if(StringUtils.isNotEmpty(text)){
				mListener.OnClick(text);
				dismiss();
			}
			
		}else if(view.getId() == R.id.emossion_bt){
			toggleEmojicon();
		}
	}
	
	private void initView(View rootView){
		inputEdt = (EditText) rootView.findViewById(R.id.input_edt);
		sendTv = (TextView) rootView.findViewById(R.id.send_tv);
		sendTv.setOnClickListener(this);
		emossionBt = (Button) rootView.findViewById(R.id.emossion_bt);
		emossionBt.setOnClickListener(this);
		
		emojiconMenuContainer = (FrameLayout)findViewById(R.id.emojicon_menu_container);
		
		if(flag == 1){
			emossionBt.setVisibility(View.VISIBLE);
		}else{
			emossionBt.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示或隐藏表情菜单
	 */
	protected void toggleEmojicon() {
		// Opening the menu also hides the keyboard so both are not shown together; closing the
		// menu does not bring the keyboard back.
		if (emojiconMenu.getVisibility() == View.VISIBLE) {
			emojiconMenu.setVisibility(View.GONE);
		} else {
			emojiconMenu.setVisibility(View.VISIBLE);
			closeInputMethod(inputEdt);
		}
	}
	
	private void initEmossion(){
		// Inflates the menu and fills it with the single default emoji group only on the first
		// call; the menu starts hidden inside the container.
		if (emojiconMenu == null) {
			emojiconMenu = (EaseEmojiconMenu) LayoutInflater.from(context).inflate(R.layout.ease_layout_emojicon_menu, null);

			if (emojiconGroupList == null) {
				emojiconGroupList = new ArrayList<EaseEmojiconGroupEntity>();
				emojiconGroupList.add(new EaseEmojiconGroupEntity(R.drawable.f001, Arrays.asList(EaseDefaultEmojiconDatas.getData())));
			}

			((EaseEmojiconMenu) emojiconMenu).init(emojiconGroupList);
		}
		emojiconMenu.setVisibility(View.GONE);
		emojiconMenuContainer.addView(emojiconMenu);
	}
	
	private void setEmojiconListener(){
		emojiconMenu.setEmojiconMenuListener(new EaseEmojiconMenuBase.EaseEmojiconMenuListener() {

			@Override
			public void onExpressionClicked(EaseEmojicon emojicon) {
				// Big expressions are ignored; other emojis that have text are appended at the end
				// of the input as smiley spans built by EaseSmileUtils.
				if (emojicon.getType() != EaseEmojicon.Type.BIG_EXPRESSION) {
					if (emojicon.getEmojiText() != null) {
						inputEdt.append(EaseSmileUtils.getSmiledText(context, emojicon.getEmojiText()));
					}
				}
			}

			@Override
			public void onDeleteImageClicked() {
				if (!TextUtils.isEmpty(inputEdt.getText())) {
					// Sends a synthetic backspace so the edit box deletes before the cursor as a
					// keyboard key would; nothing is sent when the box is empty.
					KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
							KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
					inputEdt.dispatchKeyEvent(event);
				}
			}
		});
	}
	
	private void showInputMethod(){
		InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard's current state rather than requesting it for a
		// particular view.
		manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	private void closeInputMethod(View v) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// isActive() reports whether the input method is active at all; hiding then uses the
		// window token of the given view.
		boolean isOpen = imm.isActive();
		if (isOpen) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}
	
	public interface OnSendClickListener{
		public void OnClick(String text);
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// With limt 100, pasting 130 characters keeps the first 100 and puts the cursor at
		// position 100. setText re-enters this method, but the length then equals limt, so no
		// further truncation happens.
		if(s != null &&s.length() >limt){
			inputEdt.setText(s.subSequence(0, limt));
			inputEdt.setSelection(inputEdt.getText().toString().length());
		}
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	}
	
}
