/*
 * Shows a student's growth track: a header with avatar, name, medal and achievement counts and a
 * horizontal image strip, above a vertical list of dated medal entries. onActivityCreate first
 * finds the student's name and picture in the logged-in user's student list. It then builds the
 * list, header and strip in a fixed order and requests the data. getRequest posts one request
 * carrying the student code; on success it refills both shared lists from the first response
 * element and notifies both adapters. Pull-to-refresh repeats the request without the blocking
 * dialog.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.view.CircleImageView;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.GrowthReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.GrowthRspBean;
import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.net.bean.login.StudentInfo;
import com.garrelor.evtenix.utils.LoginHelperUtil;
import com.garrelor.evtenix.utils.gallery.ImageDisplay;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 成长经历 列表 页面
 */
public class GrowExperieActivity extends CommonTitleActivity implements SwipeRefreshLayout.OnRefreshListener{


    GrowExperieAdapter mGrowExperieAdapter;
    ImgAdapter mImgAdapter;
    /**
     * Rows for the main list; cleared and refilled in place so the adapter keeps the same
     * reference.
     */
    List<GrowthRspBean.GrowcodesEntity> mList = new ArrayList<>();
    /**
     * Images for the header strip, holding only entries whose flag is not "1".
     */
    List<GrowthRspBean.Growcodes1Entity> mImgList = new ArrayList<>();
    protected RecyclerView recyclerview;

    protected SwipeRefreshLayout swipeLayout;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private String stuCode;
    protected CircleImageView headIv;
    protected TextView nameTv;
    private ImageView moreIv;

    protected TextView totalNumTv;
    protected TextView achievementNumTv;
    protected RecyclerView xdrRec;
    private String stuName;
    private String stuPic;
    /**
     * Stored from each successful response; nothing in this class reads it afterward.
     */
    private String shareUrl;
    protected LinearLayout xdrImgLin;

    /**
     * Opens the screen for one student; the code is read back under the "stuCode" key.
     */
    public static void startToMe(Context cn,String stuCode){
        Intent intent = new Intent(cn, GrowExperieActivity.class);
        intent.putExtra("stuCode",stuCode);
        cn.startActivity(intent);
    }

    @Override
    protected int setLayout() {
        return R.layout.recyclerview_with_refresh_layout;
    }
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {

        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        stuCode = getIntent().getStringExtra("stuCode");
        // 展示 学生名称
        LoginDeal data = LoginHelperUtil.getLoginData();
        // Looks up the student by code among the logged-in account's students. If several match,
        // the last one wins; if none match, stuName and stuPic stay null and the header shows no
        // name or picture.
        List<StudentInfo> studentlist = data.getStudentlist();
        if (studentlist != null) {
            for (int i = 0; i < studentlist.size(); i++) {
                if (stuCode.contentEquals(studentlist.get(i).getStudentcode())) {
                    stuName = studentlist.get(i).getStudentname();
                    stuPic = studentlist.get(i).getPicname();
                }
            }
        }

        setTtle("成长轨迹");
        // Order matters: initAdapter must precede initHeadView, which adds its header to
        // mGrowExperieAdapter. initHeadView must precede initHeaderAdapter, which needs the xdrRec
        // that initHeadView finds.
        initView();
        initAdapter();
        initHeadView();
        initHeaderAdapter();
        // Passing false shows the blocking wait dialog for the first load.
        getRequest(false);
    }



    @Override
    public void onRefresh() {
        getRequest(true);//下拉时不需要显示loading
    }
    /*-----------------------------------------private methods------------------------------------*/
    private void initView() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);

        //color scheme
        swipeLayout.setColorSchemeColors(Color.parseColor("#7adf58"));
        swipeLayout.setOnRefreshListener(this);
    }
    // init headview
    private void initHeadView() {
        // Inflated against the recycler's parent to get layout params but not attached, because
        // addHeaderView below places it inside the adapter.
        View firstHeaderView = getLayoutInflater().inflate(R.layout.adapter_grow_experie_header, (ViewGroup) recyclerview.getParent(), false);

        headIv = (CircleImageView) firstHeaderView.findViewById(R.id.head_iv);
        nameTv = (TextView) firstHeaderView.findViewById(R.id.name_tv);
        moreIv = (ImageView) firstHeaderView.findViewById(R.id.more_iv);
        // Both this arrow and any image in the strip open the same talent screen for this student.
        moreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LittleTalentActivity.startToMe(GrowExperieActivity.this,stuCode);
            }
        });
        totalNumTv = (TextView) firstHeaderView.findViewById(R.id.total_num_tv);
        xdrImgLin = (LinearLayout) firstHeaderView.findViewById(R.id.xdr_img_lin);
        achievementNumTv = (TextView) firstHeaderView.findViewById(R.id.achievement_num_tv);

        xdrRec = (RecyclerView) firstHeaderView.findViewById(R.id.xdr_rec);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        xdrRec.setLayoutManager(layoutManager);

        mGrowExperieAdapter.addHeaderView(firstHeaderView);

        // Uses the values found in onActivityCreate and runs once, so later responses do not
        // change the avatar or name.
        ImageDisplay.displayUserImage(stuPic, headIv);
        nameTv.setText(stuName);
    }
    private void initAdapter() {
        mGrowExperieAdapter = new GrowExperieAdapter(mList);

        recyclerview.setAdapter(mGrowExperieAdapter);
    }
    private void initHeaderAdapter() {
        mImgAdapter = new ImgAdapter(mImgList);

        xdrRec.setAdapter(mImgAdapter);


        mImgAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                LittleTalentActivity.startToMe(GrowExperieActivity.this,stuCode);
            }
        });

    }
    /**
     * 请求 接口 数据
     * @param isRefresh 是否是刷新加载
     */
    private void getRequest(final boolean isRefresh){
        // The first load uses a blocking dialog while pull-to-refresh uses the swipe spinner. Each
        // callback below closes whichever one this call opened, chosen by the same flag.
        if (!isRefresh) {
            this.showWaitProgressDialog(false);
        }

        List<GrowthReqBean> reqList = new ArrayList<GrowthReqBean>();
        // The student code is the only request item.
        reqList.add(new GrowthReqBean(stuCode));

        Map<String, String> maps = this.getRequestMessage(reqList, "801011", null, null, null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.TO_SERVER, maps, "成长轨迹：", new AsyncHttpManagerMiddle.ResultCallback<List<GrowthRspBean>>() {
            @Override
            public void onError(Throwable ex) {
                if (!isRefresh) {
                    dismissWaitDialog();
                } else {
                    swipeLayout.setRefreshing(false);
                }
                // Rows from the last success stay on screen after a failure; only the indicator is
                // closed and a connection warning shown.
                MyToast.makeMyText(GrowExperieActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<GrowthRspBean> jobject) {
                if (!isRefresh) {
                    dismissWaitDialog();
                } else {
                    swipeLayout.setRefreshing(false);
                }
                // Both lists are emptied before the null check. A null or empty response therefore
                // clears the list and the strip, while the header counts keep their last values.
                if (mList != null) {
                    mList.clear();
                }
                if (mImgList != null) {
                    mImgList.clear();
                }
                if ((jobject != null) && (jobject.size() != 0)) {

                    // 获取 header 信息
                    totalNumTv.setText(jobject.get(0).getCount1() + "个勋章");
                    achievementNumTv.setText(jobject.get(0).getCount2() + "个成就");
                    shareUrl = jobject.get(0).getUrl();
                    // 获取 list 数据
                    mList.addAll(jobject.get(0).getGrowcodes());
                    // 过滤掉 flag 为1的数据
                    List<GrowthRspBean.Growcodes1Entity> tmpList = new ArrayList<>();
                    tmpList.addAll(jobject.get(0).getGrowcodes1());
                    // Decrementing i after remove stops the next element from being skipped. With
                    // flags "1","1","0", index 0 is removed twice in a row and only the "0" entry
                    // is left.
                    for (int i = 0; i < tmpList.size(); i++) {
                        if (tmpList.get(i).getFlag().contentEquals("1")) {
                            tmpList.remove(i);
                            i--;
                        }
                    }
                    // Only the first response element feeds the counts, the list and the strip;
                    // any further elements are ignored.
                    mImgList.addAll(tmpList);
                }

                // The lists were changed in place, so both adapters must be told to redraw.
                if(mGrowExperieAdapter != null){
                    mGrowExperieAdapter.notifyDataSetChanged();
                }
                if (mImgAdapter != null) {
                    mImgAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCancelled(String ex) {
            }

            @Override
            public Type getType() {
                // The anonymous TypeToken subclass keeps the full generic type, which erasure
                // would lose with a plain class literal, so the body can be parsed into
                // GrowthRspBean items.
                return new TypeToken<ResponseMessage<List<GrowthRspBean>>>() {
                }.getType();
            }
        });
    }



    /*-----------------------------------------inner class------------------------------------*/
    public class GrowExperieAdapter extends BaseQuickAdapter<GrowthRspBean.GrowcodesEntity, BaseViewHolder> {
        public GrowExperieAdapter(@Nullable List<GrowthRspBean.GrowcodesEntity> data) {
            super(R.layout.adapter_grow_experie, data);
        }
        @Override
        protected void convert(BaseViewHolder helper, GrowthRspBean.GrowcodesEntity item) {
            // Each row shows the entry's date, medal picture and medal name.
            helper.setText(R.id.time_tv,item.getDate());
            ImageDisplay.displayImage(item.getPicpath(), (ImageView) helper.getView(R.id.xunzhang_iv));
            helper.setText(R.id.xunzhang_name_tv,item.getGrowname());
        }
    }

    public class ImgAdapter extends BaseQuickAdapter<GrowthRspBean.Growcodes1Entity, BaseViewHolder> {
        public ImgAdapter(@Nullable List<GrowthRspBean.Growcodes1Entity> data) {
            super(R.layout.adapter_grow_experie_img, data);
        }
        @Override
        protected void convert(BaseViewHolder helper, GrowthRspBean.Growcodes1Entity item) {
            ImageDisplay.displayImage(item.getPicpath(), (ImageView) helper.getView(R.id.iv));
        }
    }
}
