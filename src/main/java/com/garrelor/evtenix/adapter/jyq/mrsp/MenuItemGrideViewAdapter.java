/*
 * Shows a list of MenuPicShowDeal entries as image cells in an AdapterView, loading each entry's
 * thumbnail with Glide and opening ImgGalleryActivity when a cell's image is tapped. Every cell
 * passes the same urls string from the constructor to the gallery. Only the start position
 * differs, and it comes from the tapped entry's getNumber. A null list gives a count of zero and
 * leaves getView returning convertView untouched.
 */
package com.garrelor.evtenix.adapter.jyq.mrsp;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.jyq.mrsp.MenuPicShowDeal;
import com.garrelor.evtenix.ui.jyq.mrsp.ImgGalleryActivity;

import java.util.List;

public class MenuItemGrideViewAdapter extends BaseAdapter {

    private List<MenuPicShowDeal> mList;
    Context mContext;
    /**
     * Passed unchanged to the gallery as IMG_GALLERY_URL, whichever cell is tapped.
     */
    private String urls;

    public MenuItemGrideViewAdapter(Context context, List<MenuPicShowDeal> list, String urls) {
        this.mContext = context;
        this.mList = list;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList != null ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (mList != null) {
            // A recycled convertView is reused as it is. The click listener and image are set
            // again below on every call, so a reused cell always acts on its current position.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.menu_gridview, null);
            }

            ImageView image = (ImageView) convertView.findViewById(R.id.menu_gridView_item_pic);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ImgGalleryActivity.class);
                    intent.putExtra("IMG_GALLERY_URL",urls);
                    // The gallery starts at the entry's own number, not its adapter position, so
                    // an entry at position 0 whose number is 3 opens the gallery at 3.
                    int postionT = mList.get(position).getNumber();
                    intent.putExtra("IMG_GALLERY_POSITION",postionT);
                    // TALK_CONTENT_KEY is always sent as an empty string from this grid.
                    intent.putExtra("TALK_CONTENT_KEY", "");
                    mContext.startActivity(intent);
                }
            });
            if (mList.get(position) != null) {

                if (mList.get(position).getThumb() != null) {
                    // When the load fails, Glide shows xyzx_default in the cell instead.
                    Glide.with(mContext).load(mList.get(position).getThumb())
                            .error(R.mipmap.xyzx_default)
                            .into(image);
                } else {
                    Glide.with(mContext).load(mList.get(position).getThumb())
                            .error(R.mipmap.xyzx_default).into(image);
                }

                String s = mList.get(position).getNumber() + "";


            }
        }
        return convertView;
    }
}
