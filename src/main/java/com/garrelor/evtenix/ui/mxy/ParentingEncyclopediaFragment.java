/*
 * Shows a content list with a horizontal category strip as its header and a search box above it,
 * refreshed by swipe and paged on scroll. onFragmentViewCreate finds and wires the views. initData
 * then shows a wait dialog and calls onRefresh, which starts the category request and the page 1
 * request together. checkUser, read from UserInfoStatic.usertypecode, picks the endpoints, message
 * numbers, item types and content codes throughout. currentPage carries the paging state between
 * onRefresh and onLoadMoreRequested. Tapping a list item opens a web view activity, and tapping a
 * category opens TeachingActivity.
 */
package com.garrelor.evtenix.ui.mxy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.RequestBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.mxy.response.HotsDeal;
import com.garrelor.evtenix.net.bean.mxy.response.TeachClassifyResponse;
import com.garrelor.evtenix.ui.fzpg.v2_1.fragement.BaseWithTitleFragement;
import com.garrelor.evtenix.ui.mine.action.biz.StrUtils;
import com.garrelor.evtenix.ui.mxy.callback.PeAdapter;
import com.garrelor.evtenix.ui.mxy.callback.RecyclerViewItemSpace4;
import com.garrelor.evtenix.ui.mxy.callback.SearchTextBean;
import com.garrelor.evtenix.ui.mxy.mxy1_3.bean.ClassCourseList;
import com.garrelor.evtenix.ui.mxy.mxy1_3.bean.CourseListBean;
import com.garrelor.evtenix.ui.mxy.mxy1_3.bean.HtmlLinkBean;
import com.garrelor.evtenix.utils.KeyboardUtils;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.utils.gallery.ImageDisplay;
import com.garrelor.evtenix.view.DeleteEditText;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.DensityUtil;

/**
 * 育儿乐园
 */
public class ParentingEncyclopediaFragment extends BaseWithTitleFragement implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, TextView.OnEditorActionListener {
    /**
     * Vertical list backed by newsAdapter; its header view holds mChildRecyclerView, the
     * horizontal category strip.
     */
    private RecyclerView mRecyclerView;
    private RecyclerView mChildRecyclerView;
    private SwipeRefreshLayout refreshLayout;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private DeleteEditText searchEdit;
    /**
     * Category strip adapter; both places that fill it pass the data through groupData first, so
     * its first entry is 精选.
     */
    private myAdapter myAdapter;
    private PeAdapter newsAdapter;
    /**
     * Next page number for load-more. onRefresh loads page 1 and resets this to 2 when that page
     * has items, and each non-empty load-more page adds one, so after a refresh and two more pages
     * it reads 4.
     */
    private int currentPage = 2;
    /**
     * Sent as the pagesize string "20" in every list request.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Saved in onAttach and used later to build the HTTP manager, the layout managers and the
     * divider colour.
     */
    private Context context;
    /**
     * Search bar container; findViews hides it, and it is shown only when a category request fails
     * or returns a code other than "0000".
     */
    private RelativeLayout searchRl;

    @Override
    public void onAttach(Context context) {
        this.context = context;
        super.onAttach(context);
    }

    /**
     * Must run after findViews, because every view it touches is found there; onFragmentViewCreate
     * keeps that order.
     */
    protected void init() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(context);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Starts empty; items arrive only through onRefresh and onLoadMoreRequested.
        newsAdapter = new PeAdapter(new ArrayList<HotsDeal>());
        newsAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        // With isFirstOnly(false), the scale-in animation plays every time an item scrolls into
        // view, not only the first time.
        newsAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(newsAdapter);
        refreshLayout.setColorSchemeColors(Color.parseColor("#7adf58"));
        refreshLayout.setOnRefreshListener(this);
        newsAdapter.setOnLoadMoreListener(this, mRecyclerView);
        newsAdapter.setOnItemClickListener(this);
        //添加header, 并找到recyclerView
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.action_layout, (ViewGroup) mRecyclerView.getParent(), false);
        mChildRecyclerView = (RecyclerView) headView.findViewById(R.id.recyclerView);
        mChildRecyclerView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.gray_ebebeb));
        mChildRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // These are the strip's own params, so setting height here fixes the strip at 86dp,
        // converted to pixels, before it is laid out.
        ViewGroup.LayoutParams layoutParams = mChildRecyclerView.getLayoutParams();
        int i = DensityUtil.dip2px(86.0F);
        layoutParams.height = i;
        newsAdapter.addHeaderView(headView);
        mChildRecyclerView.setAdapter(myAdapter = new myAdapter());
        myAdapter.setOnItemClickListener(this);
        searchEdit.setOnEditorActionListener(this);
        // A category tap opens TeachingActivity with the tapped entry's kindcode and kindname; for
        // the 精选 entry at position 0, kindcode is null.
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<TeachClassifyResponse> response = adapter.getData();
                Intent intent = new Intent(getActivity(), TeachingActivity.class);
                intent.putExtra("kindcode", response.get(position).getKindcode());
                intent.putExtra("kindname", response.get(position).getKindname());
                startActivity(intent);
            }
        });
        // Clearing the box hides the keyboard and reloads, so the category request runs again with
        // empty search text.
        searchEdit.setListener(new DeleteEditText.OnTextEmptyListener() {
            @Override
            public void onTextEmpty() {
                KeyboardUtils.hideSoftInput(getActivity());
                onRefresh();
            }
        });
    }


    protected void findViews(View view) {
        setTtlebarVisiable(false);
        searchRl = (RelativeLayout) view.findViewById(R.id.rl_search);
        searchRl.setVisibility(View.GONE);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.auto_recyclerview);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refreshLayout);
        searchEdit = (DeleteEditText) view.findViewById(R.id.de_search);
    }

    /**
     * True only for user type codes "2001" and "2002".
     */
    private boolean checkUser() {
        return "2001".equals(UserInfoStatic.usertypecode) || "2002".equals(UserInfoStatic.usertypecode);
    }

    /**
     * Category request for users that pass checkUser: it posts the trimmed search text as a single
     * SearchTextBean under code "520107". A "0000" reply with items fills the strip with 精选
     * prepended, while an empty list leaves the strip as it was.
     */
    private void getDataFromService() {
        List<SearchTextBean> dealList = new ArrayList<SearchTextBean>();
        SearchTextBean bean = new SearchTextBean(searchEdit.getText().toString().trim());
        dealList.add(bean);
        String serverCode = "520107";
        String Url = NetConstants.URL_CONFIG.parent_encyclo_server_url;
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, serverCode, null, "05", null, null, null, null, null, null, null, null);
        // An error or a non-"0000" code shows the search bar; a cancelled request changes nothing.
        mAsyncHttpManagerMiddle.postHttp(Url, params, "分类获取接口", new AsyncHttpManagerMiddle.ResultCallback<List<TeachClassifyResponse>>() {
            @Override
            public void onError(Throwable ex) {
                searchRl.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<TeachClassifyResponse> list) {
                if ("0000".equals(responseHeader.getRspcode())) {
                    searchRl.setVisibility(View.GONE);
                    if (list.size() > 0) {
                        myAdapter.setNewData(groupData(list));
                    }
                } else {
                    searchRl.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                // The TypeToken hands Gson the full generic type, which erasure would otherwise
                // lose.
                return new TypeToken<ResponseMessage<List<TeachClassifyResponse>>>() {
                }.getType();
            }
        });
    }

    /**
     * Category request for the other users, under code "520110". Only the first ClassCourseList in
     * the reply is read, and its kindlist is mapped into TeachClassifyResponse, so one strip
     * adapter serves both request paths.
     */
    private void getDataFromService1() {
        List<SearchTextBean> dealList = new ArrayList<SearchTextBean>();
        SearchTextBean bean = new SearchTextBean(searchEdit.getText().toString().trim());
        dealList.add(bean);
        String serverCode = "520110";
        String Url = NetConstants.CommentManager.classTypeListUrl;
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, serverCode, null, "05", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.postHttp(Url, params, "分类获取接口", new AsyncHttpManagerMiddle.ResultCallback<List<ClassCourseList>>() {
            @Override
            public void onError(Throwable ex) {
                searchRl.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<ClassCourseList> list) {
                if ("0000".equals(responseHeader.getRspcode())) {
                    searchRl.setVisibility(View.GONE);
                    if (list.size() > 0) {
                        List<CourseListBean> beanList = list.get(0).getKindlist();
                        List<TeachClassifyResponse> responses = new ArrayList<>();
                        responses.clear();
                        for (CourseListBean bean : beanList) {
                            TeachClassifyResponse response = new TeachClassifyResponse();
                            // Concatenating with "" turns kindcode into the String form that
                            // TeachClassifyResponse stores.
                            response.setKindcode("" + bean.getKindcode());
                            response.setPicpath(bean.getPicpath());
                            response.setKindname(bean.getKindname());
                            responses.add(response);
                        }
                        myAdapter.setNewData(groupData(responses));
                    }
                } else {
                    searchRl.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<ClassCourseList>>>() {
                }.getType();
            }
        });
    }

    /**
     * Inserts a 精选 entry, with null picture and null code, at the front of the given list in place
     * and returns that same list, so three categories become four with 精选 at index 0.
     */
    private List<TeachClassifyResponse> groupData(List<TeachClassifyResponse> list) {
        TeachClassifyResponse response = new TeachClassifyResponse();
        response.setKindname("精选");
        response.setPicpath(null);
        response.setKindcode(null);
        list.add(0, response);
        return list;
    }

    /**
     * Builds one list-page request: perpage carries the 1-based page number and pagesize is fixed
     * at 20. checkUser picks the URL and message number, 520104 or 520111. The deal list stays
     * empty, so the search text is not sent here, and the request uses GET while the category
     * requests use POST.
     */
    private void getPeData(String perpage, AsyncHttpManagerMiddle.ResultCallback<List<HotsDeal>> callback) {
        List<String> dealList = new ArrayList<String>();
        Header header = new Header();
        String Url;
        if (checkUser()) {
            Url = NetConstants.URL_CONFIG.paren_opedia_server_url;
            header.setMsgNo("520104");
        } else {
            Url = NetConstants.CommentManager.classListUrl;
            header.setMsgNo("520111");
        }
        RequestBusinessHeader msgHead = new RequestBusinessHeader();
        msgHead.setPagesize(PAGE_SIZE + "");
        msgHead.setPerpage(perpage);
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, header, msgHead);
        mAsyncHttpManagerMiddle.getHttp(Url, params, "育儿乐园&教学资源", callback);
    }

    /**
     * Runs for the swipe gesture, the search key, a cleared search box and initData. The category
     * request and the page 1 request run independently, so either may finish first.
     */
    @Override
    public void onRefresh() {
        if (checkUser()) {
            getDataFromService();
        } else {
            getDataFromService1();
        }
        getPeData("1", new AsyncHttpManagerMiddle.ResultCallback<List<HotsDeal>>() {
            @Override
            public void onError(Throwable ex) {
                // Both outcomes dismiss the wait dialog shown by initData and stop the refresh
                // spinner, so neither is left on screen.
                dismissWaitDialog();
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<HotsDeal> coursesDeal) {
                dismissWaitDialog();
                refreshLayout.setRefreshing(false);
                // Success here is checked against the R.string.success_code resource, while the
                // category requests compare with the literal "0000".
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    if (coursesDeal != null && coursesDeal.size() > 0) {
                        // A non-empty page 1 replaces the list and resets paging so the next
                        // load-more asks for page 2; an empty page 1 keeps the old list and page
                        // counter.
                        currentPage = 2;
                        newsAdapter.setNewData(resetData(coursesDeal));
                    }
                } else {
                    MyToast.makeMyText(getActivity(), responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<HotsDeal>>>() {
                }.getType();
            }
        });
    }

    /**
     * Appends the page named by currentPage. loadMoreComplete runs first on every reply so the
     * adapter can ask again, and an empty successful page calls loadMoreEnd to stop further
     * requests. currentPage grows only when a page brings items, so after an error the same page
     * is requested again.
     */
    @Override
    public void onLoadMoreRequested() {
        getPeData(currentPage + "", new AsyncHttpManagerMiddle.ResultCallback<List<HotsDeal>>() {
            @Override
            public void onError(Throwable ex) {
                newsAdapter.loadMoreComplete();
            }

            @Override
            public void onSuccess(Header header,ResponseBusinessHeader responseHeader, List<HotsDeal> coursesDeal) {
                newsAdapter.loadMoreComplete();
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    if (coursesDeal != null && coursesDeal.size() > 0) {
                        currentPage++;
                        newsAdapter.addData(resetData(coursesDeal));
                    } else {
                        newsAdapter.loadMoreEnd();
                    }
                } else {
                    MyToast.makeMyText(getActivity(), responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<HotsDeal>>>() {
                }.getType();
            }
        });
    }

    /**
     * Current list divider, kept so that resetData can remove it before adding a new one.
     */
    RecyclerViewItemSpace4 rvis;

    /**
     * Tags each item with the view type PeAdapter draws: 3 for user type "2001", and 5 for every
     * other type, including "2002". For type 5, the brief is also copied into sharemark. The same
     * list is returned, changed in place.
     */
    private List<HotsDeal> resetData(List<HotsDeal> coursesDeal) {
        if ("2001".equals(UserInfoStatic.usertypecode)) {
            for (int i = 0; i < coursesDeal.size(); i++) {
                coursesDeal.get(i).setItemType(3);
            }
        } else {
            for (int i = 0; i < coursesDeal.size(); i++) {
                HotsDeal hotsDeal = coursesDeal.get(i);
                hotsDeal.setItemType(5);
                hotsDeal.setSharemark(hotsDeal.getBrief());
            }
        }
        // Each call swaps the divider instead of adding one more; without the removal, every page
        // load would stack another decoration on the list.
        int color = ContextCompat.getColor(context, R.color.gray_ebebeb);
        if (rvis != null) {
            mRecyclerView.removeItemDecoration(rvis);
        }
        rvis = new RecyclerViewItemSpace4(0, color);
        mRecyclerView.addItemDecoration(rvis);
        return coursesDeal;
    }

    @Override
    protected void initData() {
        showWaitProgressDialog(false);
        onRefresh();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        HotsDeal item = (HotsDeal) adapter.getItem(position);
        Intent intent = new Intent(getActivity(), BaseWebViewActivity.class);
        HtmlLinkBean bean = new HtmlLinkBean();
        // The content code sent to the web view is "01" for users that pass checkUser and "05" for
        // all others.
        if (checkUser()) {
            bean.setContentcode("01");
        } else {
            bean.setContentcode("05");
        }
        // infocode arrives as a String and is turned into the int dataid through
        // StrUtils.string2Int.
        bean.setDataid(StrUtils.string2Int(item.getInfocode()));
        bean.setTitle(item.getTitle());
        bean.setPicpath(item.getThumb());
        bean.setSharepic(item.getSharepic());
        bean.setInfotime(item.getInfotime());
        String val;
        // The share text falls back to content when sharemark is empty; for users other than
        // "2001", resetData has already filled sharemark from brief.
        if (TextUtils.isEmpty(item.getSharemark())) {
            val = item.getContent();
        } else {
            val = item.getSharemark();
        }
        bean.setSharemark(val);
        bean.setLnum(item.getLnum());
        bean.setKindcode(item.getKindcode());
        bean.setShareurl(item.getShareurl());
        bean.setUserid(item.getUserid());
        bean.setRolecode(item.getRolecode());
        bean.setUsertypecode(item.getUsertypecode());
        intent.putExtra("bean", bean);
        startActivityForResult(intent, 10003);
    }

    @Override
    protected int setLayout() {
        return R.layout.auto_listview;
    }

    @Override
    protected void onFragmentViewCreate(View view, Bundle savedInstanceState) {
        findViews(view);
        init();
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtils.hideSoftInput(getActivity());
            onRefresh();
            return true;
        }
        return false;
    }

    /**
     * Adapter for the category strip; it inflates pe_item for each TeachClassifyResponse and sets
     * the kindname as the label.
     */
    class myAdapter extends BaseQuickAdapter<TeachClassifyResponse, BaseViewHolder> {

        public myAdapter() {
            super(R.layout.pe_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, TeachClassifyResponse item) {
            ImageView tv = helper.getView(R.id.pe_iv);
            // Position 0 is the 精选 entry from groupData, which has no picpath. It is loaded
            // through Glide with a mipmap as the error image: the parent image for users that pass
            // checkUser and the teacher image for others. Every other position loads its picpath
            // through ImageDisplay.
            if (helper.getAdapterPosition() == 0) {
                if (checkUser()) {
                    Glide.with(AppFrameApplication.getInstance().getApplicationContext())
                            .load("defalt.png")
                            .error(R.mipmap.parent_sift_img)
                            .into(tv);
                } else {
                    Glide.with(AppFrameApplication.getInstance().getApplicationContext())
                            .load("defalt.png")
                            .error(R.mipmap.teacher_sift_img)
                            .into(tv);
                }
            } else {
                ImageDisplay.displayImage(item.getPicpath(), tv);
            }
            helper.setText(R.id.tv_pe_tag, item.getKindname());
        }
    }
}
