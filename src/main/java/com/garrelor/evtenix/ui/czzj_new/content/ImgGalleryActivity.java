/*
 * Shows a swipeable full-screen pager of picture entries passed in through the launching Intent,
 * with a mode extra that picks which controls appear: template use, select plus download, or
 * delete plus download. operationUI reads the extras and sets control visibility, then
 * initPageData builds one PhotoView per entry and gives them to MyPageAdapter, which loads each
 * entry's path with Glide when its page is created. The page listener, the click handler and the
 * counter label share location, dataUrlList, dataUrlList_select and the currnum/num pair. Leaving
 * through either back path may set result 10003 carrying a picture list, and a successful template
 * request finishes with 10002.
 */
package com.garrelor.evtenix.ui.czzj_new.content;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.net.download.DownloadInfo;
import com.ixrorel.appframe.net.download.DownloadService;
import com.ixrorel.appframe.net.download.DownloadViewHolder;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.czzj_new.content.UpdateModelTypeDeal;
import com.garrelor.evtenix.net.bean.czzj_new.content.picbean;
import com.garrelor.evtenix.ui.jyq.mrsp.RecycleBitmapInLayout;
import com.yancy.imageselector.ZoomWidget.ViewPagerFixed;
import com.yancy.imageselector.ZoomWidget.zoom.PhotoView;
import com.garrelor.evtenix.view.MyToast;

import org.xutils.common.Callback;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ImgGalleryActivity extends TempTitleBarActivity implements View.OnClickListener {

    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    /**
     * These four values come from Intent extras and are only used to fill the template update
     * request.
     */
    private String mYear;
    private String studentid;
    private String mSemestercon;
    /**
     * operationUI overwrites this with getStringExtra, which yields null when the extra is absent,
     * so the empty default does not survive.
     */
    private String temptypeid = "";


    private TextView talk_content_msg;

    private ViewPagerFixed pager;// 可以双击的viewPager
    private ImageView delete;// 删除当前图片
    private ImageView download;// 下载当前图片
    private ImageView choose_iv;
    private TextView user_btn;//使用模板

    private int location = 0;// 当前图片的下标，默认从第一个开始(下标从0开始)
    private TextView talk_image_count;// 图片计数
    /**
     * One PhotoView per dataUrlList entry at the same index; deletePhotos removes from both lists
     * so the indexes stay aligned.
     */
    private ArrayList<PhotoView> listViews = new ArrayList<PhotoView>();
    private ArrayList<picbean> dataUrlList;// 数据url地址
    /**
     * Seeded from the IMG_GALLERY_SELECT extra; entries are matched by path, not by object
     * identity.
     */
    private ArrayList<picbean> dataUrlList_select = new ArrayList<picbean>();// 已选择的图片

    private MyPageAdapter adapter;// ViewPager的适配器
    /**
     * Filled only through addRecycleView and handed to RecycleBitmapInLayout by releaseViews.
     */
    private ArrayList<View> recycleViews = new ArrayList<View>();// 需要回收的view数组

    /**
     * Once true, both back paths return the whole remaining list instead of the selection.
     */
    private boolean isDeleted = false;// 是否删除了图片

    /**
     * num is the selection limit from the NUM extra (default 0); currnum is the count already
     * chosen from the choosenum extra, where -1 (its default) switches off counting and makes the
     * label show position/total instead.
     */
    int num=0;
    int currnum=0;

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        // A flag of -1 on the new page's entry hides the download button; the select icon is then
        // refreshed from the selection list so it matches this page.
        public void onPageSelected(int arg0) {// 页面选择响应函数
            location = arg0;
            setTalkImageCount(location);
            picbean mPicBean = dataUrlList.get(arg0);
            if(mPicBean.flag == -1){
                download.setVisibility(View.INVISIBLE);
            }
            setcurrpicState(mPicBean);
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {// 滑动中。。。

        }

        public void onPageScrollStateChanged(int arg0) {// 滑动状态改变
        }
    };

    @Override
    protected void onBackTitleBarClick() {
        super.onBackTitleBarClick();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_back:
                // Deletions take priority and return the whole remaining list; otherwise the
                // selection is returned only while counting is active, and with currnum -1 no
                // result is set here.
                if (isDeleted) {
                    Intent in = new Intent();
                    in.putExtra("IMG_GALLERY_URL", dataUrlList);
                    setResult(10003, in);
                } else {
                    if(currnum != -1) {
                        Intent in = new Intent();
                        in.putExtra("IMG_GALLERY_URL", dataUrlList_select);
                        setResult(10003, in);
                    }
                }
                finish();
                break;
            case R.id.delete:
                deletePhotos();
                break;
            case R.id.growth_model_use:
                updateModelTypeToService();
                break;
            case R.id.choose_iv:
                Drawable mDrawable_noselect = getResources().getDrawable(R.mipmap.cloudphoto_noselect_icon);
                Drawable mDrawable_select = getResources().getDrawable(R.mipmap.cloudphoto_select_icon);
                // The toggle state is read from the icon currently shown, by comparing drawable
                // constant states, so the displayed icon is what decides select versus deselect.
                if (choose_iv.getDrawable().getCurrent().getConstantState().equals(mDrawable_noselect.getConstantState())) {
                    // With num 3 and currnum 3 a fourth pick only shows the toast and leaves the
                    // icon unchanged; with currnum -1 this stops selection only if num is also -1.
                    if (currnum == num) {
                        MyToast.makeMyText(ImgGalleryActivity.this, "你最多只能选择" + num + "张照片");
                        return;
                    }
                    choose_iv.setImageDrawable(mDrawable_select);
                    dataUrlList_select.add(dataUrlList.get(location));
                    if (currnum != -1) {
                        currnum++;
                        talk_image_count.setText(currnum + "/" + num);
                    }
                }else{
                    choose_iv.setImageDrawable(mDrawable_noselect);
                    // Counting down from 0 gives -1, which the label shows as 0/num, and from then
                    // on currnum equals the non-counting value.
                    if(currnum != -1){
                        currnum --;
                        if(currnum!=-1){
                            talk_image_count.setText(currnum+"/"+num);
                        }else {
                            talk_image_count.setText("0" + "/" + num);
                        }
                    }
                    // Removes the first selected entry with the same path; breaking right after
                    // the removal stops the for-each before it touches the changed list again.
                    for(picbean mpicbean:dataUrlList_select){
                        if(dataUrlList.get(location).path.equals(mpicbean.path)){
                            dataUrlList_select.remove(mpicbean);
                            break;
                        }
                    }


                }
                break;
            case R.id.download:
                String url = dataUrlList.get(location).path;
                downLoadPhoto(url);
                break;
            default:
                break;
        }

    }

    /**
     * Sends one-item list built from the current entry: its flag becomes the id, joined with the
     * template type, student code, year and semester extras. A response code equal to the
     * success_code string sets result 10002 and closes the page; any other code shows the server
     * message, and errors or cancellation only dismiss the wait dialog, leaving the page open.
     */
    private void updateModelTypeToService() {
        List<UpdateModelTypeDeal> dealList = new ArrayList<UpdateModelTypeDeal>();
        UpdateModelTypeDeal mUpdateModelTypeDeal = new UpdateModelTypeDeal();
        mUpdateModelTypeDeal.setId(dataUrlList.get(location).flag + "");
        mUpdateModelTypeDeal.setTemptypeid(temptypeid);
        mUpdateModelTypeDeal.setStudentcode(studentid);
        mUpdateModelTypeDeal.setYear(mYear);
        mUpdateModelTypeDeal.setSemestercon(mSemestercon);
        dealList.add(mUpdateModelTypeDeal);
        Map<String, String> params = getRequestMessage(dealList, "514016", "", "05", "", "", "", "", "", "", "", "");
        showWaitProgressDialog(false);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.updateElegrowvolum_new, params, "更换足迹模板接口:",
                new AsyncHttpManagerMiddle.ResultCallback<List<UpdateModelTypeDeal>>() {
                    @Override
                    public void onError(Throwable ex) {
                        dismissWaitDialog();
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<UpdateModelTypeDeal> updateModelTypeDeals) {
                        dismissWaitDialog();
                        if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                            setResult(10002);
                            ImgGalleryActivity.this.finish();
                        } else {
                            MyToast.makeMyText(ImgGalleryActivity.this, responseHeader.getRspmsg());
                        }
                    }

                    @Override
                    public void onCancelled(String ex) {
                        dismissWaitDialog();
                    }

                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<UpdateModelTypeDeal>>>() {
                        }.getType();
                    }
                });
    }

    /**
     * Views must exist before the adapter is built, and the pager moves to the incoming position
     * before the counter and icon are set.
     */
    private void initPageData() {
        for (picbean url : dataUrlList) {
            PhotoView img = new PhotoView(ImgGalleryActivity.this);
            // Black background behind each picture, opaque because of the 0xff alpha byte.
            img.setBackgroundColor(0xff000000);
            img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            listViews.add(img);
        }
        adapter = new MyPageAdapter(listViews);
        pager.setAdapter(adapter);
        pager.setCurrentItem(location);
        setTalkImageCount(location);
        // The incoming position is not checked against the list, so for example position 5 with 3
        // entries skips the icon refresh rather than indexing past the end.
        if (dataUrlList.size() > location) {
            setcurrpicState(dataUrlList.get(location));
        }
    }

    /**
     * Scans the whole selection; the icon shows selected if any selected entry has the same path
     * as the given one.
     */
    private void setcurrpicState(picbean mPicBean){
        Drawable mDrawable_noselect = getResources().getDrawable(R.mipmap.cloudphoto_noselect_icon);
        Drawable mDrawable_select = getResources().getDrawable(R.mipmap.cloudphoto_select_icon);
        boolean isHave = false;
        for(picbean mmpicbean : dataUrlList_select){
            if(mPicBean.path.equals(mmpicbean.path)){
                isHave = true;
            }
        }
        if(isHave){
            choose_iv.setImageDrawable(mDrawable_select);
        }else {
            choose_iv.setImageDrawable(mDrawable_noselect);
        }
    }

    /**
     * 下载图片
     *
     * @param url
     */
    private void downLoadPhoto(String url) {
        // The current time in milliseconds is used as the file name, and the file is saved under
        // DCIM/Camera with a .png extension.
        String label = System.currentTimeMillis() + "";// 设置文件名

        String[] formats = url.split("\\.");
        String format = formats[formats.length - 1];
        String saveUrl = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";// 设置保存位置
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setUrl(url);
        downloadInfo.setAutoRename(false);
        downloadInfo.setAutoResume(true);
        downloadInfo.setLabel(label);
        downloadInfo.setFileSavePath(saveUrl + label + ".png");
        // The view holder gets a null view since progress is only logged; success and failure are
        // reported by toast.
        DownloadService.getDownloadManager().startDownload(url, label, saveUrl + label + ".png", true, false, new MyDownloadViewHolder(null, downloadInfo));
    }

    /**
     * 删除图片
     */
    private void deletePhotos() {
        // The data entry goes first while listViews still has the old count, so the size checks
        // below see the count before deletion.
        dataUrlList.remove(location);
        isDeleted = true;
        // With one view left the now empty list is returned as result 10003 and the page closes.
        if (listViews.size() == 1) {// 只剩一张图片时
            Intent in = new Intent();
            in.putExtra("IMG_GALLERY_URL", dataUrlList);
            setResult(10003, in);
            finish();
        } else if (location == listViews.size() - 1) {// 删除最后一张时
            listViews.remove(location);
            location = listViews.size() - 1;
            pager.setAdapter(adapter);
            pager.setCurrentItem(location);
            setTalkImageCount(location);
        } else {// 删除第1 ~（N-1）张
            listViews.remove(location);
            pager.setAdapter(adapter);
            pager.setCurrentItem(location);
            setTalkImageCount(location);
        }
    }

    /**
     * In counting mode the label shows currnum/num whatever the page; otherwise it shows a 1-based
     * position, e.g. location 2 of 5 views gives "3/5".
     */
    public void setTalkImageCount(int location) {
        if(currnum != -1){
            talk_image_count.setText(currnum+"/"+num);
        }else {
            talk_image_count.setText(location + 1 + "/" + listViews.size());
        }
    }

    /// ---- 下载viewholder ------
    public class MyDownloadViewHolder extends DownloadViewHolder {
        public MyDownloadViewHolder(View itemView, DownloadInfo info) {
            super(itemView, info);
        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onStarted() {

        }

        @Override
        public void onLoading(long total, long current) {
            Log.i("onLoading", "文件总大小:" + total + ";当前下载进度:" + current);
        }

        @Override
        public void onSuccess(File result) {
            MyToast.makeMyText(ImgGalleryActivity.this, getResources().getString(R.string.download_picture_growth));
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            MyToast.makeMyText(ImgGalleryActivity.this, "下载失败");
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }
    }

    /**
     * Pages are the PhotoView objects themselves, so isViewFromObject compares identity and
     * instantiateItem returns the view as its key. getCount reads the list size on each call.
     */
    class MyPageAdapter extends PagerAdapter {
        private ArrayList<PhotoView> listViews;// content

        private int size;// 页数

        public void setListViews(ArrayList<PhotoView> listViews) {// 设置数据
            this.listViews = listViews;
            size = listViews == null ? 0 : listViews.size();
        }

        public MyPageAdapter(ArrayList<PhotoView> listViews) {
            this.listViews = listViews;
            size = listViews == null ? 0 : listViews.size();
        }

        @Override
        public int getCount() {
            return listViews != null ? listViews.size() : 0;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager treat every existing page as changed when the adapter
            // is set again, so pages are recreated after a deletion.
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            try {
                // Clears the page's Glide request and the memory cache before removing the view
                // from the pager; any exception is ignored.
                clearImgMemory(listViews.get(arg1 % size));
                ((ViewPagerFixed) arg0).removeView(listViews.get(arg1 % listViews.size()));
            } catch (Exception e) {
            }
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public Object instantiateItem(View arg0, int arg1) {
            try {
                // Loads the entry at the same index into the matching PhotoView, showing
                // plugin_camera_no_pictures on load failure, and adds the view at child index 0.
                ImageView iv_ss = listViews.get(arg1 % listViews.size());
                Glide.with(ImgGalleryActivity.this)
                        .load(dataUrlList.get(arg1 % listViews.size()).path)
                        .error(R.mipmap.plugin_camera_no_pictures).into(iv_ss);
                ((ViewPagerFixed) arg0).addView(listViews.get(arg1 % listViews.size()), 0);
            } catch (Exception e) {
            }
            return listViews.get(arg1 % listViews.size());
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    @Override
    protected void init() {
        // Creates the HTTP helper used by the template update request.
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        
    }

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.photo_gallery_activity);
    }

    @Override
    protected void findViews() {
        pager = (ViewPagerFixed) findViewById(R.id.gallery01);
        talk_content_msg = (TextView) findViewById(R.id.talk_content_msg);
        talk_image_count = (TextView) findViewById(R.id.talk_image_count);
        delete = (ImageView) findViewById(R.id.delete);
        download = (ImageView) findViewById(R.id.download);
        user_btn = (TextView) findViewById(R.id.growth_model_use);
        choose_iv = (ImageView) findViewById(R.id.choose_iv);

    }

    @Override
    protected void setListeners() {
        pager.setOnPageChangeListener(pageChangeListener);
        delete.setOnClickListener(this);
        download.setOnClickListener(this);
        user_btn.setOnClickListener(this);
        choose_iv.setOnClickListener(this);

    }

    @Override
    protected void findExtras() {

    }

    @Override
    protected void operationUI() {
        // Reads the request fields and the starting position; the list, selection and counters
        // must be set before initPageData runs at the end.
        Intent mIntent = this.getIntent();
        mYear = mIntent.getStringExtra("year");
        studentid=mIntent.getStringExtra("studentid");
        mSemestercon=mIntent.getStringExtra("semestercon");
        temptypeid = mIntent.getStringExtra("temptypeid");
        location = mIntent.getIntExtra("IMG_GALLERY_POSITION", 0);

        dataUrlList = (ArrayList<picbean>) mIntent.getSerializableExtra("IMG_GALLERY_URL");
        if(dataUrlList!= null && dataUrlList.size() > 0){
            picbean mpicbean = dataUrlList.get(0);
            if(mpicbean!= null){
                // Only the first entry's flag is checked here; later pages are checked as they are
                // selected.
                if(mpicbean.flag == -1){// flag为-1时不允许下载
                    download.setVisibility(View.INVISIBLE);
                }
            }

        }

        // Copied into the activity's own selection list, which is the list the back paths return.
        ArrayList<picbean> dataUrlList_select_extra = (ArrayList<picbean>) mIntent.getSerializableExtra("IMG_GALLERY_SELECT");
        if(dataUrlList_select_extra!= null && dataUrlList_select_extra.size()>0){
            dataUrlList_select.addAll(dataUrlList_select_extra);
        }
        num = mIntent.getIntExtra("NUM",0);
        currnum = mIntent.getIntExtra("choosenum",-1);
        if(currnum!=-1){
            talk_image_count.setText(currnum+"/"+num);
        }else {
            talk_image_count.setText("0"+"/"+num);
        }

        // Mode 1 shows only the use-template button; mode 2 shows download and select; any other
        // value shows download and delete.
        int flag = mIntent.getIntExtra("flag",0);
        if(flag ==1){
            download.setVisibility(View.GONE);
            choose_iv.setVisibility(View.GONE);
            user_btn.setVisibility(View.VISIBLE);
            delete.setVisibility(View.GONE);

        }else if(flag == 2){
            download.setVisibility(View.VISIBLE);
            choose_iv.setVisibility(View.VISIBLE);
            user_btn.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
        }else {
            download.setVisibility(View.VISIBLE);
            choose_iv.setVisibility(View.GONE);
            user_btn.setVisibility(View.GONE);
            delete.setVisibility(View.VISIBLE);
        }

        // 初始化界面的布局
        initPageData();

    }

    // 清理内存
    @Override
    protected void clearMemory() {
        // Runs releaseViews to drop held bitmaps and the layout content.
        releaseViews();
    }

    /**
     * Clears both the single view's request and the whole Glide memory cache; failures are
     * ignored.
     */
    private void clearImgMemory(PhotoView img) {
        try {
            Glide.clear(img);
            Glide.get(ImgGalleryActivity.this).clearMemory();
        } catch (Exception e) {
        }
    }

    /**
     * Recreates the list if it was nulled, so adding never fails on a null list.
     */
    protected void addRecycleView(View view) {
        if (recycleViews == null) {
            recycleViews = new ArrayList<View>();
        }
        recycleViews.add(view);
    }

    protected void releaseViews() {
        if (recycleViews != null && recycleViews.size() > 0) {
            new RecycleBitmapInLayout().recycle(recycleViews);
        }
        // Removes all children of the first child of the content root, then asks the VM to collect
        // garbage.
        ViewGroup view = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        if (view != null) {
            view.removeAllViews();
        }
        System.gc();
    }

    @Override
    protected void onMenuBackTitleBarClick() {
        super.onMenuBackTitleBarClick();
    }

    @Override
    public void onBackPressed() {
        // Like the title back button, but the selection is returned whenever it is non-empty,
        // regardless of currnum.
        if (isDeleted) {
            Intent in = new Intent();
            in.putExtra("IMG_GALLERY_URL", dataUrlList);
            setResult(10003, in);
        }else{
            if (dataUrlList_select != null && dataUrlList_select.size() > 0) {
                Intent in = new Intent();
                in.putExtra("IMG_GALLERY_URL", dataUrlList_select);
                setResult(10003, in);
            }
        }
        super.onBackPressed();
    }
}
