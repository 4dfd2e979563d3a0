/*
 * A full-screen, transparent popup anchored at the bottom of a parent view, offering five actions.
 * Each action forwards its own layout id to the supplied ViewOnClickListener. Clicks only report;
 * they do not dismiss the popup, so the listener or a second showPopupWindow call must close it.
 * Everything is wired in the constructor, so the window is ready once built.
 */
package com.garrelor.evtenix.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.ui.fzpg.interfaces.ViewOnClickListener;

public class FootprintChildBottomPopWindow extends PopupWindow{

	private View conentView;
	private LinearLayout addView;
	private LinearLayout deleteView;
	private LinearLayout moveView;
	private LinearLayout styleView;
	private LinearLayout editView;
	
	private ViewOnClickListener viewOnclicks;

	@SuppressLint("InflateParams") public FootprintChildBottomPopWindow(Context context,  ViewOnClickListener viewOnclick) {
		LayoutInflater inflater = (LayoutInflater) context 
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Every handler below reads this field at click time and passes a null payload and false,
		// so a null listener only fails when an action is tapped.
		this.viewOnclicks = viewOnclick;
		conentView = inflater.inflate(com.garrelor.evtenix.R.layout.activity_footprint_child_headportrait_edit_layout, null);

		this.setContentView(conentView); 

		this.setWidth(LayoutParams.MATCH_PARENT); 
		this.setHeight(LayoutParams.MATCH_PARENT); 
		// The popup is neither focusable nor outside-touchable, so key events stay with the window
		// underneath and the popup closes only through dismiss(), for example via showPopupWindow.
		this.setFocusable(false); 
		this.setOutsideTouchable(false); 
		this.update();
		
		// ColorDrawable(0) is fully transparent, so only the inflated layout is visible.
		ColorDrawable dw = new ColorDrawable(0);
		this.setBackgroundDrawable(dw);
		this.setAnimationStyle(com.garrelor.evtenix.R.style.take_photo_anim); 

		addView = (LinearLayout)conentView.findViewById(R.id.footprint_chidl_headportrait_edit_add_layout);
		deleteView = (LinearLayout)conentView.findViewById(R.id.footprint_chidl_headportrait_edit_delete_layout);
		moveView = (LinearLayout)conentView.findViewById(R.id.footprint_chidl_headportrait_edit_move_layout);
		styleView = (LinearLayout)conentView.findViewById(R.id.footprint_chidl_headportrait_edit_style_layout);
		editView = (LinearLayout)conentView.findViewById(R.id.footprint_chidl_headportrait_edit_comment_layout);
		
		addView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				viewOnclicks.onViewClicked(R.id.footprint_chidl_headportrait_edit_add_layout, null, false);
			}
		});
		
		deleteView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				viewOnclicks.onViewClicked(R.id.footprint_chidl_headportrait_edit_delete_layout, null, false);
			}
		});
		
		moveView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				viewOnclicks.onViewClicked(R.id.footprint_chidl_headportrait_edit_move_layout, null, false);
			}
		});
		
		styleView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				viewOnclicks.onViewClicked(R.id.footprint_chidl_headportrait_edit_style_layout, null, false);
			}
		});
		
		editView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				viewOnclicks.onViewClicked(R.id.footprint_chidl_headportrait_edit_comment_layout, null, false);
			}
		});
	}

	/**
	 * Toggles the popup. When hidden, it is shown at the bottom centre of the parent's window with
	 * no offset; when already showing, it is dismissed. Two calls in a row therefore open and then
	 * close it.
	 */
	public void showPopupWindow(View parent) { 
		if (!this.isShowing()) { 
			this.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); 
		} else { 
			this.dismiss(); 
		} 
	}
}
