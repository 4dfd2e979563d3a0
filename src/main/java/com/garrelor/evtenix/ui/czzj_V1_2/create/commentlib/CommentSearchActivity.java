/*
 * Lets a user search a comment library by keyword and pick one comment to send back to the calling
 * screen. The caller passes a mode flag and a serialized StyleListRespone in the intent, and
 * findExtras reads them. findViews and init wire the pull-to-refresh list and its adapter, and
 * setListeners connects the search box and the buttons. A search submitted from the keyboard
 * resets paging and posts a request built from the passed item, the flag and the keyword, while
 * scrolling to the bottom fetches further pages into the same adapter. Tapping a row toggles a
 * single selection, and the submit button returns that row as the activity result.
 */
package com.garrelor.evtenix.ui.czzj_V1_2.create.commentlib;

import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.garrelor.evtenix.base.activity.TempFragmentActivity;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.move.request.CommentLibRequest;
import com.garrelor.evtenix.net.bean.move.respone.CommentLibRespone;
import com.garrelor.evtenix.net.bean.move.respone.StyleListRespone;
import com.garrelor.evtenix.net.bean.mxy.response.HotsDeal;
import com.garrelor.evtenix.utils.KeyboardUtils;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import evtenix.analysis.manager.EvtenixAnalysis;

@ContentView(R.layout.activity_parent_opedia_layout)
public class CommentSearchActivity extends TempFragmentActivity implements
        View.OnClickListener {
    @ViewInject(R.id.pull_refresh_list)
    private PullToRefreshMultiListView mPullToRefreshMultiListView;
    @ViewInject(R.id.search_edit_content)
    private EditText searchEditContent;
    @ViewInject(R.id.search_image_exit)
    private ImageView searchImageExit;
    @ViewInject(R.id.search_layout_edit)
    private LinearLayout searchLayoutEdit;
    @ViewInject(R.id.search_button_search)
    private Button searchBtn;
    @ViewInject(R.id.ll_visible)
    private LinearLayout llVisible;
    @ViewInject(R.id.ll_visibility)
    private LinearLayout ll_visibility;
    @ViewInject(R.id.submit_btn)
    private Button submit_btn;

    /**
     * Item passed by the caller under "item"; getDataFromService reads its observation field,
     * action id and student code, so it must be non-null before any search runs.
     */
    StyleListRespone respone;
    /**
     * Mode passed as "setFlag"; it is sent as the request type and picks which analytics event a
     * keyboard search records.
     */
    int setFlag;
    /**
     * Number of the page last requested, starting at 1; it is raised before a load-more request
     * and lowered again when that page fails or comes back empty.
     */
    private int perpage = 1;
    /**
     * Page size sent with each request; the list must also hold at least this many rows before
     * scrolling to the bottom asks for another page.
     */
    private int pagesize = 10;

    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private MyMultiListViewAdapterContent mMyMultiListViewAdapterContent;
    private MyListView mMyListView;


    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void findExtras() {
        // Defaults to 0 when the caller sets no flag, so searches then record the second analytics
        // event and send type "0".
        setFlag = getIntent().getIntExtra("setFlag", 0);
        respone = (StyleListRespone) getIntent().getSerializableExtra("item");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_layout_edit:
            case R.id.search_edit_content:
                searchEditContent.setFocusable(true);
                searchEditContent.setFocusableInTouchMode(true);
                searchEditContent.requestFocus();
                break;
            case R.id.search_image_exit:
                searchEditContent.setText("");
                break;
            // Runs no search; it only hides the keyboard and closes the screen without setting a
            // result.
            case R.id.search_button_search:
                //点击搜索按钮
                KeyboardUtils.hideSoftInput(this);//隐藏虚拟键盘
                this.finish();
                break;
            case R.id.submit_btn:
                // The row click handler keeps at most one row checked, so this is the single
                // selected comment, or null when none is checked.
                CommentLibRespone respone = getCommentSeletorData();
                if (respone == null) {
                    MyToast.makeMyText(this, "请选择评语");
                    return;
                }
                Intent in = new Intent();
                in.putExtra("item", respone);
                // The caller receives result code 10005 with the chosen comment under "item", the
                // same key used for the incoming extra.
                setResult(10005, in);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void init() {
        mMyListView.addFooter();
        mMyListView.setFooterVisible(false);
        // 设置listview
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        // The adapter owns the list data; load-more, selection and submit all read or change it
        // through getListData.
        mMyMultiListViewAdapterContent = new MyMultiListViewAdapterContent<>(
                this, HotsDeal.class, mMyListView);
        mMyMultiListViewAdapterContent
                .setPullToRefreshBase(mPullToRefreshMultiListView);
        // Only pulling from the end is enabled, and both OnRefresh callbacks below are empty, so
        // paging is driven by the scroll-to-bottom listener in setListeners instead.
        mMyMultiListViewAdapterContent
                .setRefreshType(PullToRefreshBase.Mode.PULL_FROM_END);
        mMyMultiListViewAdapterContent.setBaseAdapter(getAdapter());
        mMyMultiListViewAdapterContent.setCacheEnable(false, null);
        mMyMultiListViewAdapterContent
                .setOnRefreshListener(new OnRefresh() {

                    @Override
                    public void onRefresh(
                            PullToRefreshBase<AbsListView> refreshView) {
                    }

                    @Override
                    public void onLoadmore(
                            PullToRefreshBase<AbsListView> refreshView) {

                    }
                });
    }

    @Override
    protected void findViews() {
        llVisible.setVisibility(View.VISIBLE);
        ll_visibility.setVisibility(View.VISIBLE);
        // init adds a footer to this list view and hands it to the adapter, so it must be assigned
        // before init is called.
        mMyListView = mPullToRefreshMultiListView
                .getRefreshableView();
        mMyListView.addFooter();
        mMyListView.setFooterVisible(false);
        // Shows the keyboard on the search box once, 300 ms after the views are set up; the task
        // runs on the timer's thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(CommentSearchActivity.this, searchEditContent);
            }
        }, 300);

    }


    @Override
    protected void setListeners() {
        submit_btn.setOnClickListener(this);
        searchImageExit.setOnClickListener(this);
        searchLayoutEdit.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        searchEditContent.setOnClickListener(this);

        // 加载更多
        mPullToRefreshMultiListView
                .setIScollToBottom(new IScollToBottom() {
                    @Override
                    public void onScollToBottom() {
                        // Asks for another page only once the list holds at least one full page;
                        // for example, a first search that returns 7 comments never triggers
                        // paging, while one that returns 10 does.
                        if (mMyMultiListViewAdapterContent.getListData()
                                .size() >= pagesize) {
                            if (!checkNetwork()) {
                                MyToast.makeMyText(CommentSearchActivity.this,
                                        getResources().getString(
                                                R.string.netstate_warn));
                                // Hides the loading footer so it does not stay visible when no
                                // request is sent.
                                mMyListView.setFooterVisible(false);
                                return;
                            }
                            // Raising the page before the call lets the callback tell a first page
                            // (replace the list) from a later one (append); for example, after
                            // page 1 the next scroll requests page 2.
                            perpage++;
                            // Takes the current box text, so if the text is edited without
                            // submitting, later pages use the new keyword.
                            getDataFromService(searchEditContent.getText()
                                    .toString().trim(), false);
                        }
                    }
                });
        searchEditContent
                .addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                        // The clear icon is shown only while the box holds text.
                        if (searchEditContent.getText().toString().length() == 0) {
                            searchImageExit.setVisibility(View.GONE);
                        } else {
                            searchImageExit.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
        //search
        searchEditContent
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        boolean flag = false;
                        // Handles editor action id 4 or an Enter key event; any other action
                        // returns false, so the default handling runs.
                        if (actionId == 4 || (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode())) {//修改回车键功能
                            flag = true;
                            // The analytics event is recorded even when the keyword is blank and
                            // no search follows.
                            if (setFlag == 1) {
                                EvtenixAnalysis.recordFunction("312021001");
                            } else {
                                EvtenixAnalysis.recordFunction("312021002");
                            }

                            // A blank or whitespace-only keyword sends no request, yet the event
                            // is still reported as handled.
                            if (!TextUtils.isEmpty(searchEditContent.getText().toString().trim())) {
                                //搜索
                                perpage = 1;
                                getDataFromService(searchEditContent.getText().toString().trim(), true);
                                KeyboardUtils.hideSoftInput(CommentSearchActivity.this);
                            }

                        }
                        return flag;
                    }

                });
    }

    @Override
    protected void operationUI() {

    }

    @Override
    protected void clearMemory() {

    }

    /**
     * Builds a one-element request list from the caller's item, the mode flag and the keyword,
     * adds the current page and page size, and posts it; the callback then uses perpage to decide
     * whether to replace or extend the adapter's list.
     */
    private void getDataFromService(String content, boolean isShowDialog) {
        List<CommentLibRequest> dealList = new ArrayList();
        CommentLibRequest request = new CommentLibRequest();
        // Each string field is parsed to an int and set only when it is non-empty, so a missing
        // value leaves that request field unset.
        if (!TextUtils.isEmpty(respone.getObsvtfield())) {
            int obs = Integer.parseInt(respone.getObsvtfield());
            request.setObsvtfield(obs);
        }
        if (!TextUtils.isEmpty(respone.getActionid())) {
            int actionid = Integer.parseInt(respone.getActionid());
            request.setActionid(actionid);
        }
        if (!TextUtils.isEmpty(respone.getStudentcode())) {
            int studentcode = Integer.parseInt(respone.getStudentcode());
            request.setStudentcode(studentcode);
        }

        // The mode flag travels as a string, e.g. "1".
        request.setType(String.valueOf(setFlag));
        request.setContent(content);
        dealList.add(request);


        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList,
                "514030", null,
                "05", null, null, null, null,
                perpage + "", pagesize + "", null, null);

        // Only the keyboard search passes true; load-more requests show the list footer instead of
        // the loading overlay.
        if (isShowDialog) {
            showLoadingImage();
        }
        mAsyncHttpManagerMiddle.postHttp(
                NetConstants.GrwothManager.commentListUrl, params, "评语库列表请求接口",
                new AsyncHttpManagerMiddle.ResultCallback<List<CommentLibRespone>>() {

                    @Override
                    public void onError(Throwable ex) {
                        hideLoadingImage();
                        mMyMultiListViewAdapterContent.setRefreshComplete();
                        // Undoes the increment made before the request, so the next scroll to the
                        // bottom asks for the same page again.
                        perpage--;
                        if (mMyListView.isShowFooterLayout()) {
                            mMyListView.setFooterVisible(false);
                        }
                    }

                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<CommentLibRespone>>>() {
                        }.getType();
                    }

                    @Override
                    public void onSuccess(Header header,
                                          ResponseBusinessHeader responseHeader,
                                          List<CommentLibRespone> mList) {
                        // Ends the refresh state and hides the footer before looking at the
                        // result, so they are cleared whether the page succeeds or not.
                        mMyMultiListViewAdapterContent.setRefreshComplete();
                        if (mMyListView.isShowFooterLayout()) {
                            mMyListView.setFooterVisible(false);
                        }
                        hideLoadingImage();
                        // A response code that differs from the success code string counts as a
                        // failure: the page is rolled back and the server's message is shown.
                        if (responseHeader.getRspcode().equals(
                                getResources().getString(R.string.success_code))) {
                            // An empty list on page 2 or later means there is no more data:
                            // perpage goes back (e.g. from 3 to 2) and the rows already shown
                            // stay; an empty first page clears the list instead.
                            if (mList != null && mList.size() == 0) {
                                if (perpage > 1) {
                                    perpage--;
                                    MyToast.makeMyText(CommentSearchActivity.this,
                                            getResources().getString(R.string.loadmore_nodata_warnning));
                                } else if (perpage == 1) {
                                    mMyMultiListViewAdapterContent.updateDataFromServer(mList);
                                }
                            } else {
                                // Page 1 replaces the list, and later pages are appended to it.
                                if (perpage == 1) {
                                    mMyMultiListViewAdapterContent.updateDataFromServer(mList);
                                } else {
                                    mMyMultiListViewAdapterContent.addData(mList);
                                }
                            }
                        } else {
                            perpage--;
                            MyToast.makeMyText(CommentSearchActivity.this,
                                    responseHeader.getRspmsg());
                        }
                    }

                    @Override
                    public void onCancelled(String ex) {

                    }
                });

    }


    /**
     * 设置adapter
     */
    private MultiQuickAdapterImp<CommentLibRespone> getAdapter() {
        // Rows use one layout; each shows a 1-based number, the comment rendered from HTML, and a
        // check icon that follows the item's check flag.
        return new MultiQuickAdapterImp<CommentLibRespone>() {
            @Override
            public int[] getBaseItemResource() {
                int[] list_item = {R.layout.comment_list_item};
                return list_item;

            }

            @Override
            public void convert(MultiViewHolder holder, final CommentLibRespone item, final int position, int viewtype) {
                if (item != null) {
                    TextView textView = (TextView) holder.getView(R.id.comment_text);
                    TextView tv_no = (TextView) holder.getView(R.id.tv_no);
                    // position + 1 yields labels such as "1." and "2.", in the order of the
                    // adapter's list.
                    tv_no.setText((position + 1) + "." );
                    textView.setText(Html.fromHtml(item.getContent()));
                    ImageView iv_check = (ImageView) holder.getView(R.id.sign_comment_check);
                    if (item.isCheck()) {
                        iv_check.setBackgroundResource(R.mipmap.cloudphoto_select_icon);
                    } else {
                        iv_check.setBackgroundResource(R.mipmap.cloudphoto_noselect_icon);
                    }

                    //选择评语点击事件
                    holder.getView(R.id.ll_onclick).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (item != null) {
                                List<CommentLibRespone> commList = mMyMultiListViewAdapterContent.getListData();
                                // Toggles the tapped row and clears every other row, so at most
                                // one comment is checked; tapping a checked row again leaves none
                                // checked.
                                for (int i = 0; i < commList.size(); i++) {
                                    if (i == position) {
                                        commList.get(position).setIsCheck(!commList.get(position).isCheck());
                                    } else {
                                        commList.get(i).setIsCheck(false);
                                    }
                                }
                            }

                            // Redraws all rows so that any cleared check icons update too.
                            mMyMultiListViewAdapterContent.notifyDataSetChanged();

                            //设置按钮样式
                            CommentLibRespone mRespone = null;
                            if (mMyMultiListViewAdapterContent != null) {
                                List<CommentLibRespone> commLists = mMyMultiListViewAdapterContent.getListData();
                                if (commLists != null && commLists.size() > 0) {
                                    for (CommentLibRespone respone : commLists) {
                                        if (respone.isCheck()) {
                                            mRespone = respone;
                                            break;
                                        }
                                    }
                                }
                            }

                            if (mRespone == null) {
                                submit_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.evaluate_bottom_gray_btn1));

                            } else {
                                submit_btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.evaluate_bottom_btn));
                            }
                        }
                    });


                }
            }
        };
    }


    /**
     * Returns the first checked comment in the adapter's list, or null when the list is empty or
     * nothing is checked.
     */
    public CommentLibRespone getCommentSeletorData() {
        CommentLibRespone mRespone = null;

        List<CommentLibRespone> commList = mMyMultiListViewAdapterContent.getListData();
        for (CommentLibRespone respone : commList) {
            if (respone.isCheck()) {
                mRespone = respone;
                break;
            }
        }

        return mRespone;
    }
}
