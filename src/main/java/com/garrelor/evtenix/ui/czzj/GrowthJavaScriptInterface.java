/*
 * Object handed to a WebView so page scripts can call into Java. Each annotated method is called
 * on a WebView background thread and posts its event to a main-looper Handler, so the matching
 * Java callback runs on the UI thread. Callbacks are plugged in through the three setters, and an
 * event whose callback is null is dropped.
 */
package com.garrelor.evtenix.ui.czzj;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

public class GrowthJavaScriptInterface {

	/**
	 * Bound to the main looper so each posted Runnable runs on the UI thread, whatever thread the
	 * script call came in on.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private JsInterfaceSliderCallBack mSliderCallBack = null;
	private JsInterfaceCurPageDataCallBack mCurPageDataCallBack = null;
	private JsInterfaceMusicCallBack mMusicCallBack = null;

	public GrowthJavaScriptInterface(Context ct) {

	}

	/**
	 * 滑动方法
	 */
	@JavascriptInterface
	public void onSlider() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// The null check runs when the Runnable executes, not when it is posted, so a
				// callback set in between still gets the event.
				if (mSliderCallBack != null)
					mSliderCallBack.sliderCallBack();
			}
		});
	}

	/**
	 * 上传当前页面数据
	 * 
	 * @param data
	 */
	@JavascriptInterface
	public void sendCurPageData(final String data) {
		// data is final so the Runnable can capture it and pass it on once it runs on the UI
		// thread.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mCurPageDataCallBack != null)
					mCurPageDataCallBack.sendCurPageDatarCallBack(data);
			}
		});
	}

	/**
	 * 发送音乐播放暂停的状态
	 */
	@JavascriptInterface
	public void sendMusicStatus(final boolean open) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mMusicCallBack != null)
					mMusicCallBack.sendMusicStatusCallBack(open);
			}
		});
	}

	/**
	 * 滑动回调
	 * 
	 */
	public interface JsInterfaceSliderCallBack {
		void sliderCallBack();
	}

	/**
	 * 接收到当前页面数据回调
	 * 
	 */
	public interface JsInterfaceCurPageDataCallBack {
		void sendCurPageDatarCallBack(String data);
	}

	/**
	 * 接收到音乐的状态
	 * 
	 *
	 */
	public interface JsInterfaceMusicCallBack {
		void sendMusicStatusCallBack(boolean open);
	}

	/**
	 * Replaces any earlier callback; passing null turns off slide events.
	 */
	public void setJsSliderCallBack(JsInterfaceSliderCallBack callBack) {
		this.mSliderCallBack = callBack;
	}

	public void setJsCurPageDataCallBack(JsInterfaceCurPageDataCallBack callBack) {
		this.mCurPageDataCallBack = callBack;
	}

	public void setJsMusicCallBack(JsInterfaceMusicCallBack callBack) {
		this.mMusicCallBack = callBack;
	}

}
