/*
 * Renders a sectioned course schedule: section headers show a text label, and each detail row
 * shows one course's name, time, cover image, status label and type icon. Data arrives as
 * MySection entries, where a header entry carries a string and a detail entry carries a
 * CourseDetailBean in its t field. The section base adapter chooses between the header and detail
 * layouts and calls convertHead or convert for each row.
 */
package com.garrelor.evtenix.adapter.evaluate;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.net.bean.evaluate.CourseDetailBean;
import com.garrelor.evtenix.net.bean.evaluate.MySection;

import java.util.List;

/**
 * 类的介绍：课程安排
 */

public class ArrangeCoursesAdapter extends BaseSectionQuickAdapter<MySection, BaseViewHolder> {

    public ArrangeCoursesAdapter(List data) {
        // The first layout is used for course rows and the second for section headers.
        super(R.layout.adapter_course_item_detail, R.layout.adapter_course_item_header, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, MySection item) {
        // A header row shows only the section's header string.
        helper.setText(R.id.date_weeek_tv, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, MySection item) {
        // Detail sections carry their course bean in the t field; header sections are never routed
        // here.
        final CourseDetailBean itemData = item.t;

        helper.setText(R.id.course_name_tv, itemData.getCourseName());
        helper.setText(R.id.time_tv, itemData.getTime());

        final ImageView mImageView= (ImageView) helper.getView(R.id.course_iv);
        final RelativeLayout courseBgRel= (RelativeLayout) helper.getView(R.id.course_bg_rel);
        // The application context is used, so the load is not tied to an activity; the same
        // default picture fills in both while the image loads and when it fails.
        Glide.with(AppFrameApplication.getInstance().getApplicationContext())
                .load(itemData.getImgUrl())
                .placeholder(R.mipmap.default_pic)
                .error(R.mipmap.default_pic)
                .into(new GlideDrawableImageViewTarget(mImageView) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        // The base target sets the drawable, and it is set again explicitly before
                        // the background container is raised.
                        super.onResourceReady(resource, glideAnimation);
                        mImageView.setImageDrawable(resource);
                        // Raising the container after the image arrives keeps it drawn above the
                        // loaded picture.
                        courseBgRel.bringToFront();
                    }
                });
        switch (itemData.getStatus()) {
            //1未查阅2已查阅3未完成4已完成
            case 1:
                helper.setVisible(R.id.status_tv, true);
                helper.setText(R.id.status_tv, "未查阅")
                        .setTextColor(R.id.status_tv, Color.parseColor("#8de36f"));
                break;
            case 2:
                helper.setVisible(R.id.status_tv, true);
                helper.setText(R.id.status_tv, "已查阅")
                        .setTextColor(R.id.status_tv, Color.parseColor("#8de36f"));
                break;
            case 3:
                helper.setVisible(R.id.status_tv, true);
                helper.setText(R.id.status_tv, "未完成")
                        .setTextColor(R.id.status_tv, Color.parseColor("#fe6d5c"));
                break;
            case 4:
                helper.setVisible(R.id.status_tv, true);
                helper.setText(R.id.status_tv, "已完成")
                        .setTextColor(R.id.status_tv, Color.parseColor("#999999"));
                break;
            default:
                // Any status outside 1 to 4 hides the label entirely.
                helper.setVisible(R.id.status_tv, false);
                break;
        }

        ImageView courseType = (ImageView) helper.getView(R.id.course_type_iv);
        // Types 1 to 4 pick the image, audio, video or game icon; any other value leaves the icon
        // untouched, so a recycled row keeps its previous icon.
        switch (itemData.getCourseType()) {
            case 1:
                courseType.setImageResource(R.mipmap.ic_course_img);
                break;
            case 2:
                courseType.setImageResource(R.mipmap.ic_course_audo);
                break;
            case 3:
                courseType.setImageResource(R.mipmap.ic_course_video);
                break;
            case 4:
                courseType.setImageResource(R.mipmap.ic_course_game);
                break;
        }

    }
}
