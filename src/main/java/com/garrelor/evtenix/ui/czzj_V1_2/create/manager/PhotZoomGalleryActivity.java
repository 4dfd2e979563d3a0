/*
 * Pages through a list of pictures, one NomalImageFragment each, and returns the picture chosen
 * with the confirm button to the calling screen. All data come from intent extras read in
 * operationUI: URLs, ids, marks and page numbers, all indexed by the pager position, plus the
 * start position and a caption. Confirming a picture whose mark is "0" first asks through
 * PhotDialogManager, naming the page where the picture is already used. The answer comes back
 * through onSure, and only TAG finishes with the result.
 */
package com.garrelor.evtenix.ui.czzj_V1_2.create.manager;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempFragmentActivity;
import com.garrelor.evtenix.net.bean.sczp.WeiDuPicInfo;
import com.yancy.imageselector.ZoomWidget.ViewPagerFixed;
import com.yancy.imageselector.ZoomWidget.zoom.PhotoView;

import java.util.ArrayList;
import java.util.List;

public class PhotZoomGalleryActivity extends TempFragmentActivity implements View.OnClickListener, onDialogCallback {

    private ImageView iv_back;
    private TextView tv_submit;

    /**
     * These run parallel to dataUrlList: index i of each list describes the picture on page i, so
     * each list must be at least as long as the URL list.
     */
    private List<String> umarkList;
    private List<String> pagnoList;
    private List<String> idList;

    private ViewPagerFixed pager;

    private ImagePagerAdapter imageadapter;

    /**
     * Current page index. It starts from the intent, is updated on every page change, and selects
     * the entries read at submit time.
     */
    private int location = 0;

    private ArrayList<PhotoView> listViews = new ArrayList<PhotoView>();
    private ArrayList<String> dataUrlList;
    private String talkRemark;

    private LinearLayout llt_all;
    private TextView talk_content_msg, talk_image_count;

    private TextView tv_title, tv_delete, tv_moveto;


    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        // Keeps location in step with the visible page so submit and the counter use the same
        // index.
        public void onPageSelected(int arg0) {
            location = arg0;
            setTalkImageCount(location);
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        public void onPageScrollStateChanged(int arg0) {
        }
    };

    private void initPageData() {
        // The adapter reads dataUrlList, so operationUI fills that list before calling this.
        imageadapter = new ImagePagerAdapter(getSupportFragmentManager(), dataUrlList);
        pager.setAdapter(imageadapter);
        pager.setCurrentItem(location);
        setTalkImageCount(location);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    public void setTalkImageCount(int position) {
        // Shows a one-based counter; position 0 of 5 pictures reads 1/5.
        talk_image_count.setText((position + 1) + "/" + dataUrlList.size());
    }

    @Override
    protected void init() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getIntent().getStringExtra("title"));
    }

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.footprint_zoom_activity);
    }

    @Override
    protected void findViews() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        pager = (ViewPagerFixed) findViewById(R.id.gallery01);
        talk_content_msg = (TextView) findViewById(R.id.talk_content_msg);
        talk_image_count = (TextView) findViewById(R.id.talk_image_count);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        tv_moveto = (TextView) findViewById(R.id.tv_moveto);
        llt_all = (LinearLayout) findViewById(R.id.llt_all);
        // Delete and move actions are hidden; this screen only picks a picture.
        tv_moveto.setVisibility(View.GONE);
        tv_delete.setVisibility(View.GONE);
        tv_submit.setText("确定");
    }

    @Override
    protected void setListeners() {
        iv_back.setOnClickListener(this);
        pager.setOnPageChangeListener(pageChangeListener);
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotDialogManager manager = new PhotDialogManager(PhotZoomGalleryActivity.this);
                // The "0".equals form is false for a null mark, so a null entry skips the dialog
                // and submits directly.
                if ("0".equals(umarkList.get(location))) {
                    manager.hintDialog("你勾选的照片已经在评估轶事第" + pagnoList.get(location) + "页被应用,确定使用吗?"
                            , "确定", "取消", PhotZoomGalleryActivity.this);
                } else
                    bundlerData();
            }
        });
    }

    /**
     * 确认提交
     *
     * @param item
     */
    @Override
    public void onSure(String item) {
        // Cancel delivers null, which fails this check, so the screen stays open.
        if (PhotDialogManager.TAG.equals(item)) {
            bundlerData();
        }
    }

    private void bundlerData() {
        Intent mIntent = new Intent();
        WeiDuPicInfo picInfo = new WeiDuPicInfo();
        picInfo.setPicid(idList.get(location));
        picInfo.setPicpath(dataUrlList.get(location));
        mIntent.putExtra("PICPATH", picInfo);
        // Returns the picture's id and path as one WeiDuPicInfo under "PICPATH" with result code
        // 10008, then closes.
        setResult(10008, mIntent);
        finish();
    }

    @Override
    protected void operationUI() {
        // Defaults to the first page when no start position is given.
        location = getIntent().getIntExtra("IMG_GALLERY_POSITION", 0);
        dataUrlList = getIntent().getStringArrayListExtra("IMG_GALLERY_URL");
        talkRemark = getIntent().getStringExtra("TALK_CONTENT_KEY");
        umarkList = getIntent().getStringArrayListExtra("allList");
        pagnoList = getIntent().getStringArrayListExtra("pagnoList");
        idList = getIntent().getStringArrayListExtra("idList");
        talk_content_msg.setText(talkRemark);
        initPageData();
    }


    @Override
    protected void findExtras() {

    }

    @Override
    protected void clearMemory() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private class ImagePagerAdapter extends FragmentStatePagerAdapter {
        private List<String> fileList;

        public ImagePagerAdapter(FragmentManager fm, List<String> fileList) {
            super(fm);
            this.fileList = fileList;
        }

        @Override
        public int getCount() {
            return fileList == null ? 0 : fileList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Builds a new fragment for each page. FragmentStatePagerAdapter can destroy pages
            // that are off screen and call this again when a page returns.
            NomalImageFragment nomalImageFragment = new NomalImageFragment();
            nomalImageFragment.setUrl(fileList.get(position),null);
            return nomalImageFragment;
        }

    }
}
