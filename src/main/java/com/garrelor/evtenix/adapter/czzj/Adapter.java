/*
 * Shows a grid or list of picture beans in a RecyclerView, loading each bean's path into an image
 * with Glide. Taps on a tile and on its delete icon are passed, as the bound position, to a single
 * listener the caller registers. The caller owns the list: setData stores it, and getData hands
 * the same reference back.
 */
package com.garrelor.evtenix.adapter.czzj;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.czzj_new.content.picbean;

import java.util.List;

public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
    private static final String TAG = "Adapter";
    private List<picbean> result;
    private LayoutInflater mLayoutInflater;
    private Context context;
    // 声明自定义的接口
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;


    public Adapter(Context context) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.context = context;

    }

    public void setData(List<picbean> result) {
        this.result = result;

    }

    public List<picbean> getData() {

        return result;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // A null parent means the root layout attributes of the item layout are ignored.
        View view = mLayoutInflater.inflate(R.layout.imageitem, null);
        ViewHolder vh = new ViewHolder(view);

        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // setOnItemClickListener must be called before any tap, because both handlers call the
        // listener without a null check.
        holder.rllt_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the row is bound, so a row that is not rebound
                // after the list changes reports its old index.
                mOnItemClickListener.onItemClick(position);
            }
        });
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemDelete(position);
            }
        });
        // The path field is loaded center-cropped straight into the tile's image view.
        Glide.with(context).load(result.get(position).path).centerCrop().into(holder.image);
    }

    // 定义接口
    public interface OnRecyclerViewItemClickListener {

        void onItemClick(int position);

        void onItemDelete(int position);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Reports zero tiles while no list has been set.
        return result == null ? 0 : result.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        RelativeLayout rllt_image;
        ImageView iv_delete;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            rllt_image = (RelativeLayout) itemView.findViewById(R.id.rllt_image);
            iv_delete = (ImageView) itemView.findViewById(R.id.iv_delete);
        }


    }
}
