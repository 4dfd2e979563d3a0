/*
 * Backs a student list with an alphabetic index. The constructor scans the list once and records
 * the first position of each head letter. getView renders a row and shows a letter header only
 * where that row's letter differs from the previous row's. getStartPositionOfSection answers index
 * lookups from the recorded map. Both the map and the headers use the first character of
 * StringHelper.getHeadChar for the student name, and any non-letter becomes "#". The list is kept
 * by reference, so the map reflects it as it was at construction. Both parts rely on the list
 * being ordered by head letter; otherwise a letter can head several groups while the map keeps
 * only its first position.
 */
package com.garrelor.evtenix.adapter.evaluate;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixrorel.middleware.view.CircleImageView;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.fzpg.StudentListRspone;
import com.garrelor.evtenix.utils.StringHelper;
import com.garrelor.evtenix.view.index.interfaces.Indexer;

import java.util.HashMap;
import java.util.List;

public class EvaluateSampleAdapter extends BaseAdapter implements
		Indexer {

	private Context mContext;
	private List<StudentListRspone> childList;
	private LayoutInflater inflater;
	private HashMap<String, Integer> indexMap = new HashMap<String, Integer>();

	public EvaluateSampleAdapter(Context context,
			List<StudentListRspone> childList) {
		super();
		this.mContext = context;
		this.childList = childList;
		// Example: head strings "li", "liu", "wang", "3x" at positions 0 to 3 give {L=0, W=2,
		// #=3}. Because of the containsKey check, only the first position for each key is kept.
		for (int i = 0; i < childList.size(); i++) {
			StudentListRspone obj = childList.get(i);
			String pinyin = StringHelper.getHeadChar(obj.getStudentname());
			// A name with no head string gets no map entry but is still rendered as a row.
			if (pinyin == null || "".equals(pinyin)) {
				continue;
			}
			String index = pinyin.toUpperCase().substring(0, 1);

			char firstChar = index.toUpperCase().charAt(0);
			boolean b = Character.isLetter(firstChar);
			if (!b) {
				index = "#";
			}
			if (!indexMap.containsKey(index)) {
				indexMap.put(index, i);
			}
		}
	}

	@Override
	public int getCount() {
		// A null list is reported as zero rows.
		return childList != null ? childList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHoler viewHoler;
		if (convertView == null) {
			viewHoler = new ViewHoler();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.project_sample_item, null);
			viewHoler.selectIndexView = (TextView) convertView
					.findViewById(R.id.evaluate_select_child_letter_index_view);
			viewHoler.childNameView = (TextView) convertView
					.findViewById(R.id.evaluate_solution_child_name_view);
			viewHoler.childImageView = (CircleImageView) convertView
					.findViewById(R.id.evaluate_select_child_imge);
			viewHoler.batchnoView = (ImageView) convertView
					.findViewById(R.id.evaluate_solution_child_num_view);
			viewHoler.clazz = (TextView) convertView
					.findViewById(R.id.evaluate_sample_class);
			viewHoler.hintView = (TextView) convertView
					.findViewById(R.id.evaluate_sample_age);
			viewHoler.layout = (LinearLayout) convertView
					.findViewById(R.id.evaluate_solution_item_layout);
			convertView.setTag(viewHoler);
		} else {
			viewHoler = (ViewHoler) convertView.getTag();
		}
		// The first row's header gets the single-item background.
		if (position == 0) {
			viewHoler.selectIndexView
					.setBackgroundResource(R.mipmap.evaluate_child_select_item_single_bg);
		}
		// When the picture name is empty, no load is started and the image view is left as it was.
		if(!TextUtils.isEmpty(childList.get(position).getPicname())){
			// 显示学生头像
			Glide.with(mContext)
			.load(childList.get(position).getPicname())
			.error(R.mipmap.head_image_default)
			.into(viewHoler.childImageView);
		}
		if (!TextUtils.isEmpty(childList.get(position).getAge())) {
			// The age is shown with 岁 appended, so "5" becomes "5岁".
			viewHoler.hintView.setText(childList.get(position).getAge() + "岁");
		}

		if (!TextUtils.isEmpty(childList.get(position).getClassname())) {
			// The class name is wrapped in parentheses, so "A" is shown as "(A)".
			viewHoler.clazz
					.setText("("+childList.get(position).getClassname()+")");
		}
		StudentListRspone obj = childList.get(position);
		// Only the exact flag "w" selects the female icon; any other value selects the male icon.
		if (obj != null && obj.getSexflag().equals("w")) {
			viewHoler.batchnoView.setBackgroundResource(R.mipmap.female_nv);
		} else {
			viewHoler.batchnoView.setBackgroundResource(R.mipmap.male_nan);
		}

		// Row 0 always shows its letter. Each later row maps both its own letter and the previous
		// row's letter to "#" when they are not letters, then shows a header only if the two
		// differ. For example, "liu" after "li" hides the header, and "wang" after "liu" shows
		// "W".
		if (!TextUtils.isEmpty(childList.get(position).getStudentname())) {
			viewHoler.childNameView.setText(childList.get(position).getStudentname());
			String pinyin = StringHelper.getHeadChar(obj.getStudentname());
			char firstChar = pinyin.toUpperCase().charAt(0);
			boolean b = Character.isLetter(firstChar);
			if (position == 0) {
				if (!b) {
					firstChar = '#';
				}
				setIndex(viewHoler.selectIndexView, String.valueOf(firstChar));
			} else {
				if (!b) {
					firstChar = '#';
				}
				String preLabel = StringHelper
						.getHeadChar(childList.get(position - 1).getStudentname());
				char preFirstChar = preLabel.toUpperCase().charAt(0);
				boolean flags = Character.isLetter(preFirstChar);
				if (!flags) {
					preFirstChar = '#';
				}
				if (firstChar != preFirstChar) {
					setIndex(viewHoler.selectIndexView,
							String.valueOf(firstChar));
				} else {
					viewHoler.selectIndexView.setVisibility(View.GONE);
				}
			}
		}
		viewHoler.layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		return convertView;
	}

	/**
	 * Visibility is set back to VISIBLE because a recycled row may have had its header set to
	 * GONE.
	 */
	private void setIndex(TextView selectIndexView, String index) {
		selectIndexView.setVisibility(View.VISIBLE);
		selectIndexView.setText(index);
	}
	/**
	 * Caches the row's child views in the row tag, so findViewById runs only when a row is first
	 * inflated.
	 */
	class ViewHoler {
		TextView selectIndexView;
		TextView childNameView;
		CircleImageView childImageView;
		ImageView batchnoView;
		TextView clazz;
		TextView hintView;
		LinearLayout layout;
	}

	@Override
	public int getStartPositionOfSection(String index) {
		if (indexMap.containsKey(index)) {
			return indexMap.get(index);
		}
		return -1;
	}
}
