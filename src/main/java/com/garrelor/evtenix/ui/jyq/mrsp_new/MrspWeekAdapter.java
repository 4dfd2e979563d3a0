/*
 * Shows week items as cells that pair a week label with a date turned from yyyy-MM-dd into MM/dd,
 * and sizes each cell to a fifth of the screen width. Selection is stored on the items. Bind reads
 * the flag, styles the cell and records the flagged index in oldPosition. A click on either text
 * view clears that index, flags the tapped item, refreshes all cells and passes the position and
 * raw date to an optional listener. The click handlers parse back the string position tag that
 * bind puts on both text views. The holder casts the constructor context to Activity to read
 * screen metrics, so the adapter must be built with an Activity.
 */
package com.garrelor.evtenix.ui.jyq.mrsp_new;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrorel.appframe.utils.StringUtils;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.jyq.yzjh.WeeksData;

import java.util.List;

public class MrspWeekAdapter extends RecyclerView.Adapter<MrspWeekAdapter.ViewHolder>{
    private LayoutInflater mInflater;
    private int currentPosition;
    /**
     * Last selected index, set both by bind when a flagged item is drawn and by each click; a
     * click clears the flag at this index before flagging the new item.
     */
    private int oldPosition = 0;
    private Context mContext;

    /**
     * Clicks write selection flags straight into these items.
     */
    private List<WeeksData> mList;

    public MrspWeekAdapter(Context context,List<WeeksData> mlist) {
        super();
        mInflater = LayoutInflater.from(context);
        mContext=context;
        this.mList=mlist;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setSelection(int position) {
        currentPosition = position;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        try {
            viewHolder.tvText.setText(mList.get(position).getWeeks());
            // Selected cells turn both texts green and show the check image. The image is hidden
            // again otherwise, which a reused cell needs.
            if(mList.get(position).isSelecte()){
                oldPosition = position;
                 viewHolder.tvCalendar.setTextColor(ContextCompat.getColor(mContext, R.color.green_4CE261));
                 viewHolder.tvText.setTextColor(ContextCompat.getColor(mContext, R.color.green_4CE261));
                viewHolder.iv_yzjh_choose_week.setVisibility(View.VISIBLE);
            }else{
                viewHolder.iv_yzjh_choose_week.setVisibility(View.INVISIBLE);
                 viewHolder.tvCalendar.setTextColor(ContextCompat.getColor(mContext, R.color.text_coclor_333333));
                viewHolder.tvText.setTextColor(ContextCompat.getColor(mContext, R.color.text_coclor_333333));
            }
            if(mList.get(position).getActvdate() != null || !"".equals(mList.get(position).getActvdate())) {
                // A value that formatDate cannot parse shows as an empty string, because cutStrs
                // falls back to it.
                viewHolder.tvCalendar.setText(cutStrs(mList.get(position).getActvdate()));
            }
            // Both views get the position, so either one can be tapped to select the cell.
            viewHolder.tvCalendar.setTag(position + "");
            viewHolder.tvText.setTag(position + "");
        } catch (Exception e) {
            Log.e("debug", e.toString());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, final int position) {
        View view = mInflater.inflate(R.layout.grid_course_item_calendar, viewGroup, false);
        final ViewHolder viewHolder = new ViewHolder(view);
        // The position comes from the tag, not the creation-time parameter, because holders are
        // rebound to other rows.
        viewHolder.tvCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mList.get(oldPosition).setSelecte(false);
                TextView textview=(TextView) v;
                int position=Integer.parseInt(textview.getTag().toString());
                mList.get(position).setSelecte(true);
                oldPosition=position;
                MrspWeekAdapter.this.notifyDataSetChanged();
                // The listener gets the raw stored date, not the MM/dd text shown in the cell.
                if(mOnItemClickLitener!=null&&mList!=null&&mList.size()>0){
                    mOnItemClickLitener.onItemClick(textview,position,mList.get(position).getActvdate());
                }
            }
        });

        // Repeats the calendar handler's steps, so tapping the week label selects the cell the
        // same way.
        viewHolder.tvText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mList.get(oldPosition).setSelecte(false);
                TextView textview=(TextView) v;
                int position=Integer.parseInt(textview.getTag().toString());
                mList.get(position).setSelecte(true);
                oldPosition=position;
                MrspWeekAdapter.this.notifyDataSetChanged();
                if(mOnItemClickLitener!=null&&mList!=null&&mList.size()>0&&mList.size()>=position){
                    mOnItemClickLitener.onItemClick(textview,position,mList.get(position).getActvdate());
                }
            }
        });
        viewHolder.setIsRecyclable(true);
        return viewHolder;
    }

    /**
     * Looks up the two texts, the check image and the course container whose width it sets.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCalendar;
        TextView tvText;
        LinearLayout  course ;
        ImageView iv_yzjh_choose_week;
        public ViewHolder(View view) {
            super(view);
            this.tvCalendar=(TextView)view.findViewById(R.id.tv_calendar1);
            this.tvText=(TextView)view.findViewById(R.id.tv_text1);
            this.course=(LinearLayout)view.findViewById(R.id.course);
            this.iv_yzjh_choose_week=(ImageView)view.findViewById(R.id.iv_yzjh_choose_week);
            // 每项宽度为屏幕宽度的五分之一
            ViewGroup.LayoutParams  params= this.course.getLayoutParams();
            // This runs outside any try block, so a Context that is not an Activity throws
            // ClassCastException when a holder is created.
            WindowManager wm =  ((Activity) mContext).getWindowManager();
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            // Integer division drops the remainder: a 1080-pixel-wide screen gives 216 pixels per
            // cell, and so does one 1081 pixels wide.
            params.width = outMetrics.widthPixels/5;
            course.setLayoutParams(params);
        }
    }

    public interface OnCourseItemClickLitener
    {
        /**
         * position is the list index and date is the item's raw actvdate string.
         */
        void onItemClick(View view, int position, String date);
    }

    private OnCourseItemClickLitener mOnItemClickLitener;

    public void setOnCourseItemClickLitener(OnCourseItemClickLitener mOnItemClickLitener)
    {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /** 将日期由 yyyy-MM-dd 格式化为 MM/dd
     * @param currentDate 日期，格式 yyyy-MM-dd
     * @return 格式化后的日期，失败时为空串
     */
    private String cutStrs(String currentDate) {
        String dateStr = "";
        try {
            // The source and target patterns are fixed here. Only an exception from
            // StringUtils.formatDate leads to the empty default; otherwise its result is returned
            // as it is.
            dateStr = StringUtils.formatDate(currentDate,"yyyy-MM-dd","MM/dd");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateStr;
    }

}
