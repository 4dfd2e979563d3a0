/*
 * Lists one progress row per class or per school for a chosen term. On create it sets up the list,
 * adds a header holding a term selector and requests the term list. When that succeeds, the first
 * term is shown and its rows are loaded. Picking another term in the picker reloads the rows for
 * that term. termList and termNameList are filled in the same order, so a picker index maps
 * straight to a term. When UserInfoStatic.usertypecode equals "3002", row labels use class names,
 * the request type is "0" and the call dialog gets a class code. Otherwise it uses school names,
 * type "1" and a school code.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.EvStoryDirReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.DirReportRspBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.TermRspBean;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.OutCallDialog;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.pickerview.OptionsPickerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Des 园长的评估轶事主页
 */
public class DirectorEvaluteStoryActivity extends CommonTitleActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener{

    RecyclerView recyclerview;
    protected SwipeRefreshLayout swipeLayout;
    DirectorEvaluteStoryAdapter mAdapter;
    /**
     * Backing list shared by reference with mAdapter. getData replaces its contents, then notifies
     * the adapter.
     */
    List<DirReportRspBean> mList = new ArrayList<>();

    // 选择学期相关
    protected TextView  termNameTv;
    protected ImageView downIv;
    private OptionsPickerView optionsPickerView;
    /**
     * Holds the full term objects, parallel to termNameList: the entry at index i there is built
     * from the term at index i here.
     */
    ArrayList<TermRspBean> termList = new ArrayList<>();
    /**
     * Display strings are the year followed directly by the semester name, with no separator. The
     * picker shows this list.
     */
    ArrayList<String> termNameList = new ArrayList<>();

    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    public static void startToMe(Context cn) {
        Intent intent = new Intent(cn, DirectorEvaluteStoryActivity.class);
        cn.startActivity(intent);
    }

    @Override
    protected int setLayout() {
        return R.layout.recyclerview_with_refresh_layout;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        setTtle("评估轶事");
        // The order matters: initView sets recyclerview, initAdapter attaches mAdapter to it, and
        // initHeaderView needs both the adapter and recyclerview's parent.
        initView();
        initAdapter();
        initHeaderView();
        getSems(true);
    }

    private void  initView(){
        recyclerview = (RecyclerView)findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        // Sets the colour of the pull-to-refresh spinner.
        swipeLayout.setColorSchemeColors(Color.parseColor("#7adf58"));
        swipeLayout.setOnRefreshListener(this);
    }

    private void  initAdapter(){
        mAdapter = new DirectorEvaluteStoryAdapter(mList);
        mAdapter.openLoadAnimation();
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only phone_iv is registered as a clickable child in convert, so this is the only
                // id that can arrive here.
                if (view.getId() == R.id.phone_iv) {
                    // A "3002" user opens the call dialog with mode "0" and the row's class code.
                    // Anyone else gets mode "2" and the row's school code.
                    if ("3002".equals(UserInfoStatic.usertypecode)) {
                        new OutCallDialog(DirectorEvaluteStoryActivity.this, "0", "" + mList.get(position).getClasscode(), "").show();
                    } else {
                        new OutCallDialog(DirectorEvaluteStoryActivity.this, "2", null, mList.get(position).getSchoolcode()).show();
                    }
                }
            }
        });
    }

    private void initHeaderView() {
        // The header is inflated against the list's parent so its layout parameters resolve. It is
        // not attached there: addHeaderView places it at the top of the adapter's rows.
        View firstHeaderView = getLayoutInflater().inflate(R.layout.adapter_director_evalute_story_header,
                (ViewGroup) recyclerview.getParent(), false);
        termNameTv = (TextView) firstHeaderView.findViewById(R.id.term_name_tv);
        termNameTv.setOnClickListener(this);
        downIv =(ImageView)firstHeaderView.findViewById(R.id.down_iv);
        downIv.setOnClickListener(this);
        mAdapter.addHeaderView(firstHeaderView);
    }
    public class DirectorEvaluteStoryAdapter extends BaseQuickAdapter<DirReportRspBean, BaseViewHolder> {
        public DirectorEvaluteStoryAdapter(@Nullable List<DirReportRspBean> data) {
            super(R.layout.adapter_director_evalute_story, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DirReportRspBean item) {
            // The label is the class or school name followed by the student count in brackets,
            // depending on the same user type check.
            if ("3002".equals(UserInfoStatic.usertypecode)) {
                helper.setText(R.id.class_name_tv, item.getClassname() + " (" + item.getStudentnum() + "人)");
            } else {
                helper.setText(R.id.class_name_tv, item.getSchoolname() + " (" + item.getStudentnum() + "人)");
            }
            // bfb must be an integer string, since Integer.parseInt would throw on anything else.
            // For "45", the bar shows 45 out of 100 and the text "45%". A null or empty value
            // shows 0 and "0%".
            if (!TextUtils.isEmpty(item.getBfb())){
                helper.setProgress(R.id.pb, Integer.parseInt(item.getBfb()), 100);
                helper.setText(R.id.percent_tv, item.getBfb() + "%");
            }else {
                helper.setProgress(R.id.pb, 0, 100);
                helper.setText(R.id.percent_tv,  "0%");
            }

            // Registers the phone icon so taps on it reach the child-click listener set up in
            // initAdapter.
            helper.addOnClickListener(R.id.phone_iv);
        }
    }
    @Override
    public void onClick(View view) {
        // Both the term text and the arrow icon in the header open the same picker.
        if (view.getId() == R.id.term_name_tv || view.getId() == R.id.down_iv) {
            setOptionsPickerView(termNameList);
        }
    }

    private void setOptionsPickerView(ArrayList list) {
        // The picker is created once and reused. Its options and select listener are set again on
        // every opening, so it always reflects the current termNameList.
        if (optionsPickerView == null) {
            optionsPickerView = new OptionsPickerView(this);
        }
        optionsPickerView.setPicker(list);
        optionsPickerView.setCyclic(false);
        optionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes termNameList, and because that list parallels termList it
                // selects the matching term. The label is rebuilt in the same year-plus-name
                // format, then that term's rows are requested with the wait dialog shown.
                termNameTv.setText(termList.get(options1).getYear()+ termList.get(options1).getSemestername());
               getData(termList.get(options1).getYear(),termList.get(options1).getSemestercode(),true);
            }
        });
        optionsPickerView.show();
    }


    @Override
    public void onRefresh() {
        swipeLayout.setRefreshing(false);
    }


    /**
     * The request carries one EvStoryDirReqBean with a type of "0" or "1", chosen by the user type
     * check, plus the given year and semester code. It is sent with service code "514145".
     */
    private void getData(int  year, String semester, boolean isShowDialog){
        if (isShowDialog) {
            showWaitProgressDialog(false);
        }
        List<EvStoryDirReqBean> dealList = new ArrayList<>();
        EvStoryDirReqBean bean = new EvStoryDirReqBean();
        if("3002".equals(UserInfoStatic.usertypecode)) {
            bean.setType("0");
        }else {
            bean.setType("1");
        }
        bean.setYear(year);
        bean.setSemester(semester);
        dealList.add(bean);
        Map<String, String> params = getRequestMessage(dealList, "514145", null, null, null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.ev_story_progress_url, params, "获取园长的评估轶事：", new AsyncHttpManagerMiddle.ResultCallback<List<DirReportRspBean>>() {
            @Override
            public void onError(Throwable ex) {
                // With isShowDialog false, no dialog was opened, so the swipe indicator is stopped
                // instead. The same pattern recurs in each callback below.
                if (isShowDialog) {
                    dismissWaitDialog();
                }else{
                    swipeLayout.setRefreshing(false);
                }
                MyToast.makeMyText(DirectorEvaluteStoryActivity.this, getResources().getString(R.string.connect_error_warnning));
            }
            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<DirReportRspBean> bean) {
                if (isShowDialog) {
                    dismissWaitDialog();
                }else{
                    swipeLayout.setRefreshing(false);
                }
                // A non-"0000" code shows the server's message. A "0000" reply with a null or
                // empty list leaves the previously shown rows in place.
                if (!responseHeader.getRspcode().contentEquals("0000")) {
                    MyToast.makeMyText(DirectorEvaluteStoryActivity.this, responseHeader.getRspmsg());
                } else if (bean != null && bean.size() != 0) {
                    if (mList !=null && mList.size()>0) {
                        // The old rows are cleared before the new ones are added, so switching
                        // terms shows only that term's data.
                        mList.clear();
                    }
                    mList.addAll(bean);
                    if (mAdapter !=null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onCancelled(String ex) {
            }
            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<DirReportRspBean>>>() {
                }.getType();
            }
        });
    }


    /**
     * Sends an empty request list with service code "514144". The reply drives the first data
     * load.
     */
    private void getSems(boolean isShowDialog){
        if (isShowDialog) {
            showWaitProgressDialog(false);
        }
        List<String> dealList = new ArrayList<>();
        Map<String, String> params = getRequestMessage(dealList, "514144", null, null, null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.ev_term_url, params, "获取学期列表：", new AsyncHttpManagerMiddle.ResultCallback<List<TermRspBean>>() {
            @Override
            public void onError(Throwable ex) {
                if (isShowDialog) {
                    dismissWaitDialog();
                }else{
                    swipeLayout.setRefreshing(false);
                }
                MyToast.makeMyText(DirectorEvaluteStoryActivity.this, getResources().getString(R.string.connect_error_warnning));
            }
            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<TermRspBean> bean) {
                if (isShowDialog) {
                    dismissWaitDialog();
                }else{
                    swipeLayout.setRefreshing(false);
                }
                if (!responseHeader.getRspcode().contentEquals("0000")) {
                    MyToast.makeMyText(DirectorEvaluteStoryActivity.this, responseHeader.getRspmsg());
                } else if (bean != null && bean.size() != 0) {
                    // New terms are appended to termList, and its first entry becomes the default
                    // selection.
                    termList.addAll(bean);
                    if (termList.size()>0) {
                        termNameTv.setText(termList.get(0).getYear()+ termList.get(0).getSemestername());
                        // Called with false, so the wait dialog this call may have opened is not
                        // reopened for the first data load. That load stops the swipe indicator
                        // when it finishes.
                        getData(termList.get(0).getYear(),termList.get(0).getSemestercode(),false);
                        // Names are built in termList order, keeping both lists index-aligned for
                        // the picker.
                        for(int i=0;i<termList.size();i++){
                            termNameList.add(termList.get(i).getYear()+ termList.get(i).getSemestername());
                        }
                    }
                }
            }
            @Override
            public void onCancelled(String ex) {
            }
            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<TermRspBean>>>() {
                }.getType();
            }
        });

    }
}
