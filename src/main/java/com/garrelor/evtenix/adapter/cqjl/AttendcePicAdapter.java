/*
 * Shows a list of picture URLs as fixed-size square thumbnails in a RecyclerView, each loaded
 * through Glide with the default head image on a load error. The click listener is read only when
 * a tap happens, so setOnItemClick can be called before or after the list is shown.
 */
package com.garrelor.evtenix.adapter.cqjl;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.garrelor.evtenix.R;

import java.util.List;

/**
 * 考勤照片: one square thumbnail per picture URL of an attendance record; a tap reports its position.
 */
public class AttendcePicAdapter extends RecyclerView.Adapter<AttendcePicAdapter.PicHolder> {

    public interface OnItemClick {
        void onItem(View view, int position);
    }

    private final Context context;
    private final List<String> pics;
    private OnItemClick onItemClick;

    public AttendcePicAdapter(Context context, List<String> pics) {
        this.context = context;
        this.pics = pics;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public PicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 80 dp turned into pixels: at density 2.0 the side is 160 px, and the cast drops any
        // fraction.
        int size = (int) (80 * context.getResources().getDisplayMetrics().density);
        ImageView image = new ImageView(context);
        image.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new PicHolder(image);
    }

    @Override
    public void onBindViewHolder(final PicHolder holder, int position) {
        Glide.with(context).load(pics.get(position)).error(R.mipmap.head_image_default).into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    // The position is read from the holder at tap time, not captured at bind time,
                    // so it stays right after items move; it can be RecyclerView.NO_POSITION (-1)
                    // while the item is being removed.
                    onItemClick.onItem(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero items instead of throwing.
        return pics == null ? 0 : pics.size();
    }

    static class PicHolder extends RecyclerView.ViewHolder {
        PicHolder(View itemView) {
            super(itemView);
        }
    }
}
