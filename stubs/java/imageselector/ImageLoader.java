// Small working replacement of ImageSelector's ImageLoader (package imageselector): only the members this app calls.
package imageselector;

import android.content.Context;
import android.widget.ImageView;

/** Loads a picture file into an ImageView for the picker. */
public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
