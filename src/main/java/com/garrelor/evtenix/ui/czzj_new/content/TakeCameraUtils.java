/*
 * Saves a Bitmap carried in an activity result as a JPEG in the picture cache and returns its
 * path. It can also report whether a file exists at a path. A single shared instance is handed out
 * by getInstance.
 */
package com.garrelor.evtenix.ui.czzj_new.content;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.garrelor.evtenix.global.Constants;
import com.garrelor.evtenix.view.MyToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class TakeCameraUtils {
    private static TakeCameraUtils instance=null;
    private TakeCameraUtils(){

    }
    /**
     * The second check inside the class lock means concurrent first calls still create only one
     * instance.
     */
    public static TakeCameraUtils getInstance() {
        if(instance==null){
            synchronized(TakeCameraUtils.class){
                if(instance == null){
                    instance = new TakeCameraUtils();
                }
            }
        }
        return instance;
    }

    /**
     * 将获取到的图片保存到本地
     * @param data
     * @param context
     * @param mPicPath
     * @param requestCode
     */
    public String saveToLocal(Intent data, Context context, String mPicPath,int requestCode) {
        // Returns the absolute file path on success and "" on any failure. A missing intent,
        // extras bundle or bitmap also shows a toast, while I/O errors are only printed.
        try {
            if(data==null){
                MyToast.makeMyText(context, "抱歉，图片获取失败！");
                return "";
            }
            Bundle bundle = data.getExtras();
            if(bundle==null){
                MyToast.makeMyText(context, "抱歉，图片获取失败！");
                return "";
            }
            //获取相机返回的数据，并转换为Bitmap图片格式
            Bitmap bitmap = (Bitmap) bundle.get("data"); //get bitmap
            if(bitmap==null){
                MyToast.makeMyText(context, "抱歉，图片获取失败！");
                return "";
            }
            String filename=null;
            //存放在缓存目录的Thumb文件夹下
            File imagePath = new File(Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH + "Thumb/");
            if(!imagePath.exists()){
                boolean s=imagePath.mkdirs();
            }
            // Each file is named by the current time in milliseconds plus ".jpg" inside the Thumb
            // folder, which mkdirs creates if it is missing. Quality 100 is the highest JPEG
            // setting.
            filename=String.valueOf(System.currentTimeMillis());
            String filePath=imagePath.getAbsolutePath()+File.separator+filename+".jpg";
            FileOutputStream outputStream = new FileOutputStream(filePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            return filePath;
        }catch (FileNotFoundException e){
            e.printStackTrace();
            return "";
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }
    /**
     * True if a file or directory exists at the given path.
     */
    public boolean pathIsExc(String mPicPath){
        File mFile=new File(mPicPath);
        return mFile.exists();
    }
}
