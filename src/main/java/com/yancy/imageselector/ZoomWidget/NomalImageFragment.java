/*
 * Shows one image file in a PhotoView, shrinking large files first. The caller stores the path
 * with setUrl, and operationUI passes it to showImage, which needs photoview already assigned by
 * findViews. showImage checks the file size against THRESHOLD: at or above it, a reduced copy is
 * written to the cache folder and shown; below it, the original is decoded. The copy's path is
 * kept in mYasuoUrl so that clearMemory can delete that file and recycle the displayed bitmap.
 */
package com.yancy.imageselector.ZoomWidget;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrorel.appframe.base.fragment.BaseSupportFragment;
import com.garrelor.evtenix.R;
import com.yancy.imageselector.ZoomWidget.zoom.PhotoView;
import com.yancy.imageselector.utils.FileUtils;

import java.io.File;

public class NomalImageFragment extends BaseSupportFragment {
    private PhotoView photoview;//图片浏览控件
    private String mUrl;//图片路径
    private final float THRESHOLD = 1;//压缩图片的阈值(MB)
    private final String PICTURE_CACHE_PATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/EvteNix/Temp/Picture/";// 图片缓存路径
    private String mYasuoUrl;//压缩图片的存储地址

    @Override
    protected void init() {

    }

    @Override
    protected View onGetLayoutView(LayoutInflater inflater, ViewGroup container) {
        // Inflating with a null parent means the root's layout attributes from XML are not applied
        // against a container.
        return inflater.inflate(R.layout.local_normal_pic_fragment, null);
    }

    @Override
    protected void findViews(View view) {
        photoview = (PhotoView) view.findViewById(R.id.photoview);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void operationUI() {
        //显示图片
        showImage(mUrl);
    }

    @Override
    protected void findExtras(Bundle savedInstanceState) {
    }

    @Override
    protected void clearMemory() {
        Log.i("", "图片浏览大图页面被销毁");
        //删除缓存的照片
        if (!TextUtils.isEmpty(mYasuoUrl)){
            File file = new File(mYasuoUrl);
            if (file.exists()){
                file.delete();
            }
            if (photoview!=null){
                BitmapDrawable bd = (BitmapDrawable) photoview.getDrawable();
                Bitmap bm = bd.getBitmap();
                // The isRecycled check keeps a repeated clearMemory call from recycling the same
                // bitmap twice.
                if (bm!=null&&!bm.isRecycled()){//判断bitmap对象是否为空，是否已经被回收
                    bm.recycle();
                }
            }
            System.gc();
        }

    }

    /**
     * 设置要显示的图片路径
     * @param url
     */
    public void setUrl(String url){
        this.mUrl = url;
    }

    /**
     * 显示图片
     */
    private void showImage(String url) {
        Log.i("", "图片浏览大图压缩图片");
        try {
            //判断图片大小是否超过阈值
            float size = FileUtils.getFileSizeFloat(url, 3);
            // With a THRESHOLD of 1, a size of 1.5 takes the compression branch, while 0.8 decodes
            // the original.
            if (size >= THRESHOLD) {
                //压缩后缓存
                String tofileName = System.currentTimeMillis() + ".jpg";
                mYasuoUrl = FileUtils.big2Small(url, PICTURE_CACHE_PATH,
                        tofileName, 400,
                        400);
                // Decodes from the path that big2Small returns, not from the original url.
                Bitmap bitmap = FileUtils.getBitmap(mYasuoUrl);
                photoview.setImageBitmap(bitmap);
            } else {
                Bitmap bitmap = FileUtils.getBitmap(url);
                photoview.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            // Any failure in reading the size, compressing or decoding is only printed, leaving
            // photoview without the new image.
            e.printStackTrace();
        }

    }
}
