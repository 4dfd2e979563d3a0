/*
 * A screen that lets the user choose one action under which a set of photos will be copied, then
 * hands off to the student-selection screen. It takes an ActionPhotoBean and a student code from
 * the launching intent and drops the first category whose obsvtfield is "8". It then shows the
 * remaining categories in a FootprintCopyObservationAdapter with every group expanded. The Next
 * button starts gray and disabled and is enabled through the onViewClicked callback when an action
 * is tapped. On Next it forwards the student code, the chosen action id, the joined photo ids and
 * the photo count.
 */
package com.garrelor.evtenix.ui.sczp;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.net.bean.sczp.ActionPhotoBean;
import com.garrelor.evtenix.net.bean.sczp.WeiDuPicInfo;
import com.garrelor.evtenix.net.bean.sczp.WeiduPicManagerBean;
import com.garrelor.evtenix.ui.fzpg.interfaces.ViewOnClickListener;
import com.garrelor.evtenix.view.MyToast;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import evtenix.analysis.manager.EvtenixAnalysis;

@ContentView(R.layout.activity_footprint_select_behavior_layout)
public class FootprintCopySelectBehaviorActivity extends TempTitleBarActivity implements View.OnClickListener, ViewOnClickListener {
	
    /*拓展列表*/
	@ViewInject(R.id.expendlist)
	private ExpandableListView listView;
    /*底部按钮*/
	@ViewInject(R.id.evaluate_child_data_collect_btn)
	private Button nextBtn;
	/*适配器*/
	private FootprintCopyObservationAdapter footprintObservationAdapter;
	private ActionPhotoBean mActionPhotoBean;
	private String mStudentCode;
	@Override
	protected void init() {
		AppFrameApplication.getInstance().addActivity(this);
	}

	@Override
	protected void setLayoutView() {
	}

	@Override
	protected void findViews() {
		nextBtn.setOnClickListener(this);
	}

	@Override
	protected void setListeners() {
	}

	@Override
	protected void operationUI() {
		setFragmentPageCode("31141067");
		initView();
	}

	@Override
	protected void findExtras() {
		// The intent's ACTION_PHOTO extra is dereferenced directly here, so this screen must be
		// started with it.
		mActionPhotoBean = (ActionPhotoBean) getIntent().getSerializableExtra("ACTION_PHOTO");
		mStudentCode = getIntent().getStringExtra("studentcode");
		// Only the first group with code "8" is removed, and the loop stops straight after, so the
		// index shift caused by remove never skips an element. This runs on the same list the
		// adapter later displays.
		for (int i = 0; i < mActionPhotoBean.getActionInfos().size(); i++) {
			if ("8".equals(mActionPhotoBean.getActionInfos().get(i).getObsvtfield())) {
				mActionPhotoBean.getActionInfos().remove(i);
				break;
			}
		}
	}

	@Override
	protected void clearMemory() {
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.evaluate_child_data_collect_btn:
			EvtenixAnalysis.recordFunction("311421037");
        	// Moves on only when the adapter exists and has stored a non-empty action id.
        	// Otherwise it shows a prompt to choose an action.
        	if (footprintObservationAdapter!=null&&!TextUtils.isEmpty(footprintObservationAdapter.getActionID())) {
        		Intent intent = new Intent(this, CopyPicSelectStdudentsActivity.class);
				intent.putExtra("studentcode", mStudentCode);
        		intent.putExtra("actionid", footprintObservationAdapter.getActionID());
        		
        		// comma-separated ids of the photos to copy
        		String picids = "";
        		if (mActionPhotoBean!=null) {
					List<WeiDuPicInfo> pics = mActionPhotoBean.getPicids();
					if (pics!=null) {
						// Joins the ids with commas and no trailing comma: ids 11, 12 and 13 give
						// "11,12,13" with picnunm 3. When mActionPhotoBean is null, picids stays
						// empty and no picnunm extra is added.
						for (int i = 0; i < pics.size(); i++) {
							if (i == pics.size()-1) {
								picids = picids + pics.get(i).getPicid();
							}else {
								picids = picids + pics.get(i).getPicid() + ",";
							}
						}
						// The extra key is spelled "picnunm", and the receiving screen has to read
						// that exact key.
						intent.putExtra("picnunm", pics.size());
					}else {
						intent.putExtra("picnunm", 0);
					}
				}
        		intent.putExtra("picids", picids);
				startActivity(intent);
				AppFrameApplication.getInstance().addActivity(this);
        	} else {
        		MyToast.makeMyText(this, "请选择行为");
        	}
			break;
		default:
			break;
		}
	}
	
	private void initView() {
		// mActionPhotoBean is filled by findExtras. When it is null, no adapter is set, and the
		// button keeps whatever state the layout gave it.
		if (null!=mActionPhotoBean) {
			List<WeiduPicManagerBean> collectReturnBeans  = mActionPhotoBean.getActionInfos();
			footprintObservationAdapter = new FootprintCopyObservationAdapter(FootprintCopySelectBehaviorActivity.this, collectReturnBeans, this);
			listView.setAdapter(footprintObservationAdapter);
			// Right after setAdapter every group is still collapsed, so the flat item count equals
			// the group count and each group is expanded once.
			int groupCount = listView.getCount();  
	        for (int i=0; i<groupCount; i++) {  
	        	listView.expandGroup(i);  
	        } 
	        // Next stays disabled until the adapter reports the first tap.
	        nextBtn.setBackgroundResource(R.drawable.evaluate_bottom_gray_btn1);
			nextBtn.setEnabled(false);
		}
	}
	
	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		getTitlebar().getTitleView().setText("选择行为");
	}

	@Override
	public void transmitView(View view, Object msg) {
		
	}

	@Override
	public void onViewClicked(int widgetId, Object msg, boolean flag) {
		switch (widgetId) {
		case R.id.evaluate_collect_observation_left_name_view:
			nextBtn.setBackgroundResource(R.drawable.evaluate_bottom_btn);
			nextBtn.setEnabled(true);
			String id = (String) msg;
			if (!TextUtils.isEmpty(id)&&id.equals("1")) {
				EvtenixAnalysis.recordFunction("311422085");
			}
			break;
		case R.id.evaluate_collect_observation_right_name_view:
			nextBtn.setBackgroundResource(R.drawable.evaluate_bottom_btn);
			nextBtn.setEnabled(true);
			break;
		default:
			break;
		}
	}
	@Override
	public void onViewClicked(int widgetId, Object msg, View view) {
		
	}

}
