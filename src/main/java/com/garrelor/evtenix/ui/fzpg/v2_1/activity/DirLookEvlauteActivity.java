/*
 * Lists the assessment semesters of one child, whose id and name arrive as Intent extras from
 * startToMe. Tapping a semester opens FootprintBrowseActivity for that child and semester.
 * onActivityCreate reads the extras, builds the views and adapter, then calls getRequest(false)
 * behind a wait dialog; pull-to-refresh calls getRequest(true), which uses the swipe spinner
 * instead. Each non-empty reply replaces the whole of mList, which ChatAdapter reads directly.
 * There is no paging.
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
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.EvStoryReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.EvStoryBean;
import com.garrelor.evtenix.ui.czzj_V1_2.FootprintBrowseActivity;
import com.garrelor.evtenix.utils.gallery.ImageDisplay;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.talmerio.textstyleplus.StyleBuilder;

/**
 * 园长查看幼儿的评估学期列表
 */
public class DirLookEvlauteActivity extends CommonTitleActivity implements SwipeRefreshLayout.OnRefreshListener {
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    protected SwipeRefreshLayout swipeLayout;
    protected RecyclerView recyclerview;
    /**
     * Used for the screen title and sent twice in the click Intent, as both nickname and name.
     */
    String childName;
    /**
     * Numeric student code kept as a String; getRequest parses it to an int only when it is
     * non-empty.
     */
    String childId = null;
    ChatAdapter mChatAdapter;
    /**
     * Also the adapter's data list, so clicks read rows from it by adapter position.
     */
    List<EvStoryBean> mList = new ArrayList<>();

    /**
     * Both values are read back in onActivityCreate under these exact extra keys.
     */
    public static void startToMe(Context cn,String childId,String childName){
        Intent intent = new Intent(cn, DirLookEvlauteActivity.class);
        intent.putExtra("childId",childId);
        intent.putExtra("childName",childName);
        cn.startActivity(intent);
    }
    @Override
    protected int setLayout() {
        return R.layout.recyclerview_with_refresh_layout;
    }


    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        childId = getIntent().getStringExtra("childId");
        childName = getIntent().getStringExtra("childName");
        setTtle(childName);
        mAsyncHttpManagerMiddle=new AsyncHttpManagerMiddle(this);
        initView();
        initAdapter();
        // false means a first load, so the blocking wait dialog is shown rather than the swipe
        // spinner.
        getRequest(false);
    }
    private void initView(){
        recyclerview = (RecyclerView)findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        swipeLayout= (SwipeRefreshLayout)findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.parseColor("#7adf58"));
    }
    private void initAdapter(){
        mChatAdapter = new ChatAdapter(mList);
        mChatAdapter.openLoadAnimation();
        recyclerview.setAdapter(mChatAdapter);
        mChatAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Hands FootprintBrowseActivity the tapped semester's year and semester code, the
                // child's code and name, and a fixed book code. Some keys come from string
                // resources and others are literal.
                Intent intent = new Intent(DirLookEvlauteActivity.this, FootprintBrowseActivity.class);
                intent.putExtra(getResources().getString(R.string.year_key), mList.get(position).getYear() + "");
                intent.putExtra("STUDENT_CODE",childId);
                intent.putExtra(getResources().getString(R.string.semester_code_key),mList.get(position).getSemestercode()+"");
                intent.putExtra(getResources().getString(R.string.book_code_key),"1002");
                intent.putExtra("STUDENT_NICKNAME",childName);
                intent.putExtra("STUDENT_NAME", childName);
                startActivity(intent);
            }
        });
    }
    @Override
    public void onRefresh() {
        getRequest(true);
    }
    /**
     * isRefresh picks which progress UI is closed in the callbacks: the swipe spinner when true,
     * the wait dialog when false.
     */
    private void getRequest(final boolean isRefresh){
        if (!isRefresh) {
            showWaitProgressDialog(false);

        }
        List<EvStoryReqBean> dealList = new ArrayList<EvStoryReqBean>();
        EvStoryReqBean mEvStoryReqBean = new EvStoryReqBean();
        mEvStoryReqBean.setType("0");
        // With no childId the request is sent without a student code.
        if(!TextUtils.isEmpty(childId))mEvStoryReqBean.setStudentcode(Integer.parseInt(childId));
        dealList.add(mEvStoryReqBean);
        // The request body is the single EvStoryReqBean in dealList, and every other argument is
        // null.
        Map<String, String> params = getRequestMessage(dealList, "514139", null, null, null,
                null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.ev_story_term_teacher_url, params, "评估轶事学期：", new AsyncHttpManagerMiddle.ResultCallback<List<EvStoryBean>>() {
            @Override
            public void onError(Throwable ex) {
                if(!isRefresh){
                    dismissWaitDialog();
                }else {
                    swipeLayout.setRefreshing(false);
                }
                MyToast.makeMyText(DirLookEvlauteActivity.this,getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<EvStoryBean> bean) {
                if(!isRefresh){
                    dismissWaitDialog();
                }else {
                    swipeLayout.setRefreshing(false);
                }
                // Only a non-empty reply changes the screen. The response code is not checked, and
                // an empty or missing list leaves the previous rows in place.
                if(bean != null && bean.size() != 0){
                    if(mList != null) {
                        // Clearing before adding makes each successful load a full replacement, so
                        // refreshing does not duplicate rows.
                        mList.clear();
                        mList.addAll(bean);
                    }
                    if(mChatAdapter != null) {
                        mChatAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                // Tells the network layer to parse the reply as a ResponseMessage whose body is a
                // list of EvStoryBean.
                return new TypeToken<ResponseMessage<List<EvStoryBean>>>() {
                }.getType();
            }
        });
    }
    public class ChatAdapter extends BaseQuickAdapter<EvStoryBean,BaseViewHolder> {
        public ChatAdapter(@Nullable List<EvStoryBean> data) {
            super(R.layout.adapter_evaluate_story_from_child2, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, EvStoryBean item) {
            ImageDisplay.displayImage(item.getPicpath(), (ImageView) helper.getView(R.id.sscz_img_iv));

            // The title is the year and the semester name concatenated with no separator.
            helper.setText(R.id.titel_tv,item.getYear()+item.getSemestername());

            if(!TextUtils.isEmpty(item.getInfotime())){
                // infotime is shown as received. An empty value is replaced with "" so a recycled
                // row does not keep an old time.
                helper.setText(R.id.udate_time_tv,""+item.getInfotime());
            }else{
                helper.setText(R.id.udate_time_tv,"");
            }
            // Builds a two-colour "count/max" label from zjpagesize and zjmaxpagesize. With 3 and
            // 10 it shows "3" in green followed by "/10" in grey.
            new StyleBuilder().
                    addTextStyle(item.getZjpagesize()+"").textColor(Color.parseColor("#7edc5d")).commit().//内容的颜色设置一下
                    addTextStyle("/"+item.getZjmaxpagesize()).textColor(Color.parseColor("#6a6a6a")).commit().
                    show(((TextView)helper.getView(R.id.page_tv)));
            // The layout's feedback section is hidden in every row of this list.
            helper.setVisible(R.id.feedback_lin,false);
        }
    }
}
