/*
 * Shows, for a chosen term, a pull-to-refresh list of classes with a count out of each class's
 * student total, loaded from the server. On create it builds the list and a header row holding the
 * term label, then requests the term list. The first term returned becomes the current one and
 * triggers the class report request. Tapping the label or its arrow opens a picker over the term
 * names, and a pick reloads the report. The current term is kept in year and semestercode, which
 * the row click reads when it opens SelectChildActivity.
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
import com.garrelor.evtenix.ui.czzj_new.content.SelectChildActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.OutCallDialog;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.pickerview.OptionsPickerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click listener for the header views and its own refresh listener for the
 * swipe layout.
 */
public class DirectorEvaluteStoryActivity2 extends CommonTitleActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    RecyclerView recyclerview;
    protected SwipeRefreshLayout swipeLayout;
    DirectorEvaluteStoryAdapter mAdapter;
    /**
     * Handed to the adapter as its data, so getData clears and refills this same instance;
     * assigning a new list here would leave the adapter drawing the old rows.
     */
    List<DirReportRspBean> mList = new ArrayList<>();
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    protected TextView termNameTv;
    private OptionsPickerView optionsPickerView;
    /**
     * Kept in step with termNameList: both are appended in the same order in getSems, so a picker
     * index is also an index into termList.
     */
    ArrayList<TermRspBean> termList = new ArrayList<>();
    ArrayList<String> termNameList = new ArrayList<>();
    private int year;
    protected ImageView downIv;
    /**
     * Code of the current term, sent to SelectChildActivity from a row click; it stays null until
     * getSems returns at least one term.
     */
    String semestercode;

    /**
     * Adds no extras, because the activity loads its terms and report by itself.
     */
    public static void startToMe(Context cn){
        Intent intent=new Intent(cn,DirectorEvaluteStoryActivity2.class);
        cn.startActivity(intent);
    }

    @Override
    protected int setLayout() {
        return R.layout.recyclerview_with_refresh_layout;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // Created before getSems on the last line of this method, which sends its request through
        // it.
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        setTtle("评估轶事");
        initView();
        initAdapter();
        // Must run after initAdapter, because it adds the header to mAdapter.
        initHeaderView();
        // Only the term list is requested here; the report request is chained from its success
        // callback, because year and semestercode are not known until then.
        getSems(true);
    }
    private void initView() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));

        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setColorSchemeColors(Color.parseColor("#7adf58"));
        swipeLayout.setOnRefreshListener(this);

    }

    private void initAdapter() {
        mAdapter = new DirectorEvaluteStoryAdapter(mList);
        mAdapter.openLoadAnimation();
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId()== R.id.phone_iv){
                    // The call dialog opens only when usertypecode equals "3002"; for any other
                    // user a tap on the phone icon has no effect.
                    if ("3002".equals(UserInfoStatic.usertypecode)){
                        new OutCallDialog(DirectorEvaluteStoryActivity2.this,"0",""+mList.get(position).getClasscode(),"").show();
                    }
                }else if (view.getId()== R.id.left_lin){
                    // Opens the class's child list with the class code, an empty second argument,
                    // the current semestercode and the class name.
                    SelectChildActivity.startToMe(DirectorEvaluteStoryActivity2.this,mList.get(position).getClasscode()+"","",semestercode,mList.get(position).getClassname());
                }
            }
        });



    }
    private void initHeaderView() {
        // Inflated against the list's parent with attachToRoot false, so it gets layout parameters
        // but is placed only by addHeaderView below.
        View firstHeaderView = getLayoutInflater().inflate(R.layout.adapter_director_evalute_story_header, (ViewGroup) recyclerview.getParent(), false);


        termNameTv = (TextView) firstHeaderView.findViewById(R.id.term_name_tv);
        termNameTv.setOnClickListener(this);
        downIv = (ImageView) firstHeaderView.findViewById(R.id.down_iv);
        downIv.setOnClickListener(this);


        mAdapter.addHeaderView(firstHeaderView);

    }
    /**
     * Binds one DirReportRspBean per row and registers the phone icon and the left area as child
     * click targets, which reach the listener set in initAdapter.
     */
    public class DirectorEvaluteStoryAdapter extends BaseQuickAdapter<DirReportRspBean, BaseViewHolder> {
        public DirectorEvaluteStoryAdapter(@Nullable List<DirReportRspBean> data) {
            super(R.layout.adapter_director_evalute_story2, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DirReportRspBean item) {
            // For a class "A" with studentnum 30 and number 12, the row reads "A (30人)" with "12"
            // and "/30" beside it.
            helper.setText(R.id.class_name_tv, item.getClassname()+" ("+item.getStudentnum()+"人)");
            helper.setText(R.id.tv_current_num, item.getNumber() + "");
            helper.setText(R.id.tv_total_num, "/" + item.getStudentnum());
            helper.addOnClickListener(R.id.phone_iv);
            helper.addOnClickListener(R.id.left_lin);
        }
    }

    @Override
    public void onClick(View view) {
        // The label and the arrow open the same picker.
        if (view.getId()==R.id.term_name_tv||view.getId()==R.id.down_iv){
            setOptionsPickerView(termNameList);

        }

    }
    /**
     * One picker instance is reused, but its data and listener are set again on each call, so it
     * always shows the current termNameList; before the terms load, that list is empty.
     */
    private void setOptionsPickerView(ArrayList list) {
        if (optionsPickerView == null) {
            optionsPickerView = new OptionsPickerView(this);
        }
        optionsPickerView.setPicker(list);
        //设置不能循环
        optionsPickerView.setCyclic(false);
        optionsPickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                year=termList.get(options1).getYear();
                semestercode=termList.get(options1).getSemestercode();
                termNameTv.setText(termList.get(options1).getYear()+termList.get(options1).getSemestername());
                // A new term always reloads with the wait dialog rather than the swipe spinner.
                getData(termList.get(options1).getYear(),termList.get(options1).getSemestercode(),true);

            }
        });
        optionsPickerView.show();
    }

    @Override
    public void onRefresh() {
        // Only stops the spinner; no request is sent, so the data changes only through the term
        // picker.
        swipeLayout.setRefreshing(false);

    }
    /**
     * Sends one request bean carrying type "0" when usertypecode equals "3002" and "1" otherwise,
     * plus the year and semester. isShowDialog chooses whether completion closes the wait dialog
     * or stops the swipe spinner.
     */
    private void getData( int year, String semester, final boolean isShowDialog){
        if (isShowDialog) {
            showWaitProgressDialog(false);
        }
        List<EvStoryDirReqBean> dealList = new ArrayList<>();
        EvStoryDirReqBean bean = new EvStoryDirReqBean();
        if ("3002".equals(UserInfoStatic.usertypecode)){
            bean.setType("0");
        }else {
            bean.setType("1");
        }
        bean.setYear( year);
        bean.setSemester(semester);
        dealList.add(bean);

        // The inherited getRequestMessage wraps the bean list with service code "514145"; the
        // trailing arguments are left null.
        Map<String, String> params = getRequestMessage(dealList, "514145", null, null, null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.ev_story_progress_url, params, "获取园长的评估轶事：", new AsyncHttpManagerMiddle.ResultCallback<List<DirReportRspBean>>() {


            @Override
            public void onError(Throwable ex) {
                if (isShowDialog) {
                    dismissWaitDialog();
                }else {
                    swipeLayout.setRefreshing(false);
                }
                MyToast.makeMyText(DirectorEvaluteStoryActivity2.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<DirReportRspBean> bean) {
                if (isShowDialog) {
                    dismissWaitDialog();
                }else {
                    swipeLayout.setRefreshing(false);
                }
                // Only "0000" takes the success path; any other code shows the server's rspmsg.
                if (responseHeader.getRspcode().contentEquals("0000")) {
                    // A null or empty result returns early and leaves the previous term's rows on
                    // screen.
                    if ((bean == null) || (bean.size() == 0)) {
                        return;
                    }
                    // The list is cleared and refilled in place, then the adapter is notified, so
                    // rows from two terms never appear together.
                    if (DirectorEvaluteStoryActivity2.this.mList != null && DirectorEvaluteStoryActivity2.this.mList.size() > 0){
                        DirectorEvaluteStoryActivity2.this.mList.clear();
                    }
                    DirectorEvaluteStoryActivity2.this.mList.addAll(bean);
                    if (DirectorEvaluteStoryActivity2.this.mAdapter != null){
                        DirectorEvaluteStoryActivity2.this.mAdapter.notifyDataSetChanged();
                    }

                } else {
                    MyToast.makeMyText(DirectorEvaluteStoryActivity2.this, responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {
            }

            @Override
            public Type getType() {
                // The TypeToken keeps the generic type so the middleware can parse the
                // ResponseMessage envelope into List<DirReportRspBean>.
                Type type = new TypeToken<ResponseMessage<List<DirReportRspBean>>>() {
                }.getType();
                return type;
            }
        });
    }

    /**
     * Sends an empty request list with service code "514144"; isShowDialog has the same meaning as
     * in getData.
     */
    private void getSems( final boolean isShowDialog){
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
                }else {
                    swipeLayout.setRefreshing(false);
                }
                MyToast.makeMyText(DirectorEvaluteStoryActivity2.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<TermRspBean> bean) {
                if (isShowDialog) {
                    dismissWaitDialog();
                }else {
                    swipeLayout.setRefreshing(false);
                }
                if (responseHeader.getRspcode().contentEquals("0000")) {
                    if ((bean == null) || (bean.size() == 0)) {
                        return;
                    }
                    // Terms are appended to termList, not replacing what it holds.
                    termList.addAll(bean);
                    // The first term returned becomes the default selection and triggers its data
                    // load.
                    if (termList.size()>0){
                        year=termList.get(0).getYear();
                        semestercode=termList.get(0).getSemestercode();
                        termNameTv.setText(termList.get(0).getYear()+termList.get(0).getSemestername());
                        getData(termList.get(0).getYear(),termList.get(0).getSemestercode(),true);
                        // Builds the picker labels as year plus semester name, in termList order,
                        // after the first term's report has been requested.
                        for (int i=0;i<termList.size();i++){
                            termNameList.add(termList.get(i).getYear()+termList.get(i).getSemestername());
                        }
                    }

                } else {
                    MyToast.makeMyText(DirectorEvaluteStoryActivity2.this, responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {
            }

            @Override
            public Type getType() {
                Type type = new TypeToken<ResponseMessage<List<TermRspBean>>>() {
                }.getType();
                return type;
            }
        });
    }
}
