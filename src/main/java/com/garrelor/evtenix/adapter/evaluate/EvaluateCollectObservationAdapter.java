/*
 * Lays out observation points as an expandable list: each group is one observation behaviour with
 * its label, and each child row shows two of that behaviour's points side by side. A child row at
 * index r covers points 2r and 2r+1 of the group's flat point list, and the row's right cell is
 * hidden when no second point exists. The point whose code matches the given observation's code is
 * drawn on the green background, and all others on white. Taps on either cell forward that point
 * to the shared ViewOnClickListener along with the cell's view id and false.
 */
package com.garrelor.evtenix.adapter.evaluate;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.evaluate.response.EvaluateObservationItemResponse;
import com.garrelor.evtenix.net.bean.evaluate.response.EvaluateObservationResponse;
import com.garrelor.evtenix.ui.fzpg.interfaces.ViewOnClickListener;

import java.util.List;

public class EvaluateCollectObservationAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<EvaluateObservationResponse> list;
    /**
     * Holds the currently selected point; its code is compared against each point's code on every
     * child bind.
     */
    private EvaluateObservationItemResponse observation;
    private ViewOnClickListener viewOnclick;


    public EvaluateCollectObservationAdapter(Context context, List<EvaluateObservationResponse> list, EvaluateObservationItemResponse observation, ViewOnClickListener viewOnclicks) {
        this.mContext = context;
        this.list = list;
        this.observation = observation;
        this.viewOnclick = viewOnclicks;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Halves the point count rounding up: 5 points give ceil(2.5) = 3 rows, 4 give 2, and 0
        // give 0.
        return (int) Math.ceil(list.get(groupPosition).getObsvpointcodes().size() / 2.0f);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Indexes the flat point list directly by childPosition, not by the two-per-row index used
        // in getChildView.
        return list.get(groupPosition).getObsvpointcodes().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View groupView, ViewGroup parent) {

        final ItemViewHolder itemView;
        if (groupView == null) {
            itemView = new ItemViewHolder();
            groupView = LayoutInflater.from(mContext).inflate(R.layout.activity_evaluate_new_collect_observation_item_layout, null);
            itemView.nameView = (TextView) groupView.findViewById(R.id.evaluate_collect_observation_name_view);
            groupView.setTag(itemView);
        } else {
            itemView = (ItemViewHolder) groupView.getTag();
        }
        //观察项标签
        if (!TextUtils.isEmpty(list.get(groupPosition).getObsvtbehvname())) {
            itemView.nameView.setText(list.get(groupPosition).getObsvtbehvname() + "：");
        }

        return groupView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View childView, ViewGroup parent) {

        final int tempGroupPosition = groupPosition;
        // Converts a row index to the left cell's point index: row 2 shows points 4 and 5.
        final int position = childPosition * 2;
        final SubitemViewHolder subitemView;
        if (childView == null) {
            subitemView = new SubitemViewHolder();
            childView = LayoutInflater.from(mContext).inflate(R.layout.activity_evaluate_new_collect_observation_detail_item_layout, null);
            subitemView.leftNameView = (TextView) childView.findViewById(R.id.evaluate_collect_observation_left_name_view);
            subitemView.rightNameView = (TextView) childView.findViewById(R.id.evaluate_collect_observation_right_name_view);
            childView.setTag(subitemView);
        } else {
            subitemView = (SubitemViewHolder) childView.getTag();
        }
        if (!TextUtils.isEmpty(list.get(groupPosition).getObsvpointcodes().get(position).getObsvpointname())) {
            subitemView.leftNameView.setText(list.get(groupPosition).getObsvpointcodes().get(position).getObsvpointname());
            //点击选中后的背景
            if (list.get(groupPosition).getObsvpointcodes().get(position).getObsvpointcode().equals(observation.getObsvpointcode())) {
                subitemView.leftNameView.setBackgroundResource(R.drawable.evaluate_collect_observation_green_bg);
                subitemView.leftNameView.setTextColor(Color.WHITE);
                // The right cell is reset to white here, and the right-hand check below may then
                // turn it green.
                subitemView.rightNameView.setBackgroundResource(R.drawable.evaluate_collect_observation_white_bg);
                subitemView.rightNameView.setTextColor(Color.BLACK);
            } else {
                subitemView.leftNameView.setBackgroundResource(R.drawable.evaluate_collect_observation_white_bg);
                subitemView.leftNameView.setTextColor(Color.BLACK);
            }
        }
        // With 5 points, row 2 starts at position 4; since 5 < 5 is false, the right cell is
        // hidden.
        if ((position + 1) < list.get(groupPosition).getObsvpointcodes().size()) {
            if (!TextUtils.isEmpty(list.get(groupPosition).getObsvpointcodes().get(position + 1).getObsvpointname())) {
                // Shown again explicitly because a recycled row may have been made invisible for a
                // shorter group.
                subitemView.rightNameView.setVisibility(View.VISIBLE);
                subitemView.rightNameView.setText(list.get(groupPosition).getObsvpointcodes().get(position + 1).getObsvpointname());
                if (list.get(groupPosition).getObsvpointcodes().get(position + 1).getObsvpointcode().equals(observation.getObsvpointcode())) {
                    subitemView.rightNameView.setBackgroundResource(R.drawable.evaluate_collect_observation_green_bg);
                    subitemView.rightNameView.setTextColor(Color.WHITE);
                    subitemView.leftNameView.setBackgroundResource(R.drawable.evaluate_collect_observation_white_bg);
                    subitemView.leftNameView.setTextColor(Color.BLACK);
                } else {
                    subitemView.rightNameView.setBackgroundResource(R.drawable.evaluate_collect_observation_white_bg);
                    subitemView.rightNameView.setTextColor(Color.BLACK);
                }
            }
        } else {
            //右侧没有观察点时隐藏，但保留占位
            subitemView.rightNameView.setVisibility(View.INVISIBLE);
        }


        subitemView.leftNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                // The position is captured per bind, so the left cell always reports point 2r of
                // its group.
                viewOnclick.onViewClicked(R.id.evaluate_collect_observation_left_name_view, list.get(tempGroupPosition).getObsvpointcodes().get(position), false);
            }
        });
        subitemView.rightNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                // Reports point 2r+1, the same point the right cell displays.
                viewOnclick.onViewClicked(R.id.evaluate_collect_observation_right_name_view, list.get(tempGroupPosition).getObsvpointcodes().get(position + 1), false);
            }
        });

        return childView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child row can be selected; clicks are still handled by the cells' own listeners.
        return true;
    }

    class ItemViewHolder {
        TextView nameView;
    }

    /**
     * Holds the two cells of one child row, left for the even-indexed point and right for the
     * odd-indexed point.
     */
    class SubitemViewHolder {
        TextView leftNameView;
        TextView rightNameView;
    }
}
