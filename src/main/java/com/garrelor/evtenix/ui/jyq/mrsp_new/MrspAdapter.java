/*
 * Binds a list of foods to rows showing a picture, a name and a delete icon. The list is held by
 * reference: setData swaps it and AddData appends to it, and neither notifies the RecyclerView, so
 * callers must call a notify method afterwards. Clicks on the picture and on the delete icon go to
 * one listener with the row's current adapter position. Changing the data in response is left to
 * the listener's owner.
 */
package com.garrelor.evtenix.ui.jyq.mrsp_new;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garrelor.evtenix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Foods of one meal in the recipe editor: picture and name; the picture reports a click, the
 * delete icon a removal, each with the row's position.
 */
public class MrspAdapter extends RecyclerView.Adapter<MrspAdapter.ViewHolder> {

    private Context context;
    private List<MrspEditorRspone.mFoods> data = new ArrayList<>();
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public MrspAdapter(Context context) {
        this.context = context;
    }

    public List<MrspEditorRspone.mFoods> getData() {
        return data;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show here once the adapter is
     * notified.
     */
    public void setData(List<MrspEditorRspone.mFoods> data) {
        this.data = data;
    }

    /**
     * Appends to the current list; the new row appears only after a notify call.
     */
    public void AddData(MrspEditorRspone.mFoods food) {
        data.add(food);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.mrsp_food_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        MrspEditorRspone.mFoods food = data.get(position);
        holder.name.setText(food.getFoodname());
        // Loads the thumbnail address and shows the default picture if the load fails.
        Glide.with(context).load(food.getThumb()).error(R.mipmap.default_pic).into(holder.image);
        // Listeners are set again on each bind, replacing those left from the holder's previous
        // row.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // Reads the position from the holder at click time instead of capturing it, so
                    // the index stays right after rows move. During a pending layout change it can
                    // be RecyclerView.NO_POSITION (-1).
                    mOnItemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemDelete(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Guards against setData(null), which would otherwise make size() throw.
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        ImageView delete;

        /**
         * Child views are found once per holder and reused across binds.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.food_iv);
            name = (TextView) itemView.findViewById(R.id.food_name_tv);
            delete = (ImageView) itemView.findViewById(R.id.del_iv);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position);

        void onItemDelete(int position);
    }
}
