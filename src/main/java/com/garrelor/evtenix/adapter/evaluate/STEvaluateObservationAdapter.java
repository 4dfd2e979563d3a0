/*
 * Shows observation groups and their observation points as a two-level expandable list, where
 * groups come from the response list and children from each group's obsvpointcodes. Group rows
 * show the behaviour name, with a divider above every row except the first. Child rows show the
 * point name, with a divider after every child except the last in its group. Tapping a child's
 * name opens HLEvaluateCollectTopicActivity with that child and the adapter's obsvtfield as
 * extras.
 */
package com.garrelor.evtenix.adapter.evaluate;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.evaluate.response.EvaluateObservationItemResponse;
import com.garrelor.evtenix.net.bean.evaluate.response.EvaluateObservationResponse;
import com.garrelor.evtenix.ui.fzpg_new.hldirector.HLEvaluateCollectTopicActivity;

import java.util.List;

/**
 * 班级观察 -- 评价项目列表
 * STEvaluateObservationAdapter.java
 */
public class STEvaluateObservationAdapter extends BaseExpandableListAdapter {

    /**
     * Used both to inflate rows and to start the topic activity from a click.
     */
    private Context mContext;
    /**
     * Not read when building rows; it is only forwarded as the "obsvtfield" extra on every child
     * click.
     */
    private String obsvtfield;
    /**
     * The caller's list is used as given, so group and child counts follow its current contents.
     */
    private List<EvaluateObservationResponse> list;

    public STEvaluateObservationAdapter(Context context, List<EvaluateObservationResponse> resultList, String obsvtfield) {
        this.mContext = context;
        this.list = resultList;
        this.obsvtfield = obsvtfield;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // The child entry is cast to EvaluateObservationItemResponse and kept final so the click
        // listener below can capture it.
        final EvaluateObservationItemResponse observation = ((EvaluateObservationItemResponse) list.get(groupPosition).getObsvpointcodes().get(childPosition));
        SubitemViewHolder mSubitemViewHolder = null;
        if (convertView == null) {
            mSubitemViewHolder = new SubitemViewHolder();
            // Inflated with a null parent and cached in the tag, so a recycled convertView skips
            // the inflate and lookups.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_evaluate_new_observation_item_layout, null);

            mSubitemViewHolder.nameView = (TextView) convertView.findViewById(R.id.evaluate_observation_name_view);
            mSubitemViewHolder.lineView = (TextView) convertView.findViewById(R.id.evaluate_observation_line_view);
            mSubitemViewHolder.layout = (LinearLayout) convertView.findViewById(R.id.evaluate_observation_layout);
            convertView.setTag(mSubitemViewHolder);
        } else {
            mSubitemViewHolder = (SubitemViewHolder) convertView.getTag();
        }
        // The divider is hidden under the last child of a group; in a group of three, children 0
        // and 1 show it and child 2 does not.
        if (isLastChild) {
            mSubitemViewHolder.lineView.setVisibility(View.GONE);
        } else {
            mSubitemViewHolder.lineView.setVisibility(View.VISIBLE);
        }
        // Text is only set when the name is non-empty; otherwise the view keeps the text it
        // already has.
        if (!TextUtils.isEmpty(observation.getObsvpointname())) {
            mSubitemViewHolder.nameView.setText(observation.getObsvpointname());
        }
        // A new listener is attached on each bind so it refers to the child now shown, not the one
        // a recycled view held before.
        mSubitemViewHolder.nameView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, HLEvaluateCollectTopicActivity.class);
                // putExtra with this object only compiles if the item type is Serializable or
                // Parcelable; the key is spelled "obervation" as the receiving side must read it.
                intent.putExtra("obervation", observation);
                intent.putExtra("obsvtfield", obsvtfield);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        ItemViewHolder mItemViewHolder = null;
        if (convertView == null) {
            mItemViewHolder = new ItemViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_evaluate_new_observation_action_item_layout, null);
            mItemViewHolder.nameView = (TextView) convertView.findViewById(R.id.evaluate_observation_name_view);
            mItemViewHolder.lineView = (TextView) convertView.findViewById(R.id.evaluate_observation_line_view);
            convertView.setTag(mItemViewHolder);
        } else {
            mItemViewHolder = (ItemViewHolder) convertView.getTag();
        }
        // Only the first group hides its divider, so the list does not start with a line.
        if (groupPosition == 0) {
            mItemViewHolder.lineView.setVisibility(View.GONE);
        } else {
            mItemViewHolder.lineView.setVisibility(View.VISIBLE);
        }
        // As with children, an empty behaviour name leaves the current text in place.
        if (!TextUtils.isEmpty(list.get(groupPosition).getObsvtbehvname())) {
            mItemViewHolder.nameView.setText(list.get(groupPosition).getObsvtbehvname());
        }
        return convertView;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getObsvpointcodes().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child's index within its group serves as its id.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of the group's obsvpointcodes list; getChildView reads the
        // same list by index.
        return list.get(groupPosition).getObsvpointcodes().size();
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
        // The group's position serves as its id.
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Cached views of a child row, stored in the row's tag.
     */
    class SubitemViewHolder {

        TextView nameView;
        TextView lineView;
        LinearLayout layout;
    }

    /**
     * Cached views of a group row, stored in the row's tag.
     */
    class ItemViewHolder {

        TextView nameView;
        TextView lineView;
    }
}
