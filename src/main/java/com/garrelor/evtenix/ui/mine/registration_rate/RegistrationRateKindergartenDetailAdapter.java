/*
 * Renders a kindergarten's registration rates from one list of view objects, choosing the row kind
 * by position. Positions below mHeaderSize are summary headers, the last position is a grid footer
 * filled from a separate leader list, and the rest are per-class progress rows. Each row's
 * percentage picks its colours against a threshold of 70. mType controls which detail views are
 * shown. refreshData replaces the rows in the same list and redraws.
 */
package com.garrelor.evtenix.ui.mine.registration_rate;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.bean.registeration.RegisterationRateLeadInfoBean;
import com.garrelor.evtenix.bean.registeration.RegistrationRateVO;
import com.garrelor.evtenix.ui.mine.registration_rate.viewholder.GridviewItemViewHolder;
import com.garrelor.evtenix.ui.mine.registration_rate.viewholder.HeaderViewHolder;
import com.garrelor.evtenix.ui.mine.registration_rate.viewholder.ProgressViewHolder;
import com.garrelor.evtenix.view.CircleProgressView1;

import java.util.List;

/**
 * 描述：幼儿园注册率详情
 */
public class RegistrationRateKindergartenDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 1;
    private static final int TYPE_CONTENT = 2;
    private static final int TYPE_FOOTER = 3;
    private final LayoutInflater mLayoutInflater;
    /**
     * Number of leading positions drawn as header cards.
     */
    private int mHeaderSize;
    private Context mContext;
    /**
     * Kept by reference; refreshData clears and refills this same list, so the caller's list
     * changes too.
     */
    private List<RegistrationRateVO> mDatas;
    /**
     * Mark value identifying the viewer's own row, which is drawn in the theme colour.
     */
    private static final String markMine = "0";
    /**
     * Feeds only the grid footer; it is not replaced by refreshData.
     */
    private List<RegisterationRateLeadInfoBean> mList;
    /**
     * Only exactly 4 hides the header's detail view, while 4 or more shows the count texts in the
     * progress rows.
     */
    private int mType = -1;

    public RegistrationRateKindergartenDetailAdapter(Context context, List<RegistrationRateVO> list, int headerSize,
                                                     int mType, List<RegisterationRateLeadInfoBean> ildlist) {
        mLayoutInflater = LayoutInflater.from(context);
        mHeaderSize = headerSize;
        mContext = context;
        mDatas = list;
        mList = ildlist;
        this.mType = mType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than header or content gets the grid holder, which in practice means
        // the footer.
        return viewType == TYPE_HEADER ? new HeaderViewHolder(mLayoutInflater.inflate(
                R.layout.recycler_item_registeration_rate, parent, false)) :
                viewType == TYPE_CONTENT ? new ProgressViewHolder(mLayoutInflater.inflate(
                        R.layout.recycler_item_content_registeration_rate, parent, false))
                        : new GridviewItemViewHolder(mContext, mLayoutInflater.inflate(R.layout.kindergarten_gridview, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Every position, the footer included, reads an item here, so mDatas must contain an entry
        // at the footer position as well.
        RegistrationRateVO item = mDatas.get(position);
        float per = item.getBfb();
        if (holder instanceof HeaderViewHolder) {
            TextView tv = (TextView) ((HeaderViewHolder) holder).getView(R.id.tv_class_name);
            TextView tv_detail = (TextView) ((HeaderViewHolder) holder).getView(R.id.tv_detail);
            tv.setText(mContext.getString(R.string.registeration_rate, item.getName()));
            if (mType == 4) {
                tv_detail.setVisibility(View.GONE);
            }
            ((HeaderViewHolder) holder).setText(R.id.tv_last_date, mContext.getString(R.string.
                    register_last_date, item.getTime()));
            ((HeaderViewHolder) holder).setText(R.id.tv_has_register_child, mContext.getString(R.string.
                    has_register_rate_children_number, item.getStudentnum()));
            ((HeaderViewHolder) holder).setText(R.id.tv_has_child_number, mContext.getString(R.string.
                    kindergarten_children_number, item.getTotalstunum()));
            ((HeaderViewHolder) holder).setText(R.id.tv_has_register_parent, mContext.getString(R.string.
                    has_register_rate_parent_number, item.getParentinfonum()));
            CircleProgressView1 circleProgressView = (CircleProgressView1) ((HeaderViewHolder) holder).getView(R.id.cpv_register_rate);
            // The second argument is true when the rate is at least 70, for example 69.5 gives
            // false and 70 gives true.
            circleProgressView.setProgress(per,per < 70 ? false : true);

        } else if (holder instanceof ProgressViewHolder) {
            TextView tv1 = (TextView) ((ProgressViewHolder) holder).getView(R.id.tv_class_name1);
            // The section title appears only on the first content row, at position mHeaderSize, so
            // a header size of 1 puts it at position 1.
            if (position == mHeaderSize) {
                tv1.setVisibility(View.VISIBLE);
                tv1.setText(mContext.getString(R.string.registeration_rate_kindergarten_detail));
            } else {
                tv1.setVisibility(View.GONE);
            }
            TextView tv_name = (TextView) ((ProgressViewHolder) holder).getView(R.id.tv_class_name);
            // Comparing from the constant side means a null mark falls through to the grey colour.
            if (markMine.equals(item.getMark())) {

                tv_name.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color));
            } else {

                tv_name.setTextColor(ContextCompat.getColor(mContext, R.color.black_666666));
            }
            tv_name.setText(item.getName());
            TextView tv_has_register_child = (TextView) ((ProgressViewHolder) holder).getView(R.id.tv_has_register_child);
            TextView tv_has_child_number = (TextView) ((ProgressViewHolder) holder).getView(R.id.tv_has_child_number);
            TextView tv_has_register_parent = (TextView) ((ProgressViewHolder) holder).getView(R.id.tv_has_register_parent);

            // Both branches set visibility explicitly, so a recycled row does not keep the state
            // of its previous use.
            if(mType >= 4){
                tv_has_register_child.setVisibility(View.VISIBLE);
                tv_has_child_number.setVisibility(View.VISIBLE);
                tv_has_register_parent.setVisibility(View.VISIBLE);
                tv_has_register_child.setText(mContext.getString(R.string.
                        has_register_rate_children_number, item.getStudentnum()));
                tv_has_child_number.setText(mContext.getString(R.string.
                        total_number, item.getTotalstunum()));
                tv_has_register_parent.setText(mContext.getString(R.string.
                        has_register_rate_parent_number, item.getParentinfonum()));
            }else {
                tv_has_register_child.setVisibility(View.GONE);
                tv_has_child_number.setVisibility(View.GONE);
                tv_has_register_parent.setVisibility(View.GONE);
            }


            ProgressBar progressBar = (ProgressBar) ((ProgressViewHolder) holder).getView(R.id.cpv_register_rate);
            TextView view = (TextView) ((ProgressViewHolder) holder).getView(R.id.tv_progress_per);
            ((ProgressViewHolder) holder).setText(R.id.tv_progress_per, item.getBfb()+"%");
            view.setText(item.getBfb() + "%");
            // Below 70 gives the unqualified colour and drawable, and 70 or more gives the
            // qualified ones, matching the header's threshold.
            if (per < 70) {
                view.setTextColor(ContextCompat.getColor(mContext, R.color.registration_rate_unqualified));
                progressBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.progressbar_horizontal_unqualified));
            } else {
                view.setTextColor(ContextCompat.getColor(mContext, R.color.registration_rate_qualified));
                progressBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.progressbar_horizontal));
            }
            // The cast truncates, so 69.9 draws a bar at 69 while the label reads 69.9%.
            progressBar.setProgress((int) per);
        } else if(holder instanceof GridviewItemViewHolder){
            ((GridviewItemViewHolder)holder).refreshData(mList, position);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows, so no position is ever bound.
        return mDatas != null && mDatas.size() > 0 ? mDatas.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The header test comes first: with 5 items and a header size of 1, position 0 is the
        // header, 1 to 3 are content and 4 is the footer. With a single item and a header size of
        // 1, no footer appears.
        return position < mHeaderSize ? TYPE_HEADER : position == mDatas.size() - 1 ? TYPE_FOOTER : TYPE_CONTENT;
    }

    /**
     * lstVO must be a different list from the one given to the constructor, because clearing comes
     * first and would empty both.
     */
    public void refreshData(List<RegistrationRateVO> lstVO, int headerSize, int type) {
        mDatas.clear();
        mDatas.addAll(lstVO);
        mHeaderSize = headerSize;
        mType = type;
        notifyDataSetChanged();
    }
}
