/*
 * Shows a horizontal row of pictures, each loaded from its URL or, when there is none, from a
 * local image resource. setList attaches the adapter built in init and binds the given list. A tap
 * reports the item's position, read from its tag, together with a picture index taken from this
 * whole view's own tag.
 */
package com.garrelor.evtenix.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.view.recyclerview.bean.MyRecyclerItemBean;

import java.util.List;

public class MyRecyclerPicView extends RecyclerView {
    private List<MyRecyclerItemBean> mList;
    private OnItemClickLitener mOnItemClickLitener;
    private MyAdapter mMyAdapter;
    private Context mContext;

    public MyRecyclerPicView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public MyRecyclerPicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
        init();
    }

    public MyRecyclerPicView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    private void init() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
        // Created once but attached only in setList, so no items appear before a list is given.
        mMyAdapter = new MyAdapter();
    }

    public List<MyRecyclerItemBean> getList() {
        return mList;
    }

    public void setList(List<MyRecyclerItemBean> list) {
        mList = list;
        this.setAdapter(mMyAdapter);
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        mOnItemClickLitener = onItemClickLitener;
    }


    public interface OnItemClickLitener {
        /**
         * clickPictureIndex is the int stored as this view's tag, or 0 when no tag is set.
         */
        void onItemClick(View view, int position,int clickPictureIndex);
    }


    class MyAdapter extends RecyclerView.Adapter<MyViewHolder> {
        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.recycler_item_layout, parent, false));

            holder.container_ll.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickLitener != null) {
                        // getTag() here resolves to the enclosing MyRecyclerPicView, not the
                        // clicked item, since neither the listener nor the adapter declares one; a
                        // non-null tag must be an Integer or the cast fails.
                        if(getTag()==null){
                            mOnItemClickLitener.onItemClick(v, (int) v.getTag(), 0);
                        }else{
                            mOnItemClickLitener.onItemClick(v, (int) v.getTag(), (int)getTag());
                        }
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            if (mList != null) {
                // The position stored here is what the shared click listener reports; it is
                // rewritten on each bind for recycled holders.
                holder.container_ll.setTag(position);
                // An empty or null URL falls back to the bean's icon resource id.
                if (!TextUtils.isEmpty(mList.get(position).getImgurl())) {
                    // The default picture shows while loading and again if loading fails;
                    // dontAnimate keeps the image from fading in.
                    Glide.with(mContext).load(mList.get(position).getImgurl()).placeholder(R.mipmap.default_pic).dontAnimate().error(R.mipmap.default_pic).into(holder.icon_iv);
                } else {
                    holder.icon_iv.setImageResource(mList.get(position).getIconid());
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero items, matching the null check in onBindViewHolder.
            return mList != null ? mList.size() : 0;
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout container_ll;
        private ImageView icon_iv;

        public MyViewHolder(View view) {
            super(view);
            container_ll = (LinearLayout) view.findViewById(R.id.container_ll);
            icon_iv = (ImageView) view.findViewById(R.id.icon_iv);
        }
    }

}
