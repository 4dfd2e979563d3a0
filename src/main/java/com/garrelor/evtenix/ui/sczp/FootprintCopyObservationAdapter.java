/*
 * An expandable list adapter that shows one group per observation category and, beneath it, that
 * category's actions laid out two per row. Tapping an action passes its click to the supplied
 * ViewOnClickListener, then stores the action's id and its group's obsvtfield in the adapter. It
 * also restyles every action cell it has bound so that only the tapped one is highlighted. The
 * hosting screen reads the stored action id through getActionID once the user confirms.
 */
package com.garrelor.evtenix.ui.sczp;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.sczp.WeiduPicManagerBean;
import com.garrelor.evtenix.ui.fzpg.interfaces.ViewOnClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Each group is one WeiduPicManagerBean, and each child row packs two entries of that bean's
 * action list, so child positions are not action indices.
 */
public class FootprintCopyObservationAdapter extends BaseExpandableListAdapter {

	
	private List<WeiduPicManagerBean> list;

	private Context mContext;
	private ViewOnClickListener onClickListener;
	/**
	 * These lists collect every action TextView ever bound, so that changeBackGround can reset all
	 * of them to the unselected style before one is highlighted.
	 */
	private List<TextView> leftViewList = null;
	private List<TextView> rightViewList = null;
	/**
	 * Holds the most recently tapped action and its category. An empty string means nothing has
	 * been picked yet, which the activity checks before moving on.
	 */
	private String actionid = "";
	private String picnum = "";
	private String obsvtfield = "";

	public FootprintCopyObservationAdapter(Context context, List<WeiduPicManagerBean> list, ViewOnClickListener onClickListeners) {
		mContext = context;
		onClickListener = onClickListeners;
		this.list = list;
		leftViewList = new ArrayList<>();
		rightViewList = new ArrayList<>();
	}
	
	public String getActionID() {
		return actionid;
	}
	
	public String getObsvtfield() {
		return obsvtfield;
	}
	
	public String getPicNum() {
		return picnum;
	}
	
	class SubitemViewHolder {
		TextView leftNameView;// 行为
		TextView rightNameView;
		LinearLayout childLayout;
		LinearLayout hintLayout;
		ImageView imgView;
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getActionlist().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View childView, ViewGroup parent) {
		SubitemViewHolder subitemView = null;
		// each child row shows two actions side by side
		final int position = childPosition * 2;
		if (childView == null) {
			subitemView = new SubitemViewHolder();
			childView = LayoutInflater.from(mContext).inflate(R.layout.list_zpsccopy_behavior_item, null);
			subitemView.leftNameView = (TextView) childView.findViewById(R.id.evaluate_collect_observation_left_name_view);
			subitemView.rightNameView = (TextView) childView.findViewById(R.id.evaluate_collect_observation_right_name_view);
			subitemView.childLayout = (LinearLayout) childView.findViewById(R.id.footprint_behavior_layout);
			childView.setTag(subitemView);
		}else {
			subitemView = (SubitemViewHolder) childView.getTag();
		}
		// The left cell is filled only when the row's first index exists in the action list.
		// Otherwise a recycled view keeps whatever it showed before.
		if (null != list.get(groupPosition).getActionlist()&&list.get(groupPosition).getActionlist().size()>0
				&& position<list.get(groupPosition).getActionlist().size()) {
			subitemView.leftNameView.setText(list.get(groupPosition).getActionlist().get(position).getActionname());
			leftViewList.add(subitemView.leftNameView);
			// Binding always restores the unselected style, so a row redrawn after scrolling loses
			// its highlight even if it holds the chosen action.
			subitemView.leftNameView.setBackgroundResource(R.drawable.footprint_select_behavior_view);
			subitemView.leftNameView.setTextColor(Color.BLACK);
			
			final TextView finalLeftSubitemView = subitemView.leftNameView;
			subitemView.leftNameView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The left cell passes the action id as the message, which the activity uses
					// for its analytics check. The right cell passes null instead.
					onClickListener.onViewClicked(R.id.evaluate_collect_observation_left_name_view,list.get(groupPosition).getActionlist().get(position).getActionid() , true);
					actionid = list.get(groupPosition).getActionlist().get(position).getActionid();
					obsvtfield = list.get(groupPosition).getObsvtfield();
					// Clearing every tracked cell first leaves the tapped cell as the only green
					// one across all groups.
					changeBackGround();
					finalLeftSubitemView.setBackgroundResource(R.drawable.evaluate_collect_observation_green_bg);
					finalLeftSubitemView.setTextColor(Color.WHITE);
				}
			});
		}
		
		// The right cell exists only when the pair has a second action. With an odd count the last
		// row's right cell is made INVISIBLE, so it still takes up its space and the left cell
		// keeps its width.
		if (position+1<list.get(groupPosition).getActionlist().size()) {
			subitemView.rightNameView.setText(list.get(groupPosition).getActionlist().get(position+1).getActionname());
			subitemView.rightNameView.setVisibility(View.VISIBLE);
			rightViewList.add(subitemView.rightNameView);
			subitemView.rightNameView.setBackgroundResource(R.drawable.footprint_select_behavior_view);
			subitemView.rightNameView.setTextColor(Color.BLACK);
			
			final TextView finalSubitemView = subitemView.rightNameView;
			subitemView.rightNameView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onClickListener.onViewClicked(R.id.evaluate_collect_observation_right_name_view,null, true);
					actionid = list.get(groupPosition).getActionlist().get(position+1).getActionid();
					obsvtfield = list.get(groupPosition).getObsvtfield();
					changeBackGround();
					finalSubitemView.setBackgroundResource(R.drawable.evaluate_collect_observation_green_bg);
					finalSubitemView.setTextColor(Color.WHITE);
				}
			});
		}else {
			subitemView.rightNameView.setVisibility(View.INVISIBLE);
		}
		// Adds 20 px of bottom padding under the last row of a group, separating it from the next
		// group's header.
		if (isLastChild) {
			subitemView.childLayout.setPadding(0, 0, 0, 20);
		}
		return childView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Halves the action count and rounds up: 5 actions give ceil(2.5) = 3 rows, and the last
		// row has only a left cell.
		return (int)Math.ceil(list.get(groupPosition).getActionlist().size()/2f);
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View view,
			ViewGroup parent) {
		ItemViewHolder itemView = null;
		if (view == null) {
			itemView = new ItemViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.list_footprint_domain_item, null);
			itemView.nameView = (TextView) view.findViewById(R.id.evaluate_collect_observation_name_view);
			itemView.layout = (LinearLayout) view.findViewById(R.id.footprint_domain_layout);
			view.setTag(itemView);
		} else {
			itemView = (ItemViewHolder) view.getTag();
		}
		// Every group after the first gets a 20 px top margin. The first group keeps the layout's
		// own parameters.
		if (groupPosition!=0) {
			LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layout.setMargins(0, 20, 0, 0);
			itemView.layout.setLayoutParams(layout);
		}
		// Maps the category codes "9", "0", "1" and "2" to fixed header labels. An empty or other
		// code leaves the text as the inflated or recycled view had it.
		if (!TextUtils.isEmpty(list.get(groupPosition).getObsvtfield())) {
			if ("9".equals(list.get(groupPosition).getObsvtfield())) {
				itemView.nameView.setText("待分类");
			}else if ("0".equals(list.get(groupPosition).getObsvtfield())) {
				itemView.nameView.setText("身体");
			}else if ("1".equals(list.get(groupPosition).getObsvtfield())) {
				itemView.nameView.setText("认知");
			}else if ("2".equals(list.get(groupPosition).getObsvtfield())) {
				itemView.nameView.setText("情感");
			}
		}
		
		return view;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	class ItemViewHolder {
		TextView nameView;// 领域
		LinearLayout layout;
	}
	
	/**
	 * Resets every collected left and right cell to the unselected background with black text. It
	 * is called before the tapped cell is turned green and white.
	 */
	private void changeBackGround() {
		for (int i = 0; i < leftViewList.size(); i++) {
			leftViewList.get(i).setBackgroundResource(R.drawable.footprint_select_behavior_view);
			leftViewList.get(i).setTextColor(Color.BLACK);
		}
		for (int i = 0; i < rightViewList.size(); i++) {
			rightViewList.get(i).setBackgroundResource(R.drawable.footprint_select_behavior_view);
			rightViewList.get(i).setTextColor(Color.BLACK);
		}
	}

}
