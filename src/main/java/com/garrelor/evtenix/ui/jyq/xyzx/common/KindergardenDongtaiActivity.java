/*
 * Shows one school's news and notice items in a pull-to-refresh list that loads further pages as
 * the user scrolls, with a title-bar drop-down menu and a floating publish button. Data flows from
 * getListFromServer through its callback, where tiquThumb picks a row layout for each item, and
 * then into the adapter's convert and bindDatas. mPageNum is shared state: the scroll-to-bottom
 * listener moves it forward, and it is rolled back when a later page comes back empty.
 * UserInfoStatic.usertypecode decides whether the publish button shows, which menu entries appear
 * and which management screen opens. Some result codes returned by child screens trigger a reload
 * of the list.
 */
package com.garrelor.evtenix.ui.jyq.xyzx.common;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.base.adapter.OnRefresh;
import com.ixrorel.appframe.view.MyListView.MyListView;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiQuickAdapterImp;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiViewHolder;
import com.ixrorel.appframe.view.MyListView.multiadapter.MyMultiListViewAdapterContent;
import com.ixrorel.appframe.view.pulltorefresh.IScollToBottom;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshMultiListView;
import com.ixrorel.appframe.view.titlebar.Titlebar;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.jyq.xyzx.XyzxKinNoticeItem;
import com.garrelor.evtenix.net.bean.jyq.xyzx.XyzxListRequestBean;
import com.garrelor.evtenix.ui.jyq.xyzx.KindDynamicDetailActivity;
import com.garrelor.evtenix.ui.jyq.xyzx.kindergarden.DMyDongtaiActivity;
import com.garrelor.evtenix.ui.jyq.xyzx.teacher.MyDongtaiActivity;
import com.garrelor.evtenix.ui.jyq.xyzx.teacher.PublishDongtaiActivity;
import com.garrelor.evtenix.utils.TimeUtil;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.PopWindowView.SpinnerPop.SpinnerItemBean;
import com.garrelor.evtenix.view.PopWindowView.SpinnerPop.SpinnerPopWindow;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(value = R.layout.xyzx_kin_dongtai_activity)
public class KindergardenDongtaiActivity extends TempTitleBarActivity implements View.OnClickListener {

    /**
     * 资讯列表数据请求类
     **/
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * Sent as the infokind filter on every list request.
     */
    String infokind;

    private ImageView fbutton;

    /**
     * Wraps the list view, the pull-to-refresh view and the row adapter, and holds the rows shown
     * so far.
     */
    private MyMultiListViewAdapterContent<XyzxKinNoticeItem> mMyMultiListViewAdapterContent;

    @ViewInject(R.id.lv_contentlist)
    private PullToRefreshMultiListView mPullToRefreshMultiListView;

    private MyListView mMyListView;

    /**
     * Records the index of the last menu entry picked, and is reset to 0 whenever the menu items
     * are rebuilt.
     */
    private int mCurrtCategoryPos = 0;

    private List<XyzxKinNoticeItem> mCategoryDatalist;

    /**
     * 1-based page number for the next request. Page 1 replaces the list; higher pages are
     * appended to it.
     */
    public int mPageNum = 1;

    /**
     * Page size sent to the server. It is also the threshold the list must reach before scrolling
     * to the bottom asks for another page.
     */
    private final int PAGESIZE = 10;

    private boolean isAll = true;

    private SpinnerPopWindow spinnerPopWindow;

    @Override
    protected void init() {
        // 初始化网络请求类
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);

        // Relies on findViews having already set mMyListView, which is taken from the
        // pull-to-refresh view.
        mMyMultiListViewAdapterContent = new MyMultiListViewAdapterContent<>(this, XyzxKinNoticeItem.class, mMyListView);
        mMyMultiListViewAdapterContent.setPullToRefreshBase(mPullToRefreshMultiListView);
        mMyMultiListViewAdapterContent.setRefreshType(PullToRefreshBase.Mode.PULL_FROM_START);
        mMyMultiListViewAdapterContent.setBaseAdapter(getAdapter());
        // The two calls set separate texts: the boolean pair picks the pull-down header in the
        // first call and the pull-up footer in the second.
        mMyMultiListViewAdapterContent.setPullText("下拉刷新", "加载中...", "松开刷新", true, false);
        mMyMultiListViewAdapterContent.setPullText("上拉加载", "加载中...", "松开加载", false, true);
        mMyMultiListViewAdapterContent.setOnRefreshListener(new OnRefresh() {

            @Override
            public void onRefresh(PullToRefreshBase<AbsListView> refreshView) {
                // Pull-down re-requests the list using the current mPageNum, and the callback then
                // decides whether to replace or append the rows.
                getListFromServer();
            }

            @Override
            public void onLoadmore(PullToRefreshBase<AbsListView> refreshView) {

            }
        });
    }

    @Override
    protected void setLayoutView() {
    }

    @Override
    protected void findViews() {
        mMyListView = (MyListView) mPullToRefreshMultiListView.getRefreshableView();
        fbutton = (ImageView) findViewById(R.id.fab);
        fbutton.setOnClickListener(this);
        // Users with type code 3003 or 2001 get no publish button; every other code shows it.
        if (UserInfoStatic.usertypecode.equals("3003")||UserInfoStatic.usertypecode.equals("2001")) {
           fbutton.setVisibility(View.GONE);
        }else{
            fbutton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void setListeners() {
        mPullToRefreshMultiListView.setIScollToBottom(new IScollToBottom() {

            @Override
            public void onScollToBottom() {
                Log.i("", "滑动到底部");
                // Another page is requested only when the list already holds at least PAGESIZE
                // rows. For example, a first page of 7 items means there is nothing more to fetch,
                // so nothing happens.
                if (mMyMultiListViewAdapterContent.getListData().size() >= PAGESIZE) {
                    // 1.判断网络状态
                    if (!checkNetwork()) {
                        MyToast.makeMyText(KindergardenDongtaiActivity.this, getResources().getString(R.string.netstate_warn));
                        // Hides the loading footer when offline, so it does not stay visible while
                        // no request is running.
                        mMyListView.setFooterVisible(false);
                    } else {
                        // Advances the page before the request. onSuccess steps it back if that
                        // page turns out to be empty.
                        mPageNum++;
                        getListFromServer();
                    }
                }
            }
        });
    }

    @Override
    protected void operationUI() {
        // Fetches the first page, then builds the title-bar menu from the user's type code.
        loadDate();
        getType();
    }

    @Override
    protected void findExtras() {
    }

    @Override
    protected void clearMemory() {
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // Uses the school name passed in the intent as the title, and falls back to a fixed label
        // when the extra is absent.
        String title = getIntent().getStringExtra("schoolname");
        if (title == null) {
            title = "园所动态";
        }
        getTitlebar().bindValue(new Titlebar.TitleBuilder(this).title(title).menuDrawable(R.mipmap.com_more).backDrawable(R.mipmap.ic_left_back));

    }

    @Override
    protected void onSpareBackTitleBarClick() {
        // Type 3002 opens the management screen for a result (request code 11), type 3001 opens
        // its own list with no result expected, and any other code does nothing. The menu's
        // management entry also routes here.
        if (UserInfoStatic.usertypecode.equals("3002")){
            Intent intent = new Intent(this, DMyDongtaiActivity.class);
            startActivityForResult(intent, 11);
        }else if (UserInfoStatic.usertypecode.equals("3001")){
            Intent intent = new Intent(this, MyDongtaiActivity.class);
            startActivity(intent);
        }

    }

    @Override
    protected void onMenuBackTitleBarClick() {
        showMoreMenu();
    }

    @Override
    protected void onClickEmpty() {
        // Retry from the empty view: shows the loader again and re-requests the current page.
        showLoadingImage();
        getListFromServer();
    }

    /**
     * @Title: loadDate
     * @Description: 加载数据
     */
    private void loadDate() {
        // When offline this only shows a toast, with no loader and no request, so the list stays
        // empty until a refresh.
        if (!checkNetwork()) {
            MyToast.makeMyText(KindergardenDongtaiActivity.this, getResources().getString(R.string.netstate_warn));
        } else {
            showLoadingImage();
            getListFromServer();
        }
    }

    private MultiQuickAdapterImp<XyzxKinNoticeItem> getAdapter() {
        return new MultiQuickAdapterImp<XyzxKinNoticeItem>() {
            @Override
            public int[] getBaseItemResource() {
                // Index 0 is the row with a thumbnail and index 1 is the text-only row. The
                // viewtype values 0 and 1 set in tiquThumb select between them.
                return new int[]{R.layout.xyzx_new_kin_dongtai_item, R.layout.kinddt_item_layout};
            }

            @Override
            public void convert(MultiViewHolder holder, final XyzxKinNoticeItem item, int position, int viewtype) {
                switch (viewtype) {
                    case 0:
                        bindDatas(holder, item);
                        holder.setImageUrl(R.id.thumb, item.getThumb(), R.mipmap.default_pic, R.mipmap.default_pic);
                        // Type "1" and "2" get a visible label; any other type hides the label
                        // view.
                        String infokind = item.getType();
                        if ("1".equals(infokind)) {
                            holder.setText(R.id.notice_type_tv, "公告");
                            holder.getView(R.id.notice_type_tv).setVisibility(View.VISIBLE);
                        } else if ("2".equals(infokind)) {
                            holder.getView(R.id.notice_type_tv).setVisibility(View.VISIBLE);
                            holder.setText(R.id.notice_type_tv, "动态");
                        } else {
                            holder.getView(R.id.notice_type_tv).setVisibility(View.GONE);
                        }
                        holder.setText(R.id.title_tv,item.getTitle());
                        break;
                    case 1:
                        bindDatas(holder, item);
                        // Turns type "1" or "2" into its label. Any other value is left as the raw
                        // type string.
                        String kendname = item.getType();
                        if ("1".equals(kendname)){
                            kendname = "公告";
                        }else if ("2".equals(kendname)){
                            kendname = "动态";
                        }
                        TextView tv_name = (TextView) holder.getView(R.id.title_tv);
                        holder.setText(R.id.title_tv,item.getTitle());
                        // Puts the label in front of the title that was just set, by reading that
                        // title back from the view.
                        SpannableStringBuilder span = new SpannableStringBuilder(kendname + tv_name.getText());
                        // Colour 0 is fully transparent in Android, so the label characters take
                        // up space at the start of the title without being visible. The separate
                        // notice_type_tv shows the label instead.
                        span.setSpan(new ForegroundColorSpan(0), 0, kendname.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_name.setText(span);
                        holder.setText(R.id.notice_type_tv, kendname);
                        break;
                }
            }
        };
    }

    /**
     * Fills the fields both row layouts share and sets up the row click.
     */
    private void bindDatas(MultiViewHolder holder, final XyzxKinNoticeItem item) {
        holder.setText(R.id.tv_comment, item.getCn());
        holder.setText(R.id.tv_pv, item.getPv());
        // When the time is empty the date view is not set. Otherwise it is reformatted to
        // year-month-day.
        if (!TextUtils.isEmpty(item.getTime())) {
            holder.setText(R.id.time_tv, TimeUtil.transeAtoB(item.getTime(), "yyyy-MM-dd"));
        }
        holder.getView(R.id.item_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(KindergardenDongtaiActivity.this, KindDynamicDetailActivity.class);
                intent.putExtra("infocode", item.getInfocode());
                intent.putExtra("shareurl", item.getShareurl());
                intent.putExtra("shareTitle", item.getTitle());
                intent.putExtra("shareTxt", item.getContent());
                intent.putExtra("state", "4");
                intent.putExtra("infokind", "2");
                intent.putExtra("isCommonList", true);
                intent.putExtra("title", item.getTitle());
                // Opens the detail page with request code 11. onActivityResult reloads only by
                // result code, so any of the listed codes from the detail page refreshes the list.
                startActivityForResult(intent, 11);
            }
        });
    }

    /**
     * 构建标题菜单的选项，园长和老师多一项管理入口
     */
    private void getType() {
        // The label strings set here are what the menu shows and what the selection listener in
        // initMoreMenu compares against, so they must match exactly.
        List<XyzxKinNoticeItem> itemList = new ArrayList<>();
        XyzxKinNoticeItem item1 = new XyzxKinNoticeItem();
        item1.setInfotype("园所简介");
        XyzxKinNoticeItem item = new XyzxKinNoticeItem();
        item.setInfotype("老师风采");
        XyzxKinNoticeItem item2 = new XyzxKinNoticeItem();
        // Type 3001 sees the third entry as its own posts; type 3002 sees it as management. Other
        // types never get this entry, because checkUser gates it.
        if ("3001".equals(UserInfoStatic.usertypecode)){
            item2.setInfotype("我的发布");
        }else {
            item2.setInfotype("动态管理");
        }
        if (!checkUser()){
            itemList.add(item1);
            itemList.add(item);
        }else {
            itemList.add(item1);
            itemList.add(item);
            itemList.add(item2);
        }

        mCategoryDatalist = itemList;
        initMoreMenu(itemList);
    }

    /**
     * True only for type codes 3002 and 3001, the two types that get the third menu entry.
     */
    private boolean checkUser(){
        if ("3002".equals(UserInfoStatic.usertypecode) || "3001".equals(UserInfoStatic.usertypecode)){
            return true;
        }else {
            return false;
        }
    }

    /**
     * @Title: showMoreMenu
     * @Description: 点击标题菜单，显示更多选项
     */
    private void showMoreMenu() {
        // Toggles the drop-down below the title bar. Before getType has built the menu, a tap does
        // nothing.
        if (spinnerPopWindow != null) {
            if (!spinnerPopWindow.isShowing()) {
                spinnerPopWindow.showAsDropDown(getTitlebar(), 0, 0);
            } else {
                spinnerPopWindow.dismiss();
            }
        }
    }


    /**
     * Builds the full-screen drop-down and maps each entry to its text.
     */
    private void initMoreMenu(final List<XyzxKinNoticeItem> list) {
        spinnerPopWindow = new SpinnerPopWindow(KindergardenDongtaiActivity.this, R.layout.xyzx_notice_moremenu_layout, R.layout.xyzx_notice_type_itemlayout1);
        spinnerPopWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        spinnerPopWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        spinnerPopWindow.setOnItemSelectListener(new SpinnerPopWindow.OnItemSelectListener() {
            @Override
            public void setOnItemSelect(int pos) {
                // Routes by the label text of the picked entry, not by its index, so the order of
                // entries can change without breaking navigation.
                spinnerPopWindow.dismiss();
                mCurrtCategoryPos = pos;
                String infotype = list.get(pos).getInfotype();
                if ("园所简介".equals(infotype)) {
                    Intent in = new Intent(KindergardenDongtaiActivity.this, KindergardenDisActivity.class);
                    // Forwards the school code and name received by this screen to the profile
                    // screen.
                    in.putExtra("schoolcode", getIntent().getStringExtra("schoolcode"));
                    in.putExtra("schoolname", getIntent().getStringExtra("schoolname"));
                    startActivity(in);
                } else if ("老师风采".equals(infotype)) {
                    Intent in = new Intent(KindergardenDongtaiActivity.this, TeachersFengcaiActivity.class);
                    in.putExtra("schoolcode", getIntent().getStringExtra("schoolcode"));
                    startActivity(in);
                } else if ("动态管理".equals(infotype) || "我的发布".equals(infotype)) {
                    onSpareBackTitleBarClick();
                }
            }
        });
        // With a null or empty list no entries are set, and the listener has nothing to select.
        if (list != null && list.size() > 0) {
            List<SpinnerItemBean> spinnerItemBeans = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                SpinnerItemBean bean = new SpinnerItemBean();
                bean.setText(list.get(i).getInfotype());
                spinnerItemBeans.add(bean);
            }
            spinnerPopWindow.setSpinnerItemBeanList(spinnerItemBeans);
            mCurrtCategoryPos = 0;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab:
                Intent intent = new Intent(this, PublishDongtaiActivity.class);
                // Opens the publish screen with request code 10. A successful post is expected to
                // come back with one of the reload result codes.
                startActivityForResult(intent, 10);
                break;
            default:
                break;
        }
    }

    /**
     * @Title: getListFromServer
     * @Description: 获取信息列表
     */
    private void getListFromServer() {
        // 1.设置请求参数
        List<XyzxListRequestBean> requestDealList = new ArrayList<>();
        // A single request bean carries the infokind filter and the school code taken from this
        // screen's intent.
        XyzxListRequestBean bean = new XyzxListRequestBean();
        bean.setInfokind(infokind);
        bean.setSchoolcode(getIntent().getStringExtra("schoolcode"));
        requestDealList.add(bean);
        // The service code, page number and page size go into the request message; page number and
        // size are sent as strings, e.g. page 2 and size 10 become "2" and "10".
        Map<String, String> params = getRequestMessage(requestDealList, "525106", null, null, null, null, null, null, mPageNum + "", PAGESIZE + "", null, null);
        // 2.网络请求
        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.GD_SERVER_RUL, params, "获取资讯列表接口:", new AsyncHttpManagerMiddle.ResultCallback<List<XyzxKinNoticeItem>>() {
            @Override
            public void onError(Throwable ex) {
                // Ends the pull-to-refresh animation so the list is not stuck in its loading state
                // after a failed request.
                mMyMultiListViewAdapterContent.setRefreshComplete();
                MyToast.makeMyText(AppFrameApplication.getInstance(), getResources().getString(R.string.connect_error_warnning));

            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<XyzxKinNoticeItem> dealList) {
                hideLoadingImage();
                mMyMultiListViewAdapterContent.setRefreshComplete();

                // Only a response code equal to the success_code resource counts as success. Any
                // other code shows the server's message and leaves the list unchanged.
                if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                    if (dealList != null && dealList.size() == 0) {
                        // An empty page after page 1 means there is no more data. For example,
                        // page 3 coming back empty sets mPageNum back to 2, so the next scroll
                        // asks for page 3 again.
                        if (mPageNum > 1) {
                            mPageNum--;
                            MyToast.makeMyText(KindergardenDongtaiActivity.this, getResources().getString(R.string.loadmore_nodata_warnning));
                        } else if (mPageNum == 1) {
                            // An empty first page clears the list by replacing it with no rows.
                            mMyMultiListViewAdapterContent.updateDataFromServer(dealList);
                        }
                    } else {
                        if (mPageNum == 1) {
                            // Non-empty results first get their layout chosen and their thumbnail
                            // trimmed. Page 1 replaces the rows and later pages are appended.
                            mMyMultiListViewAdapterContent.updateDataFromServer(tiquThumb(dealList));
                        } else {
                            mMyMultiListViewAdapterContent.addData(tiquThumb(dealList));
                        }
                    }
                } else {
                    MyToast.makeMyText(AppFrameApplication.getInstance(), responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                // The anonymous TypeToken subclass keeps the full generic type, so Gson can parse
                // the response wrapper with its list of items.
                return new TypeToken<ResponseMessage<List<XyzxKinNoticeItem>>>() {
                }.getType();
            }
        });
    }

    /**
     * Changes the items in place and returns the same list. A null thumb selects the text-only
     * layout (viewtype 1); otherwise the image layout (viewtype 0) is used.
     */
    private List<XyzxKinNoticeItem> tiquThumb(List<XyzxKinNoticeItem> datalist) {
        for (XyzxKinNoticeItem bean : datalist) {
            if (bean.getThumb() == null) {
                bean.setViewtype(1);
            } else {
                // The thumb field may hold several image URLs separated by "|", and only the first
                // one is kept. For example, "a.jpg|b.jpg" becomes "a.jpg". A value of just "|"
                // splits into an empty array and is left as it is.
                String[] thumb = bean.getThumb().split("\\|");
                if (thumb != null && thumb.length > 0) {
                    bean.setThumb(thumb[0]);
                }
                bean.setViewtype(0);
            }
        }
        return datalist;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code, not the request code. Codes 1, 111, 112 and 1010 reload the
        // list from whatever screen returned them, and any other code is ignored.
        switch (resultCode) {
            case 1: {
                getListFromServer();
                break;
            }
            case 111: {
                getListFromServer();
                break;
            }
            case 112: {
                getListFromServer();
                break;
            }
            case 1010: {
                getListFromServer();
                break;
            }
            default: {
                break;
            }

        }
    }

}
