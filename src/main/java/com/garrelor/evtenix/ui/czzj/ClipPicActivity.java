/*
 * Lets the user crop an image and returns the saved crop to the screen that launched it.
 * findExtras reads the image path and crop ratio from the launching intent, and operationUI hands
 * them to the crop view, so operationUI relies on findExtras having run first. Rotate turns the
 * crop view by a fixed step. Save writes the cropped bitmap to the picture cache as a JPEG and
 * returns its path in the "FileName" extra; cancel returns an empty "FileName". Both use result
 * code 32, so the caller tells them apart by the extra.
 */
package com.garrelor.evtenix.ui.czzj;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixrorel.middleware.utils.BitmapUtils;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempFragmentActivity;
import com.garrelor.evtenix.global.Constants;
import com.garrelor.evtenix.view.ClipPicView.ClipPicView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 裁切图片
 *
 */
@ContentView(R.layout.clip_activity)
public class ClipPicActivity extends TempFragmentActivity implements View.OnClickListener {
    /**
     * Only set here, so each rotate tap turns the crop view by the same 90.
     */
    private int mRotateDegree = 90; //旋转的角度
    @ViewInject(R.id.clip_view)
    private ClipPicView clip_view; //裁切的view
    @ViewInject(R.id.bv_xuanzhuan)
    private TextView bv_xuanzhuan; //旋转按钮
    @ViewInject(R.id.save_bt)
    private TextView save_bt; //保存按钮
    @ViewInject(R.id.bv_cancle)
    private TextView bv_cancle; //取消按钮
    private String mImagePath; //裁切的图片路径
    private float mClipRatio; //裁切范围的比例
    /**
     * Read from the extras with a default of 1 when the caller sends none.
     */
    private int mScaleWidth = 0, mScaleHeight = 0; //之前显示的比例

    @Override
    protected void init() {

    }

    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListeners() {
        save_bt.setOnClickListener(this);
        bv_cancle.setOnClickListener(this);
        bv_xuanzhuan.setOnClickListener(this);
    }

    @Override
    protected void operationUI() {
        clip_view.setSrc(mImagePath);
        clip_view.setClipRatio(mClipRatio);
    }

    @Override
    protected void findExtras() {
        // Null when the caller put no "mImagePath" extra, and that null is what the crop view then
        // receives.
        mImagePath = getIntent().getStringExtra("mImagePath");
        mScaleWidth = getIntent().getIntExtra("scaleWidth", 1);
        mScaleHeight = getIntent().getIntExtra("scaleHeight", 1);
        // A caller that sends no ratio gets 1f.
        mClipRatio = getIntent().getFloatExtra("clipRatio", 1f);
    }

    @Override
    protected void clearMemory() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bv_cancle:
                /**
                 * 不接受图片回退
                 */
                Intent cancelIntent = getIntent();
                // Cancel keeps result code 32, so the empty name is the only sign that nothing was
                // saved.
                cancelIntent.putExtra("FileName", "");
                setResult(32, cancelIntent);
                finish();
                break;
            case R.id.bv_xuanzhuan:
                /**
                 * 旋转方法
                 */
                clip_view.rotate(mRotateDegree);
                break;
            case R.id.save_bt:
                /**
                 * 裁切后保存，返回裁切后的地址
                 */
                String filepath = BitmapUtils.saveBitmapToFile(clip_view.getClipBitmap(this), Constants.CACHEURL_CONFIG
                        .PICTURE_CACHE_PATH, System.currentTimeMillis() + ".jpg");
                // The launching intent is reused, so every extra it came with goes back to the
                // caller along with the saved path, which is named after the current time in
                // milliseconds.
                Intent intent = getIntent();
                intent.putExtra("FileName", filepath);
                setResult(32, intent);
                finish();
                break;
            default:
                break;
        }
    }

}
