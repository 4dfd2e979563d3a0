/*
 * Renders a list of registration-rate entries. The first mHeaderSize positions use a summary
 * layout with a circular progress view, and the rest use a row layout with a horizontal progress
 * bar. Header and content rows both read the entry at their own position, so the list must hold
 * the header entries first. mType selects the labels and left icons: values 3, 2 and 1 each have
 * their own strings, and 4 or more shows the three counts on content rows. A rate below 70 is
 * drawn with the unqualified colour and drawable. refreshData refills the list in place and
 * rebinds everything.
 */
package com.garrelor.evtenix.ui.mine.registration_rate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.bean.registeration.RegistrationRateVO;
import com.garrelor.evtenix.ui.mine.registration_rate.viewholder.HeaderViewHolder;
import com.garrelor.evtenix.ui.mine.registration_rate.viewholder.ProgressViewHolder;
import com.garrelor.evtenix.view.CircleProgressView1;

import java.util.List;

public class MutilRegistrationRateItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 1;  //说明是带有Header的
    private static final int TYPE_CONTENT = 2;  //说明是带有Item的
    /**
     * A row's name takes the theme colour when its entry's mark equals this value, and grey
     * otherwise.
     */
    private static final String markMine = "0";

    private final LayoutInflater mLayoutInflater;
    private List<RegistrationRateVO> mDatas;
    private int mHeaderSize;
    private Context mContext;
    private int mType = -1;

    public MutilRegistrationRateItemAdapter(Context context, List<RegistrationRateVO> list, int headSize, int type) {
        mLayoutInflater = LayoutInflater.from(context);
        mHeaderSize = headSize;
        mContext = context;
        // The caller's list is kept as is, so refreshData clearing and refilling it also changes
        // that caller's list. It must not be null for refreshData to work.
        mDatas = list;
        mType = type;
    }

    //在这里可以判断是否需要创建HeaderView
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_HEADER ?
                new HeaderViewHolder(mLayoutInflater.inflate(R.layout.recycler_item_registeration_rate, parent, false)) :
                new ProgressViewHolder(mLayoutInflater.inflate(R.layout.recycler_item_content_registeration_rate, parent, false));
    }

    //具体当绑定View和赋值在这里，这个方法可以拿到ViewHolder及当前位置的Item数据
    //作判断操作
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // There is no offset for headers: position 0 reads entry 0 whether it is a header or a
        // content row.
        RegistrationRateVO item = mDatas.get(position);
        float per = item.getBfb();
        if (holder instanceof HeaderViewHolder) {
            TextView tv = (TextView) ((HeaderViewHolder) holder).getView(R.id.tv_class_name);
            TextView tv_detail = (TextView) ((HeaderViewHolder) holder).getView(R.id.tv_detail);
            ((HeaderViewHolder) holder).setText(R.id.tv_last_date, mContext.getString(R.string.register_last_date, item.getTime())); //时间
            tv.setText(mContext.getString(R.string.registeration_rate, item.getName()));
            // Only types 3, 2 and 1 set the total count, the detail visibility and the icon. For
            // any other type those views keep what the layout or an earlier bind gave them.
            if (mType == 3) {
                tv_detail.setVisibility(View.GONE);
                ((HeaderViewHolder) holder).setText(R.id.tv_has_child_number, mContext.getString(R.string.bloc_children_number, item.getTotalstunum())); //总幼儿数
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.bloc_drawable_left);
                // setCompoundDrawables draws with the drawable's bounds, so without setting them
                // here the icon would have no size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv.setCompoundDrawables(drawable, null, null, null);
            } else if (mType == 2) {
                tv_detail.setVisibility(View.GONE);
                ((HeaderViewHolder) holder).setText(R.id.tv_has_child_number, mContext.getString(R.string.kindergarten_children_number, item.getTotalstunum())); //总幼儿数
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.kindergarden_drawable_left);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv.setCompoundDrawables(drawable, null, null, null);
            } else if (mType == 1) {
                // Type 1 is the only header variant that shows the detail view.
                tv_detail.setVisibility(View.VISIBLE);
                ((HeaderViewHolder) holder).setText(R.id.tv_has_child_number, mContext.getString(R.string.classmates_children_number, item.getTotalstunum())); //总幼儿数
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.kindergarden_drawable_left);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv.setCompoundDrawables(drawable, null, null, null);
            }
            ((HeaderViewHolder) holder).setText(R.id.tv_has_register_child, mContext.getString(R.string.has_register_rate_children_number, item.getStudentnum())); //已注册幼儿
            ((HeaderViewHolder) holder).setText(R.id.tv_has_register_parent, mContext.getString(R.string.has_register_rate_parent_number, item.getParentinfonum())); //已注册家长
            CircleProgressView1 circleProgressView = (CircleProgressView1) ((HeaderViewHolder) holder).getView(R.id.cpv_register_rate);
            // The flag is false below 70 and true from 70 up. For example, 69.9 gives false and
            // 70.0 gives true.
            circleProgressView.setProgress(per, per < 70.0f ? false : true);
        } else if (holder instanceof ProgressViewHolder) {
            TextView tv = (TextView) ((ProgressViewHolder) holder).getView(R.id.tv_class_name1);
            // Holders are recycled, so visibility is reset to visible first and hidden again in
            // the last branch. Otherwise a title shown on one row could remain on another.
            tv.setVisibility(View.VISIBLE);
            // The section title appears only on the first content row. With mHeaderSize 1, row 1
            // gets the title and rows 2 onwards hide it.
            if (mType == 3 && position == mHeaderSize) {
                tv.setText(mContext.getString(R.string.registeration_rate_bloc)); //头部信息
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.bloc_drawable_left);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv.setCompoundDrawables(drawable, null, null, null);
            } else if (mType == 2 && position == mHeaderSize) {
                tv.setText(mContext.getString(R.string.registeration_rate_kindergarten)); //头部信息
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.kindergarden_drawable_left);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv.setCompoundDrawables(drawable, null, null, null);
            } else if (mType == 1 && position == mHeaderSize) {
                tv.setText(mContext.getString(R.string.registeration_rate_class)); //头部信息
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.kindergarden_drawable_left);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv.setCompoundDrawables(drawable, null, null, null);
            } else {
                tv.setVisibility(View.GONE);
            }


            TextView tv_name = (TextView) ((ProgressViewHolder) holder).getView(R.id.tv_class_name);
            // Every row sets its colour in one branch or the other, so a recycled row never keeps
            // the highlight.
            if (markMine.equals(item.getMark())) { //学生人员是自己的时候才有颜色之分。
                tv_name.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color));
            } else {
                tv_name.setTextColor(ContextCompat.getColor(mContext, R.color.black_666666));
            }
            tv_name.setText(item.getName());
            TextView tv_has_register_child = (TextView) ((ProgressViewHolder) holder).getView(R.id.tv_has_register_child); //已注册幼儿
            TextView tv_has_child_number = (TextView) ((ProgressViewHolder) holder).getView(R.id.tv_has_child_number); //总幼儿
            TextView tv_has_register_parent = (TextView) ((ProgressViewHolder) holder).getView(R.id.tv_has_register_parent); //已注册家长
            // Types 4 and up show the registered-children, total and registered-parent counts on
            // each row. Lower types hide all three.
            if (mType >= 4) {
                tv_has_register_child.setVisibility(View.VISIBLE);
                tv_has_child_number.setVisibility(View.VISIBLE);
                tv_has_register_parent.setVisibility(View.VISIBLE);
                tv_has_register_child.setText(mContext.getString(R.string.has_register_rate_children_number, item.getStudentnum())); //已注册幼儿
                tv_has_child_number.setText(mContext.getString(R.string.total_number, item.getTotalstunum())); //总幼儿
                tv_has_register_parent.setText(mContext.getString(R.string.has_register_rate_parent_number, item.getParentinfonum())); //已注册家长
            } else {
                tv_has_register_child.setVisibility(View.GONE);
                tv_has_child_number.setVisibility(View.GONE);
                tv_has_register_parent.setVisibility(View.GONE);
            }

            ProgressBar progressBar = (ProgressBar) ((ProgressViewHolder) holder).getView(R.id.cpv_register_rate);
            TextView view = (TextView) ((ProgressViewHolder) holder).getView(R.id.tv_progress_per);
            ((ProgressViewHolder) holder).setText(R.id.tv_progress_per, item.getBfb() + "%");
            view.setText(item.getBfb() + "%");
            // The bar's colour and drawable follow the same 70 threshold as the header. For
            // example, 65.5 takes the unqualified drawable.
            if (per < 70.0f) {
                view.setTextColor(ContextCompat.getColor(mContext, R.color.registration_rate_unqualified));
                progressBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.progressbar_horizontal_unqualified));
            } else {
                view.setTextColor(ContextCompat.getColor(mContext, R.color.registration_rate_qualified));
                progressBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.progressbar_horizontal));
            }
            // The cast drops the fraction, so 72.8 fills the bar to 72.
            progressBar.setProgress((int) per);
        }
    }

    //此处进行判断，position和之前获取的mHeaderSize进行比较来判断是否是HeaderView，
    // 来返回不同的ViewType。
    @Override
    public int getItemViewType(int position) {
        // With mHeaderSize 1, position 0 is a header and the rest are content. With 0, every row
        // is content.
        return position < mHeaderSize ? TYPE_HEADER : TYPE_CONTENT;
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, and otherwise the count is its size.
        return mDatas == null ? 0 : mDatas.size() > 0 ? mDatas.size() : 0;
    }

    public void refreshData(List<RegistrationRateVO> lstVO, int mHeader, int type) {
        // lstVO must be a different list from the one held, because clearing first would also
        // empty it before the copy.
        mDatas.clear();
        mDatas.addAll(lstVO);
        mHeaderSize = mHeader;
        mType = type;
        // The header size and type are updated before this call, so every rebind uses the new
        // layout split and labels.
        notifyDataSetChanged();
    }
}
