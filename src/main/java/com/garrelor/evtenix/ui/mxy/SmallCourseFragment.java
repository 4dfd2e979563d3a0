/*
 * Fragment that shows a searchable, paged course list in a RecyclerView with swipe-to-refresh and
 * the adapter's load-more. onFragmentViewCreate finds the views and then calls init, which wires
 * the adapter, the refresh, load-more and item-click listeners, and the search box. onRefresh
 * fetches page 1 with the current search text and replaces the data. onLoadMoreRequested fetches
 * currentPage and appends, moving on only when rows arrive. Pressing search or clearing the search
 * box hides the keyboard and refreshes.
 */
package com.garrelor.evtenix.ui.mxy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.RequestBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.mxy.response.CoursesDeal;
import com.garrelor.evtenix.ui.fzpg.v2_1.fragement.BaseWithTitleFragement;
import com.garrelor.evtenix.ui.mine.action.biz.StrUtils;
import com.garrelor.evtenix.ui.mxy.callback.SearchTextBean;
import com.garrelor.evtenix.ui.mxy.mxy1_3.bean.HtmlLinkBean;
import com.garrelor.evtenix.utils.KeyboardUtils;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.utils.TimeUtil;
import com.garrelor.evtenix.utils.gallery.ImageDisplay;
import com.garrelor.evtenix.view.DeleteEditText;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SmallCourseFragment extends BaseWithTitleFragement implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, TextView.OnEditorActionListener {

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout refreshLayout;
    private SmallCourseAdapter newsAdapter;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private DeleteEditText searchEdit;
    /**
     * Captured in onAttach and used by init for the layout manager.
     */
    private Context context;
    private String  searchTitle;

    private static final int PAGE_SIZE = 20;
    /**
     * The next page that load-more will request. It starts at 2 because onRefresh always loads
     * page 1. For example, a refresh sets it to 2, and a load-more that returns rows requests page
     * 2 and moves it to 3.
     */
    private int currentPage = 2;

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    /**
     * Needs the views found in onFragmentViewCreate, which calls this method right after finding
     * them.
     */
    protected void init() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(getActivity());
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        newsAdapter = new SmallCourseAdapter(new ArrayList<CoursesDeal>());
        newsAdapter.openLoadAnimation(2);
        // Row animation is not limited to the first time a row appears.
        newsAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(newsAdapter);
        refreshLayout.setColorSchemeColors(Color.parseColor("#7adf58"));
        refreshLayout.setOnRefreshListener(this);
        // Load-more requests come from the adapter as it scrolls inside mRecyclerView.
        newsAdapter.setOnLoadMoreListener(this, mRecyclerView);
        newsAdapter.setOnItemClickListener(this);
        searchEdit.setOnEditorActionListener(this);
        // Clearing the search box reloads page 1 without a filter, bringing back the full list.
        searchEdit.setListener(new DeleteEditText.OnTextEmptyListener() {
            @Override
            public void onTextEmpty() {
                KeyboardUtils.hideSoftInput(getActivity());
                onRefresh();
            }
        });
    }

    /**
     * The trimmed search text is read at each call, so load-more pages use whatever the box holds
     * at that moment. The page size is sent as "20", and the caller's callback decides whether the
     * rows replace or extend the list.
     */
    private void getSmallCourseData(String perpage,AsyncHttpManagerMiddle.ResultCallback<List<CoursesDeal>>  callback){
        List<SearchTextBean> dealList = new ArrayList<>();
        SearchTextBean bean = new SearchTextBean(searchEdit.getText().toString().trim());
        dealList.add(bean);
        Header header = new Header();
        header.setMsgNo("520106");
        RequestBusinessHeader   msgHead = new RequestBusinessHeader();
        msgHead.setPagesize("20");
        msgHead.setPerpage(perpage);
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList,header,msgHead);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.small_course_server_url,params,"示例微课列表接口",callback);
    }

    @Override
    public void onRefresh() {
        getSmallCourseData("1", new AsyncHttpManagerMiddle.ResultCallback<List<CoursesDeal>>() {
            @Override
            public void onError(Throwable ex) {
                // The wait dialog from initData and the swipe spinner are both closed, and the
                // current list is kept.
                dismissWaitDialog();
                refreshLayout.setRefreshing(false);
            }
            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<CoursesDeal> responseBody) {
                dismissWaitDialog();
                refreshLayout.setRefreshing(false);
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    // A successful refresh resets paging so the next load-more asks for page 2.
                    currentPage = 2;
                    newsAdapter.setNewData(responseBody);
                }else {
                    MyToast.makeMyText(getActivity(), responseHeader.getRspmsg());
                }
            }
            @Override
            public void onCancelled(String ex) {
            }
            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<CoursesDeal>>>() {
                }.getType();
            }
        });
    }
    @Override
    public void onLoadMoreRequested() {
        getSmallCourseData(currentPage +"",new AsyncHttpManagerMiddle.ResultCallback<List<CoursesDeal>>() {
            @Override
            public void onError(Throwable ex) {
                // Marks this load-more attempt as finished so the adapter can request it again.
                newsAdapter.loadMoreComplete();
            }
            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<CoursesDeal> responseBody) {
                newsAdapter.loadMoreComplete();
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    // A page with rows advances currentPage and is appended. A null or empty page
                    // calls loadMoreEnd, which stops the adapter from asking for more.
                    if(responseBody != null && responseBody.size() > 0){
                        currentPage++;
                        newsAdapter.addData(responseBody);
                    }else{
                        newsAdapter.loadMoreEnd();
                    }
                }
                else {
                    MyToast.makeMyText(getActivity(), responseHeader.getRspmsg());
                }
            }
            @Override
            public void onCancelled(String ex) {
            }
            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<CoursesDeal>>>() {
                }.getType();
            }
        });
    }
    @Override
    protected void initData() {
        // onRefresh's callbacks close this dialog whether the request fails or succeeds.
        showWaitProgressDialog(false);
        onRefresh();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped row's fields are copied into one HtmlLinkBean and passed as the extra "bean".
        // infocode is converted to an int for the data id.
        CoursesDeal item = (CoursesDeal) adapter.getItem(position);
        Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
        HtmlLinkBean bean = new HtmlLinkBean();
        bean.setContentcode("03");
        bean.setDataid(StrUtils.string2Int(item.getInfocode()));
        bean.setTitle(item.getTitle());
        bean.setPicpath(item.getThumb());
        bean.setSharepic(item.getSharepic());
        bean.setInfotime(item.getInfotime());
        bean.setSharemark(item.getBrief());
        bean.setLnum(item.getLnum());
        bean.setShareurl(item.getShareurl());
        bean.setSmallCourseShare(true);
        bean.setUserid(item.getUserid());
        bean.setRolecode(item.getRolecode());
        bean.setUsertypecode(item.getUsertypecode());
        intent.putExtra("bean", bean);
        startActivityForResult(intent,10003);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is consumed: it hides the keyboard and reloads page 1
        // with the typed text. Any other action returns false so default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtils.hideSoftInput(getActivity());
            onRefresh();
            return true;
        }
        return false;
    }

    /**
     * Binds each course row: HTML title and brief, page views, the date reformatted to yyyy-MM-dd
     * and the thumbnail image.
     */
    class SmallCourseAdapter extends BaseQuickAdapter<CoursesDeal, BaseViewHolder>{

        public SmallCourseAdapter(List<CoursesDeal> data) {
            super(R.layout.home_college_smal_item, data);
        }
        @Override
        protected void convert(BaseViewHolder holder, final CoursesDeal item) {
            holder.setText(R.id.college_small_title,Html.fromHtml(item.getTitle() == null ? "" : item.getTitle()));
            holder.setText(R.id.college_samll_content, Html.fromHtml(item.getBrief() == null ? "" : item.getBrief()));
            holder.setText(R.id.college_small_pv_name, item.getPv());
            // Unlike the activity's adapter, this conversion is not guarded by a try/catch.
            String infoTime = TimeUtil.transeAtoB(item.getInfotime(), "yyyy-MM-dd");
            holder.setText(R.id.college_small_time,infoTime);
            holder.setVisible(R.id.views_flase,true);
            holder.setVisible(R.id.fl_smal,false);
            ImageDisplay.displayImage(item.getThumb(),(ImageView) holder.getView(R.id.iv_action_picname));
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.auto_listview;
    }
    @Override
    protected void onFragmentViewCreate(View view, Bundle savedInstanceState) {
        // The shared title bar is hidden for this fragment.
        setTtlebarVisiable(false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.auto_recyclerview);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        searchEdit  = (DeleteEditText) view.findViewById(R.id.de_search);
        init();
    }
}
