/*
 * Shows a pull-to-refresh list of leave requests filtered to status "1", with the cache key and
 * page code built from the user's class code. init sets the empty request bean and pageCode,
 * onGetLayoutView and findViews inflate the layout and find the list, and operationUI builds the
 * list helper and loads the first page through robin(null). robin is public and can also be
 * reached through send, which posts to mHanlder so the helper is rebuilt before a name-filtered
 * fetch. getDataFromServer sends the request and attaches the click, result, refresh and load-more
 * listeners, which share mPageNum and name.
 */
package com.garrelor.evtenix.ui.dzqj;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.base.adapter.ItemCLickImp;
import com.ixrorel.appframe.base.adapter.OnRefresh;
import com.ixrorel.appframe.base.adapter.QuickAdapterImp;
import com.ixrorel.appframe.base.adapter.ViewHolder;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshListView;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.utils.PulltoRefreshAdapterViewUtil;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.fragment.TempSupportFragment;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.dzqj.AskForLeaveListRequestDeal;
import com.garrelor.evtenix.net.bean.dzqj.AskForLeaveListResponseDeal;
import com.garrelor.evtenix.view.MyToast;
import com.yixia.camera.util.Log;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 已同意的电子请假列表
 */
public class AskForLeaveYesFragment extends TempSupportFragment {
    private ViewGroup rootView;
    private PullToRefreshListView mPullToRefreshListView; // 下拉刷新XListView
    private PulltoRefreshAdapterViewUtil<AskForLeaveListResponseDeal> mPulltoRefreshAdapterViewUtil; // 下拉刷新adapterviewlistview工具
    private int mPageNum = 1; //页码
    /**
     * Set to "120503_" plus the class code. It is used as the helper's cache key and is also
     * passed to getRequestMessage, so both depend on init having set it first.
     */
    private String pageCode;
    private String name = null;//开头,找出符合条件的数据
    private AskForLeaveListRequestDeal data;
    /**
     * The message code that mHanlder treats as a search request.
     */
    private final int SHOW = 12123123;
    private ArrayList<AskForLeaveListResponseDeal> list_ok = null;

    @Override
    protected void init() {
        data = new AskForLeaveListRequestDeal();
        // Reads UserInfoStatic.classcode at init time, so a class code that changes later is not
        // seen until init runs again.
        pageCode = "120503_" + UserInfoStatic.classcode;
    }

    @Override
    protected View onGetLayoutView(LayoutInflater inflater, ViewGroup viewGroup) {
        // The layout is inflated without a parent, and rootView is kept because the loading and
        // empty-image calls need it.
        rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_askforleave_list, null);
        return rootView;
    }

    @Override
    protected void findViews(View v) {
        // initListView calls getRefreshableView on this view, so findViews must run before it.
        mPullToRefreshListView = (PullToRefreshListView) v.findViewById(R.id.pull_refresh_list);
    }

    /**
     * Every path sends status "1". A keyword that passes the check replaces name and goes out in a
     * new bean with that name. Otherwise the existing bean is reused, keeping any name set by an
     * earlier search.
     */
    public void robin(String keyword) {
        if (keyword != null) {
            if (keyword != "") {
                name = keyword;
                data = new AskForLeaveListRequestDeal();
                data.setStudentname(name);
                data.setStatus("1");
                getDataFromServer(data);
            }
        } else {
            data.setStatus("1");
            getDataFromServer(data);
        }

    }

    /**
     * Posts a SHOW message instead of searching directly, so the rebuild and fetch happen later on
     * mHanlder's looper.
     */
    public void send(String keyword) {
        Message msg = new Message();
        msg.what = SHOW;
        msg.obj = keyword;
        mHanlder.sendMessage(msg);
    }

    /**
     * Created during field initialization with no Looper argument, so it is bound to the looper of
     * the thread that constructs the fragment.
     */
    private Handler mHanlder = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case SHOW:
                    initListView();
                    String keyword = (String) message.obj;
                    robin(keyword);
                    break;
                default:
                    break;
            }
            // Returning false lets Handler also call its own handleMessage, which is not
            // overridden here.
            return false;
        }
    });

    @Override
    protected void setListeners() {
    }

    @Override
    protected void operationUI() {
        // The helper must exist before robin, because getDataFromServer calls doHttp and attaches
        // listeners on it.
        initListView();
        robin(null);
    }

    @Override
    protected void findExtras(Bundle savedInstanceState) {

    }

    @Override
    protected void clearMemory() {

    }

    private void initListView() {
        // pageCode serves as the cache key. No initial data list is set here, so whatever the
        // helper caches for that key can show before the response arrives.
        mPulltoRefreshAdapterViewUtil = new PulltoRefreshAdapterViewUtil(getActivity(), // 上下文
                AskForLeaveListResponseDeal.class, // 类
                pageCode, // 缓存key
                mPullToRefreshListView, // PullToRefreshAdapterViewBase
                mPullToRefreshListView.getRefreshableView()); // AdapterView
        mPulltoRefreshAdapterViewUtil.setRefreshType(PullToRefreshBase.Mode.BOTH); // 刷新模式
        mPulltoRefreshAdapterViewUtil.setBaseAdapter(getAdapter()); // adapter
        // The TypeToken subclass keeps the generic response type at runtime, so the helper can
        // parse the envelope into a list of items.
        Type t = new TypeToken<ResponseMessage<List<AskForLeaveListResponseDeal>>>() {
        }.getType();
        mPulltoRefreshAdapterViewUtil.setType(t);
    }

    private QuickAdapterImp<AskForLeaveListResponseDeal> getAdapter() {
        return new QuickAdapterImp<AskForLeaveListResponseDeal>() {
            @Override
            public int getBaseItemResource() {
                return R.layout.ask_for_leave_item;
            }

            @Override
            public void convert(ViewHolder holder, final AskForLeaveListResponseDeal item, int index) {
                // Null items are skipped. For a student picture, both branches pass the same
                // arguments, with head_image_default as the fallback.
                if (item != null) {
                    if (item.getStudentpic() != null) {

                        holder.setCircleImageUrl(R.id.item_head_image, item.getStudentpic(), R.mipmap.head_image_default);
                    } else {
                        holder.setCircleImageUrl(R.id.item_head_image, item.getStudentpic(), R.mipmap.head_image_default);
                    }
                    // Reason "0", "1" and "2" each add a label after the prefix. An unknown
                    // non-empty code leaves the reason view untouched.
                    if (!TextUtils.isEmpty(item.getReason())) {
                        switch (item.getReason()) {
                            case "0":
                                holder.setText(R.id.item_type, "请假原因:" + "病假");
                                break;
                            case "1":
                                holder.setText(R.id.item_type, "请假原因:" + "事假");
                                break;
                            case "2":
                                holder.setText(R.id.item_type, "请假原因:" + "其它");
                                break;
                            default:
                                break;
                        }
                    } else {
                        // An empty or null reason still shows the bare prefix.
                        holder.setText(R.id.item_type, "请假原因:");
                    }
                    // Both sides of & are evaluated, and a null or empty name leaves the name view
                    // unset.
                    if (item.getStudentname() != null & !"".equals(item.getStudentname())) {
                        holder.setText(R.id.item_textName, item.getStudentname());
                    }
                    if (item.getStartleave() != null) {
                        holder.setText(R.id.item_day, "开始时间:" + changeTime(item.getStartleave().toString()));
                    }
                    // The leave length is joined as is, so a null value would show as the text
                    // "null".
                    holder.setText(R.id.item_times, "请假时长：" + item.getLeaveday() + "天");
                    if (item.getStatus() != null) {
                        switch (item.getStatus()) {
                            case "0":
                                holder.setImageResource(R.id.item_status_image, R.mipmap.daishenhe);
                                break;
                            case "1":
                                holder.setImageResource(R.id.item_status_image, R.mipmap.tongyi);
                                break;
                            case "2":
                                holder.setImageResource(R.id.item_status_image, R.mipmap.jujue);
                                break;
                            case "3":
                                holder.setImageResource(R.id.item_status_image, R.mipmap.yiguoqi);
                                break;
                            case "6":
                                holder.setImageResource(R.id.item_status_image, R.mipmap.yisuoding);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        };
    }

    /**
     * Returns the first ten characters of the start time. Input shorter than ten characters makes
     * substring throw StringIndexOutOfBoundsException.
     */
    private String changeTime(String s) {
        String day = s.substring(0, 10);
        return day;
    }

    /**
     * 获取接口数据
     */
    private void getDataFromServer(final AskForLeaveListRequestDeal itemBean) {
        // The first request always asks for page "1" with "20" next to it, whatever mPageNum
        // holds. onRefresh resends this same map later, so it keeps this page and this bean's
        // filter.
        List<AskForLeaveListRequestDeal> list = new ArrayList<>();
        list.add(itemBean);
        // 获取请求数据
        final Map<String, String> map = getRequestMessage(list, "505110", null, "05", null, null, null, pageCode, "1", "20", null, null);
        // 开始网络获取数据
        mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.URL_CONFIG.askforleave_list, map,
                "电子请假列表请求路径");
        // The click listener is attached on every fetch. It opens the detail screen with the int
        // extra "leaveCode" through startActivityForResult with request code 0.
        mPulltoRefreshAdapterViewUtil.setItemClick(new ItemCLickImp<AskForLeaveListResponseDeal>() {
            @Override
            public void itemCLick(AskForLeaveListResponseDeal item, int index) {
                Intent intent = new Intent(getActivity(), AskForLeaveDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("leaveCode", item.getLeavecode());
                int aaa = item.getLeavecode();
                System.out.print(aaa + "");
                intent.putExtras(bundle);

                startActivityForResult(intent, 0);

            }
        });

        // A non-null result is checked against page 1 or a later page, and a null list hides the
        // empty image.
        mPulltoRefreshAdapterViewUtil.setOnResultListener(new PulltoRefreshAdapterViewUtil.OnResultListener<AskForLeaveListResponseDeal>() {
            @Override
            public void onSuccess(Header header, ResponseBusinessHeader bh, List<AskForLeaveListResponseDeal> dealList) {
                hideLoadingImage(rootView);
                if (dealList != null) {
                    if (mPageNum == 1) {
                        // On page 1 the empty image is shown when the helper reports no cached
                        // data or the list is empty.
                        if (!mPulltoRefreshAdapterViewUtil.isHasdataInCache() || dealList.size() == 0) {
                            showEmptyImage(1, 0, rootView);
                        }
                    } else {
                        if (dealList.size() == 0) {
                            // Undoes the load-more increment, so the same page number is asked for
                            // again on the next pull.
                            mPageNum--;
                            MyToast.makeMyText(getActivity(), getResources().getString(R.string.loadmore_nodata_warnning));
                        }
                    }
                } else {
                    hideEmptyImage(rootView);
                }
            }

            /**
             * 请求网络失败时调用
             * @param ex
             */
            @Override
            public void onError(Throwable ex) {
                // Hides the loading image on failure, so a failed request does not leave it on
                // screen.
                hideLoadingImage(rootView);
            }
        });
        // The loading image appears only when the helper has nothing cached under pageCode.
        if (!mPulltoRefreshAdapterViewUtil.isHasdataInCache()) {
            showLoadingImage(rootView);
        }
        mPulltoRefreshAdapterViewUtil.setOnRefreshListener(new OnRefresh() {
            @Override
            public void onRefresh(PullToRefreshBase<AbsListView> refreshView) {// 下拉刷新
                // Resets paging and resends the captured first-page map, including its original
                // name filter.
                mPageNum = 1;
                // 开始网络获取数据
                mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.URL_CONFIG.askforleave_list, map,
                        "电子请假列表刷新加载:");
            }

            @Override
            public void onLoadmore(PullToRefreshBase<AbsListView> refreshView) {// 加载更多
                // The request is rebuilt here because the page number has changed.
                mPageNum++;
                List<AskForLeaveListRequestDeal> dealList = new ArrayList<>();
                AskForLeaveListRequestDeal itemBean = new AskForLeaveListRequestDeal();
                // Always sends status "1" with the current name, which is null before any search.
                // For example, the first pull-up after load sends mPageNum 2 as "2" with "20".
                itemBean.setStudentname(name);
                itemBean.setStatus("1");
                dealList.add(itemBean);
                final Map<String, String> map = getRequestMessage(dealList, "505110", null, "05", null, null, null, pageCode, String.valueOf(mPageNum), "20", null, null);
                mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.URL_CONFIG.askforleave_list, map,
                        "加载更多:");
                // Logs the page number that was just requested.
                Log.e("加载更多", mPageNum + "");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
