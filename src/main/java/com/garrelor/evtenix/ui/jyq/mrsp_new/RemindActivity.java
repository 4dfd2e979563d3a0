/*
 * Shows a school's daily menu for one week of a term. It posts a request for that week, then
 * either loads a web page or fills a horizontal date strip and a list of meals, each with a grid
 * of food photos. The first request sends no year, week or term. putData then copies those values
 * from the reply into the term, number and year fields, which later refreshes, the week picker and
 * the edit, preview and cook screens all reuse. Picking a week, pulling down, or getting result
 * code 32 back from a GET_DATA screen requests the week again. The title menu leads to text
 * editing, copying, or adding a photo from the gallery or camera, which then goes to a preview
 * screen.
 */
package com.garrelor.evtenix.ui.jyq.mrsp_new;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.base.adapter.OnRefresh;
import com.ixrorel.appframe.utils.DeviceUtil;
import com.ixrorel.appframe.view.MyGridView.MyGridView;
import com.ixrorel.appframe.view.MyListView.MyListView;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiQuickAdapterImp;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiViewHolder;
import com.ixrorel.appframe.view.MyListView.multiadapter.MyMultiListViewAdapterContent;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshMultiListView;
import com.ixrorel.appframe.view.titlebar.Titlebar;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.RequestBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.global.Constants;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.jyq.yzjh.WeekPlanRequestData;
import com.garrelor.evtenix.net.bean.jyq.yzjh.WeeksData;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.DailyCookActivity;
import com.garrelor.evtenix.ui.jyq.mrsp.ImgGalleryActivity;
import com.garrelor.evtenix.ui.mine.action.biz.StrUtils;
import com.garrelor.evtenix.utils.CameraManager;
import com.garrelor.evtenix.utils.DateCalculateUtil;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.pickerview.OptionsPickerView;
import com.yancy.imageselector.ImageSelectorActivity;
import com.yancy.imageselector.MyImageConfig;

import imageselector.utils.SpaceItemDecoration;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_mrsp_list_layout)
public class RemindActivity extends TempTitleBarActivity implements View.OnClickListener {
	public final static String TAG = "RemindActivity";
	private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
	/**
	 * Drives the pull-to-refresh meal list. It is given clones of the selected day's Mealtimereg
	 * entries, not the entries held in recipesregLists.
	 */
	private MyMultiListViewAdapterContent<Mealtimereg> MyListViewAdapterViewUtil;
	@ViewInject(R.id.mrsp_myListView)
	private PullToRefreshMultiListView mPullToRefreshMultiListView;
	private MyListView mMyListView;
	/**
	 * Stays true until the user picks a week. While it is true, putData takes term, week and year
	 * from each reply; afterwards the user's choice is kept.
	 */
	private boolean isFirstLoad = true;
	private TextView tvWeek;
	private ImageView ivShow;
	@ViewInject(R.id.mrsp_webview)
	private WebView mrsp_webview;
	@ViewInject(R.id.mrsp_date_selector)
	private RecyclerView dRecyclerView;
	/**
	 * term, number and year are the request parameters for the week on screen. They are set by
	 * putData on the first load and by clickWeekRequst, then passed to refreshes and to the edit,
	 * preview and cook screens.
	 */
	String term;
	String number;
	String year;
	/**
	 * Date of the day whose meals are listed, sent to DailyCookActivity when a meal is edited.
	 */
	String recipesdate;
	List<Mealtimereg> recipesregLists;
	private CameraManager cameraManager;
	/**
	 * isEquals and index record whether one of the week's dates equals today, and where. isEquals
	 * is reset after use, while index keeps its last value but is read only when isEquals is true.
	 */
	boolean isEquals = false;
	int index = -1;
	private MyMultiListViewAdapterContent<Foods> mPicGridViewAdapterViewUtil;
	PopupWindow popupWindow = null;
	PopupWindow popupWindow_bottom = null;
	/**
	 * Request code for the camera intent. onActivityResult reads the photo path back from
	 * cameraManager.
	 */
	private final int TAKE_PHOTO = 34;
	/**
	 * Paths picked in the image selector. imgChoose also publishes this same list object through
	 * MyImageConfig.cachepathList.
	 */
	ArrayList<String> localpathList_temp = new ArrayList<>();
	/**
	 * Request code for screens whose result code 32 makes this activity reload the current week.
	 */
	private static final int GET_DATA = 37;
	OptionsPickerView pickerView;
	View rootView;

	@Override
	protected void init() {
		mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
		cameraManager = CameraManager.getInstance(Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH);
		MyListViewAdapterViewUtil = new MyMultiListViewAdapterContent<Mealtimereg>(this, Mealtimereg.class, mMyListView);
		MyListViewAdapterViewUtil.setPullToRefreshBase(mPullToRefreshMultiListView);
		// Only pull-down refresh is used, so the load-more callback below does nothing.
		MyListViewAdapterViewUtil.setRefreshType(PullToRefreshBase.Mode.PULL_FROM_START);
		MyListViewAdapterViewUtil.setCacheEnable(false, null);
		MyListViewAdapterViewUtil.setBaseAdapter(getAdapter());
		MyListViewAdapterViewUtil.setPullText("下拉刷新", "加载中...", "松开刷新", true, false);
		MyListViewAdapterViewUtil.setPullText("上拉加载", "加载中...", "松开加载", false, true);
		MyListViewAdapterViewUtil.setOnRefreshListener(new OnRefresh() {

			@Override
			public void onRefresh(PullToRefreshBase<AbsListView> refreshView) {
				//If ReFresh at pulling down , we will load data
				getServerData(year, number, term);
			}

			@Override
			public void onLoadmore(PullToRefreshBase<AbsListView> refreshView) {

			}
		});
		// Sets up the web view used when showflag is 2. An initial scale of 1 together with the
		// wide viewport and overview mode fits the page to the screen width. JavaScript and DOM
		// storage are on, and mixed content is allowed on Lollipop and later.
		WebSettings settings = mrsp_webview.getSettings();
		mrsp_webview.setInitialScale(1);
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setBlockNetworkImage(false);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setDefaultTextEncodingName("UTF-8");
		settings.setAppCacheEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		settings.setDomStorageEnabled(true);
		// setDisplayZoomControls exists only from API 11.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			settings.setDisplayZoomControls(true);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mrsp_webview.setWebViewClient(new WebViewClient());
	}

	@Override
	protected void operationUI() {
		// First load sends null year, week and term, so the week shown comes from the reply's base
		// info.
		getServerData(null, null, null);

	}

	MrspListResponeDeal deal;

	/**
	 * 将实体类 放进对应的控件中
	 */
	private void putData(List<MrspListResponeDeal> data) {
		// Only the first element is used. The success callback calls this only with a non-empty
		// list.
		deal = data.get(0);
		// 第一次进入
		if (isFirstLoad) {
			term = deal.getBaseInfo().getTerm();
			number = deal.getBaseInfo().getWeeknum();
			year = deal.getBaseInfo().getSchoolyear();
			tvWeek.setText("第" + deal.getBaseInfo().getWeeknum() + "周");
		}
		setWeekData(data.get(0).getRcpregs());
	}

	/**
	 * index here is a week number as text, for example "5" when picker option 4 is chosen. Term is
	 * re-read from the latest reply, and year is kept.
	 */
	private void clickWeekRequst(String index) {
		isFirstLoad = false;
		number = index;
		term = deal.getBaseInfo().getTerm();
		tvWeek.setText("第" + number + "周");
		getServerData(year, number, term);
	}

	String showflag;

	/**
	 * A showflag of "2" switches to the web page. Any other value shows the date strip and meal
	 * list, and an empty or null flag changes nothing. parseInt sits outside the try block, so a
	 * non-numeric flag throws here.
	 */
	private void setWeekData(Rcpregs rcpregs) {
		showflag = rcpregs.getShowflag();
		if (!TextUtils.isEmpty(showflag)) {
			if (Integer.parseInt(showflag) == 2) {
				// 查看webview
				dRecyclerView.setVisibility(View.GONE);
				mPullToRefreshMultiListView.setVisibility(View.GONE);
				mrsp_webview.setVisibility(View.VISIBLE);
				mrsp_webview.loadUrl(rcpregs.getPicpathurl());
			} else {
				mrsp_webview.setVisibility(View.GONE);
				dRecyclerView.setVisibility(View.VISIBLE);
				mPullToRefreshMultiListView.setVisibility(View.VISIBLE);
				try {
					List<WeeksData> datas = new ArrayList<WeeksData>();
					// One WeeksData per date from begdate to enddate, each with its weekday label.
					List<String> strings = DateCalculateUtil.getBegDateEndDate(rcpregs.getBegdate(), rcpregs.getEnddate());
					if (strings != null) {
						for (String string : strings) {
							WeeksData weeksData = new WeeksData();
							weeksData.setActvdate(string);
							weeksData.setWeeks(DateCalculateUtil.getWeek(string));
							datas.add(weeksData);
						}
					}
					// Finds today's date, formatted by dataFormatYYMMDD, in the week. For Monday
					// to Friday with today on Wednesday, index becomes 2.
					if (datas != null && datas.size() > 0) {
						for (int i = 0; i < datas.size(); i++) {
							if (datas.get(i).getActvdate().equals(DateCalculateUtil.dataFormatYYMMDD())) {
								isEquals = true;
								index = i;
								break;
							}
						}
					}

					// Assumes positions in getRecipesreg() line up with positions in the date
					// list, so the day found by date selects the same entry.
					if (isEquals) {
						datas.get(index).setSelecte(true);
						if (rcpregs.getRecipesreg() != null && rcpregs.getRecipesreg().size() > 0) {
							recipesdate = rcpregs.getRecipesreg().get(index).getRecipesdate();
							recipesregLists = rcpregs.getRecipesreg().get(index).getMealtimereg();
							// The adapter gets clones of each entry. recipesregLists still refers
							// to the server's list.
							List<Mealtimereg> mCopyMealtimereg = new ArrayList<Mealtimereg>(rcpregs.getRecipesreg().get(index).getMealtimereg().size());
							for (Mealtimereg mealtimereg : recipesregLists) {
								mCopyMealtimereg.add((Mealtimereg) mealtimereg.clone());
							}
							MyListViewAdapterViewUtil.updateDataFromServer(mCopyMealtimereg);
						}
						// Reset so the next reply searches for today again.
						isEquals = false;

					} else {
						// Today is outside this week, so the first day is selected and listed.
						datas.get(0).setSelecte(true);
						recipesdate = rcpregs.getRecipesreg().get(0).getRecipesdate();
						recipesregLists = rcpregs.getRecipesreg().get(0).getMealtimereg();
						List<Mealtimereg> mCopyMealtimereg = new ArrayList<Mealtimereg>(rcpregs.getRecipesreg().get(0).getMealtimereg().size());
						for (Mealtimereg mealtimereg : recipesregLists) {
							mCopyMealtimereg.add((Mealtimereg) mealtimereg.clone());
						}
						MyListViewAdapterViewUtil.updateDataFromServer(mCopyMealtimereg);
					}
					// A new strip adapter is built for each reply. Its click listener reads from
					// this call's rcpregs, so a tap at position n shows day n of the same reply.
					MrspWeekAdapter adapter = new MrspWeekAdapter(this, datas);
					dRecyclerView.setAdapter(adapter);
					adapter.setOnCourseItemClickLitener(new MrspWeekAdapter.OnCourseItemClickLitener() {
						@Override
						public void onItemClick(View view, int index, String con) {
							recipesregLists = rcpregs.getRecipesreg().get(index).getMealtimereg();
							List<Mealtimereg> mCopyMealtimereg = new ArrayList<Mealtimereg>(rcpregs.getRecipesreg().get(index).getMealtimereg().size());
							for (Mealtimereg mealtimereg : recipesregLists) {
								mCopyMealtimereg.add((Mealtimereg) mealtimereg.clone());
							}
							recipesdate = rcpregs.getRecipesreg().get(index).getRecipesdate();
							MyListViewAdapterViewUtil.updateDataFromServer(mCopyMealtimereg);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					new RuntimeException(e);
				}

			}
		}

	}

	/**
	 * 请求服务器数据
	 */
	private void getServerData(final String schoolyear, final String weeknum, final String term) {
		// The single WeekPlanRequestData is wrapped in a list. NetParamtProvider combines it with
		// the message header and business header into the posted form parameters.
		List<WeekPlanRequestData> WeeksList = new ArrayList<WeekPlanRequestData>();
		WeekPlanRequestData data = new WeekPlanRequestData();
		data.setSchoolyear(schoolyear);
		data.setWeeknum(weeknum);
		data.setTerm(term);
		WeeksList.add(data);
		// The wait dialog is dismissed in onError and onSuccess, but not in onCancelled.
		showWaitProgressDialog(false);
		Header header = new Header();
		header.setMsgNo("506119");
		RequestBusinessHeader businessHeader = new RequestBusinessHeader();
		businessHeader.setModulenum("06");
		// School and class codes are optional extras of the launching intent. When an extra is
		// absent, that header field is left unset.
		String schoolcode = getIntent().getStringExtra("schoolcode");
		if (schoolcode != null) {
			businessHeader.setSchoolcode(schoolcode);
		}
		String classcode = getIntent().getStringExtra("classcode");
		if (classcode != null) {
			businessHeader.setClasscode(classcode);
		}
		Map<String, String> params = NetParamtProvider.getRequestMessage(WeeksList, header, businessHeader);
		mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.mrsplist, params, "每日食谱请求路径", new AsyncHttpManagerMiddle.ResultCallback<List<MrspListResponeDeal>>() {

			@Override
			public void onError(Throwable ex) {
				MyListViewAdapterViewUtil.setRefreshComplete();
				dismissWaitDialog();
				MyToast.makeMyText(RemindActivity.this, getResources().getString(R.string.connect_error_warnning));
			}

			@Override
			public void onSuccess(Header header,
								  ResponseBusinessHeader body, List<MrspListResponeDeal> respone) {
				MyListViewAdapterViewUtil.setRefreshComplete();
				dismissWaitDialog();
				// Only a success response code is processed. A non-empty list goes to putData, and
				// an empty one shows the empty image instead.
				if (body.getRspcode().equals(getResources().getString(R.string.success_code))) {
					if (respone != null && respone.size() > 0) {
						deal = respone.get(0);
						putData(respone);
					} else
						showEmptyImage(4, 1);
				} else {
					MyToast.makeMyText(RemindActivity.this, body.getRspmsg());
				}

			}

			@Override
			public void onCancelled(String message) {
			}

			@Override
			public Type getType() {

				// TypeToken gives the full generic type needed to parse the response into a list
				// of MrspListResponeDeal.
				return new TypeToken<ResponseMessage<List<MrspListResponeDeal>>>() {
				}.getType();
			}

		});
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		// Custom title view. It starts as "每日食谱", and tapping it opens the week picker.
		rootView = LayoutInflater.from(RemindActivity.this).inflate(R.layout.course_title_layout_new, null);
		tvWeek = (TextView) rootView.findViewById(R.id.tv_week);
		tvWeek.setText("每日食谱");
		ivShow = (ImageView) rootView.findViewById(R.id.iv_show);
		rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final ArrayList<String> dataList = new ArrayList<String>();
				// The picker opens only after a reply has supplied base info. It offers "第1周" up
				// to "第N周", where N is totalWeeks.
				if (deal != null && deal.getBaseInfo() != null) {
					//获取总共周数
					for (int i = 1; i <= StrUtils.string2Int(deal.getBaseInfo().getTotalWeeks()); i++) {
						dataList.add("第" + i + "周");
					}
					// The picker is created once and reused, with its options reset on each tap.
					if (pickerView == null) {
						pickerView = new OptionsPickerView(RemindActivity.this);
					}
					pickerView.setPicker(dataList);
					//获取周次
					pickerView.setSelectOptions(StrUtils.string2Int(deal.getBaseInfo().getWeeknum()) - 1);
					pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
						@Override
						public void onOptionsSelect(int options1, int option2, int options3) {
							// Option 4 shows "第5周" and requests week "5".
							tvWeek.setText("第" + (options1 + 1) + "周");
							clickWeekRequst("" + (options1 + 1));
						}
					});
					pickerView.setCyclic(true);
					pickerView.show();
				}


			}
		});
		getTitlebar()
				.bindValue(
						new Titlebar.TitleBuilder(RemindActivity.this)
								.title(rootView)
								.menuDrawable(
										getResources().getDrawable(
												R.mipmap.com_more))
								.backDrawable(
										getResources().getDrawable(
												R.mipmap.ic_left_back)));
		// The menu shows for every user type except 3001, 2001 and 3003. INVISIBLE keeps its space
		// in the title bar. The meal list's editor button uses the same three codes.
		if (!"3001".equals(UserInfoStatic.usertypecode) && !"2001".equals(UserInfoStatic.usertypecode)
				&& !"3003".equals(UserInfoStatic.usertypecode)) {
			getTitlebar().getMenuView().setVisibility(View.VISIBLE);
		} else {
			getTitlebar().getMenuView().setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onMenuBackTitleBarClick() {
		super.onMenuBackTitleBarClick();
		// A tap on the title bar's menu opens the edit popup under the menu view.
		showPopupWindow(getTitlebar().getMenuView());
	}

	@Override
	protected void setListeners() {

	}

	@Override
	protected void findExtras() {

	}

	/**
	 * Builds a new drop-down menu on every call. With showflag 2 the text-edit item is shown;
	 * otherwise both it and mrsp_views are hidden. The picture and copy items always get click
	 * handlers.
	 */
	private void showPopupWindow(View v) {

		View contentView = LayoutInflater.from(v.getContext()).inflate(
				R.layout.mrsp_meun, null);
		popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		if (showflag != null && Integer.parseInt(showflag) == 2) {
			contentView.findViewById(R.id.tv_edit_txt)
					.setVisibility(View.VISIBLE);
		} else {
			contentView.findViewById(R.id.tv_edit_txt).setVisibility(View.GONE);
			contentView.findViewById(R.id.mrsp_views).setVisibility(View.GONE);
		}

		contentView.findViewById(R.id.tv_edit_pic).setOnClickListener(this);
		contentView.findViewById(R.id.tv_edit_copy).setOnClickListener(this);
		contentView.findViewById(R.id.tv_edit_txt).setOnClickListener(this);
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		// 设置点击mPopupWindow外部时，mPopupWindow销毁
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setAnimationStyle(R.style.AnimationPreview);
		if (!popupWindow.isShowing()) {
			popupWindow.showAsDropDown(v);
		} else {
			popupWindow.dismiss();
		}
	}

	/**
	 * Handles clicks from both popups: the drop-down menu items (text edit, picture, copy) and the
	 * bottom sheet items (gallery, camera, cancel).
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.llt_cancle:
				choosePopupWindow();
				break;
			case R.id.tv_edit_txt:
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				Intent mIntent = new Intent(RemindActivity.this,
						MrspWeekEditActivity.class);
				// The text editor gets the week on screen. Returning result code 32 under GET_DATA
				// reloads it.
				mIntent.putExtra("weeknum", number);
				mIntent.putExtra("schoolyear", year);
				mIntent.putExtra("term", term);

				startActivityForResult(mIntent, GET_DATA);
				break;
			case R.id.tv_edit_pic:
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				// 上传图片
				upLoadingImage(findViewById(R.id.ll_mrsp));
				break;
			case R.id.tv_edit_copy:
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
				// Copying needs totalWeeks. It passes the latest reply's base info, not the week
				// held in number.
				if (deal != null && deal.getBaseInfo() != null && !TextUtils.isEmpty(deal.getBaseInfo().getTotalWeeks())) {
					Intent in = new Intent(RemindActivity.this, MrspCopyActivity.class);
					in.putExtra("schoolyear", deal.getBaseInfo().getSchoolyear());
					in.putExtra("term", deal.getBaseInfo().getTerm());
					in.putExtra("totalweeks", deal.getBaseInfo().getTotalWeeks());
					in.putExtra("weeknum", deal.getBaseInfo().getWeeknum());
					startActivity(in);
				} else {
					MyToast.makeMyText(getApplicationContext(), "数据异常");
				}


				break;
			// Opens the gallery first, then closes the bottom sheet.
			case R.id.llt_photo:
				imgChoose(true);
				choosePopupWindow();
				break;
			case R.id.llt_camera:
				takeCamera();
				choosePopupWindow();
				break;
			default:
				break;
		}
	}

	private void choosePopupWindow() {
		// Nulling the field makes upLoadingImage build a fresh sheet next time.
		if (popupWindow_bottom != null && popupWindow_bottom.isShowing()) {
			popupWindow_bottom.dismiss();
			popupWindow_bottom = null;
		}
	}

	private void takeCamera() {
		try {
			// CameraManager supplies the intent and keeps the output file path for
			// onActivityResult. Any exception here, such as no activity to handle the intent, is
			// shown as a toast.
			Intent mIntent = cameraManager.camera();
			startActivityForResult(mIntent, TAKE_PHOTO);
		} catch (Exception e) {
			MyToast.makeMyText(RemindActivity.this, "没有找到设备");
		}
	}

	private void upLoadingImage(View v) {
		// The bottom sheet is created lazily and reused until choosePopupWindow clears it. It is
		// shown at the bottom of the view passed in.
		if (popupWindow_bottom == null) {
			View contentView = LayoutInflater.from(this).inflate(
					R.layout.yzjh_popuwindow, null);
			popupWindow_bottom = new PopupWindow(contentView,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			contentView.findViewById(R.id.llt_camera).setOnClickListener(this);
			contentView.findViewById(R.id.llt_photo).setOnClickListener(this);
			contentView.findViewById(R.id.llt_cancle).setOnClickListener(this);
			popupWindow_bottom.setBackgroundDrawable(new BitmapDrawable());

		}
		popupWindow_bottom.showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}

	@Override
	protected void setLayoutView() {

	}

	@Override
	protected void findViews() {

		mMyListView = mPullToRefreshMultiListView.getRefreshableView();
		// A footer is added but hidden, because load-more is not used.
		mMyListView.addFooter();
		mMyListView.setFooterVisible(false);
		LinearLayoutManager dateLayoutManager = new LinearLayoutManager(this);
		// The date strip scrolls horizontally.
		dateLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		dRecyclerView.setLayoutManager(dateLayoutManager);
		dRecyclerView.addItemDecoration(new SpaceItemDecoration(0));
	}

	/**
	 * 构造餐次列表适配器
	 */
	private MultiQuickAdapterImp<Mealtimereg> getAdapter() {
		// Single view type: each row shows the meal name, an optional food-component label, a food
		// photo grid and an editor button.
		return new MultiQuickAdapterImp<Mealtimereg>() {
			@Override
			public int[] getBaseItemResource() {
				int[] res = {R.layout.remind_list_item};
				return res;
			}

			@Override
			public void convert(MultiViewHolder holder, final Mealtimereg item, int position, int viewtype) {
				switch (viewtype) {
					case 0:
						if (!"3001".equals(UserInfoStatic.usertypecode)
								&& !"3003".equals(UserInfoStatic.usertypecode)
								&& !"2001".equals(UserInfoStatic.usertypecode)) {
							holder.setVisible(R.id.mrsp_editor, true);
						} else {
							holder.setVisible(R.id.mrsp_editor, false);
						}

						//餐盘名称
						holder.setText(R.id.mrsp_mealname, item.getMealname());
						//主辅食标识
						if (TextUtils.isEmpty(item.getFoodcomp())) {
							//设置不可见
							holder.setVisible(R.id.mrsp_foodcomp, false);
							holder.setVisible(R.id.line_view, false);
						} else {
							holder.setVisible(R.id.mrsp_foodcomp, true);
							holder.setVisible(R.id.line_view, true);
						}
						//主辅食标识内容
						if (TextUtils.isEmpty(item.getFoodcomp())) {
							holder.setVisible(R.id.mrsp_foodcomp_data, false);
						} else {
							holder.setVisible(R.id.mrsp_foodcomp_data, true);
							holder.setText(R.id.mrsp_foodcomp_data, item.getFoodcomp());
						}

						holder.getView(R.id.line_view).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
						// The photo grid and its separator show only when the meal has foods.
						if (item.getFoods() != null && item.getFoods().size() > 0) {
							holder.setVisible(R.id.views, true);
							holder.setVisible(R.id.ll_show, true);
						} else {
							holder.setVisible(R.id.views, false);
							holder.setVisible(R.id.ll_show, false);
						}
						// The photo grid adapter is rebuilt each time a row is bound.
						setPhotoData(holder, item.getFoods(), position);
						holder.getView(R.id.mrsp_editor).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Opens the cook screen for this meal on the selected day, passing
								// the week, recipesdate and meal code. Result code 32 under
								// GET_DATA reloads the week.
								Intent in = new Intent(RemindActivity.this, DailyCookActivity.class);
								in.putExtra("weeknum", number);
								in.putExtra("schoolyear", year);
								in.putExtra("mealtimecode", item.getMealtimecode());
								in.putExtra("recipesdate", recipesdate);
								in.putExtra("term", term);
								in.putExtra("mealname", item.getMealname());
								startActivityForResult(in, GET_DATA);
							}
						});
						break;
				}
			}
		};
	}

	private void setPhotoData(MultiViewHolder holder, final List<Foods> mrsp, final int position) {
		// Wraps the row's own grid in a new adapter utility. The field is overwritten on every
		// bind, so it refers only to the last row bound.
		mPicGridViewAdapterViewUtil = new MyMultiListViewAdapterContent<Foods>(RemindActivity.this, Foods.class, (MyGridView) holder.getView(R.id.mrsp_myGridView));
		mPicGridViewAdapterViewUtil.setBaseAdapter(getPhotoListAdapter(mrsp));
		mPicGridViewAdapterViewUtil.setData(mrsp);
		mPicGridViewAdapterViewUtil.notifyDataSetChanged();

	}

	private MultiQuickAdapterImp<Foods> getPhotoListAdapter(final List<Foods> picmx) {
		return new MultiQuickAdapterImp<Foods>() {
			@Override
			public int[] getBaseItemResource() {
				int[] res = {R.layout.mrsp_pic_list_item};
				return res;
			}

			@Override
			public void convert(MultiViewHolder holder, final Foods item, final int index, int viewtype) {
				switch (viewtype) {
					case 0:
						// An empty thumbnail or the video placeholder is replaced by the
						// NetConstants Vo image URL.
						if (TextUtils.isEmpty(item.getThumb()) || item.getThumb().contains("video_default.png")) {
							holder.setImageUrl(R.id.mrsp_picture_image, NetConstants.URL_CONFIG.Vo, R.mipmap.default_pic);
						} else {
							holder.setImageUrl(R.id.mrsp_picture_image, item.getThumb(), R.mipmap.default_pic);
						}
						holder.setText(R.id.mrsp_pic_name, item.getFoodname());
						holder.getView(R.id.mrsp_picture_image).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Joins every food thumbnail in this row with commas, using the
								// same substitution, and opens the gallery at the tapped index.
								// Thumbnails "a", empty and "c" give "a,<Vo>,c".
								String urls = "";
								if (picmx != null && picmx.size() > 0) {
									for (int i = 0; i < picmx.size(); i++) {
										String str = picmx.get(i).getThumb();
										if (TextUtils.isEmpty(picmx.get(i).getThumb()) || picmx.get(i).getThumb().contains("video_default.png")) {
											str = NetConstants.URL_CONFIG.Vo;
										}
										urls += str;
										if (i != picmx.size() - 1) {
											urls += ",";
										}
									}
								}
								Intent intent = new Intent(RemindActivity.this,
										ImgGalleryActivity.class);
								intent.putExtra("IMG_GALLERY_URL", urls);
								intent.putExtra("IMG_GALLERY_POSITION", index);
								intent.putExtra("TALK_CONTENT_KEY", "");
								startActivity(intent);
							}
						});
						break;
				}
			}
		};
	}

	@Override
	protected void clearMemory() {

	}

	private void imgChoose(boolean issingle) {
		if (localpathList_temp != null) {
			// Clears the previous selection before configuring the selector.
			localpathList_temp.clear();
		}
		MyImageConfig myImageConfig = new MyImageConfig();
		// 状态栏颜色
		myImageConfig.setSteepToolBarColor(getResources().getColor(R.color.theme_color));
		// 标题栏颜色
		myImageConfig.setTitleBgColor(getResources().getColor(R.color.theme_color));
		// 标题按钮颜色
		myImageConfig.setTitleSubmitTextColor(getResources().getColor(R.color.black_666666));
		// 标题颜色
		myImageConfig.setTitleTextColor(getResources().getColor(R.color.black_666666));
		myImageConfig.setTitleText(getResources().getString(R.string.upload_photo_growth));
		myImageConfig.setPathList(localpathList_temp);
		// The static cachepathList refers to the same list object as the config's path list.
		MyImageConfig.cachepathList = localpathList_temp;
		// 图片存放路径
		myImageConfig.setFilePath(Constants.CACHEURL_CONFIG.PICTURE_CACHE_PATH);
		if (issingle) {
			myImageConfig.setMutiSelect(!issingle);
		}
		// The final settings are multi-select mode with a maximum of one image.
		myImageConfig.setMutiSelect(true);
		myImageConfig.setMaxSize(1);
		// The config is saved for ImageSelectorActivity to read. Its result comes back under
		// request code 1002.
		MyImageConfig.saveImageConfig(this, myImageConfig);

		Intent intent = new Intent(this, ImageSelectorActivity.class);
		intent.putExtra("isShowBig", true);
		startActivityForResult(intent, 1002);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on the result code first, then on the request code inside each case.
		switch (resultCode) {
			case RESULT_OK:
				String mPicPath = "";
				// Gallery result: the first chosen path goes to PreviewImgActivity with flag 1.
				if (requestCode == 1002 && data != null) {
					localpathList_temp = data.getStringArrayListExtra("select_result");
					if (localpathList_temp != null && localpathList_temp.size() > 0) {
						mPicPath = localpathList_temp.get(0);
						if (!TextUtils.isEmpty(mPicPath)) {
							Intent mIntent = new Intent(RemindActivity.this, PreviewImgActivity.class);
							mIntent.putExtra("flag", 1);
							mIntent.putExtra("mImagePath", mPicPath);
							mIntent.putExtra("weeknum", number);
							mIntent.putExtra("schoolyear", year);
							mIntent.putExtra("term", term);
							// Crop ratio is screen width over height, for example 1080 / 1920 =
							// 0.5625.
							mIntent.putExtra("clipRatio", (float) DeviceUtil.getScreenWidth(this) / (float) DeviceUtil.getScreenHeight(this));
							startActivityForResult(mIntent, GET_DATA);
						}
					}

				} else if (requestCode == TAKE_PHOTO) {
					String s = System.currentTimeMillis() + ".jpg";
					// Camera result: the path stored by cameraManager is previewed with flag 2. A
					// missing path shows a toast asking the user to retake the photo.
					if (cameraManager != null && cameraManager.getCameraFilePath() != null
							&& !cameraManager.getCameraFilePath().isEmpty()) {
						mPicPath = cameraManager.getCameraFilePath();
					} else {
						MyToast.makeMyText(RemindActivity.this, "请重新拍照");
					}
					if (!TextUtils.isEmpty(mPicPath)) {
						Intent mIntent = new Intent(RemindActivity.this, PreviewImgActivity.class);
						mIntent.putExtra("flag", 2);
						mIntent.putExtra("mImagePath", mPicPath);
						mIntent.putExtra("weeknum", number + "");
						mIntent.putExtra("schoolyear", year);
						mIntent.putExtra("term", term);
						mIntent.putExtra("clipRatio", (float) DeviceUtil.getScreenWidth(this) / (float) DeviceUtil.getScreenHeight(this));
						startActivityForResult(mIntent, GET_DATA);
					}
				}
				break;
			case 32:
				// Result code 32 from a screen started with GET_DATA reloads the week on screen.
				if (requestCode == GET_DATA) {
					//会再去获取food数据
					getServerData(year, number, term);
				}

			case 40:
				if (data != null) {

					// Result code 40 with isCamera set to 0 opens the camera again.
					int isCamera = data.getIntExtra("isCamera", -1);
					if (isCamera == 0) {
						takeCamera();
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The web view is hidden once the activity is destroyed.
		mrsp_webview.setVisibility(View.GONE);
	}
}
