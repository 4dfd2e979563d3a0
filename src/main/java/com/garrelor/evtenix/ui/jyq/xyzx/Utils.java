/*
 * Helpers that format numeric strings with a DecimalFormat pattern, write a Bitmap to a file as
 * JPEG or PNG, and load a remote image into an ImageView through Glide with a GlideCachDir
 * transformation. The Glide helper returns the cache directory joined with the URL's file name.
 */
package com.garrelor.evtenix.ui.jyq.xyzx;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.garrelor.evtenix.global.Constants;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public class Utils {

	/**
	 * 格式化小数
	 */
	public static String getTrim(String str, String s) {
		// If the input or the pattern is null or empty, the result is "". For example,
		// getTrim(null, "0.00") returns "".
		if (str == null || str.length() == 0 || s == null || s.length() == 0) {
			str = "";
		} else {
			// A non-numeric str makes the parse throw, and the original str is returned unchanged.
			// For example, "abc" with "0.00" returns "abc".
			try {
				double v = Double.parseDouble(str);
				str = getTrim(v, s);
			} catch (Exception e) {
			}
		}
		return str;
	}

	public static String getTrim(double v, String s) {
		// For example, getTrim(3.14159, "0.00") returns "3.14". DecimalFormat rounds HALF_EVEN by
		// default.
		DecimalFormat df = new DecimalFormat(s);
		return df.format(v);
	}
	public static void saveBmpFile(Bitmap bmp, String file_path, String fileName)
			throws IOException {
		File dirFile = new File(file_path);
		// mkdir creates only the last directory level, so a missing parent makes the
		// FileOutputStream below fail with an IOException.
		if (!dirFile.exists()) {
			dirFile.mkdir();
		}
		File wantSaveFile = new File(file_path + "/" + fileName);
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(wantSaveFile));
		// Any name containing ".jpg" anywhere selects JPEG, and every other name is written as
		// PNG. The quality of 100 has no effect on PNG.
		if (fileName.contains(".jpg")) {
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);

		} else {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, bos);
		}
		bos.flush();

		bos.close();
	}
	/**
	 * 下载图片
	 */
	public static String downPhoto(Context context, String url, int defaultDrawable,
								   ImageView img) {
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		RequestManager mg = Glide.with(context.getApplicationContext());
		String path = Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH;
		int tmp = url.lastIndexOf("/");
		String name = url.substring(tmp, url.length());
		// With a null img nothing is loaded, but the path is still returned.
		if (img != null) {
			mg.load(url)
					.bitmapTransform(new GlideCachDir(context, path, name))
					.crossFade().error(defaultDrawable).into(img);
		}
		return path+name;
	}
}
