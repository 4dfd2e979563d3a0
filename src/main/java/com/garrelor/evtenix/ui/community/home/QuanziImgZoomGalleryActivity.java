/*
 * Pages through picture urls from the Intent in a ViewPager of zoomable PhotoViews loaded by
 * Glide. It keeps a "current/total" counter in step through location, which both the page listener
 * and the initial setup update. operationUI reads dataUrlList and location, so findExtras must
 * have run before it.
 */
package com.garrelor.evtenix.ui.community.home;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempFragmentActivity;
import com.yancy.imageselector.ZoomWidget.ViewPagerFixed;
import com.yancy.imageselector.ZoomWidget.zoom.PhotoView;

import java.util.ArrayList;

/**
 * Full-screen, zoomable view of a circle post's pictures (IMG_GALLERY_URL), opened at
 * IMG_GALLERY_POSITION, with the post text (TALK_CONTENT_KEY) and the "n/total" counter below.
 */
public class QuanziImgZoomGalleryActivity extends TempFragmentActivity implements View.OnClickListener {
    private ArrayList<String> dataUrlList;
    /**
     * 0-based index of the shown page; the counter shows location + 1.
     */
    private int location = 0;
    private ViewPagerFixed pager;
    private TextView talk_content_msg;
    private TextView talk_image_count;

    @Override
    protected void init() {

    }

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_mailbox_galley);
    }

    @Override
    protected void findViews() {
        pager = (ViewPagerFixed) findViewById(R.id.gallery01);
        talk_content_msg = (TextView) findViewById(R.id.talk_content_msg);
        talk_image_count = (TextView) findViewById(R.id.talk_image_count);
    }

    @Override
    protected void setListeners() {
        findViewById(R.id.top_left_back).setOnClickListener(this);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                location = position;
                setTalkImageCount();
            }
        });
    }

    @Override
    protected void findExtras() {
        // Null when the extra is missing; the adapter then has 0 pages and the counter reads
        // "1/0".
        dataUrlList = getIntent().getStringArrayListExtra("IMG_GALLERY_URL");
        location = getIntent().getIntExtra("IMG_GALLERY_POSITION", 0);
    }

    @Override
    protected void operationUI() {
        talk_content_msg.setText(getIntent().getStringExtra("TALK_CONTENT_KEY"));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return dataUrlList == null ? 0 : dataUrlList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the PhotoView itself as the page key, so identity is the
                // test.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A fresh PhotoView is made for each page and removed again in destroyItem, so
                // only the pages the pager keeps alive stay in the container.
                PhotoView img = new PhotoView(QuanziImgZoomGalleryActivity.this);
                // default_pic shows while loading and stays in place when the url fails to load.
                Glide.with(QuanziImgZoomGalleryActivity.this).load(dataUrlList.get(position)).placeholder(R.mipmap.default_pic).error(R.mipmap.default_pic).into(img);
                container.addView(img);
                return img;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.setCurrentItem(location);
        // When opened at position 0 the pager's current item doesn't change, so no onPageSelected
        // arrives; this call sets the counter in every case.
        setTalkImageCount();
    }

    private void setTalkImageCount() {
        // For example, 5 pictures opened at index 2 show "3/5".
        talk_image_count.setText((location + 1) + "/" + (dataUrlList == null ? 0 : dataUrlList.size()));
    }

    @Override
    protected void clearMemory() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_left_back) {
            // The title bar's back button acts like the system back key.
            onBackPressed();
        }
    }
}
