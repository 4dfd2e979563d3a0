/*
 * Shows a list of PicInfoBean pictures in a RecyclerView, loading each getPicpath value with
 * Glide, center-cropped, with default_pic shown when a load fails. The list comes from setData
 * rather than the constructor, and getItemCount returns zero until the list is set. Taps on a cell
 * and on its delete icon both go to one OnRecyclerViewItemClickListener, which must be set before
 * any tap because the handlers call it directly.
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
import com.garrelor.evtenix.net.bean.quanzi.home.PicInfoBean;

import java.util.List;

public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder>{

    private static final String TAG = "Adapter";
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private List<PicInfoBean> result;
    private LayoutInflater mLayoutInflater;
    private Context context;

    public Adapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        this.context=context;
    }
    /**
     * Stores the list without notifying the RecyclerView, so the caller decides when to refresh.
     */
    public void setData(List<PicInfoBean> result){
        this.result=result;
    }
    public List<PicInfoBean> getData(){
        return  result;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the layout_width and layout_height on the layout's root
        // element are not applied. Adapter_add passes the parent here instead.
        View view = mLayoutInflater.inflate(R.layout.imageitem, null);
        ViewHolder vh=new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.rllt_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when this holder was bound, not one looked up at
                // tap time.
                mOnItemClickListener.onItemClick(position);
            }
        });
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same bind-time position as the cell tap, sent to onItemDelete.
                mOnItemClickListener.onItemDelete(position);
            }
        });
        // The delete icon is hidden for every cell even though its handler is set above.
        // onItemDelete can therefore only fire if the icon is made visible somewhere else.
        holder.iv_delete.setVisibility(View.GONE);
        Glide.with(context).load(result.get(position).getPicpath()).centerCrop()
                .error(R.mipmap.default_pic)
                .into(holder.image);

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
