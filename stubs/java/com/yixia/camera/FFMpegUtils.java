// Plain stand-in for the VCamera SDK's FFmpeg helper (com.yixia.camera): no video decoder on this
// host, so captureThumbnails writes a plain grey JPEG of the asked size ("width*height") where the
// thumbnail goes, as the callers upload or show that file afterwards.
package com.yixia.camera;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.FileOutputStream;
import java.io.IOException;

public class FFMpegUtils {
    public static boolean captureThumbnails(String videoPath, String thumbPath, String size) {
        String[] wh = size.split("\\*");
        Bitmap bitmap = Bitmap.createBitmap(Integer.parseInt(wh[0]), Integer.parseInt(wh[1]), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(thumbPath)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return false;
        } finally {
            bitmap.recycle();
        }
    }
}
