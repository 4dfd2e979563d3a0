/*
 * Shows each ClassReportChartVO as a vertical progress bar with its class name, and shows a
 * placeholder text when the value is zero and classcode is non-empty. In plain mode, answernum
 * drives the bar directly and an info label is placed above the bar. In colour mode, answernum is
 * multiplied by 10 and one of three drawables is chosen against the low and high standards.
 * setSelected highlights one row's name. When mShowNum is positive, each item is sized so that
 * that many bars fit across the screen.
 */
package com.garrelor.evtenix.ui.home_new;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrorel.appframe.utils.DeviceUtil;
import com.ixrorel.appframe.utils.ScreenUtil;
import com.ixrorel.appframe.utils.StringUtils;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.bean.ClassReportChartVO;

import java.util.ArrayList;
import java.util.List;

public class BarChartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
	
	
	private final LayoutInflater mLayoutInflater;
	
	private Context mContext;
	
   /**
    * Never reassigned, so refreshData and the list constructor copy into this list rather than
    * replacing it.
    */
   private List<ClassReportChartVO> mDatas = new ArrayList<ClassReportChartVO>();
    
   /**
    * -1 means no row has been selected yet; setSelected relies on this to skip refreshing an old
    * row.
    */
   private  int indexSelected = -1;
   /**
    * Compared only in colour mode, against answernum times 10.
    */
   private float mLowStandard,  mHighStandard;
   private boolean  ismChangeColor;
   /**
    * A non-empty value lets zero values show the placeholder; "selected" and one fixed label value
    * each add their own rules in onBindViewHolder.
    */
   private  String classcode;
   /**
    * 0 keeps the item width from the layout; only the first constructor sets it.
    */
   private  int  mShowNum = 0;
   
   public BarChartAdapter(Context context, float mLowStandard, float mHighStandard, String classcode, boolean ismChangeColor,int showNum) {
	    
	    mShowNum = showNum;
		mLayoutInflater = LayoutInflater.from(context);
		mContext = context;
		this.mLowStandard = mLowStandard;
		this.mHighStandard = mHighStandard;
		this.ismChangeColor = ismChangeColor;
		this.classcode = classcode;
		 
		
	}
	
	/**
	 * The int thresholds are widened to float. mDatas is still empty here, so datas is always
	 * copied in, and a null datas throws.
	 */
	public BarChartAdapter(Context context, int mLowStandard, int mHighStandard, List<ClassReportChartVO> datas, String classcode, boolean ismChangeColor) {
		mLayoutInflater = LayoutInflater.from(context);
		mContext = context;
		this.mLowStandard = mLowStandard;
		this.mHighStandard = mHighStandard;
		this.ismChangeColor = ismChangeColor;
		this.classcode = classcode;
		
		if(mDatas.size() == 0){
			mDatas.addAll(datas);
		}
		 
	}
	
	
	/**
	 * No data is given here, so rows appear only after refreshData.
	 */
	public BarChartAdapter(Context context, float mLowStandard, float mHighStandard, String classcode, boolean ismChangeColor) {
		mLayoutInflater = LayoutInflater.from(context);
		mContext = context;
		this.mLowStandard = mLowStandard;
		this.mHighStandard = mHighStandard;
		this.ismChangeColor = ismChangeColor;
		this.classcode = classcode;
	}
	

	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
	    final EvaluateSelectedViewHolder viweHolder = new EvaluateSelectedViewHolder(mLayoutInflater.inflate(R.layout.bar_chart_item, parent, false));
	    if(mShowNum >0){
	        // split the screen width (minus margins) evenly between the visible bars
	        RelativeLayout relativeLayout = (RelativeLayout) viweHolder.getView(R.id.rl_chart_item);
	        ViewGroup.LayoutParams params = relativeLayout.getLayoutParams();
	        int width = DeviceUtil.getScreenWidth(mContext);
	        // Integer division. Example: screen width 1080px at density 3 with mShowNum 5 gives
	        // (1080 - 120) / 5 - 15 = 177px per item.
	        params.width = ( width - DeviceUtil.dipToPX(mContext, 40))/mShowNum - DeviceUtil.dipToPX(mContext, 5);
	    }

		return viweHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		ClassReportChartVO data = mDatas.get(position);
		TextView tv_classname = (TextView)((EvaluateSelectedViewHolder)holder).getView(R.id.class_name);
		
		// In colour mode with classcode "selected", this colour is overwritten further down.
		if(position == indexSelected){
		    tv_classname.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color));
		}else{
		    tv_classname.setTextColor(ContextCompat.getColor(mContext, R.color.black_999999));
		}
		
		ProgressBar  progressBar = (ProgressBar)((EvaluateSelectedViewHolder)holder).getView(R.id.pb_vertical_simple_shape);
		TextView tv_null = (TextView)((EvaluateSelectedViewHolder)holder).getView(R.id.info_name1);
		
		if(!ismChangeColor){
			// Float.parseFloat throws on a null or non-numeric answernum.
			float pro = Float.parseFloat(data.getAnswernum());
			// With an empty classcode, a zero value still draws a bar at 0 instead of the
			// placeholder.
			if(classcode.length()>0 && pro==0){
				tv_null.setVisibility(View.VISIBLE);
				// For this label the placeholder shows the label text only when type is "0"; any
				// other non-empty classcode leaves the placeholder's layout text visible.
				if("未开始采集".equals(classcode)){
					if("0".equals(data.getType())){
						
						tv_null.setText(classcode);
					}else{
						tv_null.setVisibility(View.GONE);
					}
				}
				progressBar.setVisibility(View.GONE);
			}else{
				progressBar.setVisibility(View.VISIBLE);
				tv_null.setVisibility(View.GONE);
				// Rounded to the nearest int, so 72.5 becomes 73.
				progressBar.setProgress(Math.round(pro));
			}
			
			TextView info_name = (TextView)((EvaluateSelectedViewHolder)holder).getView(R.id.info_name);
	    	if(StringUtils.isNotEmpty(data.getInfo())){
	    		
	    		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) info_name.getLayoutParams();
	    		float y = Float.parseFloat(data.getAnswernum());
	    		// Moves the label down as the value drops: 70 gives y1 = 3 and a top margin of
	    		// 55dip, 100 gives 10dip, and 0 gives 160dip.
	    		float y1 = (100-y)/10;
	    		params.topMargin = ScreenUtil.dip2px(mContext, 15*y1+10);
	    		info_name.setLayoutParams(params);
	            info_name.setText(data.getInfo());
	        }else{
	        	// Cleared because holders are recycled and could still show an earlier row's text.
	        	info_name.setText("");
	        } 
			
		}else{
			// Scaled by 10, so "4.5" becomes 45.
			float pro = Float.parseFloat(data.getAnswernum()) * 10;
			
			if(classcode.length()>0 && pro==0){
				tv_null.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
			}else{
				progressBar.setVisibility(View.VISIBLE);
				tv_null.setVisibility(View.GONE);
				
				// Values equal to either threshold get the normal drawable. With 20 and 60: 65 is
				// high, 15 is low, and 45 is normal.
				if(pro > mHighStandard){
					progressBar.setProgressDrawable(ContextCompat.getDrawable(mContext,R.drawable.progress_vertical_gradient_simple_shape_high));
		        }else if(pro < mLowStandard){
		        	progressBar.setProgressDrawable(ContextCompat.getDrawable(mContext,R.drawable.progress_vertical_gradient_simple_shape_low));
		        }else{
					progressBar.setProgressDrawable(ContextCompat.getDrawable(mContext,R.drawable.progress_vertical_gradient_simple_shape));
		        }
			
				progressBar.setProgress(Math.round(pro));
				
				// Type "2" marks a row as highlighted independently of indexSelected.
				if("selected".equals(classcode)){
					if("2".equals(data.getType())){
						tv_classname.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color));
					}else{
						tv_classname.setTextColor(ContextCompat.getColor(mContext, R.color.black_999999));
					}
				}
				 
			}
		}
		tv_classname.setText(data.getClassName());

	}
	
	 

	@Override
	public int getItemCount() {
		// The null branch cannot occur, since mDatas is assigned once and never set to null.
		return mDatas == null ? 0 : mDatas.size();
	}
	
	/**
	 * Replaces the contents and redraws every row; a null list throws in addAll.
	 */
	public void refreshData(List<ClassReportChartVO> datas){
		
		if(mDatas != null){
			mDatas.clear();
		}
		mDatas.addAll(datas);
		
		notifyDataSetChanged();
	}
	
	
	public void setSelected(int index){
		
		// The first selection refreshes only the new row. Later calls also refresh the previous
		// row so that its highlight is cleared.
		if(indexSelected == -1){
			indexSelected = index;
			notifyItemChanged(indexSelected);
		}else{
			int k = indexSelected;
			indexSelected = index;
			notifyItemChanged(indexSelected);
			notifyItemChanged(k);
		}
	}
  

}
