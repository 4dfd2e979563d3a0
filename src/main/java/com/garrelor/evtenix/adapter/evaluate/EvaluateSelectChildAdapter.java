/*
 * Backs the list for picking students to evaluate. Each row shows an avatar, three progress bars,
 * three batch numbers, a letter header and a checkbox. The constructor builds the first-position
 * letter map used by the index lookup. getView renders rows and also writes selection flags back
 * onto the items of the shared list. Students found in selectedChildList come out checked and
 * locked, and students found in selectList come out checked but changeable. Matching across lists
 * is by studentcode. Checkbox and avatar taps go to the ViewOnClickListener with the view id, the
 * student and a state flag.
 */
package com.garrelor.evtenix.adapter.evaluate;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixrorel.middleware.view.CircleImageView;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.evaluate.response.EvaluateSelectChildResponse;
import com.garrelor.evtenix.ui.fzpg.interfaces.ViewOnClickListener;
import com.garrelor.evtenix.utils.StringHelper;
import com.garrelor.evtenix.view.evaluate.BodyProgressBar;
import com.garrelor.evtenix.view.evaluate.CognizeProgressBar;
import com.garrelor.evtenix.view.evaluate.EmtionProgressBar;
import com.garrelor.evtenix.view.index.interfaces.Indexer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**评价选择学生适配器
 * @ClassName: EvaluateSelectChildAdapter
 */
public class EvaluateSelectChildAdapter extends BaseAdapter implements
		Indexer {

	private Context mContext;
	private List<EvaluateSelectChildResponse> childList;
	private LayoutInflater inflater;
	private HashMap<String, Integer> indexMap = new HashMap<String, Integer>();
	private ViewOnClickListener onClickListener;
	/**
	 * A student matched in this list is shown checked, and the checkbox is disabled so it cannot
	 * be unchecked.
	 */
	private ArrayList<EvaluateSelectChildResponse> selectedChildList;
	/**
	 * A student matched in this list is shown checked and can still be unchecked.
	 */
	private ArrayList<EvaluateSelectChildResponse> selectList = null;
	private ArrayList<CheckBox> checkBox;
	private ArrayList<CheckBox> selectCheckBox;
		
	public EvaluateSelectChildAdapter(Context ctx,
			List<EvaluateSelectChildResponse> childList,
			ArrayList<EvaluateSelectChildResponse> selectedChildList,ArrayList<EvaluateSelectChildResponse> selectList,
			ViewOnClickListener listener) {
		super();
		this.mContext = ctx;
		this.childList = childList;
		this.selectedChildList = selectedChildList;
		this.onClickListener = listener;
		this.selectList = selectList;
		checkBox = new ArrayList<>();		
		selectCheckBox = new ArrayList<>();
		// Example: head strings "an", "bo", "bai" give {A=0, B=1}. A head string starting with a
		// digit falls under "#", and a null or empty head string is skipped.
		for (int i = 0; i < childList.size(); i++) {
			EvaluateSelectChildResponse obj = childList.get(i);
			String pinyin = StringHelper.getHeadChar(obj.getStudentname());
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
		return childList.size();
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_evaluate_new_select_item_layout,
					null);
			viewHoler.selectIndexView = (TextView) convertView
					.findViewById(R.id.evaluate_select_child_letter_index_view);
			viewHoler.childNameView = (TextView) convertView
					.findViewById(R.id.evaluate_select_child_name_view);
			viewHoler.childImageView = (CircleImageView) convertView
					.findViewById(R.id.evaluate_select_child_imge);
			viewHoler.bodyProgressBar = (BodyProgressBar) convertView.findViewById(R.id.evaluate_select_child_body_progressBar);
			viewHoler.cognizeProgressBar = (CognizeProgressBar) convertView.findViewById(R.id.evaluate_select_child_cognize_progressBar);
			viewHoler.emationProgressBar = (EmtionProgressBar) convertView.findViewById(R.id.evaluate_select_child_emtion_progressBar);
			viewHoler.bodyBatchnoView = (TextView) convertView.findViewById(R.id.evaluate_select_child_body_batchno);
			viewHoler.cognizeBatchnoView = (TextView) convertView.findViewById(R.id.evaluate_select_child_cognize_batchno);
			viewHoler.emtionBatchnoView = (TextView) convertView.findViewById(R.id.evaluate_select_child_emtion_batchno);			
			viewHoler.checkBox = (CheckBox) convertView.findViewById(R.id.evaluate_select_child_checkbox);
			convertView.setTag(viewHoler);
		} else {
			viewHoler = (ViewHoler) convertView.getTag();
		}

		// A load is started on every bind whatever the picname value. Glide shows the default head
		// image when that load fails.
		Glide.with(mContext)
		.load(childList.get(position).getPicname())
		.error(R.mipmap.head_image_default)
		.into(viewHoler.childImageView);

		//设置身体发展进度情况
		if (!TextUtils.isEmpty(childList.get(position).getStprogress())) {
			// The text is parsed as an int. An empty value shows 0, and a non-numeric value throws
			// NumberFormatException. The same rule holds for the cognitive and emotional bars
			// below.
			viewHoler.bodyProgressBar.setProgress(Integer.parseInt(childList.get(position).getStprogress()));
		}else {
			viewHoler.bodyProgressBar.setProgress(0);
		}
		//设置认知发展进度情况
		if (!TextUtils.isEmpty(childList.get(position).getRzprogress())) {
			viewHoler.cognizeProgressBar.setProgress(Integer.parseInt(childList.get(position).getRzprogress()));
		}else {
			viewHoler.cognizeProgressBar.setProgress(0);
		}
		//设置情感发展进度情况
		if (!TextUtils.isEmpty(childList.get(position).getQgprogress())) {
			viewHoler.emationProgressBar.setProgress(Integer.parseInt(childList.get(position).getQgprogress()));
		}else {
			viewHoler.emationProgressBar.setProgress(0);
		}
		//设置身体批次
		if (!TextUtils.isEmpty(childList.get(position).getStnum())) {
			// Each batch number shows "1" when the field is empty.
			viewHoler.bodyBatchnoView.setText(childList.get(position).getStnum());
		}else {
			viewHoler.bodyBatchnoView.setText("1");
		}
		//设置认知批次
		if (!TextUtils.isEmpty(childList.get(position).getRznum())) {
			viewHoler.cognizeBatchnoView.setText(childList.get(position).getRznum());
		}else {
			viewHoler.cognizeBatchnoView.setText("1");
		}
		//设置情感批次
		if (!TextUtils.isEmpty(childList.get(position).getQgnum())) {
			viewHoler.emtionBatchnoView.setText(childList.get(position).getQgnum());
		}else {
			viewHoler.emtionBatchnoView.setText("1");
		}
		final EvaluateSelectChildResponse obj = childList.get(position);
		final CheckBox checkBoxTemp = viewHoler.checkBox;
		checkBox.add(viewHoler.checkBox);
		// Row 0 always shows its letter. A later row shows its letter only if it differs from the
		// previous row's, with non-letters mapped to "#" on both sides. For example, "bai" after
		// "bo" hides the header on the "bai" row.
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
		//设置选中状态保持
		if (selectedChildList != null && selectedChildList.size() > 0) {
			for(int i = 0; i < selectedChildList.size(); i++) {
				if (obj.getStudentcode().equals(selectedChildList.get(i).getStudentcode())) {
					childList.get(position).setSelectChecked("1");
				}
			}
		}
		if (selectList != null && selectList.size() > 0) {
			for(int i = 0; i < selectList.size(); i++) {
				if (obj.getStudentcode().equals(selectList.get(i).getStudentcode())) {
					childList.get(position).setChecked("1");
				}
			}
		}
		// Order matters here: a locked selection outranks a current check, so a student in both
		// lists appears checked and disabled. The last branch resets the box, so a recycled row
		// does not carry another student's state.
		if (!TextUtils.isEmpty(childList.get(position).getSelectChecked())) {
			checkBoxTemp.setEnabled(false);
			checkBoxTemp.setChecked(true);
		}else if(!TextUtils.isEmpty(childList.get(position).getChecked())){
			checkBoxTemp.setChecked(true);
			checkBoxTemp.setEnabled(true);
		}else {
			checkBoxTemp.setChecked(false);
			checkBoxTemp.setEnabled(true);
		}
		
		// By the time this runs, the tap has already toggled the box. The new state is stored as
		// "1" or "" on the item, so it survives scrolling, and then reported to the listener.
		checkBoxTemp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (checkBoxTemp.isChecked()) {
					childList.get(position).setChecked("1");
					onClickListener.onViewClicked(R.id.evaluate_select_child_checkbox, obj, true);
				}else {
					childList.get(position).setChecked("");
					onClickListener.onViewClicked(R.id.evaluate_select_child_checkbox, obj, false);
				}
			}
		});
		//设置各个学生头像的点击操作
		viewHoler.childImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				
				onClickListener.onViewClicked(R.id.evaluate_select_child_imge, obj, true);
			}
		});
		return convertView;
	}

	private void setIndex(TextView selectIndexView, String index) {
		selectIndexView.setVisibility(View.VISIBLE);
		selectIndexView.setText(index);
	}

	/**
	 * Keeps the row's views in its tag, so a recycled row skips findViewById.
	 */
	class ViewHoler {
		TextView selectIndexView;//姓名首字母索引
		TextView childNameView;//学生姓名
		CircleImageView childImageView;
		BodyProgressBar bodyProgressBar;
		CognizeProgressBar cognizeProgressBar;
		EmtionProgressBar emationProgressBar;
		TextView bodyBatchnoView;
		TextView cognizeBatchnoView;		
		TextView emtionBatchnoView;
		CheckBox checkBox;
	}

	@Override
	public int getStartPositionOfSection(String index) {
		if (indexMap.containsKey(index)) {
			return indexMap.get(index);
		}
		return -1;
	}
}
