/*
 * Shows a list of picbean entries in a RecyclerView, loading each entry's path with Glide,
 * center-cropped. Any entry whose path equals the bundled circle_add_pic.png asset gets no delete
 * icon, and every other entry shows one. Taps on a cell and on its delete icon go to one
 * OnRecyclerViewItemClickListener, together with the position captured at bind time. That listener
 * must be set before any tap.
 */
package com.garrelor.evtenix.adapter.quanzi;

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

public class Adapter_add extends RecyclerView.Adapter<Adapter_add.ViewHolder> {

    private static final String TAG = "Adapter";
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private List<picbean> result;
    private LayoutInflater mLayoutInflater;
    private Context context;

    public Adapter_add(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        this.context=context;
    }
    /**
     * Stores the list without notifying the RecyclerView, so the caller decides when to refresh.
     */
    public void setData(List<picbean> result){
        this.result=result;
    }
    public List<picbean> getData(){
        return  result;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching it, so the RecyclerView attaches the view
        // itself and the root's layout parameters are kept.
        View view = mLayoutInflater.inflate(R.layout.imageitem,parent , false);
        ViewHolder vh=new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.rllt_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(position);
            }
        });
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position captured when bound. If the list changes without a rebind, the callback
                // gets the old index.
                mOnItemClickListener.onItemDelete(position);
            }
        });
        // Each entry's path must be non-null, because equals is called on it. Example: two photos
        // followed by the asset entry show delete icons at positions 0 and 1 only.
        if(result.get(position).path.equals("file:///android_asset/circle_add_pic.png")){
            holder.iv_delete.setVisibility(View.GONE);
        }else{
            // Visibility is set in both branches because holders are recycled between the asset
            // entry and photo entries.
            holder.iv_delete.setVisibility(View.VISIBLE);
        }

        Glide.with(context).load(result.get(position).path).centerCrop().into(holder.image);

    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener){
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return result==null?0:result.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        RelativeLayout rllt_image;
        ImageView iv_delete;

        public ViewHolder(View itemView) {
            super(itemView);
            image=(ImageView)itemView.findViewById(R.id.image);
            rllt_image=(RelativeLayout) itemView.findViewById(R.id.rllt_image);
            iv_delete=(ImageView) itemView.findViewById(R.id.iv_delete);
        }
    }
    public interface OnRecyclerViewItemClickListener{
        void onItemClick(int postion);
        void onItemDelete(int position);
    }
}
