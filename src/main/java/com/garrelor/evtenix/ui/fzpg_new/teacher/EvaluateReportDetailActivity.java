/*
 * Shows one report in a WebView. It loads the URL passed in the intent directly, or, when none is
 * given, asks the report-detail service for the report's H5 address by its rptid and loads that.
 * findExtras reads rptid, rpurl, studentname and obsvtfield, puts the student name in a
 * single-line ellipsized title and records a page code chosen by obsvtfield. operationUI calls
 * getRequestRoport, which sets up JavaScript, DOM storage, the app cache and database paths, and a
 * cache mode that depends on the network, then starts the load. Page start and finish toggle the
 * loading image, and WebView timers are paused and resumed with the activity.
 */
package com.garrelor.evtenix.ui.fzpg_new.teacher;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.bean.evaluate.respond.ReportDetailRespondBean;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.request.EvaluateReportDetilRequest;
import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.ui.czzj.GrowthJavaScriptInterface;
import com.garrelor.evtenix.utils.LoginHelperUtil;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import evtenix.analysis.manager.EvtenixAnalysis;

@SuppressLint("NewApi")
public class EvaluateReportDetailActivity extends TempTitleBarActivity implements View.OnClickListener {

	/**
	 * Created in initJs with music, slider and current-page callbacks. Only the slider callback
	 * does any work.
	 */
	private GrowthJavaScriptInterface jsInterface;

	private WebView webView;
	private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
	private int rptid;
	private String rpurl;
	private String studentname;
	
	@Override
	protected void setLayoutView() {
		setContentView(R.layout.activity_evaluate_new_report_detail_layout);
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		getTitlebar().setTitle("");
	}

	@Override
	protected void findViews() {
		initWebView();
	}

	private void initWebView() {
		// Only binds the view and builds the JavaScript interface here. All WebView settings are
		// applied later in getRequestRoport.
		webView = (WebView) findViewById(R.id.report_detail_webView);
		initJs();
	}

	private void initJs() {
		jsInterface = new GrowthJavaScriptInterface(getApplicationContext());
		jsInterface.setJsMusicCallBack(new GrowthJavaScriptInterface.JsInterfaceMusicCallBack() {

			@Override
			public void sendMusicStatusCallBack(boolean open) {
			}
		});

		//回调中改页面
		jsInterface.setJsSliderCallBack(new GrowthJavaScriptInterface.JsInterfaceSliderCallBack(){
			@Override
			public void sliderCallBack() {
				LoginDeal loginDeal = LoginHelperUtil.getLoginData();
				String userid = loginDeal.getUserid();
				// The user id is put into the javascript: URL without quotes, so scbgApp gets it
				// as a bare script literal. A null id becomes the text "null".
				webView.loadUrl("javascript:scbgApp( " + String.valueOf(userid) + ")");
			}
		});

		jsInterface.setJsCurPageDataCallBack(new GrowthJavaScriptInterface.JsInterfaceCurPageDataCallBack() {
			@Override
			public void sendCurPageDatarCallBack(String data) {

			}
		});
	}

	private void getRequestRoport() {
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		// 使页面自动缩放以适应屏幕
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
		webSettings.setDisplayZoomControls(false);

		webSettings.setBlockNetworkImage(false);
		webSettings.setSupportZoom(false);
		webSettings.setDefaultTextEncodingName("UTF-8");
		webSettings.setDomStorageEnabled(true);
		// Images load automatically only on API 19 and above. Below that, automatic image loading
		// is turned off even though network images are not blocked.
		if (Build.VERSION.SDK_INT >= 19) {
			webSettings.setLoadsImagesAutomatically(true);
		} else {
			webSettings.setLoadsImagesAutomatically(false);
		}
		webSettings.setDomStorageEnabled(true);
		// 开启 Application H5 Caches 功能
		webSettings.setAppCacheMaxSize(1024 * 1024 * 4);// 设置缓冲大小，4M
		
		// getDir creates or opens a private "cache" directory under the app's data folder, and the
		// WebView uses it for its application cache.
		String appCachePath = getApplicationContext()
				.getDir("cache", MODE_PRIVATE).getPath();
		webSettings.setAppCachePath(appCachePath);
		webSettings.setAllowFileAccess(true);
		webSettings.setAppCacheEnabled(true);

		// 开启 database storage API 功能
		webSettings.setDatabaseEnabled(true);
		String databasePath = getApplicationContext()
				.getDir("database", MODE_PRIVATE).getPath();
		webSettings.setDatabasePath(databasePath);

		if (checkNetwork()) {// 根据当前网络设置加载模式
			// 有网络
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			// 没网络，离线加载优先，但如果以前没有联网，当然加载不出来数据
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			webSettings
					.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		} 

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReachedMaxAppCacheSize(long spaceNeeded,
					long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
				// When the app cache is full, the quota is raised to twice the space requested.
				// For example, a page needing 3 MB gets a 6 MB quota.
				quotaUpdater.updateQuota(2L * spaceNeeded);
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					final JsResult result) {
				// A page alert is only recorded as an analytics event. Returning true tells the
				// WebView the alert was handled, so no dialog is shown.
				EvtenixAnalysis.recordFunction("311021001");
				return true;
			}

		});
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				hideLoadingImage();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				showLoadingImage();
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Any SSL error cancels the load, so pages with certificate problems are not
				// shown.
				handler.cancel();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// When the device is offline, loading is stopped and the view is cleared before
				// the default error handling runs.
				if (!checkNetwork()) {
					view.stopLoading();
					view.clearView();
				}
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every link the page follows is recorded and loaded in this same WebView.
				// Returning true stops it from being passed to another app.
				EvtenixAnalysis.recordFunction("311021001");
				view.loadUrl(url);
				return true;
			}
		});
		webView.requestFocus();
		// A URL passed in the intent always wins, and the detail service is only called when rpurl
		// is null or empty.
		if (!TextUtils.isEmpty(rpurl)) {
			webView.loadUrl(rpurl);
			Log.i("园所报告详情", rpurl);
		}else {
			List<EvaluateReportDetilRequest> dealList = new ArrayList<EvaluateReportDetilRequest>();
			EvaluateReportDetilRequest requestBean = new EvaluateReportDetilRequest();
			// The request body carries only the report id. It is 0 when the intent had no "rptid"
			// extra, because Bundle.getInt returns 0 for a missing key.
			requestBean.setRptid(rptid);
			dealList.add(requestBean);
			Map<String, String> params = getRequestMessage(dealList, "510026", null, "07", null, null, null, null, null, null, null, null);
			showLoadingImage();
			mAsyncHttpManagerMiddle.getHttp(NetConstants.Evaluate.reportDetail, params, "报告详情接口：",
					new AsyncHttpManagerMiddle.ResultCallback<List<ReportDetailRespondBean>>() {

						@Override
						public void onError(Throwable ex) {
							MyToast.makeMyText(getApplicationContext(), getResources().getString(R.string.connect_error_warnning));
							hideLoadingImage();
							showEmptyImage(2, 1);
						}

						@SuppressLint("JavascriptInterface")
						@Override
						public void onSuccess(Header header, ResponseBusinessHeader responseHeader,
											  List<ReportDetailRespondBean> reportDetailRespondBean) {
							hideLoadingImage();
							// Only the first item's H5 report address is loaded. A null or empty
							// list shows a toast and the same empty image used for network errors.
							if (reportDetailRespondBean != null && reportDetailRespondBean.size() > 0) {
								webView.loadUrl(reportDetailRespondBean.get(0).getH5rptname());
							}else {
								MyToast.makeMyText(getApplicationContext(), "获取信息失败，请稍后重试");
								showEmptyImage(2, 1);
							}
						}

						@Override
						public void onCancelled(String ex) {
						}

						@Override
						public Type getType() {
							return new TypeToken<ResponseMessage<List<ReportDetailRespondBean>>>() {
							}.getType();
						}

					});
		}

	}

	@Override
	protected void setListeners() {
	}

	@Override
	protected void operationUI() {
		getRequestRoport();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void findExtras() {
		// Read before operationUI uses them, and they decide whether getRequestRoport loads rpurl
		// or asks the service.
		rptid = getIntent().getExtras().getInt("rptid");
		rpurl = getIntent().getExtras().getString("rpurl");
		String obsvtfield = getIntent().getStringExtra("obsvtfield");
		studentname = getIntent().getExtras().getString("studentname");
		getTitlebar().setTitle(studentname);
		getTitlebar().getTitleView().setSingleLine();
		getTitlebar().getTitleView().setEllipsize(TextUtils.TruncateAt.END);

		// Only the values "0", "1" and "2" record a page code, each a different one, with the
		// report id attached. An empty or other value records nothing.
		if (!TextUtils.isEmpty(obsvtfield)) {
			if (obsvtfield.equals("0")) {
				setFragmentPageCode("31101044",""+rptid);
			}else if (obsvtfield.equals("1")) {
				setFragmentPageCode("31101043",""+rptid);
			}else if (obsvtfield.equals("2")) {
				setFragmentPageCode("31101042",""+rptid);
			}
		}
	}

	@Override
	protected void clearMemory() {

	}

	@Override
	protected void init() {
		mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// pauseTimers and resumeTimers act on the timers of all WebViews in the process, not just
		// this one, so each pause needs the matching resume.
		webView.pauseTimers();
	}

	@Override
	protected void onResume() {
		super.onResume();
		webView.resumeTimers();
	}
}
