/*
 * Shows a paged, pull-to-refresh list of news items from the server, where the cache key and each
 * row's footer depend on the static user type code and a FLAG string. findExtras stores FLAG,
 * findViews binds the list and the loading container, and operationUI then builds a
 * PulltoRefreshAdapterViewUtil and wires its adapter, item clicks, refresh and load-more callbacks
 * and result listener before requesting page 1. Every request goes through getDataFromServer with
 * the current page number and a fixed size of 15. The result listener hides the loading view, ends
 * the pull animation, and either shows an empty image or rolls the page number back when a page
 * comes back empty. Returning from the detail screen with result code 1103 resets the helper and
 * reloads page 1.
 */
package com.garrelor.evtenix.ui.jyq.xyzx;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.base.adapter.ItemCLickImp;
import com.ixrorel.appframe.base.adapter.OnRefresh;
import com.ixrorel.appframe.base.adapter.QuickAdapterImp;
import com.ixrorel.appframe.base.adapter.ViewHolder;
import com.ixrorel.appframe.utils.StringUtils;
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
import com.garrelor.evtenix.net.bean.jyq.xyzx.XyzxListDeal;
import com.garrelor.evtenix.net.bean.jyq.xyzx.XyzxNewsListDeal;
import com.garrelor.evtenix.view.MyToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.DensityUtil;

/**
 * 燃梦圈_校园资讯
 */
public class XyzxListFrament extends TempSupportFragment {


    /**
     * Container passed to showLoadingImage and hideLoadingImage while a request is pending.
     */
    LinearLayout llt_all;
    private PullToRefreshListView mPullToRefreshListView;
    private PulltoRefreshAdapterViewUtil<XyzxListDeal> mPulltoRefreshAdapterViewUtil;
    private ViewGroup rootView;
    /**
     * Cleared in onActivityResult whenever a started activity returns, whatever the result code.
     */
    boolean isRead = true;

    @Override
    protected void init() {

    }

    @Override
    protected View onGetLayoutView(LayoutInflater inflater, ViewGroup container) {
        // Kept in a field so the result listener can count its children and attach or remove the
        // empty image.
        rootView = (ViewGroup) inflater.inflate(R.layout.xyzx_list, container, false);
        return rootView;
    }

    @Override
    protected void findViews(View view) {
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        llt_all = (LinearLayout) view.findViewById(R.id.llt_all);
        // dip2px turns 5dp into pixels for the current screen density.
        mPullToRefreshListView.setDividerPadding(DensityUtil.dip2px(5));
    }

    @Override
    protected void setListeners() {

    }

    /**
     * One-based page number. A refresh resets it to 1, a load-more increments it before the
     * request, and an empty later page decrements it again, so at page 3 a load-more asks for 4
     * and, if 4 is empty, drops back to 3 for the next attempt.
     */
    private int mPageNum = 1;
    /**
     * Kept as a string because it goes straight into the string request parameters.
     */
    private final String PAGE_SIZE = "15";

    @Override
    protected void operationUI() {
        showLoadingImage(llt_all);
        // Key handed to the helper, built from a fixed prefix plus the class code. The prefix is
        // chosen by user type, and for "3002" also by whether flag is "3". Any other user type
        // leaves it empty.
        String ss = "";
        if (UserInfoStatic.usertypecode.equals("3001")) {
            ss = "120604_" + UserInfoStatic.classcode;
        } else if (UserInfoStatic.usertypecode.equals("3002")) {
            if (flag.equals("3")) {
                ss = "120607_" + UserInfoStatic.classcode;
            } else {
                ss = "120609_" + UserInfoStatic.classcode;
            }
        }
        // The helper gets both the pull-to-refresh wrapper and its inner ListView, so it can drive
        // the pull state and fill the list.
        mPulltoRefreshAdapterViewUtil = new PulltoRefreshAdapterViewUtil<XyzxListDeal>(getActivity(), XyzxListDeal.class,
                ss, mPullToRefreshListView,
                mPullToRefreshListView.getRefreshableView());
        // The anonymous TypeToken subclass keeps the full generic type
        // ResponseMessage<List<XyzxListDeal>>, which XyzxListDeal.class alone loses to erasure.
        mPulltoRefreshAdapterViewUtil.setType(new TypeToken<ResponseMessage<List<XyzxListDeal>>>() {
        }.getType());
        // BOTH turns on pull-down and pull-up, which arrive as onRefresh and onLoadmore below.
        mPulltoRefreshAdapterViewUtil.setRefreshType(PullToRefreshBase.Mode.BOTH);
        mPulltoRefreshAdapterViewUtil.setBaseAdapter(getAdapter());
        mPulltoRefreshAdapterViewUtil.setItemClick(new ItemCLickImp<XyzxListDeal>() {

            @Override
            public void itemCLick(XyzxListDeal o, int position) {
                // Opens the detail screen with the row's code, status, type, user and scope.
                // Request code 1001 starts it for a result, and onActivityResult reloads only when
                // the result code is 1103.
                Intent intent = new Intent(getActivity(), XyzxItemdetailsActivity.class);
                intent.putExtra("XYZX_ITEM_CODE", o.getInfocode());
                intent.putExtra("STATUS", o.getStatus());
                intent.putExtra("INFOTYPE", o.getInfotype());
                intent.putExtra("USERID", o.getUserid());
                intent.putExtra("SCOPE", o.getScope());
                startActivityForResult(intent, 1001);
            }
        });


        mPulltoRefreshAdapterViewUtil.setOnRefreshListener(new OnRefresh() {

            @Override
            public void onRefresh(PullToRefreshBase<AbsListView> refreshView) {
                // The page must be reset before the request, or a pull-down would fetch whichever
                // page load-more last reached.
                mPageNum = 1;
                getDataFromServer(flag, String.valueOf(mPageNum), PAGE_SIZE);
            }

            @Override
            public void onLoadmore(PullToRefreshBase<AbsListView> refreshView) {
                mPageNum++;
                getDataFromServer(flag, String.valueOf(mPageNum), PAGE_SIZE);
            }
        });
        mPulltoRefreshAdapterViewUtil
                .setOnResultListener(new PulltoRefreshAdapterViewUtil.OnResultListener() {

                    @Override
                    public void onError(Throwable ex) {
                        hideLoadingImage(llt_all);
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            MyToast.makeMyText(getActivity(), getResources().getString(
                                    R.string.connect_error_warnning));
                        }
                    }

                    @Override
                    public void onSuccess(Header header,
                                          ResponseBusinessHeader responseHeader, List dealList) {
                        hideLoadingImage(llt_all);
                        // Runs before the activity check, so the pull animation stops even when
                        // the fragment is detached or its activity is finishing.
                        mPulltoRefreshAdapterViewUtil.getAdapterViewContent().setRefreshComplete();

                        // getResources and the toast need a live activity, so nothing more is done
                        // once it is gone or finishing.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            String success_code = getResources().getString(R.string.success_code);
                            if (responseHeader.getRspcode().equals(success_code)) {
                                // Only a non-null empty list counts as "no data". A null list
                                // falls to the else branch and hides the empty image.
                                if (dealList != null && dealList.size() == 0) {
                                    if (mPageNum == 1) {
                                        // With the page at 1, the empty image is shown only while
                                        // rootView holds fewer than two children. This keeps a
                                        // repeated empty refresh from calling showEmptyImage
                                        // again.
                                        if (rootView.getChildCount() < 2) {//通过判断进行下拉刷新使用
                                            showEmptyImage(0, 1, rootView);
                                        }
                                    } else {
                                        // An empty later page undoes the increment from
                                        // onLoadmore, so the page number keeps pointing at the
                                        // last page that had data.
                                        mPageNum--;
                                        MyToast.makeMyText(getActivity(), getResources().getString(
                                                R.string.loadmore_nodata_warnning));
                                    }
                                } else {
                                    hideEmptyImage(rootView);
                                }

                            } else {
                                // A response code other than the success_code string shows the
                                // server's own message, with no change to the page number or the
                                // empty image.
                                MyToast.makeMyText(getActivity(), responseHeader.getRspmsg());
                            }
                        }
                    }
                });

        // First load, page 1, issued only after every listener is in place so the result has
        // somewhere to go.
        getDataFromServer(flag, String.valueOf(mPageNum), PAGE_SIZE);

    }

    /**
     * FLAG value. It picks the cache key prefix and the footer variant ("3" or "4" for user type
     * "3002"), and it is sent as the status of every request. It must be set by findExtras before
     * operationUI runs.
     */
    String flag = "";

    @Override
    protected void findExtras(Bundle savedInstanceState) {
        flag = savedInstanceState.getString("FLAG");
    }

    @Override
    protected void clearMemory() {

    }

    /**
     * 获取学校资讯列表
     */
    private void getDataFromServer(String flag, String perpage, String pagesize) {
        // The request body is a one-element list whose single deal carries flag as its status and
        // an empty info type. getRequestMessage wraps it with the fixed strings below and the page
        // number and size.
        List<XyzxNewsListDeal> dealList = new ArrayList<>();
        XyzxNewsListDeal mXyzxListDeal = new XyzxNewsListDeal();
        mXyzxListDeal.setStatus(flag);
        mXyzxListDeal.setInfotype("");
        dealList.add(mXyzxListDeal);

        Map<String, String> params = getRequestMessage(dealList, "106100",
                "", "06", "", "", "", "", perpage, pagesize, "", "");
        // The helper posts to the news_list URL and reports the outcome through the
        // OnResultListener set in operationUI.
        mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.URL_CONFIG.news_list,
                params, "校园资讯接口:");
    }

    private QuickAdapterImp<XyzxListDeal> getAdapter() {
        // Row binder. Every row shows the title, HTML content, a date, a footer line that depends
        // on the user type and flag, and a thumbnail.
        return new QuickAdapterImp<XyzxListDeal>() {

            @Override
            public int getBaseItemResource() {
                return R.layout.xyzx_list_item;
            }

            @Override
            public void convert(ViewHolder holder, XyzxListDeal item, int position) {
                holder.setText(R.id.tv_name, item.getTitle());
                item.getStatus();
                TextView tv_context = (TextView) holder.retrieveView(R.id.tv_context);
                // The content is markup, so Html.fromHtml renders it as styled text instead of
                // showing raw tags.
                tv_context.setText(Html.fromHtml(item.getContent()));

                // formatDate keeps only the date part of a "yyyy-MM-dd HH:mm:ss" timestamp. Any
                // exception here is caught so a bad value leaves the time view as it was and the
                // rest of the row still binds.
                try {
                    TextView tv_time = (TextView) holder.retrieveView(R.id.tv_time);
                    String time = StringUtils.formatDate(item.getInfodatetime(),
                            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
                    tv_time.setCompoundDrawablePadding(DensityUtil.dip2px(7));
                    holder.setText(R.id.tv_time, time);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                TextView tv_browers = (TextView) holder.retrieveView(R.id.tv_browers);
                tv_browers.setCompoundDrawablePadding(DensityUtil.dip2px(7));

                // Removes any click listener from the footer view.
                tv_browers.setOnClickListener(null);

                // Footer choice. User type "3001" gets a grey viewer count. "3002" gets class and
                // user name for flag "3", or the view rate for flag "4". Every other type gets the
                // bare count. Type "3002" with any other flag leaves the text and drawable
                // untouched.
                Drawable mDrawable = null;
                Resources res = getResources();
                if (UserInfoStatic.usertypecode.equals("3001")) {
                    tv_browers.setTextColor(getResources().getColor(R.color.text_coclor_b2b2b2));
                    tv_browers.setText(" " + item.getVnum() + "人已查看");
                    mDrawable = res.getDrawable(R.mipmap.xyzx_see);

                } else if (UserInfoStatic.usertypecode.equals("3002")) {

                    if (flag.equals("3")) {
                        tv_browers.setTextColor(getResources().getColor(R.color.text_coclor_b2b2b2));
                        // Held to one line, with an ellipsis at the end, so a long class and user
                        // name cannot grow the row.
                        tv_browers.setMaxLines(1);
                        tv_browers.setEllipsize(TextUtils.TruncateAt.END);
                        tv_browers.setText(item.getClassname() + "-" + item.getUsername());
                        mDrawable = res.getDrawable(R.mipmap.xyzx_upload_user);
                    } else if (flag.equals("4")) {
                        tv_browers.setTextColor(getResources().getColor(R.color.text_coclor_b2b2b2));
                        tv_browers.setText("查看率" + Utils.getTrim(item.getViewrate(), "0.00") + "%");
                       mDrawable = res.getDrawable(R.mipmap.xyzx_see);
                    }
                } else {
                    tv_browers.setText("" + item.getVnum());
                    mDrawable = res.getDrawable(R.mipmap.xyzx_see);
                }

                // setCompoundDrawables draws a drawable only within bounds already set on it, so
                // its minimum size is used here as the bounds.
                if (mDrawable != null) {
                    mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
                }
                if (mDrawable != null) {
                    tv_browers.setCompoundDrawables(mDrawable, null, null, null);
                }
                // The final padding is 5dp, replacing the 7dp set above.
                tv_browers.setCompoundDrawablePadding(DensityUtil.dip2px(5));
                // Loads the thumbnail URL into iv_pic, with xyzx_default passed as the fallback
                // image.
                holder.setImageUrl(R.id.iv_pic, item.getThumb(), R.mipmap.xyzx_default);
            }
        };
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        isRead = false;
        // Only result code 1103 reloads. resetState runs before page 1 is requested, so the helper
        // restarts from a clean state. Exceptions from either call are caught, so
        // super.onActivityResult still runs.
        if (1103 == resultCode) {
            try {
                mPageNum = 1;
                mPulltoRefreshAdapterViewUtil.resetState();
                getDataFromServer(flag, String.valueOf(mPageNum), PAGE_SIZE);
            } catch (Exception e) {

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


}
