/*
 * Fetches the children of the class in UserInfoStatic.classcode each time the screen resumes. It
 * sorts them with FootprintSelectChildComparator and lists them with a section index bar bound to
 * the list. Typing in the search box filters the last fully loaded list by student name and
 * rebuilds the adapter from the matches. The optional "action" extra is handed to every adapter it
 * creates, and a public static field holds the most recently initialised instance.
 */
package com.garrelor.evtenix.ui.sczp;

import android.text.TextUtils;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.view.SearchEditTextView;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.adapter.footprint.FootprintSelectChildAdapter;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.footprint.request.FootprintSelectChildResquestBean;
import com.garrelor.evtenix.net.bean.footprint.response.FootprintSelectChildResponseBean;
import com.garrelor.evtenix.utils.evaluate.FootprintSelectChildComparator;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.index.SectionBar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 功能：过程性评价——选择孩子界面
 */

public class FootprintSelectChildActivity extends TempTitleBarActivity {
    private ListView childListView;
    private SectionBar sectionBar;
    /**
     * The full result of the last successful load; every search filters this list, not the
     * previous search result.
     */
    private List<FootprintSelectChildResponseBean> childList; // 孩子列表
    /**
     * Replaced with a new list on each search.
     */
    private List<FootprintSelectChildResponseBean> searchChildList;
    private FootprintSelectChildAdapter selectChildAdapter;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private String action = null;
    /**
     * Set in init to the latest instance so it can be reached statically from elsewhere.
     */
    public static FootprintSelectChildActivity mFootprintSelectChildActivity = null;
    private SearchEditTextView searchEditTextView;

    @Override
    protected void init() {
        mFootprintSelectChildActivity = this;
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
    }

    @Override
    protected void setLayoutView() {
        // Needed because this class has no @ContentView annotation.
        setContentView(R.layout.activity_footprint_select_child_layout);
    }

    @Override
    protected void findViews() {
        childListView = (ListView) findViewById(R.id.evaluate_select_child_list);
        sectionBar = (SectionBar) findViewById(R.id.evaluate_select_child_index_view);
        searchEditTextView = (SearchEditTextView) findViewById(R.id.searchtxt_filter_edit);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitlebar().getTitleView().setText("选择孩子");
    }

    @Override
    protected void setListeners() {
        // Filtering runs only once a non-empty list has loaded; the text is read from the view
        // rather than the callback's argument.
        searchEditTextView.setChangeListener(new SearchEditTextView.OnTextChangeListener() {
            @Override
            public void onTextChanged(String s) {
                String searchName = searchEditTextView.getText().toString();
                if (childList != null && childList.size() > 0) {
                    List<FootprintSelectChildResponseBean> ss = searchChild(childList, searchName);
                    setAdapter(ss);
                }
            }
        });
    }

    @Override
    protected void operationUI() {
        // Stays null when the extra is missing or empty, and the adapter then receives null.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("action"))) {
            action = getIntent().getStringExtra("action");
        }
        // 设置Fragment页面代码
        setFragmentPageCode("31141061");
    }

    @Override
    protected void findExtras() {
    }

    @Override
    protected void clearMemory() {
    }

    /**
     * Each resume reloads the list from the server, replacing childList.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getRequestChildList();
    }

    /**
     * 获取孩子列表
     */
    private void getRequestChildList() {
        showLoadingImage();
        List<FootprintSelectChildResquestBean> dealList = new ArrayList<FootprintSelectChildResquestBean>();
        FootprintSelectChildResquestBean ccb = new FootprintSelectChildResquestBean();
        // The single request item carries only the class code from the static user info.
        ccb.setClasscode(UserInfoStatic.classcode);
        dealList.add(ccb);

        Map<String, String> params = getRequestMessage(dealList, "515001",
                null, "07", null, null, null, null, null, null, null, null);

        mAsyncHttpManagerMiddle.getHttp(NetConstants.Footprint.selectChildUrl,
                params, "选择孩子列表接口：",
                new AsyncHttpManagerMiddle.ResultCallback<List<FootprintSelectChildResponseBean>>() {

                    @Override
                    public void onCancelled(String arg0) {

                    }

                    @Override
                    public void onError(Throwable ex) {
                        hideLoadingImage();
                        MyToast.makeMyText(FootprintSelectChildActivity.this,
                                getResources().getString(R.string.connect_error_warnning));
                        showEmptyImage(2, 1);
                    }

                    @Override
                    public void onSuccess(Header header,
                                          ResponseBusinessHeader responseHeader,
                                          List<FootprintSelectChildResponseBean> returnBeans) {
                        hideLoadingImage();
                        // On null or empty data the empty image is shown and childList keeps its
                        // earlier value.
                        if (returnBeans != null
                                && returnBeans.size() > 0) {
                            childList = returnBeans;
                            setAdapter(returnBeans);
                        } else {
                            showEmptyImage(2, 1);
                        }
                    }

                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<FootprintSelectChildResponseBean>>>() {
                        }.getType();
                    }
                });
    }

    private List<FootprintSelectChildResponseBean> searchChild(
            List<FootprintSelectChildResponseBean> list, String searchContent) {
        searchChildList = new ArrayList<FootprintSelectChildResponseBean>();

        // Matching is a case-sensitive substring test, so an empty search string matches every
        // child and restores the full list.
        for (FootprintSelectChildResponseBean temp : list) {
            if (temp.getStudentname().contains(searchContent)) {
                searchChildList.add(temp);
            }
        }

        return searchChildList;
    }

    private void setAdapter(
            List<FootprintSelectChildResponseBean> childList) {
        // Sorting happens in place, so passing childList reorders the stored full list itself, and
        // later searches filter an already sorted list.
        Collections.sort(childList, new FootprintSelectChildComparator());
        // A new adapter is built on every call, always with the same action value.
        selectChildAdapter = null;
        selectChildAdapter = new FootprintSelectChildAdapter(getApplicationContext(),
                childList, action);
        childListView.setAdapter(selectChildAdapter);
        // The section bar is rebound after each new adapter so its index follows the current data.
        sectionBar.setListView(childListView);

    }
}
