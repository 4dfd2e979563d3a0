/*
 * Lets the user swipe through images given as one comma-separated URL string, with a remark text
 * and an "n/total" counter. operationUI reads the start position, the URL string and the remark
 * from the intent. It then builds one full-screen PhotoView per URL, hands that list to
 * MyPageAdapter and jumps to the start page. The page change listener registered in findViews
 * keeps location and the counter in step with swipes. Every PhotoView is also recorded in
 * recycleViews so that clearMemory can pass them on for bitmap release and clear the layout's
 * views.
 */
package com.garrelor.evtenix.ui.jyq.mrsp;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.yancy.imageselector.ZoomWidget.ViewPagerFixed;
import com.yancy.imageselector.ZoomWidget.zoom.PhotoView;

import java.util.ArrayList;

/**
 * 多图预览，备注内容
 *
 */
public class ImgGalleryActivity extends TempTitleBarActivity implements View.OnClickListener {
    private MyPageAdapter adapter;
    private int location = 0;
    private String imageUrls;
    private String talkRemark;
    /**
     * Holds the page views in URL order. The pager adapter keeps this same list and indexes it by
     * page position.
     */
    private ArrayList<View> listViews = new ArrayList<View>();
    /**
     * Holds the views that releaseViews hands to RecycleBitmapInLayout. It is filled alongside
     * listViews.
     */
    private ArrayList<View> recycleViews = new ArrayList<View>();
    private ViewPagerFixed pager;
    private String[] dataUrls;
    private TextView talk_image_count;
    private TextView talk_content_msg;

    /**
     * 数据加载
     */
    private void initPageData() {
        // Splits on commas, so "a.jpg,b.jpg,c.jpg" gives three pages. Glide shows the camera
        // placeholder image for any URL that fails to load.
        dataUrls = imageUrls.split(",");
        // 1。view集合数据加入图片数据
        for (int i = 0; i < dataUrls.length; i++) {
            PhotoView img = new PhotoView(this);
            Glide.with(this).load(dataUrls[i]).error(R.mipmap.plugin_camera_no_pictures).into(img);
            img.setBackgroundColor(Color.BLACK);
            img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addRecycleView(img);
            listViews.add(img);

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_back:
                finish();
                break;

        }
    }

    /**
     * 内容相关图片展示索引
     *
     * @param position
     */
    public void setTalkImageCount(int position) {
        // Shows the 1-based page against the total, so position 0 of three URLs reads "1/3". With
        // no URLs loaded the total is 0.
        talk_image_count.setText((position + 1) + "/" + (dataUrls == null ? 0 : dataUrls.length));
    }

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
        pager.setOnPageChangeListener(pageChangeListener);

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void operationUI() {

        location = getIntent().getIntExtra(ImageUtils.IMG_GALLERY_POSITION, 0);
        imageUrls=getIntent().getStringExtra(ImageUtils.IMG_GALLERY_URL);
        talkRemark=getIntent().getStringExtra(ImageUtils.TALK_CONTENT_KEY);
        talk_content_msg.setText(talkRemark);
        // With no URL extra, no pages are built and the adapter starts empty.
        if (imageUrls!=null){
            initPageData();
        }
        // The adapter captures the list size in its constructor, so the pages must be built before
        // this point. Views added later are not counted unless setListViews is called.
        adapter = new MyPageAdapter(listViews);
        pager.setAdapter(adapter);
        // The counter is set directly because moving to the start page may not fire
        // onPageSelected, for example when the start position is 0.
        pager.setCurrentItem(location);
        setTalkImageCount(location);
    }

    @Override
    protected void findExtras() {

    }

    @Override
    protected void clearMemory() {
        releaseViews();
    }

    /**
     * 页面切换
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        // Stores the selected page in location so the field tracks the visible page.
        public void onPageSelected(int arg0) {
            location = arg0;
            setTalkImageCount(location);
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        public void onPageScrollStateChanged(int arg0) {

        }
    };

    class MyPageAdapter extends PagerAdapter {

        private ArrayList<View> listViews;
        /**
         * Cached page count, recomputed only in the constructor and in setListViews.
         */
        private int size;

        public MyPageAdapter(ArrayList<View> listViews) {
            this.listViews = listViews;
            size = listViews == null ? 0 : listViews.size();
        }

        public void setListViews(ArrayList<View> listViews) {
            this.listViews = listViews;
            size = listViews == null ? 0 : listViews.size();
        }

        public int getCount() {
            return size;
        }

        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager rebuild every page after a data change
            // instead of keeping the old ones.
            return POSITION_NONE;
        }

        /**
         * Removes the view for this position. Positions are mapped onto the list with a modulo, so
         * with three views position 4 maps to index 1.
         */
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPagerFixed) arg0).removeView(listViews.get(arg1 % size));

        }

        public void finishUpdate(View arg0) {
        }

        public Object instantiateItem(View arg0, int arg1) {
            // Inserts the view at child index 0. Any exception from addView is ignored, and the
            // same view is still returned as the page key.
            try {
                ((ViewPagerFixed) arg0).addView(listViews.get(arg1 % size), 0);
            } catch (Exception e) {
            }
            return listViews.get(arg1 % size);
        }

        public boolean isViewFromObject(View arg0, Object arg1) {
            // Page keys are the views themselves, so a plain identity comparison matches a page to
            // its view.
            return arg0 == arg1;
        }

    }

    /**
     * 记录需要回收图片的view
     *
     * @param view
     */
    protected void addRecycleView(View view){
        if(recycleViews == null){
            recycleViews = new ArrayList<View>();
        }
        recycleViews.add(view);
    }

    protected void releaseViews(){
        if(recycleViews != null && recycleViews.size()>0){
            new RecycleBitmapInLayout().recycle(recycleViews);
        }

        // After the recycling step, clears the children of the first view under the content frame,
        // then asks the runtime for garbage collection.
        ViewGroup root = (ViewGroup)((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        if(root != null){
            root.removeAllViews();
        }
        System.gc();
    }


}
