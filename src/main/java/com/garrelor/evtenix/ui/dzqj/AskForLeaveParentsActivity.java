/*
 * Shows the current student's leave requests as a paged list that can be pulled down to refresh
 * and pulled up to load more, with a menu action that opens the screen for creating a new request.
 * init prepares the request body. operationUI sets up the list helper, then asks for the first
 * page. The helper sends each request, and its callbacks feed rows into the adapter. mPageNum is
 * shared by the initial load, the refresh and load-more listeners and the result callback.
 * Returning with RESULT_OK from the create screen clears the list and reloads it from page 1.
 */
package com.garrelor.evtenix.ui.dzqj;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.base.adapter.ItemCLickImp;
import com.ixrorel.appframe.base.adapter.OnRefresh;
import com.ixrorel.appframe.base.adapter.QuickAdapterImp;
import com.ixrorel.appframe.base.adapter.ViewHolder;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshBase;
import com.ixrorel.appframe.view.pulltorefresh.PullToRefreshListView;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.utils.PulltoRefreshAdapterViewUtil;
import com.ixrorel.middleware.view.SearchEditTextView;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.dzqj.AskForLeaveDeleteRequestDeal;
import com.garrelor.evtenix.net.bean.dzqj.AskForLeaveListRequestDeal;
import com.garrelor.evtenix.net.bean.dzqj.AskForLeaveListResponseDeal;
import com.garrelor.evtenix.view.MyToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 电子请假: 主列表
 */

@ContentView(R.layout.askforleave_activity)
public class AskForLeaveParentsActivity extends TempTitleBarActivity {

    /**
     * Injected by xUtils from askforleave_activity. It must be set before initListView, which
     * passes it and its inner ListView to the helper.
     */
    @ViewInject(R.id.pull_refresh_list)
    private PullToRefreshListView mPullToRefreshListView;

    /**
     * Request body sent with every list call. Only the student name is set, and the same object is
     * reused for every page.
     */
    private AskForLeaveListRequestDeal data;
    private PulltoRefreshAdapterViewUtil<AskForLeaveListResponseDeal> mPulltoRefreshAdapterViewUtil;
    QuickAdapterImp<AskForLeaveListResponseDeal> mAdapter;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;//网络请求

    /**
     * One-based page counter. Load-more on page 1 raises it to 2, and if page 2 comes back empty
     * the success callback lowers it back to 1.
     */
    private int mPageNum = 1;//列表翻页使用

    private SearchEditTextView searchtxt_filter_edit;

    @Override
    protected void init() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        data = new AskForLeaveListRequestDeal();
        // The name is copied once here, so a later change to UserInfoStatic.studentname does not
        // reach this request.
        data.setStudentname(UserInfoStatic.studentname);
    }

    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void findViews() {
        getTitlebar().setTitle("电子请假");
        // Tapping this menu text triggers onMenuBackTitleBarClick.
        getTitlebar().getMenuView().setText("新建");

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void operationUI() {
        // initListView must run first because getDataFromServer calls methods on
        // mPulltoRefreshAdapterViewUtil.
        initListView();
        getDataFromServer();
    }

    @Override
    protected void findExtras() {

    }

    @Override
    protected void clearMemory() {

    }

    //新建
    @Override
    protected void onMenuBackTitleBarClick() {
        super.onMenuBackTitleBarClick();
        // onActivityResult matches request code 0 to reload the list after this screen returns.
        Intent intent = new Intent(this, AskForLeaveGiveCauseActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        startActivityForResult(intent, 0);

    }

    private void initListView() {
        mPulltoRefreshAdapterViewUtil = new PulltoRefreshAdapterViewUtil<>(this, AskForLeaveListResponseDeal.class, null, mPullToRefreshListView, mPullToRefreshListView.getRefreshableView());
        // BOTH enables pull-down and pull-up, so both onRefresh and onLoadmore can fire.
        mPulltoRefreshAdapterViewUtil.setRefreshType(PullToRefreshBase.Mode.BOTH);
        mAdapter = getAdapter();
        mPulltoRefreshAdapterViewUtil.setBaseAdapter(mAdapter);
        // The anonymous TypeToken keeps the full generic type
        // ResponseMessage<List<AskForLeaveListResponseDeal>>, which Gson needs because of erasure.
        mPulltoRefreshAdapterViewUtil.setType(new TypeToken<ResponseMessage<List<AskForLeaveListResponseDeal>>>() {
        }.getType());
    }

    /**
     * 请求数据
     */
    private void getDataFromServer() {
        // The loading image is shown only when the helper has no cached rows, so a refill over
        // existing rows stays quiet.
        if (!mPulltoRefreshAdapterViewUtil.isHasdataInCache()) {
            showLoadingImage();
        }
        List<AskForLeaveListRequestDeal> b = new ArrayList<>();
        b.add(data);
        // The body is wrapped in a one-element list, and the current mPageNum goes in as a string
        // next to "10".
        final Map<String, String> params = getRequestMessage(b, "505110", null, "05", null, null, null,
                null, String.valueOf(mPageNum), "10", null, null);
        mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.URL_CONFIG.askforleave_list, params, "电子请假列表请求路径");
        //Item的监听
        mPulltoRefreshAdapterViewUtil.setItemClick(new ItemCLickImp<AskForLeaveListResponseDeal>() {
            @Override
            public void itemCLick(AskForLeaveListResponseDeal o, int position) {
                Intent intent = new Intent(AskForLeaveParentsActivity.this, AskForLeaveDetailActivity.class);

                Bundle bundle = new Bundle();
                // The detail screen receives the code as an int under the key "leaveCode".
                bundle.putInt("leaveCode", o.getLeavecode());

                int t = o.getLeavecode();
                String ll =String.valueOf(t);
                System.out.print(ll);

                intent.putExtras(bundle);
                startActivity(intent);

            }
        });

        //列表的监听
        mPulltoRefreshAdapterViewUtil.setOnResultListener(new PulltoRefreshAdapterViewUtil.OnResultListener<AskForLeaveListResponseDeal>() {
            @Override
            public void onError(Throwable ex) {
                hideLoadingImage();
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader h, List<AskForLeaveListResponseDeal> o) {
                // Error and success both hide the loading image, so it never stays up after a
                // reply.
                hideLoadingImage();
                //及时判断返回数据对于的UI
                if (o != null && o.size() != 0) {
                    hideEmptyImage();
                    //按用户类型显示或隐藏搜索框
                    searchtxt_filter_edit = (SearchEditTextView) findViewById(R.id.searchtxt_filter_edit);
                    // Only usertypecode "2001" hides the search box, and any other value shows it.
                    // The view is looked up only when a page has rows.
                    if ("2001".equals(UserInfoStatic.usertypecode)) {
                        searchtxt_filter_edit.setVisibility(View.GONE);
                    } else {
                        searchtxt_filter_edit.setVisibility(View.VISIBLE);
                    }
                } else {
                    // An empty first page means there is no data at all, so the empty image is
                    // shown.
                    if (mPageNum == 1) {
                        showEmptyImage(2, 1);
                    } else {
                        // An empty later page undoes the increment from onLoadmore, so the next
                        // pull-up asks for the same page again.
                        mPageNum--;
                        MyToast.makeMyText(getApplicationContext(), getResources().getString(R.string.loadmore_nodata_warnning));
                    }
                }
            }
        });

        //设置下拉事件
        mPulltoRefreshAdapterViewUtil.setOnRefreshListener(new OnRefresh() {

            @Override
            public void onRefresh(PullToRefreshBase<AbsListView> refreshView) {
                mPageNum = 1;
                // Reuses the params map captured from the enclosing getDataFromServer call rather
                // than building a new one.
                mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.URL_CONFIG.askforleave_list, params, "电子请假列表刷新加载:");
            }

            //设置上拉事件
            @Override
            public void onLoadmore(PullToRefreshBase<AbsListView> refreshView) {
                // The counter is raised before the map is built so the request names the next
                // page. This local params hides the captured one.
                mPageNum++;
                List<AskForLeaveListRequestDeal> dealList = new ArrayList<>();
                dealList.add(data);
                final Map<String, String> params = getRequestMessage(dealList, "505110", null, "05", null, null, null,
                        null, String.valueOf(mPageNum), "10", null, null);
                mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.URL_CONFIG.askforleave_list, params, "电子接口:");
            }
        });

    }

    /**
     * 适配器
     *
     * @return
     */
    private QuickAdapterImp<AskForLeaveListResponseDeal> getAdapter() {

        return new QuickAdapterImp<AskForLeaveListResponseDeal>() {
            @Override
            public int getBaseItemResource() {
                return R.layout.ask_for_leave_item;
            }

            @Override
            public void convert(ViewHolder h, AskForLeaveListResponseDeal o, int position) {
                // Null rows are skipped and leave the recycled view as it is.
                if (o == null) return;
                //请求头像图片
                if (o.getStudentpic() != null) {
                    h.setCircleImageUrl(R.id.item_head_image, o.getStudentpic(), R.mipmap.head_image_default);
                } else {
                    h.setCircleImageUrl(R.id.item_head_image, o.getStudentpic(), R.mipmap.head_image_default);
                }
                //设置名字
                boolean b = (o.getStudentname() != null) & !"".equals(o.getStudentname());
                if (b) {
                    h.setText(R.id.item_textName, o.getStudentname());
                }
                //设置请假类型
                if (!TextUtils.isEmpty(o.getReason())) {
                    // Reason codes "0", "1" and "2" map to labels. Any other non-empty code leaves
                    // the text untouched.
                    switch (o.getReason()){
                        case "0":
                            h.setText(R.id.item_type, "请假原因:" + "病假");
                            break;
                        case "1":
                            h.setText(R.id.item_type, "请假原因:" + "事假");
                            break;
                        case "2":
                            h.setText(R.id.item_type, "请假原因:" + "其它");
                            break;
                    }
                } else {
                    h.setText(R.id.item_type, "请假原因:");
                }
                //请假开始时间
                if (o.getStartleave() != null) {
                    // startleave is turned to a string and cut to its first 10 characters by
                    // changeTime.
                    h.setText(R.id.item_day, "开始时间:" + changeTime(o.getStartleave().toString()));
                }
                //请假时长
                h.setText(R.id.item_times, "请假时长：" + o.getLeaveday() + "天");
                //状态
                if (o.getStatus() != null) {
                    String i = o.getStatus();
                    // Codes "0" and "6" share the same image. Codes not listed set no image.
                    switch (i) {
                        case "0":
                            h.setImageResource(R.id.item_status_image, R.mipmap.daishenhe);
                            break;
                        case "1":
                            h.setImageResource(R.id.item_status_image, R.mipmap.tongyi);
                            break;
                        case "2":
                            h.setImageResource(R.id.item_status_image, R.mipmap.jujue);
                            break;
                        case "3":
                            h.setImageResource(R.id.item_status_image, R.mipmap.yiguoqi);
                            break;
                        case "6":
                            h.setImageResource(R.id.item_status_image, R.mipmap.daishenhe);
                            break;
                    }
                }

            }
        };
    }

    /**
     * 截取时间字符串的前10位(日期部分)
     */
    private String changeTime(String timer) {
        // A value shaped like yyyy-MM-dd HH:mm:ss yields yyyy-MM-dd. A string shorter than 10
        // characters throws StringIndexOutOfBoundsException.
        String date = timer.substring(0, 10);
        return date;
    }

    /**
     * 删除请假的确认对话框
     */
    private void cancleDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定要删除请假么?");
        // Both buttons share one listener class, which tells them apart by the which argument.
        builder.setPositiveButton("确定", new OnDialogClickListenerImpl());
        builder.setNegativeButton("取消", new OnDialogClickListenerImpl());
        builder.create().show();
    }

    /**
     * AlertDialog按钮的点击事件
     */
    private class OnDialogClickListenerImpl implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Only the positive button skips the explicit dismiss. Every other button calls
            // dismiss.
            if (which == DialogInterface.BUTTON_POSITIVE) {
                //点击了“确定”，不做处理
            } else {
                dialog.dismiss();
            }
        }
    }

    /**
     * 删除操作
     * @param i 请假编号
     */
    private void delete(String i) {
        List<AskForLeaveDeleteRequestDeal> dl = new ArrayList<>();
        AskForLeaveDeleteRequestDeal dd = new AskForLeaveDeleteRequestDeal();
        // The leave code is sent as a string inside a one-element list, matching the list-wrapped
        // shape of the list request.
        dd.setLeavecode(i);
        dl.add(dd);
        // The same getRequestMessage layout as the list call is used, with "505010", page "1" and
        // "10".
        final Map<String, String> params = getRequestMessage(dl, "505010", null, "05", null, null, null, null, "1", "10", null, null);
        mPulltoRefreshAdapterViewUtil.doHttp(NetConstants.URL_CONFIG.askforleave_list, params, "电子请假列表请求路径");

    }



    //新建请假返回后刷新列表
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);//调用父类处理
        // Only request code 0, sent from onMenuBackTitleBarClick, with RESULT_OK triggers a
        // reload. Cancelling leaves the list unchanged.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            hideEmptyImage();
            // The adapter is cleared and the page reset before fetching, so page 1 replaces the
            // old rows instead of being added to them.
            mPulltoRefreshAdapterViewUtil.getAdapterViewContent().clearAdapter();
            mPageNum = 1;
            getDataFromServer();
        }

    }

}
