/*
 * Turns a list of groups, each holding a base list of actions and an action list of counts, into
 * an expandable list whose child rows show two actions side by side. getChildView maps a row to
 * two base-list entries and labels each with its name and the count from the matching action-list
 * entry. It also records every bound label in the left or right registry. Tapping a label notifies
 * the listener and stores the action id, count and group field, which the getters expose. It then
 * resets every registered label's style and highlights the tapped one, so one label at a time
 * looks selected.
 */
package com.garrelor.evtenix.adapter.footprint;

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
import com.garrelor.evtenix.net.bean.footprint.response.FootprintSelectBehaviorResponseBean;
import com.garrelor.evtenix.ui.fzpg.interfaces.ViewOnClickListener;

import java.util.ArrayList;
import java.util.List;

public class FootprintObservationAdapter extends BaseExpandableListAdapter {
    private Context mContext;

    private List<FootprintSelectBehaviorResponseBean> list;

    /**
     * Registry of every left-hand label bound so far, walked by changeBackGround to reset styles;
     * a label is appended on each bind, so a recycled view can appear several times.
     */
    private List<TextView> leftViewList=null;

    private List<TextView> rightViewList=null;

    /**
     * Together with picnum and obsvtfield, this holds the current selection; the label click
     * handlers are the only writers, and all three stay empty strings until the first tap.
     */
    private String actionid="";

    private String picnum="";

    private String obsvtfield="";

    private ViewOnClickListener onClickListener;

    public FootprintObservationAdapter(Context context, List<FootprintSelectBehaviorResponseBean> list, ViewOnClickListener onClickListeners) {
        this.mContext = context;
        this.onClickListener=onClickListeners;
        this.list=list;
        leftViewList=new ArrayList<>();
        rightViewList = new ArrayList<>();
    }

    /**
     * Returns the action id of the last tapped label, or an empty string if nothing has been
     * tapped yet.
     */
    public String getActionID(){
        return actionid;
    }

    public String getObsvtfield(){
        return obsvtfield;
    }

    public String getPicNum(){
        return picnum;
    }

    @Override
    public View getChildView(final int groupPosition,  int childPosition, boolean isLastChild, View childView, ViewGroup parent) {
        SubitemViewHolder subitemView;
        // Each row holds two base-list entries, so row r covers indices 2r and 2r+1; for example
        // childPosition 3 uses index 6 on the left and 7 on the right.
        final int position = childPosition * 2;

        // Standard view-holder reuse: inflate and cache child views only for a new row, otherwise
        // take them from the tag.
        if (childView == null) {
            subitemView = new SubitemViewHolder();

            childView = LayoutInflater.from(mContext).inflate(R.layout.list_footprint_behavior_item, null);

            subitemView.leftNameView = (TextView) childView.findViewById(R.id.evaluate_collect_observation_left_name_view);
            subitemView.rightNameView = (TextView) childView.findViewById(R.id.evaluate_collect_observation_right_name_view);
            subitemView.childLayout=(LinearLayout)childView.findViewById(R.id.footprint_behavior_layout);
            subitemView.imgView=(ImageView) childView.findViewById(R.id.footprint_behavior_img);

            childView.setTag(subitemView);
        } else {
            subitemView = (SubitemViewHolder) childView.getTag();
        }
        // The image is shown only in rows of the first group.
        if(groupPosition==0){
            subitemView.imgView.setVisibility(View.VISIBLE);
        }else{
            subitemView.imgView.setVisibility(View.GONE);
        }

        // The left label is bound only when the action name is non-empty; otherwise the recycled
        // view keeps its previous text and listener.
        if(!TextUtils.isEmpty(list.get(groupPosition).getBaselist().get(position).getActionname())){
            // Starts with a count of 0, and the loop overwrites it with the picnum of any
            // action-list entry with the same action id (the last match wins); for example name
            // "Run" with a matching picnum of 4 gives "Run（4）". The full-width brackets matter
            // because the click handler parses them.
            subitemView.leftNameView.setText(list.get(groupPosition).getBaselist().get(position).getActionname() + "（0）");
            if(list.get(groupPosition).getActionlist()!=null && list.get(groupPosition).getActionlist().size()>0){
                for(int i=0;i<list.get(groupPosition).getActionlist().size();i++){
                    if(list.get(groupPosition).getBaselist().get(position).getActionid().equals(list.get(groupPosition).getActionlist().get(i).getActionid())){
                        subitemView.leftNameView.setText(list.get(groupPosition).getBaselist().get(position).getActionname() + "（" + list.get(groupPosition).getActionlist().get(i).getPicnum()+"）");
                    }
                }
            }

            leftViewList.add(subitemView.leftNameView);

            subitemView.leftNameView.setBackgroundResource(R.drawable.footprint_select_behavior_view);
            subitemView.leftNameView.setTextColor(Color.BLACK);

            // The anonymous listener needs a final reference, and the holder's field can change
            // when the view is rebound.
            final TextView finalLeftSubitemView = subitemView.leftNameView;
            subitemView.leftNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickListener.onViewClicked(R.id.evaluate_collect_observation_left_name_view, list.get(groupPosition).getBaselist().get(position).getActionid(), true);
                    // Recovers the count from the label text: "Run（4）" splits at "（" into "Run"
                    // and "4）", and removing "）" leaves "4"; an empty result falls back to "0".
                    String tempStr=finalLeftSubitemView.getText().toString();
                    String[] tempNum=tempStr.split("（");
                    if(tempNum.length>=1){
                        tempStr=tempNum[1].replace("）","");
                    }
                    if(!TextUtils.isEmpty(tempStr)){
                        picnum=tempStr;
                    }else{
                        picnum="0";
                    }
                    actionid=list.get(groupPosition).getBaselist().get(position).getActionid();
                    obsvtfield=list.get(groupPosition).getObsvtfield();

                    // The reset has to run before the highlight, or the tapped label would be
                    // turned back to black on the default background.
                    changeBackGround();
                    finalLeftSubitemView.setBackgroundResource(R.drawable.evaluate_collect_observation_green_bg);
                    finalLeftSubitemView.setTextColor(Color.WHITE);
                }
            });
        }

        // The right label exists only when index+1 is inside the base list; with an odd size, for
        // example 5, the last row (index 4) hides its right label as INVISIBLE, so the space is
        // still kept.
        if(position+1<list.get(groupPosition).getBaselist().size()) {
            // The default "（0）" text is set before the empty-name check, so even an unnamed right
            // entry gets its text replaced.
            subitemView.rightNameView.setText(list.get(groupPosition).getBaselist().get(position + 1).getActionname() + "（0）");
            if(!TextUtils.isEmpty(list.get(groupPosition).getBaselist().get(position+1).getActionname())){
                subitemView.rightNameView.setVisibility(View.VISIBLE);
                if(list.get(groupPosition).getActionlist()!=null && list.get(groupPosition).getActionlist().size()>0){
                    for(int i=0;i<list.get(groupPosition).getActionlist().size();i++){
                        if(list.get(groupPosition).getBaselist().get(position+1).getActionid().equals(list.get(groupPosition).getActionlist().get(i).getActionid())){
                            subitemView.rightNameView.setText(list.get(groupPosition).getBaselist().get(position+1).getActionname() + "（" + list.get(groupPosition).getActionlist().get(i).getPicnum()+"）");
                        }
                    }
                }

                rightViewList.add(subitemView.rightNameView);

                subitemView.rightNameView.setBackgroundResource(R.drawable.footprint_select_behavior_view);
                subitemView.rightNameView.setTextColor(Color.BLACK);

                final TextView finalSubitemView = subitemView.rightNameView;

                subitemView.rightNameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickListener.onViewClicked(R.id.evaluate_collect_observation_right_name_view, null, true);
                        String tempStr=finalSubitemView.getText().toString();
                        String[] tempNum=tempStr.split("（");
                        if(tempNum.length>=1){
                            tempStr=tempNum[1].replace("）","");
                        }
                        if(!TextUtils.isEmpty(tempStr)){
                            picnum=tempStr;
                        }else{
                            picnum="0";
                        }
                        // Uses index position+1, the right-hand entry of this row, rather than the
                        // left one.
                        actionid=list.get(groupPosition).getBaselist().get(position+1).getActionid();
                        obsvtfield=list.get(groupPosition).getObsvtfield();

                        changeBackGround();
                        finalSubitemView.setBackgroundResource(R.drawable.evaluate_collect_observation_green_bg);
                        finalSubitemView.setTextColor(Color.WHITE);
                    }
                });
            }
        }else{
            subitemView.rightNameView.setVisibility(View.INVISIBLE);
        }
        // Adds 20 px of bottom padding to the last row of a group; other rows keep whatever
        // padding the recycled view had.
        if (isLastChild) {
            subitemView.childLayout.setPadding(0,0,0,20);
        }

        return childView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        ItemViewHolder itemView;

        if (view == null) {
            itemView = new ItemViewHolder();

            view = LayoutInflater.from(mContext).inflate(R.layout.list_footprint_domain_item, null);

            itemView.nameView = (TextView) view.findViewById(R.id.evaluate_collect_observation_name_view);
            itemView.layout=(LinearLayout) view.findViewById(R.id.footprint_domain_layout);
            view.setTag(itemView);
        } else {
            itemView = (ItemViewHolder) view.getTag();
        }

        // Groups after the first get a 20 px top margin by replacing the layout params of the
        // header layout.
        if (groupPosition != 0) {
            LinearLayout.LayoutParams layout=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.setMargins(0, 20, 0, 0);
            itemView.layout.setLayoutParams(layout);
        }

        // Each of the four obsvtfield codes picks a fixed label prefix followed by the group's
        // picnum; any other code leaves the text untouched.
        if(!TextUtils.isEmpty(list.get(groupPosition).getObsvtfield())){
            if("9".equals(list.get(groupPosition).getObsvtfield())){
                itemView.nameView.setText("待分类（共"+list.get(groupPosition).getPicnum()+"张）");
            }else if("0".equals(list.get(groupPosition).getObsvtfield())){
                itemView.nameView.setText("身体（共" + list.get(groupPosition).getPicnum() + "张）");
            }else if("1".equals(list.get(groupPosition).getObsvtfield())){
                itemView.nameView.setText("认知（共" + list.get(groupPosition).getPicnum() + "张）");
            }else if("2".equals(list.get(groupPosition).getObsvtfield())){
                itemView.nameView.setText("情感（共" + list.get(groupPosition).getPicnum() + "张）");
            }
        }

        return view;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Indexes the base list by the raw childPosition, not by the pair index that getChildView
        // uses.
        return list.get(groupPosition).getBaselist().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Two actions per row, rounded up: 5 entries give ceil(2.5) = 3 rows.
        return (int) Math.ceil(list.get(groupPosition).getBaselist().size() / 2f);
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
        // Ids are the positions themselves, as returned by getGroupId and getChildId.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class ItemViewHolder {
        TextView  nameView;
        LinearLayout layout;
    }

    class SubitemViewHolder {
        TextView leftNameView;
        TextView rightNameView;
        LinearLayout childLayout;
        ImageView imgView;
        LinearLayout hintLayout;
    }

    /**
     * Returns every registered left and right label to the unselected background with black text.
     */
    private void changeBackGround(){
        for(int i=0;i<leftViewList.size();i++){
            leftViewList.get(i).setBackgroundResource(R.drawable.footprint_select_behavior_view);
            leftViewList.get(i).setTextColor(Color.BLACK);
        }

        for(int i=0;i<rightViewList.size();i++){
            rightViewList.get(i).setBackgroundResource(R.drawable.footprint_select_behavior_view);
            rightViewList.get(i).setTextColor(Color.BLACK);
        }
    }
}
