/*
 * Lists evaluation topics, showing one title line per item built from its number and gauge text,
 * in the single-norm item layout.
 */
package com.garrelor.evtenix.adapter.evaluate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.evaluate.response.EvaluateCollectTopicItemResponse;

import java.util.List;

public class EvaluateSingleTopicNormAdapter extends BaseAdapter {
	
	private Context mContext;
	private List<EvaluateCollectTopicItemResponse> topicList;
	private LayoutInflater inflater;
	
	
	public EvaluateSingleTopicNormAdapter(Context ctx,
			List<EvaluateCollectTopicItemResponse> childList){
		super();
		this.mContext = ctx;
		this.topicList = childList;
	}
	
    @Override
    public int getCount() {
        return topicList.size();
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
    	// A new row inflates the layout and caches its title view in the tag; a recycled row
    	// reuses the cached view.
    	final ViewHoler viewHoler;
		if (convertView == null) {
			viewHoler = new ViewHoler();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_evaluate_new_collect_student_single_norm_item_layout, null);
			viewHoler.titleView = (TextView) convertView.findViewById(R.id.evaluate_collect_topic_view);
			convertView.setTag(viewHoler);
		}else {
			viewHoler = (ViewHoler) convertView.getTag();
		}

		// The number and gauge are joined with a dot, so number 3 with gauge "Runs" shows
		// "3.Runs". Every bind overwrites the text, so a recycled row keeps nothing from before.
		viewHoler.titleView.setText(topicList.get(position).getNo()+"."+topicList.get(position).getGauge());
		
        return convertView;
    }
    
    class ViewHoler{
		
		TextView titleView;
	}

    
}
