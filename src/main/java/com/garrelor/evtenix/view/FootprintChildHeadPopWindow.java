/*
 * A transparent popup that drops down from an anchor view and offers four actions. Each action
 * forwards its own view id, a null payload and false to the supplied ViewOnClickListener. It is
 * set up fully in the constructor and does not dismiss itself on a tap; showPopupWindow toggles it
 * between shown and hidden.
 */
package com.garrelor.evtenix.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.ui.fzpg.interfaces.ViewOnClickListener;

public class FootprintChildHeadPopWindow extends PopupWindow{

	private View conentView;
	private TextView pageEditView;
	private TextView changeBgView;
	private TextView changeMusicView;
	private TextView shareView;
	
	private ViewOnClickListener viewOnclicks;

	@SuppressLint("InflateParams") public FootprintChildHeadPopWindow(Context context,  ViewOnClickListener viewOnclick) {
		LayoutInflater inflater = (LayoutInflater) context 
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.viewOnclicks = viewOnclick;
		conentView = inflater.inflate(com.garrelor.evtenix.R.layout.activity_footprint_child_headportrait_popup_layout, null);

		this.setContentView(conentView); 

		this.setWidth(LayoutParams.MATCH_PARENT); 
		this.setHeight(LayoutParams.MATCH_PARENT); 
		// Because it is neither focusable nor outside-touchable, the popup stays open until
		// dismiss() is called, for instance by a second showPopupWindow call.
		this.setFocusable(false); 
		this.setOutsideTouchable(false); 
		this.update();
		
		ColorDrawable dw = new ColorDrawable(0);
		this.setBackgroundDrawable(dw);
		this.setAnimationStyle(com.garrelor.evtenix.R.style.AnimationPreview); 

		pageEditView = (TextView)conentView.findViewById(R.id.footprint_chidl_headportrait_edit_view);
		changeBgView = (TextView)conentView.findViewById(R.id.footprint_chidl_headportrait_style_view);
		changeMusicView = (TextView)conentView.findViewById(R.id.footprint_chidl_headportrait_music_view);
		shareView = (TextView)conentView.findViewById(R.id.footprint_chidl_headportrait_share_view);
		
		pageEditView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each action reports only its own view id; what to do next, and whether to close
				// the popup, is left to the listener.
				viewOnclicks.onViewClicked(R.id.footprint_chidl_headportrait_edit_view, null, false);
			}
		});
		
		changeBgView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				viewOnclicks.onViewClicked(R.id.footprint_chidl_headportrait_style_view, null, false);
			}
		});
		
		changeMusicView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				viewOnclicks.onViewClicked(R.id.footprint_chidl_headportrait_music_view, null, false);
			}
		});
		
		shareView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				viewOnclicks.onViewClicked(R.id.footprint_chidl_headportrait_share_view, null, false);
			}
		});
	}

	public void showPopupWindow(View parent) { 
		if (!this.isShowing()) { 
			// The x offset is half the anchor's layout-params width, using integer division. A
			// width of 200 gives 100, MATCH_PARENT (-1) gives 0 and WRAP_CONTENT (-2) gives -1.
			// The anchor must have layout params, so it must already be attached to a layout.
			this.showAsDropDown(parent, parent.getLayoutParams().width/2, 0); 
		} else { 
			this.dismiss(); 
		} 
	}
}
