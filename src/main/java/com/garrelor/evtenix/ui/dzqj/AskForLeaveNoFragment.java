/*
 * Shows a paged, pull-to-refresh list of leave requests limited to status "0", optionally narrowed
 * to one student name passed in through send or robin. operationUI builds the list helper and then
 * asks robin to fetch. robin fills the shared request object, and getDataFromServer sends page 1
 * and wires item clicks, result handling and refresh/load-more listeners onto that helper.
 * mPageNum is shared between the load-more listener and the result callback, which steps it back
 * when a later page comes back empty. send and a detail screen returning result code 1 both
 * rebuild the helper before fetching again.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds one PulltoRefreshAdapterViewUtil at a time; initListView replaces it, so every rebuild
 * must be followed by getDataFromServer to re-register its listeners.
 */
public class AskForLeaveNoFragment extends TempSupportFragment {
    private ViewGroup rootView;
    private PullToRefreshListView mPullToRefreshListView;
    private AskForLeaveListRequestDeal data;
    /**
     * Set in init from a fixed prefix plus the class code; it goes both to the list helper and
     * into every request, so the two stay in agreement.
     */
    private String pageCode;
    /**
     * One-based page counter: raised before each load-more request, lowered again when that page
     * is empty, and reset to 1 on pull-down refresh.
     */
    private int mPageNum = 1;
    /**
     * Last non-empty search key; load-more reads it so later pages keep the same filter, and a
     * null key in robin does not clear it.
     */
    private String name = null;
    /**
     * What code of the message posted by send; the handler acts only on this value.
     */
    private final int SHOW = 12123123;
    private final int REFRESH = 2312312;
    private final int RESULT = 12121212;
    private PulltoRefreshAdapterViewUtil<AskForLeaveListResponseDeal> mPulltoRefreshAdapterViewUtil;
    private ArrayList<AskForLeaveListResponseDeal> list_ok = null;
    /**
     * A SHOW message rebuilds the list helper and then searches with the message's string, which
     * may be null.
     */
    private  Handler mHanlder = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case SHOW:
                    initListView();
                    String ss = (String)msg.obj;
                    robin(ss);
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler go on to its own handleMessage, which does nothing
            // for a plain Handler.
            return false;
        }
    });

    @Override
    protected void init() {
        // Starts with no student name, so the first robin(null) only adds the status filter.
        data = new AskForLeaveListRequestDeal();
        pageCode = "120503_N_"+ UserInfoStatic.classcode;
    }

    @Override
    protected View onGetLayoutView(LayoutInflater inflater, ViewGroup viewGroup) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_askforleave_list, null);
        return rootView;
    }

    @Override
    protected void findViews(View view) {
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void operationUI() {
        // The helper must exist before robin runs, because getDataFromServer sends and registers
        // listeners through it.
        initListView();
        robin(null);
    }

    @Override
    protected void findExtras(Bundle arguments) {

    }
    @Override
    protected void clearMemory() {

    }

    private void initListView() {
        // The list view is passed both as the pull container and, through getRefreshableView, as
        // the inner list.
        mPulltoRefreshAdapterViewUtil = new PulltoRefreshAdapterViewUtil<>(getActivity(), AskForLeaveListResponseDeal.class, pageCode, mPullToRefreshListView, mPullToRefreshListView.getRefreshableView());
        // BOTH enables pull-down refresh and pull-up load-more, which reach onRefresh and
        // onLoadmore below.
        mPulltoRefreshAdapterViewUtil.setRefreshType(PullToRefreshBase.Mode.BOTH);
        mPulltoRefreshAdapterViewUtil.setBaseAdapter(getAdapter());
        // Gson type token so the helper can parse the body as a ResponseMessage holding a list;
        // without it the element type would be erased.
        mPulltoRefreshAdapterViewUtil.setType(new TypeToken<ResponseMessage<List<AskForLeaveListResponseDeal>>>(){}.getType());
    }

    private QuickAdapterImp<AskForLeaveListResponseDeal> getAdapter(){
        return new QuickAdapterImp<AskForLeaveListResponseDeal>() {
            @Override
            public int getBaseItemResource() {
                return R.layout.ask_for_leave_item;
            }
            @Override
            public void convert(ViewHolder holder, AskForLeaveListResponseDeal item, int position) {
                if (item!=null) {
                    if (item.getStudentpic() != null) {
                        holder.setCircleImageUrl(R.id.item_head_image, item.getStudentpic(), R.mipmap.head_image_default);
                    } else
                        holder.setCircleImageUrl(R.id.item_head_image, item.getStudentpic(), R.mipmap.head_image_default);

                    // Reason codes 0, 1 and 2 show sick leave, personal leave and other; an
                    // unknown non-empty code sets no reason text, while an empty one shows only
                    // the label.
                    if (!TextUtils.isEmpty(item.getReason())) {
                        switch (item.getReason()) {
                            case "0":
                                holder.setText(R.id.item_type, "请假原因:病假");
                                break;
                            case "1":
                                holder.setText(R.id.item_type, "请假原因:事假");
                                break;
                            case "2":
                                holder.setText(R.id.item_type, "请假原因:其它");
                                break;
                            default:
                                break;
                        }
                    } else
                        holder.setText(R.id.item_type, "请假原因:");
                    if (item.getStudentname() != null & !"".equals(item.getStudentname())) {
                        holder.setText(R.id.item_textName, item.getStudentname());
                    }
                    // changeTime cuts the start time to its first ten characters; with no start
                    // time the day field is not set.
                    if (item.getStartleave() != null)
                        holder.setText(R.id.item_day, "开始时间:" + changeTime(item.getStartleave().toString()));
                    holder.setText(R.id.item_times, "请假时长：" + item.getLeaveday() + "天");

                    // Codes other than 0 to 3 and 6 leave choose at -1, so no status image is set;
                    // code 6 is shifted to index 4.
                    if (item.getStatus() != null) {
                        int choose = -1;
                        switch (item.getStatus()) {
                            case "0":
                                choose = 0;
                                break;//待审核
                            case "1":
                                choose = 1;
                                break;//同意
                            case "2":
                                choose = 2;
                                break;//拒绝
                            case "3":
                                choose = 3;
                                break;//已过期
                            case "6":
                                choose = 4;
                                break;//已锁定
                        }
                        switch (choose) {
                            case 0:
                                holder.setImageResource(R.id.item_status_image, R.mipmap.daishenhe);
                                break;
                            case 1:
                                holder.setImageResource(R.id.item_status_image, R.mipmap.tongyi);
                                break;
                            case 2:
                                holder.setImageResource(R.id.item_status_image, R.mipmap.jujue);
                                break;
                            case 3:
                                holder.setImageResource(R.id.item_status_image, R.mipmap.yiguoqi);
                                break;
                            case 4:
                                holder.setImageResource(R.id.item_status_image, R.mipmap.yisuoding);
                                break;
                        }
                    }
                }
            }
        };
    }

    private String changeTime(String date){
        // For a value in the form yyyy-MM-dd HH:mm:ss this keeps yyyy-MM-dd; a string shorter than
        // ten characters throws StringIndexOutOfBoundsException.
        String dayText = date.substring(0,10);
        return dayText;
    }

    private void getDataFromServer(AskForLeaveListRequestDeal data){
        final List<AskForLeaveListRequestDeal> dataList = new ArrayList<>();
        dataList.add(data);
        // The first request always sends "1" in the page slot that load-more fills from mPageNum;
        // pull-down refresh reuses this same map, so it keeps the filter in effect at this call.
        final Map<String,String> params = getRequestMessage(dataList, "505110", null, "05", null, null, null, pageCode, "1", "20", null,null);
        mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.URL_CONFIG.askforleave_list, params, "电子请假列表请求路径");
        // Opens the detail screen for the tapped leave code with request code 0, which
        // onActivityResult checks.
        mPulltoRefreshAdapterViewUtil.setItemClick(new ItemCLickImp<AskForLeaveListResponseDeal>() {
            @Override
            public void itemCLick(AskForLeaveListResponseDeal item, int position) {
                Intent intent = new Intent(getActivity(),AskForLeaveDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("leaveCode", item.getLeavecode());
                intent.putExtras(bundle);
                startActivityForResult(intent,0);
            }
        });
            mPulltoRefreshAdapterViewUtil.setOnResultListener(new PulltoRefreshAdapterViewUtil.OnResultListener<AskForLeaveListResponseDeal>() {
                @Override
                public void onError(Throwable ex) {
                    hideLoadingImage(rootView);
                }

                @Override
                public void onSuccess(Header header, ResponseBusinessHeader resHeader, List<AskForLeaveListResponseDeal> dataList) {
                    hideLoadingImage(rootView);
                    // A non-null list on page 1 shows the empty image if the helper reports no
                    // cached data or the page has no rows.
                    if (dataList != null) {
                        if (mPageNum == 1) {
                            if (!mPulltoRefreshAdapterViewUtil.isHasdataInCache() || dataList.size() == 0) {
                                showEmptyImage( 1, 0, rootView);//无数据时的情况
                            }
                        }else{
                            //暂无更多提示！
                            if (dataList.size()==0){
                                // Undoes the increment made by onLoadmore, so the next pull asks
                                // for the same page again.
                                mPageNum--;
                                MyToast.makeMyText(getActivity(), getResources().getString(R.string.loadmore_nodata_warnning));
                            }
                        }
                    }
                    else{
                        // A null list only hides the empty image; the loading image was already
                        // hidden above.
                        hideEmptyImage(rootView);
                    }
                }
            });
        if (!mPulltoRefreshAdapterViewUtil.isHasdataInCache()) {//如果没有缓存，首次的时候需要显示加载图片
            showLoadingImage(rootView);
        }
        mPulltoRefreshAdapterViewUtil.setOnRefreshListener(new OnRefresh() {
            @Override
            public void onRefresh(PullToRefreshBase<AbsListView> pullToRefreshBase) {
                // Pull-down restarts at page 1 using the params captured when getDataFromServer
                // ran.
                mPageNum = 1;
                mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.URL_CONFIG.askforleave_list, params, "电子请假列表刷新加载:");
            }

            @Override
            public void onLoadmore(PullToRefreshBase<AbsListView> pullToRefreshBase) {
                mPageNum++;
                // Later pages are built fresh from the stored name with status 0 and the current
                // page number, not from the data field.
                List<AskForLeaveListRequestDeal> dataList = new ArrayList<>();
                AskForLeaveListRequestDeal deal = new AskForLeaveListRequestDeal();
                deal.setStudentname(name);
                deal.setStatus("0");
                dataList.add(deal);
                Map<String, String> params = getRequestMessage(dataList, "505110", null, "05", null, null, null, pageCode, String.valueOf(mPageNum), "20", null, null);
                mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.URL_CONFIG.askforleave_list, params, "电子请假加载更多接口:");
            }
        });
    }

    /**
     * A non-null key replaces the request with one filtered by that name; null reuses the current
     * request, keeping any name set earlier. Either way status is forced to 0 before fetching.
     */
    public void robin(String key){
        if (key!=null){
            if (key!="") {
                name = key;
                data = new AskForLeaveListRequestDeal();
                data.setStudentname(name);
                data.setStatus("0");
                getDataFromServer(data);
            }
        }else{
            data.setStatus("0");
            getDataFromServer(data);
        }
    }

    /**
     * Goes through mHanlder instead of calling robin directly, so the handler rebuilds the helper
     * with initListView before the search.
     */
    public void send(String key){
        Message msg = new Message();
        msg.what = SHOW;
        msg.obj = key;
        mHanlder.sendMessage(msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the detail screen started with request code 0 returns result code 1, the list is
        // rebuilt and reloaded with the current request.
        if (requestCode==0&&resultCode==1){
            send(null);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
