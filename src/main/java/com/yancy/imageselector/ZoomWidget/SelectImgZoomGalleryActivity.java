/*
 * Shows a list of images passed in the launching intent as swipeable full-screen pages and lets
 * the user toggle each image's selection, up to a maximum count. Closing returns the edited list
 * either as the activity result or, after closing the tracked activities, as a broadcast. In
 * upload mode, a worker thread reads each selected image's EXIF rotation and time, writes a scaled
 * copy, and stores one record per image through a DAO. It then signals MyHandler, which asks the
 * bound picture service to post the joined file paths, posts EventBus events and finishes. The
 * shared state between these steps is imageList, mCount, location and the file map.
 */
package com.yancy.imageselector.ZoomWidget;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrorel.appframe.base.activity.BaseFragmentActivity;
import com.ixrorel.appframe.cache.ACache;
import com.ixrorel.middleware.bean.BuildBean;
import com.ixrorel.middleware.bean.DialogUIUtils;
import com.ixrorel.middleware.utils.BitmapUtils;
import com.garrelor.evtenix.ICountAidlClient;
import com.garrelor.evtenix.IServer;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.db.bean.czzj.WeiDuUploadingPicInfo;
import com.garrelor.evtenix.db.czzj.WeiduUploadingPicInfoDao;
import com.garrelor.evtenix.global.Constants;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.sczp.WeiDuPicInfo;
import com.garrelor.evtenix.server.WeiduPostPictureServer;
import com.garrelor.evtenix.ui.sczp.FootprintPhotoManagerActivity;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.dialog.TwoButtonOneWarnDialog;
import com.yancy.imageselector.MyImageConfig;
import com.yancy.imageselector.bean.Image;
import com.yancy.imageselector.bean.ImageListSerisee;
import com.yancy.imageselector.utils.ActivityStackManagerUtil;
import com.yancy.imageselector.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import evtenix.analysis.manager.EvtenixAnalysis;

public class SelectImgZoomGalleryActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Default selection limit; operationUI replaces it with the configured maximum when a config
     * exists.
     */
    private int MAX_PHOTO_NUM = 20;
    /**
     * Index of the page now shown, kept in step with the pager by pageChangeListener and used to
     * pick the image the check icon toggles.
     */
    private int location=0;
    private List<Image> imageList=new ArrayList<Image>();
    private ViewPagerFixed pager;
    private ImagePagerAdapter imageadapter;
    private TextView talk_image_count;
    private ImageView back;
    private ImageView check;
    private Button sure;
    private TextView tv_upload;
    /**
     * Number of images currently selected, first counted from the incoming list and then changed
     * by each toggle.
     */
    private int mCount=0;
    private String obsvtfield="";
    private String actionid;
    /**
     * Lets the upload button start at most one upload from a direct tap; it is set false after the
     * first tap.
     */
    private boolean clickable = true;
    private BuildBean buildBean;

    private RelativeLayout bottom_layout;
    private LinearLayout llt_layout;
    private TextView tv_num;
    private TextView tv_moveto;
    private TextView tv_delete;
    private String studentcode;
    private String mStudentname;
    private boolean sizeControl;
    /**
     * Keeps location and the check icon in step with the visible page; scroll callbacks are not
     * needed.
     */
    private ViewPager.OnPageChangeListener pageChangeListener=new ViewPager.OnPageChangeListener() {
        
        @Override
        public void onPageSelected(int arg0) {
            location=arg0;
            setCheckState();
        }
        
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
        
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };
    /**
     * Upload file map filled by uploadPicU on the worker thread and read by MyHandler once the
     * message arrives.
     */
    private Map<String, String> file;
    
    /**
     * Builds the pager from the image paths in list order, so page index i shows imageList entry
     * i.
     */
    private void initPageData(){
        List<String> dataUrlList = new ArrayList<String>();
        for (int i = 0; i < imageList.size(); i++) {
            dataUrlList.add(imageList.get(i).path);
        }
        imageadapter=new ImagePagerAdapter(getSupportFragmentManager(), dataUrlList);
        pager.setAdapter(imageadapter);
        pager.setCurrentItem(location);
        setSelectImageCount(location);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.tv_upload){
            if(!isWifiConnected()){
                showDialog();
            }else{
                if(clickable){
                    jumpPhotoManager();
                    clickable = false;
                }
            }
        }else if(v.getId()==R.id.back){
            onBackPressed();
        }else if(v.getId()==R.id.check){
            // Toggles selection of the image on the current page; with sizeControl on, too-small
            // images are refused before any toggle.
            Image image=imageList.get(location);
            String path=image.getPath();
            if(sizeControl){
                float size=0;
                try {
                    // If the size cannot be read, size stays 0, so the image fails the check below
                    // and is refused.
                    size=FileUtils.getFileSizeFloat(path,2) ;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int[] imgWH=BitmapUtils.getImageWidthHeight(path);
                if(size<200 || imgWH[0]<200 || imgWH[1]<200){
                    Toast.makeText(SelectImgZoomGalleryActivity.this, "为了打印的清晰度，请选择大于200*200像素或200k的照片", Toast.LENGTH_SHORT).show();
                    image.setIsSelected(false);
                    return;
                }
            }
            
            //取反
            image.setIsSelected(!image.isSelected());
            if (image.isSelected() ) {
                // The flag was already flipped, so at the limit it is flipped back; for example
                // with a limit of 20 and mCount 20, a 21st pick shows the toast and the count
                // stays 20.
                if(mCount==MAX_PHOTO_NUM){
                    Toast.makeText(SelectImgZoomGalleryActivity.this, "你最多只能选择"+MAX_PHOTO_NUM+"张图片", Toast.LENGTH_SHORT).show();
                    image.setIsSelected(image.isSelected()?false:true);
                }else{
                    mCount++;
                    check.setImageResource(R.mipmap.big_unselect_pic);
                }
            }else{
                mCount--;
                check.setImageResource(R.mipmap.big_select_pic);
            }
            setSelectImageCount(mCount);

        }else if(v.getId()==R.id.sure){
            // 如果是直接查看图片的话，直接把数据返回
            boolean isShowBig = getIntent().getBooleanExtra("isShowBig", false);
            // A plain viewing call hands the edited list back to the caller; otherwise all tracked
            // activities are closed and the list goes out as a broadcast.
            if(isShowBig){
                ImageListSerisee imageListSerisee = new ImageListSerisee();
                imageListSerisee.setImageList(imageList);
                Intent data = new Intent();
                data.putExtra("select_result", imageListSerisee);
                setResult(Activity.RESULT_OK, data);
                finish();
            }else{
                //将所有的act关闭
                ActivityStackManagerUtil.finishAllActivity();
                finish();        
                sendUploadPicBroad();
            }
        }
    }

    /**
     * Shown when an upload is requested off Wi-Fi; only the confirm button goes on to
     * jumpPhotoManager.
     */
    private void showDialog() {
        TwoButtonOneWarnDialog twoButtonOneWarnDialog = new TwoButtonOneWarnDialog(this, "您当前未处在wifi网络下，上传照片将消耗您的流量，确定上传吗？？",false);
        twoButtonOneWarnDialog.setBtText("确认", "取消");
        twoButtonOneWarnDialog.setOnClickBtListner(new TwoButtonOneWarnDialog.OnClickBtListner() {
            @Override
            public void OnSure() {
                jumpPhotoManager();
            }

            @Override
            public void OnCancle() {

            }
        });
        twoButtonOneWarnDialog.setCanceledOnTouchOutside(false);
        twoButtonOneWarnDialog.show();
    }

    /**
     * Compression and the DAO write run on a new thread so they stay off the thread that handles
     * clicks, while a wait dialog covers the gap until MyHandler dismisses it.
     */
    private void jumpPhotoManager() {
        EvtenixAnalysis.recordFunction("311421033");

            if (!checkNetwork()) {
                MyToast.makeMyText(SelectImgZoomGalleryActivity.this, getResources().getString(com.ixrorel.appframe.R.string.netstate_warn));
            } else {
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        uploadPicU();
                    }
                });
                thread.start();
                showWaitProgressDialog();
            }
    }

    /**
     * Broadcasts the whole list, selected or not, under the action name held in a string resource,
     * with the same extra key the result intent uses.
     */
    private void sendUploadPicBroad() {
        ImageListSerisee imageListSerisee = new ImageListSerisee();
        imageListSerisee.setImageList(imageList);

        Intent intent = new Intent(
                getResources().getString(R.string.send_photo_action));
        intent.putExtra("select_result", imageListSerisee);
        sendBroadcast(intent);
    }

    /**
     * Shows the count against the limit, for example 3 of 20 as "3/20" and in the upload label; a
     * count of 0 greys out and disables the upload button.
     */
    public void setSelectImageCount(int Counter) {
        if (Counter == 0) {
            tv_upload.setEnabled(false);
            tv_upload.setTextColor(Color.parseColor("#999999"));
        }else{
            tv_upload.setEnabled(true);
            tv_upload.setTextColor(Color.parseColor("#FFFFFF"));
        }
        talk_image_count.setText(Counter + "/"
                + MAX_PHOTO_NUM);
        tv_upload.setText("上传(" + Counter + "/" + MAX_PHOTO_NUM + ")");

    }

    @Override
    protected void init() {
                                
        // With an actionid and tempValue 1 or 2, only the upload button is shown; with an actionid
        // and any other tempValue, the layout's own visibility is left as it is.
        actionid = getIntent().getStringExtra("actionid");
        if(!TextUtils.isEmpty(actionid)){
            // tempValue 为1或2时只显示上传按钮
            if( getIntent().getIntExtra("tempValue", -1)==1 || getIntent().getIntExtra("tempValue", -1)==2 ){
                talk_image_count.setVisibility(View.GONE);
                sure.setVisibility(View.GONE);
                tv_upload.setVisibility(View.VISIBLE);
            }
            
        }else{
            talk_image_count.setVisibility(View.VISIBLE);
            sure.setVisibility(View.VISIBLE);
            tv_upload.setVisibility(View.GONE);
        }
        // The handler is tied to the looper of the thread running init, so the message sent from
        // the upload worker is handled there; it must exist before any upload starts.
        myHandler = new MyHandler();
    }

    @Override
    protected void setLayoutView() {
        
        setContentView(R.layout.selectpic_zoom_activity);
        
    }

    @Override
    protected void findViews() {
        
        pager=(ViewPagerFixed) findViewById(R.id.gallery01);
        talk_image_count = (TextView) findViewById(R.id.talk_image_count);
        back = (ImageView) findViewById(R.id.back);
        check = (ImageView) findViewById(R.id.check);
        sure = (Button) findViewById(R.id.sure);
        tv_upload = (TextView) findViewById(R.id.tv_upload);
        pager.setOnPageChangeListener(pageChangeListener);
        
        llt_layout = (LinearLayout) findViewById(R.id.llt_layout);
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_moveto = (TextView) findViewById(R.id.tv_moveto);
        tv_delete = (TextView) findViewById(R.id.tv_delete);
        bottom_layout = (RelativeLayout) findViewById(R.id.bottom_layout);
    }

    @Override
    protected void setListeners() {
        
        tv_upload.setOnClickListener(this);
        back.setOnClickListener(this);
        check.setOnClickListener(this);
        sure.setOnClickListener(this);
        tv_moveto.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
    }

    @Override
    protected void operationUI() {
         // Opens on the page given by the caller and counts images already marked selected, so
         // mCount matches the incoming state.
         location=getIntent().getIntExtra("IMG_GALLERY_POSITION",0);
         ImageListSerisee imageListSerisee = (ImageListSerisee)getIntent().getSerializableExtra("IMG_GALLERY_URL");
         imageList = imageListSerisee.getImageList();
         initPageData();
         for (Image image : imageList) {   
            if(image.isSelected()){
                mCount++;
            }
        }
         
         MyImageConfig config = MyImageConfig.getImageConfig(this);
         if(config!=null){
             MAX_PHOTO_NUM = config.getMaxSize();
         }
         setSelectImageCount(mCount);
         setCheckState();
    }

    @Override
    protected void findExtras() {
        obsvtfield = getIntent().getStringExtra("obsvtfield");;
        mStudentname = getIntent().getStringExtra("studentname");
        studentcode = getIntent().getStringExtra("studentcode");
        sizeControl = getIntent().getBooleanExtra("sizeControl", false);
    }

    @Override
    protected void clearMemory() {
        
    }
    
    /**
     * The bounds check keeps an empty list or a stale index from throwing when the icon is
     * refreshed.
     */
    private void setCheckState(){
        // 防止下标越界
        if (imageList != null && location < imageList.size() && location >= 0) {
            Image image=imageList.get(location);
            if(image.isSelected()){
                check.setImageResource(R.mipmap.big_unselect_pic);
            }else{
                check.setImageResource(R.mipmap.big_select_pic);
            }
            
        }
    }

    /**
     * Back always ends with RESULT_OK and the list, so the caller also receives selection changes
     * made here.
     */
    @Override
    public void onBackPressed() {
        ImageListSerisee imageListSerisee = new ImageListSerisee();
        imageListSerisee.setImageList(imageList);
        Intent data = new Intent();
        data.putExtra("select_result", imageListSerisee);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    /**
     * viewpager的视图适配器，用于连接所有的子视图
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
            NomalImageFragment nomalImageFragment = new NomalImageFragment();
            nomalImageFragment.setUrl(fileList.get(position));
            return nomalImageFragment;
        }
    }
    
    // 上传照片
    private MyHandler myHandler;
    private IServer mIServer;
    
    /**
     * The service is started and bound on each resume; isBind records whether binding succeeded so
     * onDestroy unbinds only then.
     */
    @Override
    public void onResume() {
        super.onResume();
        Intent intent = new Intent(this, WeiduPostPictureServer.class);  
        intent.setAction("com.ixrorel.service.WEIDUPOSTPICTURE");  
        startService(intent);
        isBind = bindService(intent, serConn, BIND_AUTO_CREATE);
    }
    @Override
    public void onDestroy() {
        // The callback is unregistered while the binder is still held, and only then is the
        // service unbound.
        super.onDestroy();
        if(mIServer!=null){
            try {
                mIServer.unregisterCallback(mICountAidlClient);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        if(isBind){
            unbindService(serConn);
            this.isBind = false;
        }
        
    }
    
    private boolean isBind = false;
    private ServiceConnection serConn = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mIServer = null;
        }
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is wrapped as an IServer and this activity's callback is registered, so
            // later uploads can report progress back here.
            mIServer = IServer.Stub.asInterface(service);
            try {
                mIServer.registerCallback(mICountAidlClient);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Callback the service invokes during uploads; progress is only logged.
     */
    private ICountAidlClient mICountAidlClient = new ICountAidlClient.Stub(){
        @Override
        public void onProgress(int progress) throws RemoteException {
            Log.i("", "上传进度：" + progress);
        }
        @Override
        public void onSuccess(String str) throws RemoteException {
            if(!"0".equals(str)){
            }

        }
    };

    /**
     * 第一步. 压缩照片 第二步：上传照片 第三步：提示 * *
     */
    private void uploadPicU() {
        // Runs on the worker thread from jumpPhotoManager and reads imageList without locking.
        String urls = "";
        List<WeiDuUploadingPicInfo> uploadingPicInfos = new ArrayList<WeiDuUploadingPicInfo>();
        String separator = "";
        for (Image mImage : imageList) {
            if (mImage.isSelected()) {
                // 照片上传的时候，如果照片的顺序和显示的相反，需要读出照片的旋转角度，按照角度压缩
                int degree = 0;
                String exifCreateTime;
                try {
                    ExifInterface exifInterface = new ExifInterface(mImage.path);
                    // 读取图片中相机方向信息
                    int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
                    // Only the three rotation tags map to an angle; missing, normal or mirrored
                    // orientations leave degree at 0.
                    if (ori != -1) {
                        switch (ori) {
                            case ExifInterface.ORIENTATION_ROTATE_90:
                                degree = 90;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_180:
                                degree = 180;
                                break;
                            case ExifInterface.ORIENTATION_ROTATE_270:
                                degree = 270;
                                break;
                            default:
                                break;
                        }
                    }
                    // The EXIF time uses colons in both date and time, while the fallback from
                    // getCreateTime uses hyphens, so stored times can come in either form.
                    exifCreateTime = exifInterface.getAttribute(ExifInterface.TAG_DATETIME);
                    if (exifCreateTime == null) {
                        exifCreateTime = getCreateTime(mImage.path);
                    }
                } catch (IOException e) {
                    exifCreateTime = getCreateTime(mImage.path);
                }
                // 按最大尺寸压缩
                String url = big2small(mImage.path, degree);

                WeiDuUploadingPicInfo mUploadingPic = new WeiDuUploadingPicInfo();
                mUploadingPic.setPicurl(url);
                mUploadingPic.setOriginalurl(mImage.path);
                mUploadingPic.setActionid(actionid);
                mUploadingPic.setSchoolcode(UserInfoStatic.schoolcode);
                mUploadingPic.setStudentcode(studentcode);
                mUploadingPic.setClasscode(UserInfoStatic.classcode);
                mUploadingPic.setCreatetime(exifCreateTime);
                uploadingPicInfos.add(mUploadingPic);
                // The separator is empty before the first path, so two selected images give "a|b"
                // with no leading bar; with none selected urls stays empty.
                urls += separator + url;
                separator = "|";
            }
        }
        file = new HashMap<String, String>();
        file.put("file", urls);
        // Every record is saved before the message is sent, so the records exist by the time
        // MyHandler asks for the upload.
        new WeiduUploadingPicInfoDao().addDataList(uploadingPicInfos);
        Message msg = new Message();
        msg.what = 1;
        myHandler.sendMessage(msg);
    }

    /**
     * 将照片按照一直输入的最大宽度和最大高度，按照原始比例进行压缩，返回压缩后的照片路径
     *
     * @param bigurl
     * @return String
     */
    private String big2small(String bigurl, int degree) {
        // Reads only the image bounds, without decoding pixels, to get its size cheaply.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(bigurl, opts);
        // 获取到这个图片的原始宽度和高度
        int bitmapWidth = opts.outWidth;
        int bitmapHeight = opts.outHeight;
        // 赋给默认值
        int maxwidth = bitmapWidth;
        int maxheight = bitmapHeight;
        // Portrait images are capped by width and the others, square ones included, by height,
        // keeping the aspect ratio with integer division; for example a 3000x4000 image with a
        // width cap of 1000 becomes 1000x1333.
        if (bitmapWidth < bitmapHeight) {
            maxwidth = bitmapWidth;
            if (maxwidth > UserInfoStatic.albummaxWidth) {
                maxwidth = UserInfoStatic.albummaxWidth;
                maxheight = maxwidth * bitmapHeight / bitmapWidth;
            }
        } else {
            maxheight = bitmapHeight;
            if (maxheight > UserInfoStatic.albummaxHeight) {
                maxheight = UserInfoStatic.albummaxHeight;
                maxwidth = maxheight * bitmapWidth / bitmapHeight;
            }
        }

        // 大图生成小图，返回小图路径
        String tofileName = System.currentTimeMillis() + ".jpg";
        String smallurl = BitmapUtils.bigToSmallWith(bigurl, Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH, tofileName, maxwidth, maxheight, degree);
        // When no scaled copy is produced, the original path is uploaded in its place.
        return TextUtils.isEmpty(smallurl) ? bigurl : smallurl;
    }

    /**
     * 用文件的最后修改时间构造拍摄时间
     */
    private String getCreateTime(String path) {
        // For a missing file lastModified returns 0, which gives the epoch time in the device's
        // time zone.
        File file = new File(path);
        Date date = new Date(file.lastModified());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
        return sdf.format(date);
    }

    class MyHandler extends Handler {
        public MyHandler() {
        }

        public MyHandler(Looper L) {
            super(L);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 1, sent by uploadPicU, is handled; params is sent empty and file holds
            // the joined paths.
            if (msg.what == 1) {
                Map<String, String> params = new HashMap<String, String>();
                uploadFile(params, file);
                // 记录是否第一次手动上传照片
                String key = UserInfoStatic.userid + "_first_upload_pics";
                // The per-user key holds "1" after the first upload and "2" after every later one.
                if (ACache.get(SelectImgZoomGalleryActivity.this).getAsString(key) == null) {
                    ACache.get(SelectImgZoomGalleryActivity.this).put(key, "1");
                } else {
                    ACache.get(SelectImgZoomGalleryActivity.this).put(key, "2");
                }
                // tempValue 为1时跳转到足迹照片管理
                if(getIntent().getIntExtra("tempValue", -1) == 1){
                    Intent mIntent =new Intent(SelectImgZoomGalleryActivity.this,FootprintPhotoManagerActivity.class);
                    // CLEAR_TOP brings an existing manager activity to the top and removes the
                    // activities above it, instead of stacking a second copy.
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    mIntent.putExtra("studentcode", studentcode);
                    mIntent.putExtra("studentname", mStudentname);
                    mIntent.putExtra("obsvtfield", obsvtfield);
                    startActivity(mIntent);
                    EventBus.getDefault().post("CloudPhotoImageSelectorActivity");
                    EventBus.getDefault().post("FootprintSelectBehaviorActivity");
                }else if(getIntent().getIntExtra("tempValue", -1) == 2){
                    WeiDuPicInfo mWeiDuPicInfo=new WeiDuPicInfo();
                    mWeiDuPicInfo.setAddlocal("1");
                    EventBus.getDefault().post(mWeiDuPicInfo);
                    EventBus.getDefault().post("CloudPhotoImageSelectorActivity");
                }

                // The wait dialog closes and the activity finishes after both upload modes.
                dismissWaitDialog();
                finish();
            } 
        }
    } 
    
    /**
     * 上传文件
     *
     * @return void
     */
    private void uploadFile(Map<String, String> params, Map<String, String> file) {
        try {
            // If the service is not connected, the map is not posted.
            if(mIServer!=null){
                mIServer.postFile(NetConstants.URL_CONFIG.photo_upload_url_1,file, params);
            }
            
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * 取消弹窗
     */
    public void dismissWaitDialog() {
        // Guarded because the dialog is built only by showWaitProgressDialog.
        if (buildBean != null) {
            DialogUIUtils.dismiss(buildBean);
        }
    }

    /**
     * 展示弹窗
     */
    public void showWaitProgressDialog() {
        // Reuses the same dialog on later uploads rather than building a new one each time.
        if (buildBean != null) {
            buildBean.show();
        } else {
            buildBean = DialogUIUtils.showLoadingVertical(this, "正在准备上传...");
            buildBean.show();
        }
    }
    
}
