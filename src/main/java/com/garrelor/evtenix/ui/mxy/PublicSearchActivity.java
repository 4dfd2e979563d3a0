/*
 * Runs a keyword search against one of two server list endpoints and shows the results as a paged,
 * pull-to-refresh list whose rows open a web detail screen. The int extra "setFlag" read in
 * findExtras is shared state that picks the endpoint, service code, analytics codes and the detail
 * "contentcode" throughout. The perpage counter is also shared: new searches, pull-down refreshes
 * and detail-screen results reset it to 1, scrolling to the bottom raises it, and the response
 * callbacks either replace or append rows, or roll it back. findViews must run before init,
 * because init uses mMyListView, which findViews assigns.
 */
package com.garrelor.evtenix.ui.mxy;

import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.garrelor.evtenix.base.activity.TempFragmentActivity;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.mxy.request.ParentOpediaRequest;
import com.garrelor.evtenix.net.bean.mxy.response.HotsDeal;
import com.garrelor.evtenix.ui.mine.action.biz.StrUtils;
import com.garrelor.evtenix.utils.KeyboardUtils;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.utils.TimeUtil;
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
public class PublicSearchActivity extends TempFragmentActivity implements View.OnClickListener {

    /**
     * Clear button; the TextWatcher in setListeners shows it only while the search box holds text.
     */
    @ViewInject(R.id.search_image_exit)
    private ImageView searchImageExit;
    @ViewInject(R.id.search_button_search)
    private Button searchBtn;
    @ViewInject(R.id.search_edit_content)
    private EditText searchEditContent;
    @ViewInject(R.id.pull_refresh_list)
    private PullToRefreshMultiListView mPullToRefreshMultiListView;
    @ViewInject(R.id.search_layout_edit)
    private LinearLayout searchLayoutEdit;
    @ViewInject(R.id.ll_visible)
    private LinearLayout llVisible;

    /**
     * The inner list of the pull-to-refresh view, taken in findViews and used by init, the scroll
     * listener and the response callbacks.
     */
    private MyListView mMyListView;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private MyMultiListViewAdapterContent mMyMultiListViewAdapterContent;
    /**
     * 1-based page number sent with each request; for example, scrolling from page 1 asks for page
     * 2, and if page 2 comes back empty or fails it drops back to 1 so the next scroll asks for
     * page 2 again.
     */
    private int perpage = 1;
    /**
     * Rows per request, also the threshold for loading more: a list holding fewer than 10 rows is
     * treated as complete.
     */
    private int pagesize = 10;


    /**
     * Left empty; the layout is declared by the ContentView annotation on the class.
     */
    @Override
    protected void setLayoutView() {
    }

    @Override
    public void onClick(View v) {
        // The search button only hides the keyboard and closes the screen; searching itself is
        // started from the keyboard action in setListeners.
        switch (v.getId()) {
            case R.id.search_layout_edit:
                searchEditContent.setFocusable(true);
                searchEditContent.setFocusableInTouchMode(true);
                searchEditContent.requestFocus();
                break;
            case R.id.search_edit_content:
                searchEditContent.setFocusable(true);
                searchEditContent.setFocusableInTouchMode(true);
                searchEditContent.requestFocus();
                break;
            case R.id.search_image_exit:
                // Emptying the text fires the TextWatcher, which hides this clear button again.
                searchEditContent.setText("");
                break;
            case R.id.search_button_search:
                KeyboardUtils.hideSoftInput(this);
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
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        // Binds HotsDeal rows to mMyListView through the adapter from getAdapter and drives the
        // refresh header of the pull-to-refresh view.
        mMyMultiListViewAdapterContent = new MyMultiListViewAdapterContent<HotsDeal>(this, HotsDeal.class, mMyListView);
        mMyMultiListViewAdapterContent.setPullToRefreshBase(mPullToRefreshMultiListView);
        // Only pull-down refresh goes through the refresh listener; next pages come from the
        // IScollToBottom listener, which is why onLoadmore is empty.
        mMyMultiListViewAdapterContent.setRefreshType(PullToRefreshBase.Mode.PULL_FROM_START);
        mMyMultiListViewAdapterContent.setBaseAdapter(getAdapter());
        // Caching is off, so the list shows only what the current search returns.
        mMyMultiListViewAdapterContent.setCacheEnable(false, null);
        mMyMultiListViewAdapterContent.setOnRefreshListener(new OnRefresh() {
            @Override
            public void onLoadmore(PullToRefreshBase<AbsListView> refreshView) {

            }

            @Override
            public void onRefresh(PullToRefreshBase<AbsListView> refreshView) {
                // Starting again at page 1 makes onSuccess replace the list rather than append to
                // it.
                perpage = 1;
                getDataFromService(searchEditContent.getText().toString().trim());
            }
        });
    }

    /**
     * Row binder with a single layout shared by every row.
     */
    private MultiQuickAdapterImp<HotsDeal> getAdapter() {
        return new MultiQuickAdapterImp<HotsDeal>() {

            @Override
            public int[] getBaseItemResource() {
                int[] list_item = {R.layout.home_hots_list_item};
                return list_item;
            }

            @Override
            public void convert(MultiViewHolder holder, final HotsDeal item, int position, int viewtype) {
                if (item != null) {
                    // The same default image serves while loading and when loading fails.
                    Glide.with(PublicSearchActivity.this).load(item.getThumb()).placeholder(R.mipmap.xyzx_default)
                            .error(R.mipmap.xyzx_default).into(((ImageView) holder.getView(R.id.iv_pic)));
                    TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                    tv_name.setText(Html.fromHtml(item.getTitle()));
                    // Content may hold HTML; an empty value clears the field so a reused row does
                    // not keep another item's text.
                    if (!TextUtils.isEmpty(item.getContent()))
                        ((TextView) holder.getView(R.id.tv_context)).setText(Html.fromHtml(item.getContent()));
                    else
                        ((TextView) holder.getView(R.id.tv_context)).setText("");
                    // The view count is shown only when the server sent one.
                    if (!TextUtils.isEmpty(item.getPv())) {
                        holder.setVisible(R.id.tv_pv, true);
                        ((TextView) holder.getView(R.id.tv_pv)).setText(item.getPv());
                    } else {
                        holder.setVisible(R.id.tv_pv, false);
                    }
                    // Date conversion failures are only logged, leaving tv_time as it was, so the
                    // rest of the row still binds.
                    try {
                        holder.setText(R.id.tv_time, TimeUtil.transeAtoB(item.getInfotime(), "yyyy-MM-dd"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    TextView tv_tag = (TextView) holder.getView(R.id.tv_tag);
                    String kendname = item.getKindname();
                    // Prefixes the rendered title with the kind name and spans only those leading
                    // characters; for kind "Tips" and title "Sleep" the text becomes "TipsSleep"
                    // with the span over indexes 0 to 4.
                    SpannableStringBuilder span = new SpannableStringBuilder(kendname + tv_name.getText());
                    span.setSpan(new ForegroundColorSpan(0x000000), 0, kendname.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    tv_name.setText(span);
                    // The separate tag view appears only for a non-empty kind name.
                    if (!TextUtils.isEmpty(kendname)) {
                        tv_tag.setText(kendname);
                        tv_tag.setVisibility(View.VISIBLE);
                    } else {
                        tv_tag.setVisibility(View.GONE);
                    }
                    // Opens the web detail screen with the item's fields as extras; "contentcode"
                    // follows setFlag, 1 giving "01" and any other value "04".
                    holder.getView(R.id.ll_onclick).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item != null) {
                                Intent intent = new Intent(PublicSearchActivity.this, BaseWebViewActivity.class);
                                if (setFlag == 1)
                                    intent.putExtra("contentcode", "01");
                                else
                                    intent.putExtra("contentcode", "04");
                                intent.putExtra("url", item.getShareurl());
                                // The info code travels as an int, converted by
                                // StrUtils.string2Int.
                                intent.putExtra("dataid", StrUtils.string2Int(item.getInfocode()));
                                intent.putExtra("title", item.getTitle());
                                intent.putExtra("picpath", item.getThumb());
                                intent.putExtra("infotime", item.getInfotime());
                                intent.putExtra("sharepic", item.getSharepic());
                                intent.putExtra("lnum", item.getLnum());
                                // With no share text from the server, the item's content is used
                                // instead.
                                if (TextUtils.isEmpty(item.getSharemark()))
                                    intent.putExtra("sharemark", item.getContent());
                                else
                                    intent.putExtra("sharemark", item.getSharemark());
                                // Request code 10003 is the one onActivityResult checks.
                                startActivityForResult(intent, 10003);
                            }
                        }
                    });
                }
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the detail screen returns result 10009, the current search is rerun from page 1.
        if (requestCode == 10003 && resultCode == 10009) {
            perpage = 1;
            getDataFromService(searchEditContent.getText().toString().trim());
        }
    }

    @Override
    protected void findViews() {
        // Reveals the container that holds the search bar and the list.
        llVisible.setVisibility(View.VISIBLE);
        mMyListView = mPullToRefreshMultiListView.getRefreshableView();
        mMyListView.addFooter();
        mMyListView.setFooterVisible(false);
        //延迟300毫秒弹出键盘
        Timer timer = new Timer();
        // java.util.Timer runs this task on its own background thread after the 300 ms delay.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                KeyboardUtils.showSoftInput(PublicSearchActivity.this, searchEditContent);//显示键盘
            }
        }, 300);
    }

    @Override
    protected void setListeners() {
        searchImageExit.setOnClickListener(this);
        searchLayoutEdit.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        searchEditContent.setOnClickListener(this);
        // Loads the next page only when the list holds at least pagesize rows; 10 rows ask for
        // page 2, while 7 rows ask for nothing.
        mPullToRefreshMultiListView.setIScollToBottom(new IScollToBottom() {
            @Override
            public void onScollToBottom() {
                if (mMyMultiListViewAdapterContent.getListData().size() >= pagesize) {
                    if (checkNetwork()) {
                        perpage++;
                        getDataFromService(searchEditContent.getText().toString().trim());
                    } else {
                        // Offline, perpage is left unchanged, so a later scroll asks for the same
                        // next page.
                        MyToast.makeMyText(PublicSearchActivity.this, getResources()
                                .getString(R.string.netstate_warn));
                        mMyListView.setFooterVisible(false);
                    }
                }
            }
        });

        searchEditContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field's current length, so the clear icon tracks every edit, including
                // setText("") from the clear button.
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

        //设置搜索按钮监听事件
        searchEditContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView arg0, int actionId,
                                          KeyEvent event) {
                // Handles the IME send action or an Enter key event and returns true for both,
                // which consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEND ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // The analytics code is recorded for every such action, even when the box is
                    // empty and no search runs.
                    if (setFlag == 1) {
                        EvtenixAnalysis.recordFunction("312021001");
                    } else {
                        EvtenixAnalysis.recordFunction("312021002");
                    }
                    // Only non-blank text starts a search; it resets to page 1 and hides the
                    // keyboard.
                    if (!TextUtils.isEmpty(searchEditContent.getText().toString().trim())) {
                        perpage = 1;
                        getDataFromService(searchEditContent.getText().toString().trim());
                        KeyboardUtils.hideSoftInput(PublicSearchActivity.this);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void operationUI() {

    }

    /**
     * Wraps one request object in a list; the title is set only when non-empty, and perpage and
     * pagesize are sent as strings.
     */
    private void getDataFromService(String title) {
        List<ParentOpediaRequest> dealList = new ArrayList<>();
        ParentOpediaRequest request = new ParentOpediaRequest();
        if (!TextUtils.isEmpty(title))
            request.setTitle(title);
        dealList.add(request);
        Map<String, String> params = NetParamtProvider.getRequestMessage
                (dealList, setFlag == 1 ? "520104" :
                        "520109", null, "05", null, null, null, null,
                        perpage + "", pagesize + "", null, null);
        // setFlag 1 posts to the opedia URL with service "520104"; any other value posts to the
        // classify-list URL with "520109".
        String s1 = setFlag == 1 ? NetConstants.URL_CONFIG.paren_opedia_server_url :
                NetConstants.URL_CONFIG.teach_classify_list_server_url;
        mAsyncHttpManagerMiddle.postHttp(s1, params, "公共搜索界面",
                new AsyncHttpManagerMiddle.ResultCallback<List<HotsDeal>>() {
                    @Override
                    public void onError(Throwable ex) {
                        // Every failure ends the refresh animation and undoes the page step, so
                        // page 3 failing sets perpage back to 2.
                        dismissWaitDialog();
                        mMyMultiListViewAdapterContent.setRefreshComplete();
                        perpage--;
                        if (mMyListView.isShowFooterLayout())
                            mMyListView.setFooterVisible(false);
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader bizHeader, List<HotsDeal> data) {
                        dismissWaitDialog();
                        mMyMultiListViewAdapterContent.setRefreshComplete();
                        if (mMyListView.isShowFooterLayout())
                            mMyListView.setFooterVisible(false);
                        // Success is judged by comparing the business response code with the
                        // success_code string resource.
                        if (bizHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                            // An empty result beyond page 1 undoes the page step and shows a
                            // no-more-data toast; on page 1 it clears the list and shows the empty
                            // image.
                            if (data != null && data.size() == 0) {
                                if (perpage > 1) {
                                    perpage--;
                                    MyToast.makeMyText(getApplicationContext(), getResources()
                                            .getString(R.string.loadmore_nodata_warnning));
                                } else if (perpage == 1) {
                                    mMyMultiListViewAdapterContent.updateDataFromServer(data);
                                    showEmptyImage(1, 2);
                                }
                            } else {
                                // Page 1 replaces the rows from an earlier search; later pages
                                // append to them.
                                if (perpage == 1) {
                                    mMyMultiListViewAdapterContent.updateDataFromServer(data);
                                } else {
                                    mMyMultiListViewAdapterContent.addData(data);
                                }
                            }
                        } else {
                            // A non-success business code also undoes the page step and shows the
                            // server's message.
                            perpage--;
                            MyToast.makeMyText(PublicSearchActivity.this, bizHeader.getRspmsg());
                        }
                    }

                    @Override
                    public void onCancelled(String cex) {

                    }

                    @Override
                    public Type getType() {
                        // Gives the middleware the full generic type, so the response parses as
                        // ResponseMessage holding a HotsDeal list.
                        return new TypeToken<ResponseMessage<List<HotsDeal>>>() {
                        }.getType();
                    }
                });

    }

    /**
     * Mode read from the "setFlag" intent extra, 0 when absent; only the value 1 selects the first
     * set of endpoint, service, analytics and content codes.
     */
    int setFlag;

    @Override
    protected void findExtras() {
        // The page code reported for this screen depends on the same flag.
        setFlag = getIntent().getIntExtra("setFlag", 0);
        if (setFlag == 1)
            setFragmentPageCode("31201005");
        else
            setFragmentPageCode("31201008");
    }

    @Override
    protected void clearMemory() {
    }
}
