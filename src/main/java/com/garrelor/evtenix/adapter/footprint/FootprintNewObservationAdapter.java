/*
 * Feeds an ExpandableListView for behavior selection: each group is a
 * FootprintNewSelectBehaviorResponseBean whose obsvtfield picks a domain heading with its page
 * count, and each child row shows two entries of that group's action list. The child count is half
 * the action count rounded up, and getChildView maps child row i to actions 2i and 2i+1. Tapping
 * an action whose umark is "0" copies its id, name and the group's obsvtfield into the shared
 * PublicParamRequest and starts PublicEvalAnecdoteActivity with it, while umark "1" shows a
 * page-limit toast. The last opened action's page count, id and field stay in fields that the
 * getters read back.
 */
package com.garrelor.evtenix.adapter.footprint;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.footprint.response.FootprintNewSelectBehaviorItemResponseBean;
import com.garrelor.evtenix.net.bean.footprint.response.FootprintNewSelectBehaviorResponseBean;
import com.garrelor.evtenix.net.bean.move.request.PublicParamRequest;
import com.garrelor.evtenix.ui.czzj_V1_2.create.PublicEvalAnecdoteActivity;
import com.garrelor.evtenix.ui.fzpg.interfaces.ViewOnClickListener;
import com.garrelor.evtenix.view.MyToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Function: 行为选择
 */

public class FootprintNewObservationAdapter extends BaseExpandableListAdapter {

    /**
     * Used both to inflate rows and to start the anecdote activity, so it must be able to start
     * activities.
     */
    private Context mContext;
    private ViewOnClickListener onClickListener;
    /**
     * Group data kept by reference; every bind and every tap reads it again, so later changes to
     * this list show up.
     */
    private List<FootprintNewSelectBehaviorResponseBean> list = null;
    private List<TextView> leftViewList = null;
    private List<TextView> rightViewList = null;
    /**
     * actionid, picnum and obsvtfield start as "" and only change when a tap with umark "0" opens
     * an action, so the getters return "" until then.
     */
    private String actionid = "";
    private String picnum = "";
    private String obsvtfield = "";
    /**
     * Scratch values written inside the click listeners on each tap.
     */
    private String actionname;
    private String unmrk;
    /**
     * Shared with the caller and overwritten on each opening tap, so any field not set here keeps
     * its earlier value in the Intent.
     */
    private PublicParamRequest request;

    public FootprintNewObservationAdapter(Context context, List<FootprintNewSelectBehaviorResponseBean> list, ViewOnClickListener onClickListeners, PublicParamRequest request) {
        this.mContext = context;
        this.onClickListener = onClickListeners;
        this.list = list;
        this.request=request;
        leftViewList = new ArrayList<>();
        rightViewList = new ArrayList<>();
    }

    /**
     * Id of the last action opened from either slot.
     */
    public String getActionID() {
        return actionid;
    }

    public String getObsvtfield() {
        return obsvtfield;
    }

    public String getPicNum() {
        return picnum;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // each child row shows two actions side by side
        final int position = childPosition * 2;

        SubitemViewHolder subitemView = null;
        // Row views are cached in the tag, so recycled rows skip inflation and findViewById.
        if (convertView == null) {
            subitemView = new SubitemViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_footprint_behavior_item, null);
            subitemView.leftNameView = (TextView) convertView.findViewById(R.id.evaluate_collect_observation_left_name_view);
            subitemView.rightNameView = (TextView) convertView.findViewById(R.id.evaluate_collect_observation_right_name_view);
            subitemView.childLayout = (LinearLayout) convertView.findViewById(R.id.footprint_behavior_layout);
            subitemView.imgView = (ImageView) convertView.findViewById(R.id.footprint_behavior_img);
            convertView.setTag(subitemView);
        } else {
            subitemView = (SubitemViewHolder) convertView.getTag();
        }
        // Hidden on every bind, whether the row is new or recycled.
        subitemView.imgView.setVisibility(View.GONE);

        if (list.get(groupPosition).getActionlist() != null && list.get(groupPosition).getActionlist().size() > 0) {
            // Label is the action name followed by its page count in full-width parentheses, e.g.
            // name（3页）.
            subitemView.leftNameView.setText(list.get(groupPosition).getActionlist().get(position).getActionname() + "（" + list.get(groupPosition).getActionlist().get(position).getPagenum() + "页）");
            leftViewList.add(subitemView.leftNameView);
            final TextView leftNameView = subitemView.leftNameView;
            // A new listener replaces the old one on each bind, so a recycled view always acts on
            // its current group and position.
            subitemView.leftNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // umark is read when tapped, not when bound, so it reflects the list at tap
                    // time; null or any value other than "0" or "1" does nothing.
                    unmrk=list.get(groupPosition).getActionlist().get(position).getUmark();
                    if (unmrk!=null) {
                        if ("0".equals(unmrk)) {
                            picnum = list.get(groupPosition).getActionlist().get(position).getPagenum();
                            actionid = list.get(groupPosition).getActionlist().get(position).getActionid();
                            obsvtfield = list.get(groupPosition).getObsvtfield();
                            actionname=list.get(groupPosition).getActionlist().get(position).getActionname();
                            // request is passed as the "item" extra, so PublicParamRequest must be
                            // Serializable or Parcelable for this putExtra to compile; resId 1
                            // goes along as an int extra.
                            request.setActionid(actionid);
                            request.setObsvtfield(obsvtfield);
                            request.setActionname(actionname);
                            Intent intent=new Intent(mContext, PublicEvalAnecdoteActivity.class);
                            intent.putExtra("item", request);
                            intent.putExtra("resId",1);
                            mContext.startActivity(intent);
                        } else if ("1".equals(unmrk)) {
                            // Toast says the behavior has already reached its page limit.
                            MyToast.makeMyText(mContext, "该行为已经达到页数上限");
                        }
                    }
                }
            });
        }
        // Right slot exists only if action position+1 does; with 5 actions, row 2 has position 4
        // and 5 < 5 fails, so the right view is hidden.
        if ((position + 1) < list.get(groupPosition).getActionlist().size()) {
            if (list.get(groupPosition).getActionlist() != null && list.get(groupPosition).getActionlist().size() > 0) {
                // Set visible again because a recycled row may have been made INVISIBLE for a
                // group with an odd count.
                subitemView.rightNameView.setVisibility(View.VISIBLE);
                subitemView.rightNameView.setText(list.get(groupPosition).getActionlist().get(position + 1).getActionname() + "（" + list.get(groupPosition).getActionlist().get(position + 1).getPagenum() + "页）");
                final TextView rightNameView = subitemView.rightNameView;
                subitemView.rightNameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same flow as the left slot, but for the action at position + 1.
                        unmrk=list.get(groupPosition).getActionlist().get(position + 1).getUmark();
                        if (unmrk!=null) {
                            if ("0".equals(unmrk)) {
                                picnum = list.get(groupPosition).getActionlist().get(position + 1).getPagenum();
                                actionid = list.get(groupPosition).getActionlist().get(position + 1).getActionid();
                                obsvtfield = list.get(groupPosition).getObsvtfield();
                                actionname=list.get(groupPosition).getActionlist().get(position+1).getActionname();
                                request.setActionid(actionid);
                                request.setObsvtfield(obsvtfield);
                                request.setActionname(actionname);
                                Intent intent=new Intent(mContext, PublicEvalAnecdoteActivity.class);
                                intent.putExtra("item", request);
                                intent.putExtra("resId",1);
                                mContext.startActivity(intent);
                            } else if ("1".equals(unmrk)) {
                                MyToast.makeMyText(mContext, "该行为已经达到页数上限");
                            }
                        }
                    }
                });
            }
        } else {
            // INVISIBLE rather than GONE keeps the slot's space, so the left name stays where it
            // is in rows with a single action.
            subitemView.rightNameView.setVisibility(View.INVISIBLE);
        }
        if (isLastChild) {
            // Adds 20 pixels of bottom padding under a group's last row.
            subitemView.childLayout.setPadding(0, 0, 0, 20);
        }
        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ItemViewHolder itemView = null;
        if (convertView == null) {
            itemView = new ItemViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_footprint_domain_item, null);
            itemView.nameView = (TextView) convertView.findViewById(R.id.evaluate_collect_observation_name_view);
            itemView.layout = (LinearLayout) convertView.findViewById(R.id.footprint_domain_layout);
            convertView.setTag(itemView);
        } else {
            itemView = (ItemViewHolder) convertView.getTag();
        }

        // Groups after the first get a 20-pixel top margin; the first group keeps its inflated
        // layout params.
        if (groupPosition != 0) {
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.setMargins(0, 20, 0, 0);
            itemView.layout.setLayoutParams(layout);
        }

        // obsvtfield "9", "0", "1" and "2" give the headings unclassified, body, cognition and
        // emotion with the group's total page count; any other non-empty value leaves the text as
        // it was.
        if (!TextUtils.isEmpty(list.get(groupPosition).getObsvtfield())) {
            if ("9".equals(list.get(groupPosition).getObsvtfield())) {
                itemView.nameView.setText("待分类（共" + list.get(groupPosition).getPagenum() + "页）");
            } else if ("0".equals(list.get(groupPosition).getObsvtfield())) {
                itemView.nameView.setText("身体（共" + list.get(groupPosition).getPagenum() + "页）");
            } else if ("1".equals(list.get(groupPosition).getObsvtfield())) {
                itemView.nameView.setText("认知（共" + list.get(groupPosition).getPagenum() + "页）");
            } else if ("2".equals(list.get(groupPosition).getObsvtfield())) {
                itemView.nameView.setText("情感（共" + list.get(groupPosition).getPagenum() + "页）");
            }
        }

        return convertView;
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
    public int getChildrenCount(int groupPosition) {
        // Two actions per row: 5 actions gives ceil(2.5) = 3 rows and 0 actions gives 0.
        return (int) Math.ceil(list.get(groupPosition).getActionlist().size() / (2.00));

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
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Group row views cached in the convertView tag.
     */
    class ItemViewHolder {

        TextView nameView;
        LinearLayout layout;
    }

    /**
     * Child row views cached in the convertView tag; one holder serves both action slots of a row.
     */
    class SubitemViewHolder {

        TextView leftNameView;
        TextView rightNameView;
        LinearLayout childLayout;
        LinearLayout hintLayout;
        ImageView imgView;
    }
}
