/*
 * Backs a student list in which a letter header appears above the first row of each initial-letter
 * group, and maps index-bar letters to rows. setData must run before display: it stores the list
 * and records, for each uppercase first letter of a name's head characters, the first position
 * where it occurs. getView compares each row's letter with the previous row's. Grouping is
 * therefore correct only if the list is already ordered by that letter.
 */
package com.garrelor.evtenix.ui.czzj_new.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.common.StudentBaseInfoDeal;
import com.garrelor.evtenix.utils.StringHelper;
import com.garrelor.evtenix.view.index.interfaces.Indexer;

import java.util.HashMap;
import java.util.List;

import org.talmerio.textstyleplus.StyleBuilder;

/**
 * 切换孩子列表适配器
 */
public class SelectChildAdapter extends BaseAdapter implements Indexer {

	private List<StudentBaseInfoDeal> list;
	private Context mContext;
	private Drawable mDefaultDrawable;
	/**
	 * Section letter to first row position; the containsKey check keeps the earliest row for each
	 * letter.
	 */
	private HashMap<String, Integer> indexMap = new HashMap<String, Integer>();
	
	public SelectChildAdapter(Context context) {
		mContext = context;
		mDefaultDrawable = ContextCompat.getDrawable(mContext, R.mipmap.head_image_default);
	}
	
	
	public void setData(List<StudentBaseInfoDeal> list) {
		this.list = list;
		indexMap.clear();
		// Example: if head characters at positions 0, 1 and 2 start with z, l and z, the map ends
		// as Z→0 and L→1.
		for (int i = 0; i < list.size(); i++) {
			StudentBaseInfoDeal bean = list.get(i);
			String childNameIndex = StringHelper.getHeadChar(bean.getStudentname());
			// Names with no head characters get no section entry, so the index bar cannot jump to
			// them.
			if (null == childNameIndex || "".equals(childNameIndex)) {
				continue;
			}
			String section = childNameIndex.toUpperCase().substring(0, 1);
			if (!indexMap.containsKey(section)) {
				indexMap.put(section, i);
			}
		}
	}
	
	public List<StudentBaseInfoDeal> getData() {
		return list;
	}
	
	@Override
	public int getCount() {
		// Returning 0 for a null list lets the adapter be attached before setData runs.
		return null != list ? list.size() : 0;
	}
	
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		viewHolder mViewHolder;
		if (convertView == null) {
			mViewHolder = new viewHolder();
			
			convertView = LayoutInflater.from(mContext).inflate(R.layout.growth_student_list_item,
					null);
			mViewHolder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
			mViewHolder.tv_index = (TextView) convertView.findViewById(R.id.tv_index);
			mViewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			mViewHolder.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
			mViewHolder.llt_index = (LinearLayout) convertView.findViewById(R.id.llt_index);
			convertView.setTag(mViewHolder);
		} else
			mViewHolder = (viewHolder) convertView.getTag();
		
		final StudentBaseInfoDeal mStudentBaseInfoDeal = list.get(position);
		
		// Shows the two page counts as "current/max", for example 3 and 10 give "3/10", with the
		// first number and the "/max" part in different colors.
		new StyleBuilder()
				.addTextStyle(mStudentBaseInfoDeal.getZjpagesize())
				.textColor(Color.parseColor("#7edc5d"))
				.commit()
				.addTextStyle("/" + mStudentBaseInfoDeal.getZjmaxpagesize())
				.textColor(Color.parseColor("#6a6a6a"))
				.commit()
				.show(mViewHolder.tv_num);
		
		//默认head
		Glide.with(mContext).load(mStudentBaseInfoDeal.getPicname())
				.error(mDefaultDrawable).into(mViewHolder.iv_pic);
		// For an empty name, the name text and header visibility are left as they were in the
		// recycled view.
		if (!TextUtils.isEmpty(mStudentBaseInfoDeal.getStudentname())) {
			mViewHolder.tv_name.setText(mStudentBaseInfoDeal.getStudentname());
			//拼音,取拼音首字母
			String childNameIndex = StringHelper.getHeadChar(mStudentBaseInfoDeal.getStudentname());
			char idFirstChar = childNameIndex.toUpperCase().charAt(0);
			
			// The first row always shows its header, since it has no previous row to compare with.
			if (position == 0) {
				mViewHolder.llt_index.setVisibility(View.VISIBLE);
				mViewHolder.tv_index.setText(String.valueOf(idFirstChar));
			} else {
				String preLabel = StringHelper.getHeadChar(list.get(position - 1).getStudentname());
				char preFirstChar = preLabel.toUpperCase().charAt(0);
				// A header appears only where the letter changes from the row above.
				if (idFirstChar != preFirstChar) {
					mViewHolder.llt_index.setVisibility(View.VISIBLE);
					mViewHolder.tv_index.setText(String.valueOf(idFirstChar));
				} else {
					mViewHolder.llt_index.setVisibility(View.GONE);
				}
			}
		}
		return convertView;
	}
	
	@Override
	public int getStartPositionOfSection(String section) {
		// Letters with no row return -1.
		return indexMap.containsKey(section) ? indexMap.get(section) : -1;
	}
	
	public class viewHolder {
		private ImageView iv_pic;
		private TextView tv_index;
		private TextView tv_name;
		private TextView tv_num;
		private LinearLayout llt_index;
	}
}
