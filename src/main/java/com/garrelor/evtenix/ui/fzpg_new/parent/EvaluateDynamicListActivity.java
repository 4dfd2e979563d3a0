/*
 * Shows a paged, pull-to-refresh list of evaluation items, and tapping a row opens
 * EvaluatePgdtDetailHTMLActivity with that item. operationUI calls getServerData, which sets up a
 * PulltoRefreshAdapterViewUtil with the bean class, the parsed response type and a row adapter,
 * sends the first request through postData, and then attaches the result and refresh listeners.
 * The page counter perpage is shared by the refresh listener, the result callback and onResume.
 * Every request is built from perpage's current value, so each of them changes it before calling
 * postData.
 */
package com.garrelor.evtenix.ui.fzpg_new.parent;

import android.content.Intent;
import android.widget.AbsListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.base.adapter.ItemCLickImp;
import com.ixrorel.appframe.base.adapter.OnRefresh;
import com.ixrorel.appframe.base.adapter.QuickAdapterImp;
import com.ixrorel.appframe.base.adapter.ViewHolder;
import com.ixrorel.appframe.utils.StringUtils;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshListView;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.utils.PulltoRefreshAdapterViewUtil;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.ui.fzpg_new.teacher.EvaluatePgdtDetailHTMLActivity;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.bean.home.HomeEvalRespone;
import com.garrelor.evtenix.bean.home.PgdtEvalListRequst;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 家长评估结果 动态列表
 */
@ContentView(R.layout.pgbg_list_layout)
public class EvaluateDynamicListActivity extends TempTitleBarActivity {


    @ViewInject(R.id.pull_refresh_list)
    private PullToRefreshListView mPullToRefreshListView;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private PulltoRefreshAdapterViewUtil<HomeEvalRespone.PgdtBean> mPulltoRefreshAdapterViewUtil;
    /**
     * Rows requested per page, sent as a string request parameter.
     */
    private String pageSize = "15";
    /**
     * One-based page index. It is reset to 1 on refresh and resume, incremented on load-more, and
     * stepped back when a later page comes back empty.
     */
    private int perpage = 1;


    @Override
    protected void init() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
    }

    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitlebar().setTitle("评估动态");
    }

    @Override
    protected void findExtras() {
        setFragmentPageCode("31101007");

    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void clearMemory() {

    }

    @Override
    protected void operationUI() {
        // The loading image is hidden again in both onError and onSuccess.
        showLoadingImage();
        getServerData();
    }

    private void getServerData() {
        Class beanClass = HomeEvalRespone.PgdtBean.class;
        String pagecode = "510100";
        mPulltoRefreshAdapterViewUtil = new PulltoRefreshAdapterViewUtil(EvaluateDynamicListActivity.this, beanClass, pagecode,
                mPullToRefreshListView, mPullToRefreshListView.getRefreshableView());
        // BOTH enables pull-down and pull-up gestures, which arrive as onRefresh and onLoadmore
        // below.
        mPulltoRefreshAdapterViewUtil.setRefreshType(PullToRefreshBase.Mode.BOTH);
        // The anonymous TypeToken subclass keeps the full generic type at runtime, so the util can
        // parse ResponseMessage<List<PgdtBean>> instead of an erased List.
        Type type = new TypeToken<ResponseMessage<List<HomeEvalRespone.PgdtBean>>>() {
        }.getType();
        mPulltoRefreshAdapterViewUtil.setType(type);
        mPulltoRefreshAdapterViewUtil.setBaseAdapter(getAdapter());

        // Sends page perpage right away. The listeners are attached just after this call within
        // the same method.
        postData();

        //网络访问的回调
        mPulltoRefreshAdapterViewUtil.setOnResultListener(new PulltoRefreshAdapterViewUtil.OnResultListener() {
            @Override
            public void onError(Throwable ex) {
                hideLoadingImage();
                MyToast.makeMyText(EvaluateDynamicListActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseBusinessHeader, List dealList) {
                hideLoadingImage();
                // Stops the pull indicator before the response code is checked, so it ends even on
                // a business failure.
                mPulltoRefreshAdapterViewUtil.getAdapterViewContent().setRefreshComplete();
                if (responseBusinessHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    // A null list counts as non-empty here and hides the empty image. For example,
                    // if load-more asks for page 3 and gets zero rows, perpage drops back to 2 and
                    // a toast is shown, so the next pull-up asks for page 3 again.
                    if (dealList != null && dealList.size() == 0) {
                        if (perpage == 1) {
                            showEmptyImage(1, -1);
                        } else {
                            perpage--;
                            MyToast.makeMyText(EvaluateDynamicListActivity.this, getResources().getString(R.string.loadmore_nodata_warnning));
                        }
                    } else {
                        hideEmptyImage();
                    }
                } else {
                    // On a non-success rspcode, the server's own message is shown.
                    MyToast.makeMyText(EvaluateDynamicListActivity.this, responseBusinessHeader.getRspmsg());
                }

            }
        });

        //刷新监听
        mPulltoRefreshAdapterViewUtil.setOnRefreshListener(new OnRefresh() {
            @Override
            public void onRefresh(PullToRefreshBase<AbsListView> refreshView) {
                // Pull-down always restarts from the first page.
                perpage = 1;
                postData();
            }

            @Override
            public void onLoadmore(PullToRefreshBase<AbsListView> refreshView) {
                perpage += 1;
                postData();
            }
        });
    }

    private void postData() {
        // The request body is a one-element list holding a PgdtEvalListRequst with type 1.
        List<PgdtEvalListRequst> dealList = new ArrayList<>();
        PgdtEvalListRequst pgdtEvalListRequst = new PgdtEvalListRequst();
        pgdtEvalListRequst.setType(1);
        dealList.add(pgdtEvalListRequst);
        // perpage and pageSize fill the ninth and tenth arguments as strings, e.g. page 2 gives
        // "2" and "15".
        Map<String, String> params = getRequestMessage(dealList, "510100", "", "07",
                "", "", "", "", perpage + "",
                pageSize + "", "", "");
        mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.URL_CONFIG.eval_pgdt_url, params, "评估动态列表");

        // The click handler is set again on every request. It passes the tapped bean under the
        // "data" extra.
        mPulltoRefreshAdapterViewUtil.setItemClick(new ItemCLickImp<HomeEvalRespone.PgdtBean>() {
            @Override
            public void itemCLick(HomeEvalRespone.PgdtBean pgdtBean, int position) {
                Intent intent = new Intent(EvaluateDynamicListActivity.this, EvaluatePgdtDetailHTMLActivity.class);
                intent.putExtra("data", pgdtBean);
                startActivity(intent);
            }
        });
    }

    private QuickAdapterImp<HomeEvalRespone.PgdtBean> getAdapter() {
        QuickAdapterImp<HomeEvalRespone.PgdtBean> adapter = new QuickAdapterImp<HomeEvalRespone.PgdtBean>() {

            @Override
            public int getBaseItemResource() {
                return R.layout.home_eval_list_item_item;
            }

            @Override
            public void convert(ViewHolder holder, HomeEvalRespone.PgdtBean item, int position) {
                try {
                    TextView evalTitleTv = (TextView) holder.getView(R.id.eval_title);
                    // Removes any compound drawables from the title view, so rows show only its
                    // text.
                    evalTitleTv.setCompoundDrawables(null, null, null, null);

                    holder.setImageUrl(R.id.eval_pic, item.getThumb(), R.mipmap.default_pic);
                    holder.setText(R.id.eval_title, item.getTitle());
                    holder.setText(R.id.eval_content, item.getMemo());
                    // Keeps only the date part of infodatetime by reparsing it from "yyyy-MM-dd
                    // HH:mm:ss" to "yyyy-MM-dd".
                    holder.setText(R.id.eval_date,StringUtils.formatDate(item.getInfodatetime(),"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        return adapter;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen reloads from page 1.
        perpage = 1;
        postData();
    }
}
