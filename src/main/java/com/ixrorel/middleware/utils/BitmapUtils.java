/*
 * Decodes, resizes, rotates and saves images on Android. Most path-based methods first read only
 * the image bounds and derive a sample size or scale factor from them. They then decode, correct
 * orientation with readPictureDegree and rotaingImageView, and finish in saveBitmapToFile, which
 * writes the file and recycles the bitmap it is given. The two getSizeInBytes overloads report or
 * estimate pixel memory. bigToSmallWith waits in a bounded loop for MemoryUtil to report enough
 * memory before decoding.
 */
package com.ixrorel.middleware.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

public class BitmapUtils {
	/** 存储图片格式为8位的透明色 **/
	private static final int ALPHA_8_BYTES_PER_PIXEL = 1, /**存储图片格式为4位的透明色**/ARGB_4444_BYTES_PER_PIXEL = 2,
			/**存储图片格式为32位的透明色**/ARGB_8888_BYTES_PER_PIXEL = 4, /**存储图片格式为16位的透明色**/RGB_565_BYTES_PER_PIXEL = 2;

	// 创建背景图片
	public static Drawable getDrawable(int rid, Context context) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// RGB_565 stores two bytes per pixel and no alpha, so any transparent areas of the
		// resource are lost.
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		InputStream is = context.getResources().openRawResource(rid);
		Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
		try {
			// The stream is closed only after decoding has produced the bitmap; a close failure is
			// just logged and the drawable is still returned.
			is.close();
		} catch (IOException e) {
			Log.e("getDrawable()", "资源图输入流关闭失败" + e.toString());
		}
		return new BitmapDrawable(context.getResources(), bitmap);
	}

	/**
	 * 保存图片到文件中
	 * 
	 * @param bitmap
	 * @param filepath
	 * @param filename
	 * @return 返回地址
	 */
	public static String saveBitmapToFile(Bitmap bitmap, String filepath, String filename) {
		// Delegates with type 0, so the image is written as JPEG.
		return saveBitmapToFile(bitmap, filepath, filename, 0);
	}

	/**
	 * 保存图片到文件中
	 * 
	 * @param bitmap
	 * @param filepath
	 * @param filename
	 * @param type
	 *            0:jpeg; 1:png
	 * @return 返回地址
	 */
	public static String saveBitmapToFile(Bitmap bitmap, String filepath, String filename, int type) {
		// Stays null, and is returned as null, when filepath or bitmap is null.
		String filess = null;
		// 保存图片到文件
		if (filepath != null && bitmap != null) {
			// 如果当前目录不存在的话，自动创建.
			File file = new File(filepath);
			if (!file.exists()) {
				file.mkdirs();// 自动创建目录
			}
			// 在指定的文件夹中创建文件
			File myCaptureFile = new File(filepath, filename);

			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(myCaptureFile);
				// Any type other than 1 writes JPEG; quality 100 is passed for both formats, and
				// PNG ignores it because it is lossless.
				if (type == 1) {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				} else {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				try {
					if (fos != null) {
						fos.flush();
						fos.close();
					}
					if (bitmap != null) {
						// The passed-in bitmap is recycled here, so callers must not draw or reuse
						// it after this method returns.
						bitmap.recycle();
					}
					System.runFinalization();
					System.gc();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// The absolute path of filepath/filename is returned once the write attempt is over.
			filess = myCaptureFile.getAbsolutePath();
		}
		return filess;
	}

	/** 读取图片属性：旋转的角度 **/
	public static int readPictureDegree(String time_name) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(time_name);
			int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Only the three pure rotations map to a degree; any other EXIF orientation, a missing
			// tag or an IOException leaves 0.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	/**
	 * 处理图片，返回处理过后的路径
	 * 
	 * @param bitmap
	 * @param tofilepath
	 * @param smallfilename
	 * @param frameWidth
	 * @param frameHeight
	 * @return
	 */
	public static String big2Small(Bitmap bitmap, String tofilepath, String smallfilename, int frameWidth, int frameHeight) {
		Bitmap b1 = null;
		BitmapFactory.Options opts = new BitmapFactory.Options();

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The input is re-encoded as JPEG at quality 100 and then recycled, so the caller's bitmap
		// is unusable afterwards. The sample size is applied when these bytes are decoded below.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		bitmap.recycle();
		bitmap = null;
		byte[] bz = baos.toByteArray();

		// Integer division gives the larger whole-number shrink factor. For example, 4000x3000
		// into 800x600 gives max(5, 5) = 5, while an image smaller than the frame gives 0, which
		// is clamped to 1. frameWidth and frameHeight must be non-zero or this throws
		// ArithmeticException.
		int rate = Math.max((width / frameWidth), (height / frameHeight));
		if (rate <= 0) {
			rate = 1;
		}
		// The decoder may round inSampleSize down to a power of two, so the decoded image can be
		// larger than the frame.
		opts.inSampleSize = rate;
		opts.inPurgeable = true;

		b1 = BitmapFactory.decodeByteArray(bz, 0, bz.length, opts);
		return BitmapUtils.saveBitmapToFile(b1, tofilepath, smallfilename);
	}

	/** 根据路径处理图片，返回处理后的路径 **/
	public static String big2SmallByWH(String time_name, String tofilepath, String smallfilename, int frameWidth,
			int frameHeight) {

		/** 大图的路径 **/
		String bigFilepath = time_name;
		/** 小图的路径 **/
		String smallFilepath = "";

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(bigFilepath, options);

		options.inPurgeable = true;
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		Bitmap b1 = BitmapFactory.decodeFile(bigFilepath, options);
		// If decoding fails, the original path is returned unchanged. Otherwise the saved
		// thumbnail's path is returned, or an empty string if saving threw.
		if (b1 != null) {
			int degree = readPictureDegree(time_name);
			Bitmap b2 = rotaingImageView(degree, b1);
			try {
				/** 把图片处理为固定大小 **/
				Bitmap bit = ThumbnailUtils.extractThumbnail(b2, frameWidth, frameHeight);
				// extractThumbnail scales and centre-crops to exactly frameWidth x frameHeight, so
				// b1 and b2 are no longer needed once the thumbnail exists.
				b1.recycle();
				b2.recycle();
				// saveBitmapToFile回收bit
				smallFilepath = saveBitmapToFile(bit, tofilepath, smallfilename);
			} catch (Exception e) {
				Log.i("固定宽高大图转小图异常", e.toString());
			}
			bigFilepath = smallFilepath;
		}
		return bigFilepath;
	}

	/**
	 * 旋转图片
	 * 
	 * @param angle
	 * @param bitmap
	 * @return Bitmap
	 */
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		// 旋转图片 动作
		Matrix matrix = new Matrix();
		// createBitmap with this matrix recomputes the bounds, so a 90-degree turn makes a 400x300
		// bitmap into a 300x400 one.
		matrix.postRotate(angle);
		// 创建新的图片
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return resizedBitmap;
	}

	/**
	 * 从文件获取图片
	 * 
	 * @param url
	 * @return
	 */
	public static Bitmap getBitmap(String url) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// Returns null when the file is missing or cannot be decoded.
		Bitmap bm = BitmapFactory.decodeFile(url, opt);
		return bm;
	}

	/** 压缩图片 **/
	public static String big2Small(String bigFilepath, String tofilepath, String smallfilename, int frameWidth,
			int frameHeight) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(bigFilepath, opts);
		int width = opts.outWidth;
		int height = opts.outHeight;
		// Uses the same sample-size rule as the Bitmap overload, but takes the sizes from the
		// bounds read above without allocating pixels.
		int rate = Math.max((width / frameWidth), (height / frameHeight));
		if (rate <= 0) {
			rate = 1;
		}
		opts.inSampleSize = rate;
		opts.inPurgeable = true;
		opts.inJustDecodeBounds = false;
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		Bitmap b1 = BitmapFactory.decodeFile(bigFilepath, opts);
		int degree = readPictureDegree(bigFilepath);
		// EXIF rotation is applied after sampling, so it works on the smaller bitmap.
		b1 = rotaingImageView(degree, b1);
		return BitmapUtils.saveBitmapToFile(b1, tofilepath, smallfilename);
	}

	/**
	 * 拉伸图片，生成新图
	 * 
	 * @param smallFilepath
	 * @param tofilepath
	 * @param smallfilename
	 * @param tarwidth
	 * @param tarheight
	 * @return 返回存储路径
	 */
	public static String bigToSmallWithSpe(String smallFilepath, String tofilepath, String smallfilename, int tarwidth,
			int tarheight) {
		String time_name = smallFilepath;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(time_name, options);
		float width = options.outWidth;
		float height = options.outHeight;

		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		// 取得想要缩放的matrix参数
		float width_d = tarwidth / width;
		float height_d = tarheight / height;
		// The smaller ratio is used for both axes, so the image fits inside tarwidth x tarheight
		// with its aspect ratio kept. For example, 2000x1000 into 500x500 gives ratios 0.25 and
		// 0.5, so 0.25 is used and the result is 500x250. A ratio above 1 enlarges the image.
		float bi = width_d > height_d ? height_d : width_d;
		matrix.postScale(bi, bi);

		// 获得图片
		options = new BitmapFactory.Options();
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		// No sample size is set, so the full-size image stays in memory until createBitmap scales
		// it.
		Bitmap bgimage = BitmapFactory.decodeFile(time_name, options);

		// 得到新的图片
		Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);

		int degree = readPictureDegree(time_name);
		Bitmap rotated = rotaingImageView(degree, bitmap);

		/** 新图的路径 **/
		String bigFilepath = "";
		bigFilepath = BitmapUtils.saveBitmapToFile(rotated, tofilepath, smallfilename);

		// 回收处理图片
		bitmap.recycle();
		bitmap = null;

		return bigFilepath;
	}

	/**
	 * 把图片处理为固定大小
	 * 
	 * @param imageFilePath
	 * @param basePath
	 * @param imageName
	 * @param width
	 * @param height
	 * @param degree
	 * @return
	 */
	public static String bigToSmallWith(String imageFilePath, String basePath, String imageName, int width, int height,
			int degree) {
		/** 小图的路径 **/
		String smallFilepath = "";
		Bitmap temp = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imageFilePath, options);
		int widthOld = options.outWidth;
		int heightOld = options.outHeight;
		options.inSampleSize = 1;
		// Sampling only starts when either side exceeds twice the target. The smaller ratio is
		// taken so neither side drops below the target: 3000x2000 into 1000x1000 gives min(3, 2) =
		// 2.
		if (widthOld > width * 2 || heightOld > height * 2) {
			int rateW = (int) ((float) widthOld / (float) width);
			int rateH = (int) ((float) heightOld / (float) height);
			options.inSampleSize = Math.min(rateW, rateH);
		}

		options.inJustDecodeBounds = false;

		// 等待内存回收，直到预计内存够用或等待次数用完
		boolean memoryEnough = false;
		// 生成一个随机数：250~1250
		int time = (new Random().nextInt(5) % 5 + 1) * 150 + (new Random().nextInt(5) % 5 + 1) * 100;
		// 获得当前的毫秒数
		long ship = System.currentTimeMillis();
		// 取得新的毫秒数
		long ship_new = ship;
		// 记录执行次数
		int count = 1;
		Log.i("MemoryUtil", Thread.currentThread().getName() + ":线程进入循环,随机数：" + time);
		// Each pass waits time milliseconds. After the first and second waits, MemoryUtil is asked
		// whether the sampled size fits; on the third wait the loop exits regardless. Decoding
		// therefore follows at most three waits of 250 to 1250 ms each.
		do {
			// 等待新老毫秒数的差达到随机数
			while ((ship_new - ship) < time) {
				// The thread spins on currentTimeMillis instead of sleeping, so it stays busy for
				// the whole wait.
				ship_new = System.currentTimeMillis();
			}
			// 次数达到3跳出
			if (count >= 3) {
				Log.i("MemoryUtil", Thread.currentThread().getName() + ":线程跳出；count:" + count);
				break;
			} else {
				// 赋值ship_new给ship
				// 次数增一
				ship = ship_new;
				count++;
			}
			// 判断预计内存是否够用
			memoryEnough = MemoryUtil.memoryEnough(widthOld / options.inSampleSize, heightOld / options.inSampleSize,
					options.inPreferredConfig, 4);
		} while (!memoryEnough);
		Log.i("MemoryUtil", Thread.currentThread().getName() + ":线程结束等待：" + System.currentTimeMillis());

		temp = BitmapFactory.decodeFile(imageFilePath, options);
		if (temp != null) {
			// 得到bitmap对象，则进行指定大小进行压缩，把图片变成width*height
			float h = (float) width / (float) temp.getWidth();
			float v = (float) height / (float) temp.getHeight();
			Matrix matrix = new Matrix();
			matrix.postScale(h, v);
			// 旋转图片
			if (degree == 90 || degree == 180 || degree == 270) {
				// Only 90, 180 or 270 cause a rotation; any other degree value is ignored.
				matrix.postRotate(degree);
			}
			// 按矩阵缩放旋转生成新图
			Bitmap bg = Bitmap.createBitmap(temp, 0, 0, temp.getWidth(), temp.getHeight(), matrix, true);
			smallFilepath = saveBitmapToFile(bg, basePath, imageName);
			// 释放bitmap资源
			if (temp != null && !temp.isRecycled()) {
				temp.recycle();
			}
			// saveBitmapToFile has already recycled bg, so the isRecycled checks keep these calls
			// from repeating that.
			if (bg != null && !bg.isRecycled()) {
				bg.recycle();
			}
		}

		// An empty string is returned when the file could not be decoded.
		return smallFilepath;
	}

	public static long getSizeInBytes(Bitmap bitmap) {
		if (bitmap == null) {
			return 0;
		}
		// Above API 19 the allocation size is reported, which can exceed getByteCount when a
		// bitmap reuses a larger buffer; otherwise getByteCount is used.
		if (Build.VERSION.SDK_INT > 19) {
			try {
				return bitmap.getAllocationByteCount();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
		return bitmap.getByteCount();
	}

	/**
	 * 根据图片规格预估计算图片占用内存大小
	 * 
	 * @param width
	 *            图片宽度
	 * @param height
	 *            图片高度
	 * @param config
	 *            像素存储格式
	 * @return 所需存储空间，单位：字节
	 */
	public static long getSizeInBytes(int width, int height, Bitmap.Config config) {
		// Non-positive sizes estimate 0, and a null config is treated as ARGB_8888.
		if ((width <= 0) || (height <= 0)) {
			return 0;
		}
		if (config == null) {
			config = Bitmap.Config.ARGB_8888;
		}
		long size = 0;
		// For example, 1000x800 in RGB_565 is 1000*2*800 = 1,600,000 bytes. Configs without a case
		// here leave size at 0.
		switch (config) {
		case ALPHA_8:
			size = width * ALPHA_8_BYTES_PER_PIXEL * height;
			break;
		case ARGB_4444:
			size = width * ARGB_4444_BYTES_PER_PIXEL * height;
			break;
		case ARGB_8888:
			size = width * ARGB_8888_BYTES_PER_PIXEL * height;
			break;
		case RGB_565:
			size = width * RGB_565_BYTES_PER_PIXEL * height;
			break;
		}
		return size;
	}

	/**
	 * Returns {width, height} of the encoded image without allocating pixels; both values are -1
	 * when the file cannot be decoded.
	 */
	public static int[] getImageWidthHeight(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		/**
		 * 最关键在此，把options.inJustDecodeBounds = true;
		 * 这里再decodeFile()，返回的bitmap为空 但此时调用options.outHeight时，已经包含了图片的高了
		 */
		options.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options); // 此时返回的bitmap为null
		if (null != bitmap && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		/** options.outHeight为原始图片的高 **/
		return new int[] { options.outWidth, options.outHeight };
	}
}
