/*
 * Binds a list of image paths to RecyclerView cells, each with a delete icon, and reports taps to
 * one OnRecyclerViewItemClickListener. The constructor stores the same list object in both result
 * and path, so removing through path also shortens what getItemCount and onBindViewHolder read.
 * setOnItemClickListener has to be called before any tap, because both click routes call the
 * listener directly.
 */
package com.garrelor.evtenix.adapter.mail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garrelor.evtenix.R;

import java.util.ArrayList;

public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> implements View.OnClickListener {

    private static final String TAG = "Adapter";
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    private ArrayList<String> result;
    /**
     * Holds only the most recently created holder.
     */
    private ViewHolder viewHolder = null;
    private LayoutInflater mLayoutInflater;
    /**
     * Same list object as result; see the constructor.
     */
    private ArrayList<String> path = null;
    private Context context;


    public Adapter(final Context context, ArrayList<String> result) {
        mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.result = result;
        this.path = result;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.image, null);
        viewHolder = new ViewHolder(view);
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Position captured at bind time. It is the index removed when this cell's delete icon is
        // tapped.
        final int temp = position;
        Glide.with(context).load(result.get(position)).centerCrop().into(holder.image);
        holder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with ["a","b","c"] and a tap on the cell bound at 1, the list becomes
                // ["a","c"] and the listener gets (delete_imageview id, ["a","c"], 1). The adapter
                // sends no change notification itself.
                path.remove(temp);
                mOnItemClickListener.onViewClicked(R.id.delete_imageview, path, temp);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every cell shares this adapter as its click listener, so this callback carries no
        // position or item.
        mOnItemClickListener.onItemClick();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return result.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        ImageView deleteImage;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            deleteImage = (ImageView) itemView.findViewById(R.id.delete_imageview);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick();

        void onViewClicked(int id, Object o, int position);
    }
}
