/*
 * Lays out editable image children inside a frame, one per entry passed to setData, sizing and
 * placing each from marker and screen dimensions. Each child is filled from a plain path or from a
 * download cache keyed by the MD5 of its URL. setData must run first: it appends one
 * EditGrowthImgButtonView per entry in order, and the position-based methods and both download
 * callbacks reach a child through getChildAt(pos), so a position doubles as a child index. Missing
 * remote images are fetched through the download manager, whose success callbacks push the cached
 * path into the same child, while child clicks come back as positions through
 * OnClickGrowthImgView.
 */
package com.garrelor.evtenix.view.growthimgview;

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
import com.garrelor.evtenix.view.growthimgview.editview.EditGrowthImgButtonView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.common.util.MD5;

public class GrowthImgView extends FrameLayout
{
    private Context mContext;
    /**
     * Holds the computed top-left corner for each entry in entry order; setData appends to it on
     * every call and nothing in this class clears it.
     */
    private List<Point> mStartPointList = new ArrayList<Point>();
    private String houzhui = ".jpg";
    private OnClickGrowthImgView onClickGrowthImgView;

    public GrowthImgView(Context context)
    {
        super(context);
        mContext = context;
        init();
    }

    public GrowthImgView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mContext = context;
        init();
    }

    public GrowthImgView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init()
    {

    }

    /**
     * data and imgurllist are read by the same index, so imgurllist needs at least data.size()
     * entries; a null or empty data list adds nothing. Positions match child indices only when the
     * frame has no children before the call.
     */
    public void setData(List<Map<String, Integer>> data,List<String> imgurllist,boolean isAuto){
        if(data !=null && data.size()>0){
            for(int i=0;i<data.size();i++){
                Map<String, Integer> tempmap = data.get(i);
                // Size falls back to 1 by 1 when any of the six dimension keys is missing.
                int width = 1;
                int height = 1;
                if(tempmap.get("imgwidth")!=null && tempmap.get("markwidth")!=null && tempmap.get("screenwidth")!=null
                        && tempmap.get("imgheight")!=null && tempmap.get("markheight")!=null && tempmap.get("screenheight")!=null){

                    float imgwidth = tempmap.get("imgwidth").intValue();
                    float markwidth = tempmap.get("markwidth").intValue();
                    float screenwidth = tempmap.get("screenwidth").intValue();
                    float imgheight = tempmap.get("imgheight").intValue();
                    float markheight = tempmap.get("markheight").intValue();
                    float screenheight = tempmap.get("screenheight").intValue();

                    // Both axes use the width ratio, so the aspect ratio is kept; imgwidth 300,
                    // imgheight 200, markwidth 750 and screenwidth 1080 give scale 1.44 and a 432
                    // by 288 size.
                    float scale = screenwidth / markwidth;

                    width = (int) (imgwidth * scale);
                    height = (int) (imgheight * scale);

                }
                Map<String, Integer> map = new HashMap<String, Integer>();
                map.put("width",width);
                map.put("height",height);

                // The centre stays at (0, 0) when any margin or dimension key is missing.
                Point imgCenter = new Point(0, 0);
                if(tempmap.get("marginleft")!=null && tempmap.get("markwidth")!=null && tempmap.get("screenwidth")!=null
                        && tempmap.get("margintop")!=null  && tempmap.get("markheight")!=null && tempmap.get("screenheight")!=null) {
                    // The cast forces float division; marginleft 375 of markwidth 750 is 0.5,
                    // giving x 540 on a 1080 screen, and margintop 400 of markheight 1334 on a
                    // 1920 screen gives y 575 after truncation.
                    float marginLeftRatio = (float)tempmap.get("marginleft").intValue() / tempmap.get("markwidth").intValue();
                    int imgCenterX = (int)(tempmap.get("screenwidth").intValue() *  marginLeftRatio);

                    float marginTopRatio = (float)tempmap.get("margintop").intValue() / tempmap.get("markheight").intValue();
                    imgCenter.set(imgCenterX, (int)(tempmap.get("screenheight").intValue() * marginTopRatio));
                }

                // 根据定位点和图片大小得到图片起点坐标
                Point imgStart = new Point();
                // Integer halves of the size shift the centre to the top-left corner; with the
                // example above the start is (540 - 216, 575 - 144) = (324, 431).
                imgStart.set(imgCenter.x - width / 2, imgCenter.y - height / 2);
                mStartPointList.add(imgStart);

                if(!TextUtils.isEmpty(imgurllist.get(i)) && imgurllist.get(i).contains("http://")){
                    // The cache file name is the MD5 of the URL, the same name downLoadPhoto saves
                    // under, so a finished download is found here on a later call.
                    String localurl = Constants.CACHEURL_CONFIG.GROWTH_PIC_CACHE_PATH
                            + MD5.md5(imgurllist.get(i));
                    if (!new File(localurl).exists()) {//不存在下载
                        // The child gets the cache path before the file exists, with false as the
                        // fourth argument; MyDownloadViewHolder.onSuccess fills it in once the
                        // download completes.
                        addEditGrowthImgButtonView(tempmap,localurl,i,false,isAuto);
                        downLoadPhoto(imgurllist.get(i),width,height,tempmap,i);
                    } else {
                        addEditGrowthImgButtonView(tempmap,localurl,i,true,isAuto);
                    }
                }else{//可能是绝对路径  HTTP://是网络图 / file:/// 是路径图  R.资源图
                    addEditGrowthImgButtonView(tempmap, imgurllist.get(i), i, true, isAuto);
                }
            }
        }
    }

    /**
     * Each child fills the whole frame and is appended after any existing children; pos is stored
     * as a tag so the click callbacks can report it.
     */
    private void addEditGrowthImgButtonView(Map<String, Integer> tempmap,String imgurl,int pos,boolean isSmall,boolean isAuto){
        final EditGrowthImgButtonView growthClipView = new EditGrowthImgButtonView(mContext);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        growthClipView.setLayoutParams(params);
        growthClipView.setData(tempmap,imgurl,isSmall,isAuto);
        growthClipView.setTag(R.string.growthimgpos,pos);
        growthClipView.setOnClickEditButtonView(new EditGrowthImgButtonView.OnClickEditButtonView() {
            @Override
            public void onChangeBt() {
                // The listener field is read at click time, so one set after setData still gets
                // events, and with none set the click is dropped.
                if(onClickGrowthImgView !=null){
                    onClickGrowthImgView.onChangeBt((int)growthClipView.getTag(R.string.growthimgpos));
                }
            }

            @Override
            public void onDeleteBt() {
                if(onClickGrowthImgView !=null){
                    onClickGrowthImgView.onDeleteBt((int)growthClipView.getTag(R.string.growthimgpos));
                }
            }

            @Override
            public void onUploadBt() {
                if(onClickGrowthImgView !=null){
                    onClickGrowthImgView.onUploadBt((int)growthClipView.getTag(R.string.growthimgpos));
                }
            }
        });

        addView(growthClipView);
    }

    public void setOnClickGrowthImgView(OnClickGrowthImgView onClickGrowthImgView){
        this.onClickGrowthImgView = onClickGrowthImgView;
    }

    public interface OnClickGrowthImgView{
        void onChangeBt(int position);
        void onDeleteBt(int position);
        void onUploadBt(int position);
    }

    public void setImgData(String imgurl,int pos,int imgid){
        if(imgurl.contains("http://")){//可能是网络图/ file:/// 是路径图  R.资源图
            String localurl = Constants.CACHEURL_CONFIG.GROWTH_PIC_CACHE_PATH
                    + MD5.md5(imgurl);
            File file = new File(localurl);
            if (!file.exists()) {//不存在下载
                singleImgDownLoadPhoto(imgurl,pos,imgid);
            }else{
                EditGrowthImgButtonView tempEditGrowthImgButtonView = (EditGrowthImgButtonView)getChildAt(pos);
                tempEditGrowthImgButtonView.setImgData(localurl, imgid);
            }
        }else{
            EditGrowthImgButtonView tempEditGrowthImgButtonView = (EditGrowthImgButtonView)getChildAt(pos);
            tempEditGrowthImgButtonView.setImgData(imgurl, imgid);
        }
    }

    /**
     * Delegates to the child at pos; this method does not remove the child view from the frame.
     */
    public void deleteImg(int pos){
        EditGrowthImgButtonView tempEditGrowthImgButtonView = (EditGrowthImgButtonView)getChildAt(pos);
        tempEditGrowthImgButtonView.deleteImg();
    }

    /**
     * Reads state kept by the child at pos, under the same index rule as setImgData.
     */
    public String getNewImgUrl(int pos){
        EditGrowthImgButtonView tempEditGrowthImgButtonView = (EditGrowthImgButtonView)getChildAt(pos);
        return tempEditGrowthImgButtonView.getNewImgUrl();
    }

    public boolean getIsTouched(int pos){
        EditGrowthImgButtonView tempEditGrowthImgButtonView = (EditGrowthImgButtonView)getChildAt(pos);
        return tempEditGrowthImgButtonView.getIsTouched();
    }

    /** xUtil 下载图片 */
    private void downLoadPhoto(String url,int width, int height,Map<String, Integer> datamap, int pos) {
        // The save path is the cache directory plus the URL's MD5, the name setData checks; width,
        // height and datamap only travel into the holder.
        if (!TextUtils.isEmpty(url)) {
            String label = MD5.md5(url);
            String saveUrl = Constants.CACHEURL_CONFIG.GROWTH_PIC_CACHE_PATH;
            DownloadInfo downloadInfo = new DownloadInfo();
            downloadInfo.setUrl(url);
            // Auto-rename off keeps the file at exactly saveUrl + label, which the existence
            // checks and onSuccess rely on.
            downloadInfo.setAutoRename(false);
            downloadInfo.setAutoResume(true);
            downloadInfo.setLabel(label);
            downloadInfo.setFileSavePath(saveUrl + label);
            // The holder gets no view, so its callbacks act only through this frame's children.
            DownloadService.getDownloadManager().startDownload(url, label,
                    saveUrl + label, true, false,
                    new MyDownloadViewHolder(null, downloadInfo,width,height,url,datamap,pos));
        }
    }

    /**
     * Callback for downloads started by setData; only progress logging and success have bodies, so
     * on error or cancel the child keeps its pending cache path.
     */
    public class MyDownloadViewHolder extends DownloadViewHolder {
        int width = 0;
        int height = 0;
        String mImgurl = "";
        Map<String, Integer> mDatamap;
        public MyDownloadViewHolder(View view, DownloadInfo downloadInfo,int width, int height,String imgurl,Map<String, Integer> datamap, int pos) {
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
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onLoading(long total, long current) {
            Log.i("onLoading","文件总大小:"+total+";当前下载进度:"+current);
        }

        @Override
        public void onSuccess(File result) {
            setImgData(Constants.CACHEURL_CONFIG.GROWTH_PIC_CACHE_PATH+ MD5.md5(mImgurl),mPos,0);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }

    }

    /**
     * Walks children from last to first and calls release on each EditGrowthImgButtonView,
     * skipping other views; the children stay attached.
     */
    public void release(){
        int count = this.getChildCount();
        for(int i = count-1;i>=0;i--){
            View v = this.getChildAt(i);
            if(v instanceof  EditGrowthImgButtonView){
                EditGrowthImgButtonView EditGrowth = (EditGrowthImgButtonView)v;
                EditGrowth.release();
            }
        }
    }

    /** xUtil 下载图片 */
    private void singleImgDownLoadPhoto(String url, int pos,int imId) {
        // Same cache layout as downLoadPhoto, but the holder carries the image id given to
        // setImgData instead of layout data.
        if (!TextUtils.isEmpty(url)) {
            String label = MD5.md5(url);
            String saveUrl = Constants.CACHEURL_CONFIG.GROWTH_PIC_CACHE_PATH;
            DownloadInfo downloadInfo = new DownloadInfo();
            downloadInfo.setUrl(url);
            downloadInfo.setAutoRename(false);
            downloadInfo.setAutoResume(true);
            downloadInfo.setLabel(label);
            downloadInfo.setFileSavePath(saveUrl + label);
            DownloadService.getDownloadManager().startDownload(url, label,
                    saveUrl + label, true, false,
                    new singleImgMyDownloadViewHolder(null, downloadInfo,url,pos,imId));
        }
    }

    /**
     * Callback for downloads started by setImgData; on success it sets the cached file on the
     * child at mPos along with the caller's id.
     */
    public class singleImgMyDownloadViewHolder extends DownloadViewHolder {
        String mImgurl = "";
        private int mPos;
        private int imgId = 0;
        public singleImgMyDownloadViewHolder(View view, DownloadInfo downloadInfo,String url,int pos,int imgId) {
            super(view, downloadInfo);
            this.imgId = imgId;
            mPos = pos;
            mImgurl = url;
        }


        @Override
        public void onWaiting() {
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onLoading(long total, long current) {
            Log.i("onLoading","文件总大小:"+total+";当前下载进度:"+current);
        }

        @Override
        public void onSuccess(File result) {
            String label = MD5.md5(mImgurl);
            String saveUrl = Constants.CACHEURL_CONFIG.GROWTH_PIC_CACHE_PATH;
            // The child is looked up when the download finishes, so mPos must still be a valid
            // child index at that moment.
            EditGrowthImgButtonView tempEditGrowthImgButtonView = (EditGrowthImgButtonView)getChildAt(mPos);
            tempEditGrowthImgButtonView.setImgData(saveUrl + label, imgId);
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }

    }
}
