/*
 * Base for row holders that each inflate their own layout and fill it from one data item. The
 * constructor inflates the layout into the parent without attaching it, and subclasses fill the
 * row in updateData using these helpers, which search only within itemView.
 */
package com.garrelor.evtenix.ui.mine.registration_rate.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garrelor.evtenix.R;

public abstract class BaseHolder<T> extends RecyclerView.ViewHolder{
    public BaseHolder(int resId, ViewGroup parent){
        super(LayoutInflater.from(parent.getContext()).inflate(resId, parent, false));
    }

    /**
     * The method's own T shadows the class's T, and the cast is unchecked, so a view of another
     * type fails with ClassCastException where the result is assigned.
     */
    public <T extends View> T getView(int viewId) {
        return (T) itemView.findViewById(viewId);
    }

    public void setText(int viewId, String text){
        TextView textView = getView(viewId);
        textView.setText(text);
    }

    public void setImageUrl(Context mContext , int viewId, String url){
        ImageView imageView = getView(viewId);
        // The default head image shows while loading and stays if the load fails, so a null or
        // broken url still leaves a picture.
        Glide.with(mContext).load(url).error(R.mipmap.head_image_default).placeholder(R.mipmap.head_image_default).into(imageView);
    }

    public abstract void updateData(T data, int position, Context mContext);
}
