package com.garrelor.evtenix.view.growthimgview.editview;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.ixrorel.appframe.net.download.DownloadInfo;
import com.ixrorel.appframe.net.download.DownloadService;
import com.ixrorel.appframe.net.download.DownloadViewHolder;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.global.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.common.util.MD5;

public class EditCoverGrowthImgView extends FrameLayout {
    /**
     * Receives change and upload clicks from the children; each child callback reads this field at
     * click time, so once release() sets it to null, clicks stop being forwarded.
     */
    private OnClickEditCoverGrowthImgView onClickGrowthImgView;
    /**
     * Extension appended to the MD5 name of each cached download; the cache checks in setData and
     * setImgData and the download save paths must all build the same name.
     */
    private String houzhui = ".jpg";
    private Context mContext;
    /**
     * Holds one top-left point per slot that reaches the position step, appended in data order.
     */
    private List<Point> mStartPointList = new ArrayList<>();//存放每个控件的起始点

    public EditCoverGrowthImgView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public EditCoverGrowthImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public EditCoverGrowthImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }

    private void init() {

    }

    /**
     * data and imgurllist are paired by index; if imgurllist is shorter, get(i) throws, the catch
     * below ends the loop, and later slots get no child.
     */
    public void setData(List<Map<String, Integer>> data, List<String> imgurllist) {
        try {
            if (data != null && data.size() > 0 && imgurllist != null && imgurllist.size() > 0) {
                //图片有几张就循环加几张
                for (int i = 0; i < data.size(); i++) {
                    Map<String, Integer> tempmap = data.get(i);
                    if (tempmap != null) {
                        // Each value is an Integer unboxed to float; a missing key throws
                        // NullPointerException, which the outer catch absorbs, dropping this slot
                        // and all later ones.
                        float imgwidth = tempmap.get("imgwidth");
                        float markwidth = tempmap.get("markwidth");
                        float screenwidth = tempmap.get("screenwidth");
                        float imgheight = tempmap.get("imgheight");
                        float markheight = tempmap.get("markheight");
                        float screenheight = tempmap.get("screenheight");
                        // The uniform scale keeps the slot's aspect ratio: markwidth 500 with
                        // screenwidth 1000 gives 2.0, markheight 800 with screenheight 1200 gives
                        // 1.5, so scale is 1.5 and a 200 by 100 image becomes 300 by 150 pixels.
                        float scale = Math.min(screenwidth / markwidth, screenheight / markheight);
                        int width = (int) (imgwidth * scale);//图片实际的宽，所用于右边的按钮占的路径也要相应的设置
                        int height = (int) (imgheight * scale);
                        Map<String, Integer> map = new HashMap<>();
                        map.put("width", width);
                        map.put("height", height);
                        Point imgCenter = new Point();
                        float marginleft = tempmap.get("marginleft");
                        float margintop = tempmap.get("margintop");
                        // The centre uses each axis's own ratio, not the uniform scale: with the
                        // numbers above, marginleft 100 and margintop 400 map to (200, 600), and
                        // the start point becomes (200 - 150, 600 - 75) = (50, 525).
                        imgCenter.set((int) (screenwidth / markwidth * marginleft), (int) (screenheight / markheight * margintop));
                        Point imgStart = new Point();
                        imgStart.set(imgCenter.x - width / 2, imgCenter.y - height / 2);
                        mStartPointList.add(imgStart);//图片起始点

                       if(!TextUtils.isEmpty(imgurllist.get(i))&&imgurllist.get(i).contains("http://")){
                           // Must match the path downLoadPhoto saves to, so a later call for the
                           // same URL finds the file and skips the download.
                           String localurl = Constants.CACHEURL_CONFIG.GROWTH_PIC_CACHE_PATH + MD5.md5(imgurllist.get(i)) + houzhui;
                           File file = new File(localurl);
                           // Cached slots get their child synchronously, while downloaded slots
                           // get it only in onSuccess, so children appear in the order their files
                           // become ready, not in data order.
                           if (!file.exists()) {
                               //先判断本地是否缓存，没有就下载，有就直接显示
                               downLoadPhoto(imgurllist.get(i), width, height, tempmap, i);
                           }else{
                               addEditGrowthImgButtonView(tempmap,localurl,i);
                           }
                       }else{
                          addEditGrowthImgButtonView(tempmap,imgurllist.get(i),i);
                       }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    //添加成长数图片的居中控件
    private void addEditGrowthImgButtonView(Map<String, Integer> tempmap,String imgurl, int pos) {
        // Each slot's child fills the whole frame and receives the raw slot map plus the image
        // path, not the width and height computed in setData.
        final EditCoverGrowthImgButtonView growthClipView = new EditCoverGrowthImgButtonView(mContext);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        growthClipView.setLayoutParams(params);
        growthClipView.setData(tempmap, imgurl);
        // The slot index is kept as a tag so the click callbacks report the data position rather
        // than the child's index in this frame.
        growthClipView.setTag(R.string.growthimgpos, pos);
        growthClipView.setOnClickEditCoverGrowthImgButtonView(new EditCoverGrowthImgButtonView.OnClickEditCoverGrowthImgButtonView() {
            @Override
            public void onChangeBt() {
                if (onClickGrowthImgView != null) {
                    onClickGrowthImgView.onChangeBt((Integer) growthClipView.getTag(R.string.growthimgpos));
                }
            }

            @Override
            public void onUploadBt() {
                if (onClickGrowthImgView != null) {
                    onClickGrowthImgView.onUploadBt((Integer) growthClipView.getTag(R.string.growthimgpos));
                }
            }
        });
        addView(growthClipView);
    }

    public void setOnClickEditCoverGrowthImgView(OnClickEditCoverGrowthImgView onClickGrowthImgView) {
        this.onClickGrowthImgView = onClickGrowthImgView;
    }

    public interface OnClickEditCoverGrowthImgView {
        void onChangeBt(int pos);

        void onUploadBt(int pos);
    }

    public void setImgData(String imgurl, int pos, int imgid) {
        if(imgurl.contains("http://")){
            String localurl = Constants.CACHEURL_CONFIG.GROWTH_PIC_CACHE_PATH + MD5.md5(imgurl) + houzhui;
            File file = new File(localurl);
            if (!file.exists()) {
                //先判断本地是否缓存，没有就下载，有就直接显示
                singleImgDownLoadPhoto(imgurl, pos, imgid);
            } else {
                EditCoverGrowthImgButtonView tempEditGrowthImgButtonView = (EditCoverGrowthImgButtonView) getChildAt(pos);
                tempEditGrowthImgButtonView.setImgData(localurl, imgid);
            }
        }else{
            EditCoverGrowthImgButtonView tempEditGrowthImgButtonView = (EditCoverGrowthImgButtonView) getChildAt(pos);
            tempEditGrowthImgButtonView.setImgData(imgurl, imgid);
        }
    }

    /**
     * Like setImgData, this needs an existing child at index pos.
     */
    public void deleteImg(int pos) {
        EditCoverGrowthImgButtonView tempEditGrowthImgButtonView = (EditCoverGrowthImgButtonView) getChildAt(pos);
        tempEditGrowthImgButtonView.deleteImg();
    }

    /**
     * Returns "" when there is no child at pos, since getChildAt yields null for an index out of
     * range.
     */
    public String getNewImgUrl(int pos) {
        EditCoverGrowthImgButtonView tempEditGrowthImgButtonView = (EditCoverGrowthImgButtonView) getChildAt(pos);
        return tempEditGrowthImgButtonView != null ? tempEditGrowthImgButtonView.getNewImgUrl() : "";
    }

    /**
     * Returns false when there is no child at pos.
     */
    public boolean getIsTouched(int pos) {
        EditCoverGrowthImgButtonView tempEditGrowthImgButtonView = (EditCoverGrowthImgButtonView) getChildAt(pos);
        return tempEditGrowthImgButtonView != null ? tempEditGrowthImgButtonView.getIsTouched() : false;
    }

    //没有内存缓存，只有磁盘缓存
    private void downLoadPhoto(String url, final int width, final int height, final Map<String, Integer> datamap, final int pos) {
        // An empty or null URL starts no download, so that slot never gets a child.
        if (!TextUtils.isEmpty(url)) {
            // The label is also the file name; the full save path is the cache directory plus this
            // label, the same path setData checks.
            final String label = MD5.md5(url) + houzhui;
            final String saveUrl = Constants.CACHEURL_CONFIG.GROWTH_PIC_CACHE_PATH;
            DownloadInfo downloadInfo = new DownloadInfo();
            downloadInfo.setUrl(url);
            downloadInfo.setAutoRename(false);
            downloadInfo.setAutoResume(true);
            downloadInfo.setLabel(label);
            downloadInfo.setFileSavePath(saveUrl + label);
            DownloadService.getDownloadManager().startDownload(url, label, saveUrl + label, true, false,
                    new MyDownloadViewHolder(null, downloadInfo, width, height, url, datamap, pos));
        }
    }

    /**
     * Only drops the outer listener, so click callbacks from existing children stop reaching it.
     */
    public void release() {
        onClickGrowthImgView = null;
    }

    /**
     * Download callback for a whole slot; it carries the slot's data map and position so onSuccess
     * can build the child the same way addEditGrowthImgButtonView does.
     */
    public class MyDownloadViewHolder extends DownloadViewHolder {
        int width = 0;
        int height = 0;
        String mImgurl;
        Map<String, Integer> mDatamap;

        public MyDownloadViewHolder(View view, DownloadInfo downloadInfo, int width, int height, String imgurl, Map<String, Integer> datamap, int pos) {
            super(view, downloadInfo);
            this.width = width;
            this.height = height;
            mImgurl = imgurl;
            mDatamap = datamap;
            mPos = pos;
        }

        private int mPos;

        @Override
        public void onWaiting() {
            //这里的代码只在任务开始前被调用
        }

        @Override
        public void onStarted() {
            //开始下载时调用
        }

        /**
         * Progress is only logged; no view changes until onSuccess.
         */
        @Override
        public void onLoading(long total, long current) {
            //当前的下载进度和文件总大小
            Log.i("onLoading", "文件总大小:" + total + ";当前下载进度:" + current);
        }

        @Override
        public void onSuccess(File result) {
            // Rebuilds the cache path from the URL instead of using result, so the child points at
            // the same file name that setData would find on a later call.
            final EditCoverGrowthImgButtonView growthClipView = new EditCoverGrowthImgButtonView(mContext);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            growthClipView.setLayoutParams(params);
            growthClipView.setData(mDatamap, Constants.CACHEURL_CONFIG.GROWTH_PIC_CACHE_PATH + MD5.md5(mImgurl) + houzhui);
            growthClipView.setTag(R.string.growthimgpos, mPos);
            growthClipView.setOnClickEditCoverGrowthImgButtonView(new EditCoverGrowthImgButtonView.OnClickEditCoverGrowthImgButtonView() {
                @Override
                public void onChangeBt() {
                    if (onClickGrowthImgView != null) {
                        onClickGrowthImgView.onChangeBt((Integer) growthClipView.getTag(R.string.growthimgpos));
                    }
                }

                @Override
                public void onUploadBt() {
                    if (onClickGrowthImgView != null) {
                        onClickGrowthImgView.onUploadBt((Integer) growthClipView.getTag(R.string.growthimgpos));
                    }
                }
            });
            addView(growthClipView);
        }

        /**
         * Nothing is added on error or cancel, so the slot stays without a child.
         */
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            //下载出现异常时的处理
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
            //取消下载时调用
        }
    }

    private void singleImgDownLoadPhoto(String url, final int pos, final int imId) {
        if (!TextUtils.isEmpty(url)) {
            final String label = MD5.md5(url) + houzhui;
            final String saveUrl = Constants.CACHEURL_CONFIG.GROWTH_PIC_CACHE_PATH;
            DownloadInfo downloadInfo = new DownloadInfo();
            downloadInfo.setUrl(url);
            downloadInfo.setAutoRename(false);
            downloadInfo.setAutoResume(true);
            downloadInfo.setLabel(label);
            downloadInfo.setFileSavePath(saveUrl + label);
            DownloadService.getDownloadManager().startDownload(url, label, saveUrl + label, true, false,
                    new singleImgMyDownloadViewHolder(null, downloadInfo, url, pos, imId));
        }
    }

    /**
     * Download callback for replacing the image of an existing slot; it holds the target child
     * index and the image id passed to setImgData.
     */
    public class singleImgMyDownloadViewHolder extends DownloadViewHolder {
        private String mImgurl;
        private int mPos;
        private int imgId;

        public singleImgMyDownloadViewHolder(View view, DownloadInfo downloadInfo, String url, int pos, int imgId) {
            super(view, downloadInfo);
            this.imgId = imgId;
            mPos = pos;
            mImgurl = url;
        }

        @Override
        public void onWaiting() {
            //这里的代码只在任务开始前被调用
        }

        @Override
        public void onStarted() {
            //开始下载时调用
        }

        @Override
        public void onLoading(long total, long current) {
            //当前的下载进度和文件总大小
            Log.i("onLoading", "文件总大小:" + total + ";当前下载进度:" + current);
        }

        @Override
        public void onSuccess(File result) {
            String label = MD5.md5(mImgurl) + houzhui;
            String saveUrl = Constants.CACHEURL_CONFIG.GROWTH_PIC_CACHE_PATH;
            // Looks up the child at mPos only when the download finishes, so a child must exist at
            // that index by then.
            final EditCoverGrowthImgButtonView tempEditGrowthImgButtonView = (EditCoverGrowthImgButtonView) getChildAt(mPos);
            tempEditGrowthImgButtonView.setImgData(saveUrl + label, imgId);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            //下载出现异常时的处理
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
            //取消下载时调用
        }
    }
}
