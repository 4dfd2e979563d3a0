/*
 * Shows an array of image URLs in an AdapterView, one ImageView per URL loaded by Glide, with
 * head_image_default shown when a load fails. setDataList swaps in a new array and calls
 * notifyDataSetChanged, so the view redraws with the new count and URLs.
 */
package com.garrelor.evtenix.adapter.mail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garrelor.evtenix.R;

public class ImageAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private String[] imgUrls;
    private Context mContext;

    public ImageAdapter(Context context, String[] urls) {
        inflater = LayoutInflater.from(context);
        this.imgUrls = urls;
        mContext = context;
    }

    @Override
    public int getCount() {
        return imgUrls.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the URL at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setDataList(String[] urls){
        this.imgUrls = urls;
        notifyDataSetChanged();
    }
    

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewholder;
        // A new cell caches its ImageView in a ViewHolder stored as the view's tag. A recycled
        // cell reads that holder back from the tag instead of searching the layout again.
        if(convertView == null){
            viewholder = new ViewHolder();
            convertView = inflater.inflate(R.layout.activity_mailbox_mail_detail_img_layout, null);
            viewholder.imageView = (ImageView)convertView.findViewById(R.id.mailbox_mail_detail_img);
            convertView.setTag(viewholder);
        }else{
            viewholder = (ViewHolder)convertView.getTag();
        }
        // The load runs on every call, so a recycled cell is always repointed at the URL for its
        // current position.
        Glide.with(mContext).load(imgUrls[position]).error(R.mipmap.head_image_default).into(viewholder.imageView);
        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
    }
}
