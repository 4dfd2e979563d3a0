// Small working replacement of ImageSelector's ImageSelector (package imageselector): opens the picker.
package imageselector;

import android.app.Activity;
import android.content.Intent;

import com.yancy.imageselector.ImageSelectorActivity;
import com.yancy.imageselector.MyImageConfig;

/** Opens the device picture picker with request code 1002; the result holds "select_result". */
public class ImageSelector {
    public static final int IMAGE_REQUEST_CODE = 1002;

    public static void open(Activity activity, ImageConfig config) {
        MyImageConfig myConfig = new MyImageConfig();
        myConfig.setSteepToolBarColor(config.steepToolBarColor);
        myConfig.setTitleBgColor(config.titleBgColor);
        myConfig.setTitleSubmitTextColor(config.titleSubmitTextColor);
        myConfig.setTitleTextColor(config.titleTextColor);
        myConfig.setMutiSelect(config.mutiSelect);
        myConfig.setMaxSize(config.maxSize);
        myConfig.setPathList(config.pathList);
        myConfig.setFilePath(config.filePath);
        myConfig.setShowCamera(config.showCamera);
        MyImageConfig.saveImageConfig(activity, myConfig);
        activity.startActivityForResult(new Intent(activity, ImageSelectorActivity.class), IMAGE_REQUEST_CODE);
    }
}
