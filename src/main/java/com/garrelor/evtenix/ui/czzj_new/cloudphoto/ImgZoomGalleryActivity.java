/*
 * Full-screen swipeable viewer for cloud album photos, with delete and download for the photo on
 * screen. operationUI reads the starting index, URL list, id list and caption from the intent. The
 * pager adapter shares the same URL list, and location follows the visible page through the page
 * listener. A delete removes the matching entries from both lists, which must stay index-aligned,
 * and sets isDeleted so the caller gets RESULT_OK on back or when the last photo goes. A download
 * saves the current URL under the external camera folder with a timestamp name.
 */
package com.garrelor.evtenix.ui.czzj_new.cloudphoto;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.net.download.DownloadInfo;
import com.ixrorel.appframe.net.download.DownloadService;
import com.ixrorel.appframe.net.download.DownloadViewHolder;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempFragmentActivity;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.czzj_new.cloudphoto.DeletePicRequestDeal;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.WarnDialog.TyWarnDialog;
import com.yancy.imageselector.ZoomWidget.ViewPagerFixed;
import com.yancy.imageselector.ZoomWidget.zoom.PhotoView;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 *
 * 手机云相册---图片查看并滑动显示界面
 *
 */
public class ImgZoomGalleryActivity extends TempFragmentActivity implements View.OnClickListener {
    private ViewPagerFixed pager;
    private ImagePagerAdapter imageadapter;
    /**
     * Index of the visible page; it indexes both dataUrlList and photoIdList.
     */
    private int location = 0;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private ArrayList<PhotoView> listViews = new ArrayList<>();
    private TextView talk_content_msg, talk_image_count;
    private String talkRemark;
    private ArrayList<String> dataUrlList;
    /**
     * Parallel to dataUrlList: entry i is the server id of the photo at URL i.
     */
    private ArrayList<String> photoIdList;
    private ImageView delete, download;
    // 是否成功删除了
    private boolean isDeleted = false;

    @Override
    protected void init() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
    }

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.cloudphoto_zoom_activity);
    }

    @Override
    protected void findViews() {
        pager = (ViewPagerFixed) findViewById(R.id.gallery01);
        talk_content_msg = (TextView) findViewById(R.id.talk_content_msg);
        talk_image_count = (TextView) findViewById(R.id.talk_image_count);
        delete = (ImageView) findViewById(R.id.delete);
        download = (ImageView) findViewById(R.id.download);
    }

    @Override
    protected void findExtras() {

    }

    @Override
    protected void setListeners() {
        // Keeps location in step with swipes, so delete and download act on the photo on screen.
        pager.setOnPageChangeListener(pageChangeListener);
        delete.setOnClickListener(this);
        download.setOnClickListener(this);
    }


    @Override
    protected void operationUI() {
        // Without an extra, the viewer opens at the first photo.
        location = getIntent().getIntExtra("IMG_GALLERY_POSITION", 0);
        dataUrlList = getIntent().getStringArrayListExtra("IMG_GALLERY_URL");
        photoIdList = getIntent().getStringArrayListExtra("photoid");
        talkRemark = getIntent().getStringExtra("TALK_CONTENT_KEY");
        talk_content_msg.setText(talkRemark);
        initPageData();
    }

    private void initPageData() {
        // The adapter holds the same list object, so removals from dataUrlList show once the pager
        // reloads it.
        imageadapter = new ImagePagerAdapter(getSupportFragmentManager(), dataUrlList);
        pager.setAdapter(imageadapter);
        pager.setCurrentItem(location);
        setTalkImageCount(location);
    }


    @Override
    protected void clearMemory() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_back:
                onBackPressed();
                break;
            case R.id.delete:
                initTyWarnDialog();
                break;
            case R.id.download:
                downLoadPhoto();
                break;
        }
    }

    // 弹出删除的对话框
    private void initTyWarnDialog() {
        // The dialog cannot be dismissed by an outside tap; confirming checks the network before
        // deletePhotos runs.
        final TyWarnDialog tyWarnDialog = new TyWarnDialog(this);
        tyWarnDialog.setCanceledOnTouchOutside(false);
        tyWarnDialog.setContetnText("确定删除这张照片吗?");
        tyWarnDialog.setOnClickBtListner(new TyWarnDialog.OnClickBtListner() {
            @Override
            public void OnSure() {
                if (!checkNetwork()) {
                    MyToast.makeMyText(ImgZoomGalleryActivity.this, getResources().getString(R.string.netstate_warn));
                } else {
                    deletePhotos();
                }
            }

            @Override
            public void OnCancle() {

            }
        });
        tyWarnDialog.show();
    }

    // 删除图片
    private void deletePhotos() {

        if (!checkNetwork()) {
            MyToast.makeMyText(ImgZoomGalleryActivity.this, getResources().getString(R.string.netstate_warn));
        } else {

            List<DeletePicRequestDeal> listRequest = new ArrayList<>();
            DeletePicRequestDeal deletePicRequestDeal = new DeletePicRequestDeal();
            // One entry for the current photo; listRequest.size() is passed below as a string,
            // always "1" here.
            deletePicRequestDeal.setDataid(photoIdList.get(location));
            deletePicRequestDeal.setType("1");
            listRequest.add(deletePicRequestDeal);
            Map<String, String> params = getRequestMessage(listRequest, "514004", null, "05", null, listRequest.size() + "", null, null, null, null, null, null);
            mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.delete_photo_url, params, "删除云相册接口:", new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {
                @Override
                public void onError(Throwable ex) {
                    MyToast.makeMyText(ImgZoomGalleryActivity.this, getResources().getString(R.string.connect_error_warnning));
                }

                @Override
                public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<String> dealList) {
                    isDeleted = true;
                    // Deleting the only photo closes the viewer with RESULT_OK, because no page
                    // would be left.
                    if (dataUrlList.size() == 1) {
                        Intent data = new Intent();
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    } else if (location == dataUrlList.size() - 1) {
                        dataUrlList.remove(location);
                        photoIdList.remove(location);
                        location = dataUrlList.size() - 1;
                        // Setting the adapter again makes the pager rebuild its pages from the
                        // shortened list.
                        pager.setAdapter(imageadapter);
                        pager.setCurrentItem(location);
                        setTalkImageCount(location);
                    } else {
                        dataUrlList.remove(location);
                        photoIdList.remove(location);
                        imageadapter.notifyDataSetChanged();
                        pager.setAdapter(imageadapter);
                        pager.setCurrentItem(location);
                        setTalkImageCount(location);
                    }
                }

                @Override
                public void onCancelled(String ex) {

                }

                @Override
                public Type getType() {
                    // Gives the HTTP layer the generic response type, so the body parses as a list
                    // of strings.
                    return new TypeToken<ResponseMessage<List<String>>>() {
                    }.getType();
                }
            });
        }
    }

    /**
     * 下载图片
     */
    private void downLoadPhoto() {

        String fileSrc = dataUrlList.get(location);
        // The timestamp serves as both the download label and the file name, so each tap writes a
        // new file.
        String label = System.currentTimeMillis() + "";
        String[] split = fileSrc.split("\\.");
        String s = split[split.length - 1];
        String fileSave = Environment.getExternalStorageDirectory() + "/DCIM/Camera/";
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.setUrl(fileSrc);
        downloadInfo.setAutoRename(false);
        downloadInfo.setAutoResume(true);
        downloadInfo.setLabel(label);
        // The saved name always ends in .png, whatever the source URL's extension.
        downloadInfo.setFileSavePath(fileSave + label + ".png");
        // The holder gets a null view; only its callbacks are used, to log progress and show
        // toasts.
        DownloadService.getDownloadManager().startDownload(fileSrc, label, fileSave + label + ".png", true, false, new MyDownloadViewHolder(null, downloadInfo));
    }

    /**
     * Receives download callbacks for one file; with no row view, it only reports through logs and
     * toasts.
     */
    public class MyDownloadViewHolder extends DownloadViewHolder {

        public MyDownloadViewHolder(View convertView, DownloadInfo downloadInfo) {
            super(convertView, downloadInfo);
        }

        /**
         * 下载等待回调.
         */
        @Override
        public void onWaiting() {
            // 下载等待
        }

        /**
         * 开始下载.
         */
        @Override
        public void onStarted() {
            // 开始下载
        }

        /**
         * 正在下载中...
         *
         * @param total   总大小
         * @param current 当前下载进度
         */
        @Override
        public void onLoading(long total, long current) {
            Log.i("onLoading", "文件总大小:" + total + ";当前下载进度:" + current);
        }

        /**
         * 下载成功回调.
         *
         * @param result 下载文件
         */
        @Override
        public void onSuccess(File result) {
            MyToast.makeMyText(ImgZoomGalleryActivity.this, getResources().getString(R.string.download_picture_growth));
        }

        /**
         * 下载失败回调.
         *
         * @param ex           异常
         * @param isOnCallback 是否在回调方法中抛出的异常
         */
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            MyToast.makeMyText(ImgZoomGalleryActivity.this, "下载失败");
        }

        /**
         * 取消下载回调.
         */
        @Override
        public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        // Tracks the visible page and refreshes the "n/total" label.
        public void onPageSelected(int arg0) {
            location = arg0;
            setTalkImageCount(location);
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        public void onPageScrollStateChanged(int arg0) {

        }

    };


    @Override
    public void onBackPressed() {
        // Any successful delete in this session tells the caller, through RESULT_OK, to refresh
        // its list.
        if (isDeleted) {
            Intent data = new Intent();
            setResult(Activity.RESULT_OK, data);
        }
        super.onBackPressed();
    }

    public void setTalkImageCount(int position) {
        // Converts the 0-based position to 1-based: position 2 of 5 photos shows "3/5".
        talk_image_count.setText((position + 1) + "/" + dataUrlList.size());
    }

    /**
     * Builds a new fragment for each position from the shared URL list; a null list counts as no
     * pages.
     */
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
            NomalImageFragment imgFragment = new NomalImageFragment();
            imgFragment.setUrl(fileList.get(position), null);
            return imgFragment;
        }
    }
}
