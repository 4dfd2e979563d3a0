/*
 * Builds intents for taking a photo with the system camera, picking an image and cropping, and
 * offers static helpers that save bitmaps as JPEG or PNG, shrink large images to a view size and
 * undo EXIF rotation. The singleton keeps an output directory fixed when it is first created.
 * camera() creates a new file path in that directory and stores it, and getCameraFilePath returns
 * it once the camera activity is done, so camera() must run first. big2Small reads the image
 * bounds, picks a sample size, decodes, rotates with readPictureDegree and rotaingImageView, then
 * writes through saveBitmapToFile.
 */
package com.garrelor.evtenix.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

public class CameraManager {
	/**
	 * Created by the first getInstance call; being public, it can also be read directly.
	 */
	public static CameraManager cameraManager;
	/**
	 * Null until camera() runs; each camera() call replaces it with a new path.
	 */
	private String mTakePicPath;//相机照相后的照片路径
	private String mdir;
	private CameraManager(String dir) {
		this.mdir=dir;
	}
	// 单例模式
	public static CameraManager getInstance(String dir) {
		// Locking on the class makes the null check and construction one step, so concurrent first
		// calls build one instance; once it exists, the dir passed by later calls is ignored.
		synchronized (CameraManager.class) {
			if (cameraManager == null) {
				cameraManager = new CameraManager(dir);
			}
		}
		return cameraManager;
	}
	// 系统照相功能
		public  Intent camera( ) {
		Intent intentCamera = new Intent();
	    intentCamera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);

		// The result of mkdirs is not checked, so a directory that cannot be created only shows up
		// when the camera app tries to write.
		File dir = new File(mdir);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		// A random UUID name gives each capture its own file instead of overwriting the last one.
		String filename = getFileName();
		File file = new File(dir, filename);

		// Passing a file Uri as EXTRA_OUTPUT makes the camera app write the full-size image there
		// rather than return only a thumbnail in the result extras.
		Uri uri = Uri.fromFile(file);
		// Stored now because the result intent of a capture with EXTRA_OUTPUT does not carry the
		// path back.
		mTakePicPath = file.getAbsolutePath();
					intentCamera.putExtra("orientation", 0);
		intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);

		return  intentCamera;
	}

	/* 照相与查找 */
	public Intent FindPhoneVideoAndImgFile() {
		Intent mItent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

	    return mItent;
	}
	
	/* 照相与查找 */
	public Intent FindPhoneImgFile() {
		Intent intent = new Intent();
		// 图片
		intent.setType("image/*");
		// ACTION_GET_CONTENT with an image MIME type lets any content provider supply the image,
		// not only the media store that the ACTION_PICK intent above queries.
		intent.setAction(Intent.ACTION_GET_CONTENT);

		return intent;
	}

	private String getFileName() {
		String filename = UUID.randomUUID().toString()+".jpg";
		return filename;
	}
	
	/**
	 * 获取相机拍照之后的图片路径
	 * 
	 * @return 返回当前拍照的图片路径
	 */
	public String getCameraFilePath() {
		return mTakePicPath;
	}

	/**
	 * 将Bitmap保存为图片
	 * 
	 * @param bitmap
	 * @param filepath
	 *            保存目录
	 * @param filename
	 *            图片名称
	 * @return 如果保存成功返回该图片的存储路径，否则为空
	 */
	public static String saveBitmapToFile(Bitmap bitmap, String filepath,String filename) {

		// Only the directory is checked for null; filename is passed on unchecked.
		if (filepath == null) {
			return null;
		}

		File dir = new File(filepath);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		File file = new File(filepath, filename);
		FileOutputStream fileOutStream = null;
		try {
			fileOutStream = new FileOutputStream(file);

			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutStream);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// When the file cannot be opened the method returns null, but the finally block still
			// runs and recycles the bitmap.
			return null;
		} finally {
			try {
				if (fileOutStream != null) {
					fileOutStream.flush();
					fileOutStream.close();
				}
				// The bitmap is recycled on every path, so callers must not draw or reuse it after
				// this call, even when null is returned.
				bitmap.recycle();
				System.gc();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// The path is returned whenever the stream opened; the boolean from compress is not
		// consulted.
		return file.getAbsolutePath();
	}
	
	/**
	 * 将Bitmap保存为图片
	 *
	 * @param bitmap
	 * @param filepath
	 *            保存目录
	 * @param filename
	 *            图片名称
	 * @return 如果保存成功返回该图片的存储路径，否则为空
	 */
	public static String saveBitmapToFilePNG(Bitmap bitmap, String filepath,
										 String filename) {

		if (filepath == null) {
			return null;
		}

		File dir = new File(filepath);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		File file = new File(filepath, filename);
		FileOutputStream fileOutStream = null;
		try {
			fileOutStream = new FileOutputStream(file);

			// PNG is lossless, so Android ignores the quality argument here.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutStream);

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} finally {
			// Unlike the JPEG variant, the bitmap is not recycled here, so the caller still owns
			// it.
			try {
				if (fileOutStream != null) {
					fileOutStream.flush();
					fileOutStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return file.getAbsolutePath();
	}
	/**
	 * 通过Intent对象获取已选择的图片文件路径。如果获取的Intent对象中没有数据则表明是照相所得。否则是查找而来的文件。
	 * 参数data： Activity结束后返回调用页的Intent对象。。。如果选择的是照相，如果保存成功，返回该图片的存储路径，否则返回null
	 * 参数filepath: 路径。如果选择的是照相，需要提供保存该图片的存储路径。
	 */
	public static String getFilePathFromIntent(Intent data, String path, Activity activity) {

		String filepath;

		// 获取URI路径
		Uri uri = data.getData();

		// A result with no data Uri is treated as a camera result carrying a thumbnail bitmap
		// under the "data" extra; it is saved to path with a name made from the current
		// millisecond time plus ".jpg".
		if (uri == null) {

			// 取得相机数据
			Bitmap bitmap = (Bitmap) data.getExtras().get("data");
			String filename = String.valueOf(System.currentTimeMillis());
			filepath = saveBitmapToFile(bitmap, path, filename + ".jpg");
		} else {
			// 返回目标文件路径
			filepath = getAbsolutePathFromUri(uri, activity);
		}

		return filepath;
	}

	/**
	 * 压缩图片
	 *
	 * @return 压缩后图片保存路径
	 */
	public static String big2Small(String bigFilePath, String tofilepath,String smallfilename, int imageViewWidth, int imageViewHeight) {

		BitmapFactory.Options opts = new BitmapFactory.Options();
		// This first pass only reads the bounds into outWidth and outHeight, without allocating
		// pixels.
		opts.inJustDecodeBounds = true;

		BitmapFactory.decodeFile(bigFilePath, opts);

		int bitmapWidth = opts.outWidth;
		int bitmapHeight = opts.outHeight;
		// Integer division: a 4000x3000 image for a 400x300 view gives max(10, 10) = 10, and for
		// an 800x600 view gives 5. The view sizes must be nonzero or the division throws
		// ArithmeticException.
		int scale = Math.max(bitmapWidth / imageViewWidth, bitmapHeight/ imageViewHeight);
		// An image smaller than the view yields 0, which is clamped to 1 so that it is decoded at
		// full size.
		scale = scale > 0 ? scale : 1;
		opts.inSampleSize = scale;
		opts.inPurgeable = true;
		opts.inJustDecodeBounds = false;
		// The bitmap written later by compress carries no EXIF tags, so the orientation is read
		// from the source file here and applied to the pixels.
		int degree = readPictureDegree(bigFilePath);

		Bitmap bitmap = rotaingImageView(degree, BitmapFactory.decodeFile(bigFilePath, opts));

		// 保存Bitmap到文件
		return saveBitmapToFile(bitmap, tofilepath,
				smallfilename);
	}

	/**
	 * 从指定的Bitmap根据imageview大小进行压缩,从而可以减少图片的内存占用
	 *
	 * @return 压缩后图片保存路径
	 */
	public static String big2Small(Bitmap bitmap, String tofilepath,
								   String smallfilename, int imageViewWidth, int imageViewHeight) {

		BitmapFactory.Options opts = new BitmapFactory.Options();

		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		int scale = 0;
		ByteArrayOutputStream os = new ByteArrayOutputStream();

		// The original is re-encoded to in-memory JPEG bytes and recycled, so the caller's bitmap
		// is unusable afterwards; the downsampled copy is decoded from those bytes.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
		bitmap.recycle();
		byte[] bytes = os.toByteArray();

		// Same rule as the file-based overload: for example, a 1200x900 bitmap for a 300x300 view
		// gives max(4, 3) = 4; a result of 0 becomes 1.
		scale = Math.max(bitmapWidth / imageViewWidth, bitmapHeight / imageViewHeight);
		scale = scale > 0 ? scale : 1;
		opts.inSampleSize = scale;
		opts.inPurgeable = true;

		//获取资源图片
		bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);

		return saveBitmapToFile(bitmap, tofilepath, smallfilename);
	}
	/**
	 * Maps the EXIF orientation to clockwise degrees; any other value, including mirrored
	 * orientations, and an unreadable file both give 0.
	 */
	public static int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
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
				default:
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}
	public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		// Bitmap.createBitmap fits the rotated pixels into a new bitmap, so for 90 or 270 degrees
		// the width and height swap; filtering smooths the resampling.
		Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		return resizedBitmap;
	}
	/**
	 * 裁剪图片的方法
	 * <p>
	 * aspectX、aspectY：裁剪图片宽高比     outputX、outputY：输出图片的宽高。
	 */
	public static void cropImageUri(Uri srcuri, Uri targeturi, Activity mActivity, int aspectX, int aspectY,
									int outputX, int outputY, int requestCode, boolean isChosePic) {

		Intent intent = new Intent();
		// With isChosePic the crop extras go on a gallery pick, so the user picks and crops in one
		// step; otherwise srcuri is sent to the camera crop action.
		if(isChosePic){
			intent.setAction(Intent.ACTION_PICK);
			intent.setType("image/*");
		}else{
			intent.setAction("com.android.camera.action.CROP");
			intent.setDataAndType(srcuri, "image/*");
		}

		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", aspectX);
		intent.putExtra("aspectY", aspectY);

		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);

		// 是否返回数据
		intent.putExtra("return-data", false);

		// 缩放
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, targeturi);

		//输出格式
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		// The result comes back to mActivity's onActivityResult under requestCode.
		mActivity.startActivityForResult(intent, requestCode);
	}

	public static String getAbsolutePathFromUri(Uri uri, Activity mActivity) {
		// A content Uri is resolved to a file path by GetAbsolutePath.
		return GetAbsolutePath.getFilePath(mActivity,uri);
	}


}
