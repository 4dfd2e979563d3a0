/*
 * Shows a pull-to-refresh list of electronic leave requests, with a search box that filters them
 * by student name. init creates an empty request bean, builds the list helper with initListView
 * and loads the first page through robin(null). getDataFromServer sends the request and attaches
 * the click, result, refresh and load-more listeners to the helper. Each text change in the search
 * box goes through send, which posts to mHanlder; the handler rebuilds the helper and calls robin
 * with the keyword, so every search starts over with a new helper and adapter. mPageNum and name
 * are shared by these callbacks to track paging and the current filter.
 */
package com.garrelor.evtenix.ui.dzqj;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.ixrorel.middleware.view.SearchEditTextView;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.dzqj.AskForLeaveListRequestDeal;
import com.garrelor.evtenix.net.bean.dzqj.AskForLeaveListResponseDeal;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * des:校长电子请假界面
 * Es: 电子请假列表界面，有搜索功能
 */
@ContentView(R.layout.activity_rector_askforleave_list)
public class AskForLeaveRectorListActivity extends TempTitleBarActivity {

    @ViewInject(R.id.pull_refresh_list)
    private PullToRefreshListView mPullToRefreshListView; // 下拉刷新XListView
    /**
     * Replaced on every initListView call, so listeners attached to an earlier instance no longer
     * apply after a search.
     */
    private PulltoRefreshAdapterViewUtil<AskForLeaveListResponseDeal> mPulltoRefreshAdapterViewUtil; // 下拉刷新adapterviewlistview工具
    /**
     * Starts at 1. onLoadmore raises it, onRefresh resets it to 1, and an empty later page lowers
     * it again.
     */
    private int mPageNum = 1; //页码
    /**
     * Holds the last search keyword and stays null until a search runs; onLoadmore reads it to
     * decide whether later pages carry the name filter.
     */
    private String name = null;//开头,找出符合条件的数据
    private AskForLeaveListRequestDeal data;
    @ViewInject(R.id.searchtxt_filter_edit)
    private SearchEditTextView searchEditTextView;
    /**
     * The message code that mHanlder treats as a search request.
     */
    private final int SHOW = 121122323;
    private ArrayList<AskForLeaveListResponseDeal> list_ok = null;

    @Override
    protected void init() {
        // Starts with an unfiltered request bean, which robin(null) sends as it is for the first
        // load.
        data = new AskForLeaveListRequestDeal();
        initListView();
        robin(null);
    }

    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListeners() {
        searchEditTextView.setChangeListener(new SearchEditTextView.OnTextChangeListener() {
            @Override
            public void onTextChanged(String s) {
                String keyword = searchEditTextView.getText().toString();
                send(keyword);
            }
        });

    }

    @Override
    protected void operationUI() {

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
        getTitlebar().getTitleView().setText("电子请假");
    }

    /**
     * 初始化listview，设置相关属性
     */
    private void initListView() {
        // A null cache key is passed here, unlike a keyed cache, so whatever the helper caches is
        // not tied to a page code.
        mPulltoRefreshAdapterViewUtil = new PulltoRefreshAdapterViewUtil(this, // 上下文
                AskForLeaveListResponseDeal.class, // 类
                null, // 缓存key
                mPullToRefreshListView, // PullToRefreshAdapterViewBase
                mPullToRefreshListView.getRefreshableView()); // AdapterView
        // BOTH enables pull-down refresh and pull-up load more, which reach onRefresh and
        // onLoadmore in getDataFromServer.
        mPulltoRefreshAdapterViewUtil.setRefreshType(PullToRefreshBase.Mode.BOTH); // 刷新模式
        mPulltoRefreshAdapterViewUtil.setBaseAdapter(getAdapter()); // adapter
        // The anonymous TypeToken subclass keeps the full generic type at runtime, so the helper
        // can parse the response envelope into a list of items despite erasure.
        Type t = new TypeToken<ResponseMessage<List<AskForLeaveListResponseDeal>>>() {
        }.getType();
        mPulltoRefreshAdapterViewUtil.setType(t);
        // The helper starts with an empty list, so nothing from a previous search shows while the
        // new request is pending.
        List<AskForLeaveListResponseDeal> dataList = new ArrayList();
        mPulltoRefreshAdapterViewUtil.setData(dataList);
    }


    private QuickAdapterImp<AskForLeaveListResponseDeal> getAdapter() {
        return new QuickAdapterImp<AskForLeaveListResponseDeal>() {
            @Override
            public int getBaseItemResource() {
                return R.layout.ask_for_leave_item;
            }

            @Override
            public void convert(ViewHolder holder, final AskForLeaveListResponseDeal item, int index) {
                // Rows with a null item are left unbound.
                if (item != null) {
                    // Both branches pass the same arguments, so the head image always comes from
                    // getStudentpic with head_image_default as its fallback resource.
                    if (item.getStudentpic() != null) {
                        holder.setCircleImageUrl(R.id.item_head_image, item.getStudentpic(), R.mipmap.head_image_default);
                    } else {
                        holder.setCircleImageUrl(R.id.item_head_image, item.getStudentpic(), R.mipmap.head_image_default);
                    }
                    // The single & evaluates both sides, but a null name still makes the whole
                    // test false, so null and empty names leave the name view unset.
                    if (item.getStudentname() != null & !"".equals(item.getStudentname())) {
                        holder.setText(R.id.item_textName, item.getStudentname());
                    }
                    if (item.getStartleave() != null) {
                        // The start time's string form is cut to its first ten characters by
                        // changeTime.
                        holder.setText(R.id.item_day, "开始时间:" + changeTime(item.getStartleave().toString()));
                    }
                    holder.setText(R.id.item_times, "请假时长：" + item.getLeaveday() + "天");
                    // Each known status code from "0" to "3", and "6", selects its own status
                    // icon; any other code leaves the icon view unchanged.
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
     * Keeps the first ten characters, so a 19-character timestamp string becomes its 10-character
     * prefix. A string shorter than ten characters makes substring throw
     * StringIndexOutOfBoundsException.
     */
    private String changeTime(String s) {
        String day = s.substring(0, 10);
        return day;
    }

    /**
     * 获取接口数据
     */
    private void getDataFromServer(AskForLeaveListRequestDeal itemBean) {
        // getRequestMessage takes a list, so the single request bean is wrapped in a one-element
        // list. The map built next includes the current mPageNum as a string, and onRefresh later
        // reuses this same map.
        List<AskForLeaveListRequestDeal> list = new ArrayList<>();
        list.add(itemBean);
        // 获取请求数据
        final Map<String, String> map = getRequestMessage(list, "505110", null, "05", null, null, null, null, mPageNum + "", "10", null, null);
        // 开始网络获取数据
        mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.URL_CONFIG.askforleave_list, map,
                "电子请假列表请求路径");
        // The click listener is set again on each fetch. It opens AskForLeaveDetailActivity with
        // the item's leave code as the int extra "leaveCode".
        mPulltoRefreshAdapterViewUtil.setItemClick(new ItemCLickImp<AskForLeaveListResponseDeal>() {
            @Override
            public void itemCLick(AskForLeaveListResponseDeal item, int index) {
                Intent intent = new Intent(AskForLeaveRectorListActivity.this, AskForLeaveDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("leaveCode", item.getLeavecode());
                int aaa = item.getLeavecode();
                System.out.print(aaa + "");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // A non-null result on page 1 can show the empty image, an empty later page rolls paging
        // back, and a null list hides the empty image.
        mPulltoRefreshAdapterViewUtil.setOnResultListener(new PulltoRefreshAdapterViewUtil.OnResultListener<AskForLeaveListResponseDeal>() {
            @Override
            public void onSuccess(Header header, ResponseBusinessHeader bh, List<AskForLeaveListResponseDeal> dealList) {
                hideLoadingImage();
                if (dealList != null) {
                    if (mPageNum == 1) {
                        // On the first page the empty image appears when the helper reports no
                        // cached data or the response list is empty.
                        if (!mPulltoRefreshAdapterViewUtil.isHasdataInCache() || dealList.size() == 0) {
                            showEmptyImage(2, 1);
                        }
                    } else {
                        if (dealList.size() == 0) {
                            // Undoes the increment from onLoadmore. For example, if page 3 comes
                            // back empty, mPageNum returns to 2 and the next pull asks for page 3
                            // again.
                            mPageNum--;
                            MyToast.makeMyText(AskForLeaveRectorListActivity.this, getResources().getString(R.string.loadmore_nodata_warnning));
                        }
                    }
                } else {
                    hideEmptyImage();
                }
            }

            /**
             * 请求网络失败时调用
             * @param ex
             */
            @Override
            public void onError(Throwable ex) {

            }
        });
        // The loading image is shown only when the helper reports no cached data.
        if (!mPulltoRefreshAdapterViewUtil.isHasdataInCache()) {
            showLoadingImage();
        }

        mPulltoRefreshAdapterViewUtil.setOnRefreshListener(new OnRefresh() {
            @Override
            public void onRefresh(PullToRefreshBase<AbsListView> refreshView) {// 下拉刷新
                // Resets paging, then resends the map captured above, which still holds the page
                // value and filter that were current when getDataFromServer ran.
                mPageNum = 1;
                // 开始网络获取数据
                mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.URL_CONFIG.askforleave_list, map,
                        "电子请假列表刷新加载:");
            }

            @Override
            public void onLoadmore(PullToRefreshBase<AbsListView> refreshView) {// 加载更多
                // Builds a fresh request instead of reusing the captured map, because the page
                // number has changed.
                mPageNum++;
                List<AskForLeaveListRequestDeal> dealList = new ArrayList<>();
                AskForLeaveListRequestDeal itemBean = new AskForLeaveListRequestDeal();
                // With a search active, a later page asks for that student name and status "0".
                // For example, after a search for "Li", page 2 sends studentname "Li" with status
                // "0"; with no search, the bean stays unfiltered.
                if (null != name) {
                    itemBean.setStudentname(name);
                    itemBean.setStatus("0");
                }
                dealList.add(itemBean);
                final Map<String, String> map = getRequestMessage(dealList, "505110", null, "05", null, null, null, null, mPageNum + "", "10", null, null);
                mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.URL_CONFIG.askforleave_list, map,
                        "电子请假列表接口:");
            }
        });
    }

    /**
     * A null keyword reloads with the current request bean. A keyword that passes the check
     * becomes name and goes out in a new bean carrying only the student name. Both paths then ask
     * the helper to refresh its adapter.
     */
    public void robin(String keyword) {
        if (keyword != null) {
            if (keyword != "") {
                name = keyword;
                data = new AskForLeaveListRequestDeal();
                data.setStudentname(name);
                getDataFromServer(data);
                mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();
            }
        } else {
            getDataFromServer(data);
            mPulltoRefreshAdapterViewUtil.notifyDataSetChanged();
        }

    }

    /**
     * Search does not query directly; it posts a SHOW message, and mHanlder handles it later on
     * its looper.
     */
    public void send(String keyword) {
        Message msg = new Message();
        msg.what = SHOW;
        msg.obj = keyword;
        mHanlder.sendMessage(msg);
    }

    /**
     * Created during field initialization with no Looper argument, so it runs on the looper of the
     * thread that constructs the activity.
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
            // overridden here and does nothing.
            return false;
        }
    });
}
