/*
 * Feeds a RecyclerView with VideoBean rows, each inflated from one layout and shown as a class
 * name, a coloured count pair and a progress bar with a percentage label. refreshData replaces the
 * backing list and redraws every row. onBindViewHolder rounds the paytatio string to a whole
 * percent, hides the bar at 0 and places the label according to that percent. selectIndex marks
 * one row as selected, and setSelected redraws both the new and the old row so only the chosen one
 * shows the selected styling.
 */
package com.garrelor.evtenix.ui.yey.v2_1;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrorel.appframe.utils.ScreenUtil;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.VideoBean;
import com.garrelor.evtenix.ui.home_new.EvaluateSelectedViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.talmerio.textstyleplus.StyleBuilder;

public class VideoListDocAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater mLayoutInflater;
    private Context mContext;

    /**
     * Only cleared and refilled, never replaced, so getData returns the same list object every
     * time.
     */
    private List<VideoBean> mDatas = new ArrayList<>();

    public VideoListDocAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout and holder type whatever viewType is passed.
        return new EvaluateSelectedViewHolder(mLayoutInflater.inflate(R.layout.video_list_doc_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoBean vo = mDatas.get(position);
        TextView tv_progress_show = (TextView) ((EvaluateSelectedViewHolder) holder).getView(R.id.tv_progress_show);
        TextView tv_classname = (TextView) ((EvaluateSelectedViewHolder) holder).getView(R.id.class_name);
        TextView class_salc = (TextView) ((EvaluateSelectedViewHolder) holder).getView(R.id.class_salc);

        // Builds the class_salc text as usernum, a slash and classstunum, for example 12/30, each
        // part in its own colour resource, with newLine added before it is shown.
        StyleBuilder builder = new StyleBuilder();
        builder.addTextStyle("" + vo.getUsernum())
                .textColor(ContextCompat.getColor(mContext, R.color.green_4CE261))
                .commit()
                .addTextStyle("/")
                .textColor(ContextCompat.getColor(mContext, R.color.text_coclor_999999))
                .commit()
                .addTextStyle("" + vo.getClassstunum())
                .textColor(ContextCompat.getColor(mContext, R.color.shape_8DCAF4))
                .commit()
                .newLine()
                .show(class_salc);

        tv_classname.setText(vo.getClassname());

        ProgressBar progressBar = (ProgressBar) ((EvaluateSelectedViewHolder) holder).getView(R.id.pb_vertical_simple_shape);

        String paytatio = vo.getPaytatio();
        // A missing paytatio counts as 0, which rounds to 0 and hides the bar.
        if (paytatio == null) {
            paytatio = "0";
        }
        float pro = Float.parseFloat(paytatio);
        // Math.round gives the nearest whole percent: 0.4 rounds to 0 and hides the bar, while 0.5
        // rounds to 1 and shows it.
        int progress = Math.round(pro);
        if (progress == 0) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(progress);
        }

        setProgressShow(tv_progress_show, vo);

        // The else branch resets the styling because a recycled holder may still carry the
        // selected look from an earlier row.
        if (selectIndex == holder.getAdapterPosition()) {
            progressBar.setSelected(true);
            tv_classname.setTextColor(ContextCompat.getColor(mContext, R.color.green_4CE261));
        } else {
            progressBar.setSelected(false);
            tv_classname.setTextColor(ContextCompat.getColor(mContext, R.color.text_coclor_666666));
        }
    }

    private void setProgressShow(TextView info_name, VideoBean vo) {
        // The cast requires the label to sit inside a RelativeLayout; its params are edited and
        // set back so the new margin takes effect.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) info_name.getLayoutParams();
        String paytatio = vo.getPaytatio();
        if (paytatio == null) {
            paytatio = "0";
        }
        float pro = Float.parseFloat(paytatio);
        // Worked values with integer division: progress 50 gives 50*15/10 - 20 = 55, progress 100
        // gives -20 and progress 0 gives 130, each then passed to ScreenUtil.dip2px.
        int progress = Math.round(pro);
        // Move the percentage label down as the progress gets smaller
        layoutParams.topMargin = ScreenUtil.dip2px(mContext, ((100 - progress) * 15 / 10 - 20));
        info_name.setLayoutParams(layoutParams);
        // Shows the rounded value, so a paytatio of 49.6 appears as 50%.
        info_name.setText(progress + "%");
    }


    /**
     * Starts at 0, so the first row looks selected until setSelected picks another.
     */
    private int selectIndex = 0;

    public void setSelected(int position) {
        int previousIndex = selectIndex;
        // Both rows are only marked here for rebinding, so onBindViewHolder sees the selectIndex
        // set just below when they redraw.
        notifyItemChanged(position);
        notifyItemChanged(previousIndex);
        selectIndex = position;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public void refreshData(List<VideoBean> list) {
        mDatas.clear();
        // addAll copies the entries into the adapter's own list, so later changes to the caller's
        // list are not seen until refreshData runs again; a null list makes addAll throw.
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, so edits made through it are not announced to the
     * RecyclerView by this adapter.
     */
    public List<VideoBean> getData() {
        return mDatas;
    }

}
