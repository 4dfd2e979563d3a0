/*
 * Shows a full-width drop-down list of PublicDimensionDeal entries; tapping a row passes that
 * entry's id to the registered listener, copies its name into the TextView given at construction,
 * and closes the popup. The inner adapter reads the window's list, context, text view and listener
 * fields directly. The constructor assigns those fields before it calls setAdapter, so they are
 * set before the ListView asks for rows. A listener can be attached at any time before a tap, and
 * a tap with none attached still updates the text and dismisses.
 */
package com.garrelor.evtenix.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.czzj_new.content.PublicDimensionDeal;

import java.util.List;

@SuppressWarnings("deprecation")
public class DimensionPopupWindow extends PopupWindow {

	private View mMenuView;
	private List<PublicDimensionDeal> mList;
	private Context mContext;
	private TextView text;
	
	private setOnItemClickListener listener;
	public setOnItemClickListener getListener() {
		return listener;
	}

	public void setListener(setOnItemClickListener listener) {
		this.listener = listener;
	}

	@SuppressWarnings("static-access")
	@SuppressLint({ "InflateParams", "WrongConstant" })
	public DimensionPopupWindow(Context context,List<PublicDimensionDeal> list, TextView selectorText) {
		super(context);
		this.text = selectorText;
		this.mContext = context;
		// The list is stored by reference, so the adapter reads whatever it holds when rows are
		// drawn.
		this.mList = list;			
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.dimension_list_popu, null);
		final ListView view = (ListView) mMenuView.findViewById(R.id.report_listview);
		ReportTypeWithAdapter adapter = new ReportTypeWithAdapter(context);
		
		view.setAdapter(adapter);
		
		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		// A background drawable is set so the focusable popup can be closed by the back key or by
		// a touch outside it.
		this.setBackgroundDrawable(new BitmapDrawable());
	}


	class ReportTypeWithAdapter extends BaseAdapter {	
		public ReportTypeWithAdapter(Context context) {	
		}

		@Override
		public int getCount() {
			// A null list gives zero rows instead of an exception, so the popup opens empty.
			return mList != null ? mList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint({ "InflateParams", "ViewHolder" })
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHodler hodler;
			// Rows are recycled. A new row is inflated and its views are cached in the tag only
			// when no convertView is offered; otherwise the cached holder is reused.
			if (convertView == null) {
				hodler = new ViewHodler();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.with_item, null);
				hodler.rl_click = (RelativeLayout) convertView.findViewById(R.id.rl_click);
				hodler.type_show = (TextView) convertView.findViewById(R.id.type_show);
				hodler.listmun = (TextView) convertView.findViewById(R.id.listmun);				
				convertView.setTag(hodler);
			} else {
				hodler = (ViewHodler) convertView.getTag();
			}		
			
			final PublicDimensionDeal deal = mList.get(position);
			if (deal != null) {
				hodler.type_show.setText(deal.getName());
			}
			// The count view in the row layout is hidden for every entry.
			hodler.listmun.setVisibility(View.GONE);

			hodler.rl_click.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(listener!=null){
						listener.setSetFlag(deal.getId());
					}
					text.setText(deal.getName());
					dismiss();	
				}
			});	

			return convertView;
		}
	}
	
	class ViewHodler
	{
		RelativeLayout rl_click;
		TextView type_show;
		TextView listmun;
	}

	public interface setOnItemClickListener {
		void setSetFlag(String str);
	}

}
