/*
 * Shows one student's semester story list below a header card with the student's picture, name and
 * age, all loaded from the server. onActivityCreate reads the four extras that startToMe writes,
 * builds the list and header, then calls getRequest; pull-to-refresh calls getRequest again. Each
 * non-empty response replaces the contents of mList, which the adapter and both click listeners
 * read by position. Tapping a row opens FootprintBrowseActivity for that semester, and tapping its
 * chat icon opens ParentEvaluteStoryChatActivity.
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
import com.ixrorel.appframe.utils.StringUtils;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.view.CircleImageView;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.EvStoryReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.ParentEvStory;
import com.garrelor.evtenix.ui.czzj_V1_2.FootprintBrowseActivity;
import com.garrelor.evtenix.utils.gallery.ImageDisplay;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描述：评估轶事
 */
public class ParentEvaluteStoryActivity extends CommonTitleActivity implements SwipeRefreshLayout.OnRefreshListener{
    protected RecyclerView recyclerview;
    protected SwipeRefreshLayout swipeLayout;
    protected CircleImageView headIv;
    protected TextView nameTv;
    protected TextView introduceTv;
    /**
     * 页面传递参数
     */
    private String stuCode;
    private String stuName;
    private String stuPic;
    private String stuAge;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    StoryAdapter mStoryAdapter;
    /**
     * Backing list handed to StoryAdapter; it is only cleared and refilled, never reassigned, so
     * the adapter and click listeners keep reading the same object.
     */
    List<ParentEvStory> mList = new ArrayList<>();
    /**
     * Argument order is name before code, unlike ParentEvaluteStoryChatActivity.startToMe; the
     * extra keys must match the ones read back in onActivityCreate.
     */
    public static void startToMe(Context cn,String stuName,String stuCode,
                                 String stuPic, String stuAge){
        Intent intent = new Intent(cn,ParentEvaluteStoryActivity.class);
        intent.putExtra("stuName",stuName);
        intent.putExtra("stuCode",stuCode);
        intent.putExtra("stuPic",stuPic);
        intent.putExtra("stuAge",stuAge);
        cn.startActivity(intent);
    }
    @Override
    protected int setLayout() {
        return R.layout.recyclerview_with_refresh_layout;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // The extras must be read before initHeadView, which shows stuName, stuPic and stuAge, and
        // initAdapter must run before initHeadView because the header is added to mStoryAdapter.
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(ParentEvaluteStoryActivity.this);
        stuName = getIntent().getStringExtra("stuName");
        stuCode = getIntent().getStringExtra("stuCode");
        stuPic = getIntent().getStringExtra("stuPic");
        stuAge = getIntent().getStringExtra("stuAge");
        setTtle("评估轶事");
        initView();
        initAdapter();
        initHeadView();
        getRequest(false);
    }

    @Override
    public void onRefresh(){
        // Passing true makes getRequest skip the blocking dialog and stop the swipe spinner when
        // it finishes.
        getRequest(true);
}

    private void initView(){
        recyclerview=(RecyclerView)findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        swipeLayout=(SwipeRefreshLayout)findViewById(R.id.swipeLayout);
        swipeLayout.setColorSchemeColors(Color.parseColor("#7adf58"));
        swipeLayout.setOnRefreshListener(this);
    }
    private void initAdapter(){
        mStoryAdapter = new StoryAdapter(mList);
        mStoryAdapter.openLoadAnimation();
        recyclerview.setAdapter(mStoryAdapter);
        mStoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ParentEvaluteStoryActivity.this,FootprintBrowseActivity.class);
                // Year and semester code are turned into strings with +""; the book code sent is
                // always "1002".
                intent.putExtra(getResources().getString(R.string.year_key),mList.get(position).getYear()+"");//学年
                intent.putExtra("STUDENT_CODE", stuCode);//小孩code
                intent.putExtra(getResources().getString(R.string.semester_code_key),mList.get(position).getSemestercode()+"");//学期Code
                intent.putExtra(getResources().getString(R.string.book_code_key),"1002");//书本CODE
                intent.putExtra("STUDENT_NICKNAME",stuName);//小孩昵称
                intent.putExtra("STUDENT_NAME",stuName);//小孩姓名
                startActivity(intent);
            }
        });
        mStoryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // chat_iv is the only child view that convert registers for clicks.
                if(view.getId() == R.id.chat_iv){
                    ParentEvaluteStoryChatActivity.startToMe(ParentEvaluteStoryActivity.this,stuCode,
                            mList.get(position).getSemestercode(),mList.get(position).getYear()+"",
                            mList.get(position).getPicpath(),mList.get(position).getInfotime(),
                            mList.get(position).getSemestername(),mList.get(position).getZjpagesize()+"");
                }
            }
        });
    }
    private void initHeadView(){
        // The RecyclerView's parent is passed so the header gets proper layout params, but it is
        // not attached, because addHeaderView inserts it into the list.
        View firstHeaderView = getLayoutInflater().inflate(R.layout.adapter_parent_evalute_story_header, (ViewGroup) recyclerview.getParent(), false);
        headIv = (CircleImageView)firstHeaderView.findViewById(R.id.head_iv);
        nameTv = (TextView)firstHeaderView.findViewById(R.id.name_tv);
        introduceTv = (TextView)firstHeaderView.findViewById(R.id.introduce_tv);

        mStoryAdapter.addHeaderView(firstHeaderView);
        //设置数据
        ImageDisplay.displayUserImage(stuPic, headIv);
        nameTv.setText(stuName);
        // String concatenation turns a missing name or age into the text "null".
        introduceTv.setText("大家好，我叫"+stuName+",今年"+stuAge+"岁了下面记录了我成长的点滴哦！");
    }
    /**
     * 获取学期轶事列表
     */
    private void getRequest(boolean isRefresh) {
        // A first load shows a modal wait dialog; a refresh relies on the swipe spinner that is
        // already visible.
        if(!isRefresh)
            showWaitProgressDialog(false);
        List<EvStoryReqBean> dealList = new ArrayList<EvStoryReqBean>();
        EvStoryReqBean mEvStoryReqBean = new EvStoryReqBean();
        mEvStoryReqBean.setType("1");
        // With an empty or null code, studentcode is left unset; a non-numeric code makes
        // Integer.parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(stuCode)){
            mEvStoryReqBean.setStudentcode(Integer.parseInt(stuCode));
        }
        dealList.add(mEvStoryReqBean);
        // The single-item request list is packed into the HTTP parameter map by the inherited
        // getRequestMessage.
        Map<String, String> params = getRequestMessage(dealList,"514139", null,
                null, null, null,
                null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.ev_story_term_teacher_url, params, "评估轶事学期：", new AsyncHttpManagerMiddle.ResultCallback<List<ParentEvStory>>() {

            @Override
            public void onError(Throwable ex) {
                // Each callback has to close whichever indicator getRequest opened, chosen by the
                // same isRefresh flag.
                if(!isRefresh)
                    dismissWaitDialog();//隐藏等待框
                else
                    swipeLayout.setRefreshing(false);
                // Any failure shows the generic connection-error toast and leaves the current list
                // unchanged.
                MyToast.makeMyText(ParentEvaluteStoryActivity.this, getResources().getString(R.string.connect_error_warnning));

            }
            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<ParentEvStory> bean) {
                if(!isRefresh)
                    dismissWaitDialog();//隐藏等待框
                else
                    swipeLayout.setRefreshing(false);
                // A null or empty result returns before mList is cleared, so rows already on
                // screen stay visible.
                if(bean == null || bean.size() == 0)
                    return;
                if(mList != null){
                    mList.clear();
                    mList.addAll(bean);
                }
                // A full notifyDataSetChanged is used because the whole list was replaced.
                if(mStoryAdapter != null)
                    mStoryAdapter.notifyDataSetChanged();
            }

            // Cancellation does nothing, so a dialog or spinner opened for this request stays as
            // it was.
            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                // The anonymous TypeToken subclass keeps the full generic type, ResponseMessage of
                // a List of ParentEvStory, which erasure would otherwise lose when parsing the
                // response.
                return new TypeToken<ResponseMessage<List<ParentEvStory>>>() {
                }.getType();
            }


        });

    }

    /**
     * Binds each ParentEvStory to one adapter_parent_evalute_story row, and makes the row's chat
     * icon report clicks to onItemChildClick.
     */
    public class StoryAdapter extends BaseQuickAdapter<ParentEvStory, BaseViewHolder> {

        public StoryAdapter(@Nullable List<ParentEvStory> data) {
            super(R.layout.adapter_parent_evalute_story, data);
        }
        @Override
        protected void convert(BaseViewHolder helper, ParentEvStory item) {
            helper.addOnClickListener(R.id.chat_iv);
            ImageDisplay.displayImage(item.getPicpath(), (ImageView)helper.getView(R.id.course_img_iv));
            // Year and semester name are joined with no separator into the row title.
            helper.setText(R.id.term_name_tv,item.getYear()+item.getSemestername());
            helper.setText(R.id.page_num_tv,"页数:"+item.getZjpagesize());
            if(item.getInfotime() != null){
                // Reformats the info time from "yyyy-MM-dd HH:mm:ss" to "yyyy-MM-dd", dropping the
                // time of day.
                helper.setText(R.id.date_tv, StringUtils.formatDate(item.getInfotime(),"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"));
            }else{
                // Setting empty text clears a date left over from the last item bound to this
                // recycled view.
                helper.setText(R.id.date_tv, "");
            }

        }
    }
}
