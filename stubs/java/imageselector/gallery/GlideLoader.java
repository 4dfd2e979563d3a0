// Small working replacement of ImageSelector's GlideLoader (package imageselector.gallery): loads pictures with Glide.
package imageselector.gallery;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import imageselector.ImageLoader;

import java.io.File;

public class GlideLoader implements ImageLoader {
    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        Glide.with(context).load(new File(path)).centerCrop().into(imageView);
    }
}
