/*
 * Shows one kind of course as a paged list fetched from the server, with pull-to-refresh and
 * load-more. newInstance stores the kind code, title and class type as arguments, and onCreate
 * reads them back. getDataFromService fetches the page held in perpage. It replaces the list on
 * page 1 and appends on later pages, and it rolls perpage back when a request fails or returns
 * nothing. Tapping a row marks it read, caches a scan record, logs the view to the server and
 * opens ClassBeginActivity for a result. An EventBus event with flag 1 switches the class type and
 * reloads.
 */
package com.garrelor.evtenix.ui.mxy.mxy1_3.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.base.adapter.OnRefresh;
import com.ixrorel.appframe.cache.ACache;
import com.ixrorel.appframe.utils.JsonUtil;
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
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.ui.mxy.mxy1_3.ClassBeginActivity;
import com.garrelor.evtenix.ui.mxy.mxy1_3.bean.CourseBean;
import com.garrelor.evtenix.ui.mxy.mxy1_3.bean.CourseBeanRequest;
import com.garrelor.evtenix.ui.mxy.mxy1_3.bean.CourseIsScanBean;
import com.garrelor.evtenix.ui.mxy.mxy1_3.bean.CourseScanBean;
import com.garrelor.evtenix.ui.mxy.mxy1_3.util.EventUtil;
import com.garrelor.evtenix.ui.mxy.viewPagerLazy.LazyFragmentPagerAdapter;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.utils.TimeUtil;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements Laziable so a lazy pager adapter can hold it. Paging state is shared by all callbacks
 * through perpage and pagesize.
 */
public class CustomFragment extends TempSupportFragment implements LazyFragmentPagerAdapter.Laziable {

    private PullToRefreshMultiListView mPullToRefreshMultiListView;
    private MyListView mMyListView;
    /**
     * Bundle key for the position argument written by newInstance.
     */
    private static final String KEY_POSITION = "position";
    private int position;
    /**
     * Course kind sent with every list request and passed on to the detail screen.
     */
    private Integer mKindcode;
    private String mTitle;
    private MyMultiListViewAdapterContent<CourseBean> mMyMultiListViewAdapterContent;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * Page number of the last page shown, counting from 1. Load-more raises it before the request,
     * and failure or an empty result lowers it again.
     */
    private int perpage = 1;
    /**
     * Rows per page, also the minimum list size before load-more will fire.
     */
    private int pagesize = 10;
    private ViewGroup rootView;
    /**
     * Filter sent with the list request unless the user type code is 2001. Replaced by flag-1
     * EventBus events.
     */
    private String classtype;

    /**
     * kindcode must be non-null, because putInt unboxes it to an int.
     */
    public static CustomFragment newInstance(int position, Integer kindcode, String title, String classtype) {
        CustomFragment f = new CustomFragment();
        Bundle b = new Bundle(1);
        b.putInt(KEY_POSITION, position);
        b.putInt("kindcode", kindcode);
        b.putString("title", title);
        b.putString("classtype", classtype);
        f.setArguments(b);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults, so mKindcode stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            position = bundle.getInt(KEY_POSITION);
            mKindcode = bundle.getInt("kindcode");
            mTitle = bundle.getString("title");
            classtype = bundle.getString("classtype");
        }

    }

    @Override
    protected void init() {
        mMyListView.addFooter();
        mMyListView.setFooterVisible(false);

        // getDataFromService and commitCourseScan both use this manager, so neither may run before
        // init.
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(mContext);
        mMyMultiListViewAdapterContent = new MyMultiListViewAdapterContent<>(mContext,
                CourseBean.class, mMyListView);
        mMyMultiListViewAdapterContent.setPullToRefreshBase(mPullToRefreshMultiListView);
        mMyMultiListViewAdapterContent.setRefreshType(PullToRefreshBase.Mode.PULL_FROM_START);
        mMyMultiListViewAdapterContent.setBaseAdapter(getAdapter());
        // Enables the adapter's cache under the key TeachingList.
        mMyMultiListViewAdapterContent.setCacheEnable(true, "TeachingList");
        mMyMultiListViewAdapterContent.setOnRefreshListener(new OnRefresh() {
            @Override
            public void onRefresh(PullToRefreshBase<AbsListView> refreshView) {
                // Resetting to page 1 makes onSuccess replace the list instead of appending to it.
                perpage = 1;
                getDataFromService(false);
            }

            @Override
            public void onLoadmore(PullToRefreshBase<AbsListView> refreshView) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10003 is the request code used when opening the detail screen. Result 10009 reloads the
        // current page without a loading image.
        if (requestCode == 10003 && resultCode == 10009) {

            getDataFromService(false);
        }
    }

    private void getDataFromService(boolean isShowDialog) {
        List<CourseBeanRequest> dealList
                = new ArrayList<>();

        CourseBeanRequest request = new CourseBeanRequest();
        request.setKindcode(mKindcode);
        // Only user types other than 2001 send classtype. usertypecode must be non-null, since
        // equals is called on it.
        if (!UserInfoStatic.usertypecode.equals("2001")) {
            request.setClasstype(classtype);
        }
        // The request list always holds exactly one entry.
        dealList.add(request);

        // Sends service code 520111 with page and size as strings. For example, perpage 3 and
        // pagesize 10 send "3" and "10".
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, "520111",
                null, "20", null, null, null, null, perpage + "", pagesize + "", null, null);
        if (isShowDialog) {
            showLoadingImage(rootView);
        }
        mAsyncHttpManagerMiddle.postHttp(NetConstants.CommentManager.classListUrl, params, "课程列表接口", new AsyncHttpManagerMiddle.ResultCallback<List<CourseBean>>() {
            @Override
            public void onError(Throwable ex) {
                hideLoadingImage(rootView);
                mMyMultiListViewAdapterContent.setRefreshComplete();
                // Undoes the load-more increment so the next scroll retries the same page. For
                // example, scrolling from page 2 sets 3, and an error puts it back to 2.
                perpage--;
                if (mMyListView.isShowFooterLayout()) {
                    mMyListView.setFooterVisible(false);
                }
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<CourseBean> list) {

                hideLoadingImage(rootView);
                mMyMultiListViewAdapterContent.setRefreshComplete();
                // The footer is hidden on every response before the result is examined.
                if (mMyListView.isShowFooterLayout()) {
                    mMyListView.setFooterVisible(false);
                }

                // Success is decided by comparing the response code with R.string.success_code.
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    // An empty page beyond the first undoes the increment and warns that there is
                    // no more data. An empty first page clears the list and shows the empty image.
                    // A null list goes to the else branch and is handed to the adapter as it is.
                    if (list != null && list.size() == 0) {

                        if (perpage > 1) {
                            perpage--;
                            MyToast.makeMyText(mContext, getResources().getString(R.string.loadmore_nodata_warnning));
                        } else if (perpage == 1) {
                            mMyMultiListViewAdapterContent.updateDataFromServer(list);
                            showEmptyImage(0, 1, rootView);
                        }
                    } else {
                        hideEmptyImage(rootView);
                        // Page 1 replaces the adapter data, and later pages are appended.
                        if (perpage == 1) {
                            mMyMultiListViewAdapterContent.updateDataFromServer(list);
                        } else {
                            mMyMultiListViewAdapterContent.addData(list);
                        }
                    }
                } else {
                    // A business error also rolls perpage back and shows the server's message.
                    perpage--;
                    MyToast.makeMyText(mContext,
                            responseHeader.getRspmsg());

                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                // The TypeToken carries the generic type so the response body can be parsed as a
                // ResponseMessage of a CourseBean list.
                return new TypeToken<ResponseMessage<List<CourseBean>>>() {
                }.getType();
            }
        });

    }

    private MultiQuickAdapterImp<CourseBean> getAdapter() {
        return new MultiQuickAdapterImp<CourseBean>() {
            @Override
            public int[] getBaseItemResource() {

                // Only one row layout is declared.
                int[] list_item = new int[]{R.layout.home_college_smal_item};
                return list_item;
            }

            @Override
            public void convert(MultiViewHolder holder, final CourseBean item, final int position, int viewtype) {


                // A null item leaves the row unbound.
                if (item != null) {
                    // Loads the thumbnail, showing the default image while it loads or if it
                    // fails.
                    Glide.with(mContext).load(item.getThumb()).placeholder(R.mipmap.xyzx_default).error(R.mipmap.xyzx_default)
                            .into((ImageView) holder.getView(R.id.iv_action_picname));

                    TextView tv_name = (TextView) holder.getView(R.id.college_small_title);
                    final TextView college_content = (TextView) holder.getView(R.id.college_samll_content);
                    college_content.setMaxLines(2);
                    // The title is parsed as HTML before display.
                    tv_name.setText(Html.fromHtml(item.getTitle()));
                    holder.getView(R.id.iv_action_start).setVisibility(View.GONE);

                    putToCache();

                    // An unread course (isread "0") gets a badge to the right of the title.
                    // Otherwise the drawables are cleared so a recycled row does not keep an old
                    // badge. getIsread must be non-null.
                    if (item.getIsread().equals("0")) {
                        Drawable drawable = getActivity().getResources().getDrawable(R.mipmap.new_course);
// 这一步必须要做,否则不会显示.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_name.setCompoundDrawables(null, null, drawable, null);
                    } else {
                        tv_name.setCompoundDrawables(null, null, null, null);
                    }

                    // The content is checked, but it is the trimmed brief that gets shown. An
                    // empty content clears the text so a recycled row shows nothing stale.
                    if (!TextUtils.isEmpty(item.getContent())) {
                        holder.setText(R.id.college_samll_content, item.getBrief().trim());
                    } else {
                        ((TextView) holder.getView(R.id.college_samll_content)).setText("");
                    }
                    holder.setVisible(R.id.college_small_pv_name, true);
                    ((TextView) holder.getView(R.id.college_small_pv_name)).setText(item.getPv() + "");

                    // Reformats the info time to yyyy-MM-dd. If that throws, the trace is printed
                    // and the view keeps its previous text.
                    try {
                        holder.setText(R.id.college_small_time, TimeUtil.transeAtoB(item.getInfotime(), "yyyy-MM-dd"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The kind name is set but the tag view stays hidden.
                    TextView tv_tag = (TextView) holder.getView(R.id.tv_action_type);
                    tv_tag.setText(item.getKindname());
                    tv_tag.setVisibility(View.GONE);
                    holder.getView(R.id.ll_onclick).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Marks the tapped row read in the adapter's own list, using the
                            // position given to convert. updateItem then redraws the row so the
                            // badge disappears.
                            List<CourseBean> listData1 = mMyMultiListViewAdapterContent.getListData();
                            CourseBean courseBean = listData1.get(position);
                            courseBean.setIsread("1");
                            listData1.set(position, courseBean);
                            mMyMultiListViewAdapterContent.updateItem(position, courseBean);

                            if (item != null) {
                                // Builds a single scan record with count 1 for this course and
                                // writes it to the cache.
                                List<CourseIsScanBean> mList = new ArrayList<>();
                                CourseIsScanBean courseScanBean = new CourseIsScanBean();
                                courseScanBean.setInfocode(item.getInfocode() + "");
                                courseScanBean.setScanCount(1);
                                mList.add(courseScanBean);

                                saveToCache(mList);
                                // Logs the view to the server before the detail screen opens.
                                commitCourseScan(item.getInfocode());

                                // Passes the course fields to the detail screen, with showBottom
                                // false and contentcode "05". The result returns to
                                // onActivityResult under request code 10003.
                                Intent intent = new Intent(mContext, ClassBeginActivity.class);
                                intent.putExtra("url", item.getShareurl());
                                intent.putExtra("dataid", item.getInfocode());
                                intent.putExtra("picpath", item.getThumb());
                                intent.putExtra("content", item.getContent());
                                intent.putExtra("infotime", item.getInfotime());
                                intent.putExtra("title", item.getTitle());
                                intent.putExtra("collect", item.getCollect());
                                intent.putExtra("shareUrl", item.getShareurl());
                                intent.putExtra("sharepic", item.getSharepic());
                                intent.putExtra("brief", item.getBrief());

                                intent.putExtra("showBottom", false);
                                intent.putExtra("lnum", item.getLnum());
                                intent.putExtra("contentcode", "05");
                                intent.putExtra("kindcode", mKindcode);
                                startActivityForResult(intent, 10003);
                            }
                        }
                    });
                }
            }
        };
    }
/**
 * 保存一项课程到缓存
 */

    private void saveToCache(List<CourseIsScanBean>object) {

        // Serializes the scan list to JSON.
        String json = JsonUtil.serialize(object);

        // Stored in ACache under the key course_scan_cache. putToCache reads the same key.
        ACache.get(getActivity()).put("course_scan_cache",json);
    }
/**
 *  读取缓存中的课程信息
 */

    private List<CourseIsScanBean>putToCache() {

        // Reads the JSON string stored by saveToCache.
        String json = ACache.get(getActivity()).getAsString("course_scan_cache");

        // Turns the JSON back into a list of scan records.
        List<CourseIsScanBean> objectList =JsonUtil.deserializeList(json,CourseIsScanBean.class);

        return objectList;
    }


    /**
     * Posts the course infocode under service code 520114, with no paging values. Errors and
     * cancellations are ignored.
     */
    private void commitCourseScan(int infocode) {



        List<CourseScanBean> dealList
                = new ArrayList<>();

        CourseScanBean courseScanBean = new CourseScanBean();
        courseScanBean.setInfocode(infocode);
        dealList.add(courseScanBean);

        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, "520114",
                null, "20", null, null, null, null, null, null, null, null);

        mAsyncHttpManagerMiddle.postHttp(NetConstants.CommentManager.courseScanUrl, params, "课程浏览日志接口", new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {
            @Override
            public void onError(Throwable ex) {

            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<String> list) {

                // A success code does nothing. Any other code shows the server's message.
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {

                } else {
                    perpage--;
                    MyToast.makeMyText(mContext,
                            responseHeader.getRspmsg());

                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<String>>>() {
                }.getType();
            }
        });
    }

    @Override
    protected View onGetLayoutView(LayoutInflater inflater, ViewGroup container) {
        // rootView is kept because the loading and empty images are shown on it.
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_tablayout, container, false);
        return rootView;
    }

    @Override
    protected void findViews(View view) {

        mPullToRefreshMultiListView = (PullToRefreshMultiListView) view.findViewById(R.id.pull_refresh_list);
        mMyListView = mPullToRefreshMultiListView.getRefreshableView();
        mMyListView.addFooter();
        mMyListView.setFooterVisible(false);
        // Registers for EventBus events. clearMemory unregisters, so the two must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void setListeners() {

        mPullToRefreshMultiListView.setIScollToBottom(new IScollToBottom() {
            @Override
            public void onScollToBottom() {

                // Load-more runs only when the list already holds at least a full page. For
                // example, with 7 rows and pagesize 10, nothing is requested.
                if (mMyMultiListViewAdapterContent.getListData().size() >= pagesize) {

                    // When offline, a warning is shown, the footer is hidden and perpage stays
                    // unchanged.
                    if (!checkNetwork()) {

                        MyToast.makeMyText(mContext, getResources().getString(R.string.netstate_warn));
                        mMyListView.setFooterVisible(false);
                    } else {
                        // Increments before fetching. The callbacks undo this if the page fails or
                        // comes back empty.
                        perpage++;
                        getDataFromService(false);
                    }
                }
            }
        });
    }

    @Override
    protected void operationUI() {
        // The first load starts at page 1 and shows the loading image.
        perpage = 1;
        getDataFromService(true);
    }

    @Override
    protected void findExtras(Bundle savedInstanceState) {
        // Sets the page code for this fragment.
        setFragmentPageCode("31201006");
    }

    @Override
    protected void clearMemory() {
        // Undoes the registration made in findViews.
        EventBus.getDefault().unregister(this);
    }


    /**
     * No thread mode is given, so EventBus delivers on the posting thread. Every event dismisses
     * the wait dialog and hides the empty image.
     */
    @Subscribe
    public void onEventMainThread(EventUtil event) {
        dismissWaitDialog();
        hideEmptyImage(rootView);
        String classtype = event.getMsg();
        int flag = event.getFlag();
        // Only flag 1 acts. It takes the event message as the new class type, resets to page 1 and
        // reloads with the loading image.
        if (flag == 1) {
            this.classtype = classtype;
            perpage = 1;
            getDataFromService(true);
        }
    }

}
