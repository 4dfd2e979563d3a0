/*
 * Shows a pull-to-refresh, paged list of HotsDeal rows fetched from the teaching classify-list
 * endpoint, filtered by a kind code passed in the fragment arguments. operationUI reads that code
 * and starts the first load, unless the tab is TABS. getDataFromService posts a request for the
 * page in perpage. Its callback either replaces the list on page 1 or appends on later pages.
 * perpage is shared state: pull-down refresh and a result from the web page reset it to 1,
 * reaching the list bottom advances it, and failed or empty later pages step it back. getAdapter
 * binds each row and opens a web page on click, asking for a result so the list can reload.
 */
package com.garrelor.evtenix.ui.mxy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.base.adapter.OnRefresh;
import com.ixrorel.appframe.view.MyListView.MyListView;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiQuickAdapterImp;
import com.ixrorel.appframe.view.MyListView.multiadapter.MultiViewHolder;
import com.ixrorel.appframe.view.MyListView.multiadapter.MyMultiListViewAdapterContent;
import com.ixrorel.appframe.view.pulltorefresh.IScollToBottom;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshMultiListView;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.fragment.TempSupportFragment;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.mxy.request.TeachClassifyListRequest;
import com.garrelor.evtenix.net.bean.mxy.response.HotsDeal;
import com.garrelor.evtenix.net.bean.mxy.response.TeachClassifyResponse;
import com.garrelor.evtenix.ui.mine.action.biz.StrUtils;
import com.garrelor.evtenix.ui.mxy.callback.TabTextStatic;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.utils.TimeUtil;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TabLayoutFragment extends TempSupportFragment {


    /**
     * Argument key under which the tab's kind code arrives; operationUI reads it into type.
     */
    public static final String TABLAYOUT_FRAGMENT = "teach_fragment";
    /**
     * Tab value for which requests carry no kind code and rows show their kind name as a tag; the
     * adapter compares against the same value written as the literal 10008.
     */
    public static final int NWEWEST1 = 10008;


    /**
     * Tab value for which operationUI sends no initial request.
     */
    public static final int TABS = 1000;
    private MyListView mMyListView;
    private PullToRefreshMultiListView mPullToRefreshMultiListView;

    /**
     * Kind code of this tab, taken from the arguments; it stays null when the fragment has no
     * arguments.
     */
    private Integer type;

    private MyMultiListViewAdapterContent mMyMultiListViewAdapterContent;
    /**
     * 1-based number of the page last requested; the callback uses it to choose between replacing
     * and appending.
     */
    private int perpage = 1;
    /**
     * Rows asked for per request, also the minimum row count before scrolling to the bottom loads
     * another page.
     */
    private int pagesize = 10;

    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    private ViewGroup rootView;
    private View okView;
    List<TeachClassifyResponse> items;

    public TabLayoutFragment() {

    }


    /**
     * Dereferences mMyListView and mPullToRefreshMultiListView, so findViews must have run before
     * this.
     */
    @Override
    protected void init() {
        mMyListView.addFooter();//添加底部加载条
        mMyListView.setFooterVisible(false);//默认是隐藏的，获取数据时，先判断list里面是否有数据，没有直接显示，有的话显示提示文字，等拉到最下面在显示

        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(mContext);

        // Holds the row data for mMyListView, binds rows through getAdapter and caches them under
        // the "TeachingList" key.
        mMyMultiListViewAdapterContent = new MyMultiListViewAdapterContent<HotsDeal>(mContext, HotsDeal.class, mMyListView);
        mMyMultiListViewAdapterContent.setPullToRefreshBase(mPullToRefreshMultiListView);
        //第一次进入页面下拉
        mMyMultiListViewAdapterContent.setRefreshType(PullToRefreshBase.Mode.PULL_FROM_START);
        mMyMultiListViewAdapterContent.setBaseAdapter(getAdapter());
        mMyMultiListViewAdapterContent.setCacheEnable(true, "TeachingList");
        // Pull-down restarts from page 1 without a dialog; the widget's own load-more hook does
        // nothing because paging is driven by the scroll-to-bottom listener in setListeners.
        mMyMultiListViewAdapterContent.setOnRefreshListener(new OnRefresh() {
            @Override
            public void onRefresh(PullToRefreshBase<AbsListView> refreshView) {
                perpage = 1;
                getDataFromService(false);
            }

            @Override
            public void onLoadmore(PullToRefreshBase<AbsListView> refreshView) {
            }
        });
    }


    /**
     * Sends the kind code plus perpage and pagesize as a one-element request list; the callbacks
     * restore the refresh UI and apply or roll back the page.
     */
    private void getDataFromService(final boolean isShowDialog) {
        List<TeachClassifyListRequest> dealList = new ArrayList<TeachClassifyListRequest>();
        TeachClassifyListRequest request = new TeachClassifyListRequest();
        // The NWEWEST1 tab sends a null kind code so results are not limited to one kind.
        request.setKindcode(type == NWEWEST1 ? null : type);
        dealList.add(request);
        final Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, "520109",
                null,
                "05",
                null, null, null, null, perpage + "", pagesize + "", null, null);
        // Only the first load from operationUI passes true; refreshes and next pages rely on the
        // list's own indicators.
        if (isShowDialog)
            showLoadingImage(rootView);


        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.teach_classify_list_server_url,
                params,
                "教学百科分类列表接口",
                new AsyncHttpManagerMiddle.ResultCallback<List<HotsDeal>>() {
                    @Override
                    public void onError(Throwable ex) {
                        hideLoadingImage(TabLayoutFragment.this.rootView);
                        mMyMultiListViewAdapterContent.setRefreshComplete();
                        /*出错时，恢复到未请求数据之前的页码*/
                        perpage--;
                        if (mMyListView.isShowFooterLayout())
                            mMyListView.setFooterVisible(false);

                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<HotsDeal> list) {
                        // Refresh indicator, footer and loading image are cleared before the
                        // result is checked, so they stop on every success path.
                        mMyMultiListViewAdapterContent.setRefreshComplete();
                        if (mMyListView.isShowFooterLayout()) {
                            mMyListView.setFooterVisible(false);
                        }
                        hideLoadingImage(TabLayoutFragment.this.rootView);
                        /*判断程序执行是否成功*/
                        if (responseHeader
                                .getRspcode()
                                .equals(getResources().getString(R.string.success_code))) {
                            /*判断当前的返回值是否为空，不为空表示有返回的数据*/
                            if (list != null && list.size() == 0) {
                                if (perpage > 1) {
                                    perpage--;
                                    MyToast.makeMyText(mContext, getResources().getString(R.string.loadmore_nodata_warnning));
                                } else if (perpage == 1) {
                                    mMyMultiListViewAdapterContent.updateDataFromServer(list);
                                    showEmptyImage(0, 1, rootView);
                                }
                            } else {
                                // Page 1 replaces what is shown; any later page is appended below
                                // it.
                                if (perpage == 1) {
                                    mMyMultiListViewAdapterContent.updateDataFromServer(list);
                                } else {
                                    mMyMultiListViewAdapterContent.addData(list);
                                }
                            }
                        } else {
                            // A non-success response code undoes the page step and shows the
                            // server's message.
                            perpage--;
                            MyToast.makeMyText(mContext, responseHeader.getRspmsg());
                        }
                    }

                    @Override
                    public void onCancelled(String ex) {
                    }

                    @Override
                    public Type getType() {
                        // Gives the parser the full generic response type so the body decodes into
                        // a list of HotsDeal.
                        return new TypeToken<ResponseMessage<List<HotsDeal>>>() {
                        }.getType();
                    }
                });
    }


    /**
     * Every row uses the same layout, so convert handles the single view type.
     */
    private MultiQuickAdapterImp<HotsDeal> getAdapter() {
        return new MultiQuickAdapterImp<HotsDeal>() {
            @Override
            public int[] getBaseItemResource() {
                int[] list_item = {R.layout.home_hots_list_item};
                return list_item;
            }

            @Override
            public void convert(final MultiViewHolder holder, final HotsDeal item, int position, int viewtype) {

                if (item != null) {
                    // The same default image serves as placeholder while loading and as fallback
                    // when loading fails.
                    Glide.with((Context) mContext).load(item.getThumb()).placeholder(R.mipmap.xyzx_default).error(R.mipmap.xyzx_default).into((ImageView) holder.getView(R.id.iv_pic));
                    TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                    // Titles are parsed as HTML, so markup in them is rendered rather than shown
                    // as text.
                    tv_name.setText(Html.fromHtml(item.getTitle()));
                    if (!TextUtils.isEmpty(item.getContent()))
                        holder.setText(R.id.tv_context, item.getContent().trim());
                    else
                        ((TextView) holder.getView(R.id.tv_context)).setText("");
                    // The view count is hidden instead of left blank when the item has none.
                    if (!TextUtils.isEmpty(item.getPv())) {
                        holder.setVisible(R.id.tv_pv, true);
                        ((TextView) holder.getView(R.id.tv_pv)).setText(item.getPv());
                    } else
                        holder.setVisible(R.id.tv_pv, false);
                    String time;
                    // If the date cannot be converted, the exception is only printed and tv_time
                    // keeps whatever text it already had.
                    try {
                        time = TimeUtil.transeAtoB(item.getInfotime(), "yyyy-MM-dd");
                        holder.setText(R.id.tv_time, time);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    TextView tv_tag = (TextView) holder.getView(R.id.tv_tag);
                    String kendname = item.getKindname();
                    // Here the title is prefixed with the kind name, and the tag view shows that
                    // name.
                    if (type == 10008) {
                        SpannableStringBuilder span = new SpannableStringBuilder(kendname + tv_name.getText());
                        // Colour value 0 is fully transparent, so the prefix keeps its width in
                        // the title but is not drawn.
                        span.setSpan(new ForegroundColorSpan(0), 0, kendname.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tv_name.setText(span);
                        tv_tag.setText(kendname);
                        tv_tag.setVisibility(View.VISIBLE);
                    } else
                        tv_tag.setVisibility(View.INVISIBLE);

                    // Opens the item in the web view. Request code 10003 lets onActivityResult
                    // reload the list when that page returns.
                    holder.getView(R.id.ll_onclick).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (item != null) {
                                Intent intent = new Intent(mContext, BaseWebViewActivity.class);
                                intent.putExtra("contentcode", "04");
                                intent.putExtra("url", item.getShareurl());
                                intent.putExtra("dataid", StrUtils.string2Int(item.getInfocode()));
                                intent.putExtra("title", item.getTitle());
                                intent.putExtra("picpath", item.getThumb());
                                intent.putExtra("infotime", item.getInfotime());
                                intent.putExtra("sharepic", item.getSharepic());
                                intent.putExtra("lnum", item.getLnum());
                                String sharemark;
                                // Falls back to the item content when it has no share text.
                                if (TextUtils.isEmpty(item.getSharemark())) {
                                    sharemark = item.getContent();
                                } else {
                                    sharemark = item.getSharemark();
                                }
                                intent.putExtra("sharemark", sharemark);
                                // Matches the request: the 10008 tab passes no kind code.
                                intent.putExtra("kindcode", type == 10008 ? null : type);
                                startActivityForResult(intent, 10003);
                            }


                        }
                    });

                }
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result 10009 from the page opened by a row click triggers a reload from page 1.
        if (requestCode == 10003 && resultCode == 10009) {
            perpage = 1;
            getDataFromService(false);
        }

    }

    @Override
    protected View onGetLayoutView(LayoutInflater mInflater, ViewGroup container) {
        rootView = (ViewGroup) mInflater.inflate(R.layout.fragment_tablayout, container, false);
        return rootView;
    }

    @Override
    protected void findViews(View view) {

        items = TabTextStatic.responseList;

        mPullToRefreshMultiListView = (PullToRefreshMultiListView) view.findViewById(R.id.pull_refresh_list);
        // The scrolling list is the refreshable view inside the pull-to-refresh widget, so both
        // refer to the same list.
        mMyListView = (MyListView) mPullToRefreshMultiListView.getRefreshableView();
        mMyListView.addFooter();//添加底部加载条
        mMyListView.setFooterVisible(false);//默认是隐藏的，获取数据时，先判断list里面是否有数据，没有直接显示，有的话显示提示文字，等拉到最下面在显示
    }

    @Override
    protected void setListeners() {
        mPullToRefreshMultiListView.setIScollToBottom(new IScollToBottom() {
            @Override
            public void onScollToBottom() {
                // Example: with pagesize 10, a first page of 7 rows never triggers another
                // request; after two full pages the list holds 20 rows and the next page is
                // fetched.
                if (mMyMultiListViewAdapterContent.getListData().size() >= pagesize) {
                    // When offline the page number is left unchanged, so a later scroll retries
                    // the same page.
                    if (!checkNetwork()) {
                        MyToast.makeMyText(mContext, getResources().getString(R.string.netstate_warn));
                        mMyListView.setFooterVisible(false);
                    } else {
                        perpage += 1;
                        getDataFromService(false);
                    }
                }
            }
        });
    }

    @Override
    protected void operationUI() {
        if (getArguments() != null) {
            // getInt yields 0 when the key is absent from a non-null bundle.
            type = getArguments().getInt(TABLAYOUT_FRAGMENT);
        }
        // The TABS tab shows nothing until refreshed; every other tab loads page 1 with the
        // loading image.
        if (type != 1000) {
            perpage = 1;
            getDataFromService(true);
        }
    }

    @Override
    protected void findExtras(Bundle savedInstanceState) {
        // Page code identifying this screen to the base fragment.
        setFragmentPageCode("31201006");
    }

    @Override
    protected void clearMemory() {
        // Drops this fragment from the default EventBus when its memory is cleared.
        EventBus.getDefault().unregister(this);
    }

}
