/*
 * Shows the gifts a child received in one year and term. A header summarises the term picture,
 * title, update time, gift count and value, and a vertical list shows each gift message. startToMe
 * packs nine extras that onActivityCreate reads back. The first load and each pull-to-refresh send
 * request code "514140" to the gift URL. Each successful response sets the rule link, writes the
 * gift count into the header, and replaces mList in place. Header taps either open the footprint
 * browser for the same child, year and term, or open the rules web page.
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
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.MyGiftReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.MyGiftBean;
import com.garrelor.evtenix.ui.czzj_V1_2.FootprintBrowseActivity;
import com.garrelor.evtenix.ui.mine.MyWebViewActivity;
import com.garrelor.evtenix.utils.TimeUtil;
import com.garrelor.evtenix.utils.gallery.ImageDisplay;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.talmerio.textstyleplus.StyleBuilder;

public class MyReciveGiftActivity extends CommonTitleActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    protected RecyclerView recyclerview;
    protected SwipeRefreshLayout swipeLayout;

    private String childId;
    /**
     * year and term default to 0 when the launching Intent lacks those extras.
     */
    private int year;
    private int term;
    private String childName;

    /**
     * These four values come from the caller and are used only to fill the header; they are not
     * refreshed from the server.
     */
    String picpath;
    String termName;
    String updateTime;
    String mendou;

    protected ImageView ssczImgIv;
    protected TextView titelTv;
    protected TextView udateTimeTv;
    protected TextView praiseNumTv;
    protected TextView feedbackNumTv;
    protected TextView mengdouNumTv;
    protected TextView pgllTv;
    protected TextView pageTv;
    private TextView pageHintTv;
    private LinearLayout headerPgysLin;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * Holds the rules page address taken from the last successful response; it is null until a
     * response arrives.
     */
    private String rule_url;

    /**
     * Each extra key here must match the key read in onActivityCreate.
     */
    public static void startToMe(Context cn, String childId, int year, int term, String picpath, String termName, String updateTime, String mendou, String childName) {

        Intent intent = new Intent(cn, MyReciveGiftActivity.class);
        intent.putExtra("childId", childId);
        intent.putExtra("year", year);
        intent.putExtra("term", term);

        intent.putExtra("picpath", picpath);
        intent.putExtra("termName", termName);
        intent.putExtra("updateTime", updateTime);
        intent.putExtra("mendou", mendou);
        intent.putExtra("childName", childName);

        cn.startActivity(intent);
    }

    @Override
    protected int setLayout() {
        return R.layout.recyclerview_with_refresh_layout;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setTtle("收到的礼物");
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        childId = getIntent().getStringExtra("childId");
        year = getIntent().getIntExtra("year", 0);
        term = getIntent().getIntExtra("term", 0);
        picpath = getIntent().getStringExtra("picpath");
        termName = getIntent().getStringExtra("termName");
        updateTime = getIntent().getStringExtra("updateTime");
        mendou = getIntent().getStringExtra("mendou");
        childName = getIntent().getStringExtra("childName");
        initView();
        initAdapter();
        // initHeadView must follow initAdapter because it calls mGiftAdapter.addHeaderView.
        initHeadView();
        getRequest(false);
    }

    private void initView() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.parseColor("#7adf58"));
    }

    GiftAdapter mGiftAdapter;

    List<MyGiftBean.GiftList> mList = new ArrayList<>();

    private void initAdapter() {
        mGiftAdapter = new GiftAdapter(mList);
        mGiftAdapter.openLoadAnimation();
        recyclerview.setAdapter(mGiftAdapter);
    }

    private void initHeadView() {
        View firstHeaderView = getLayoutInflater().inflate(R.layout.evlaute_teacher_gift_headerview, (ViewGroup) recyclerview.getParent(), false);
        ssczImgIv = (ImageView) firstHeaderView.findViewById(R.id.sscz_img_iv);
        titelTv = (TextView) firstHeaderView.findViewById(R.id.titel_tv);
        udateTimeTv = (TextView) firstHeaderView.findViewById(R.id.udate_time_tv);
        pageHintTv = (TextView) firstHeaderView.findViewById(R.id.page_hint_tv);
        // INVISIBLE hides the page hint and page views but keeps their space in the header layout.
        pageHintTv.setVisibility(View.INVISIBLE);
        pageTv = (TextView) firstHeaderView.findViewById(R.id.page_tv);
        pageTv.setVisibility(View.INVISIBLE);
        praiseNumTv = (TextView) firstHeaderView.findViewById(R.id.praise_num_tv);
        // This label is a placeholder; onSuccess overwrites it with the styled gift count.
        praiseNumTv.setText("礼物：");
        feedbackNumTv = (TextView) firstHeaderView.findViewById(R.id.feedback_num_tv);
        feedbackNumTv.setText("价值：");

        mengdouNumTv = (TextView) firstHeaderView.findViewById(R.id.mengdou_num_tv);
        // GONE removes the count view entirely, unlike the INVISIBLE views above.
        mengdouNumTv.setVisibility(View.GONE);

        //礼物规则
        pgllTv = (TextView) firstHeaderView.findViewById(R.id.pgll_tv);
        pgllTv.setOnClickListener(this);

        headerPgysLin = (LinearLayout) firstHeaderView.findViewById(R.id.header_pgys_lin);
        headerPgysLin.setOnClickListener(this);
        mGiftAdapter.addHeaderView(firstHeaderView);

        ImageDisplay.displayImage(picpath, ssczImgIv);
        // The int year is concatenated directly with termName, with no separator between them.
        titelTv.setText(year + termName);
        udateTimeTv.setText(updateTime);

        // This replaces the plain label set earlier with two styled spans: the label in grey and
        // the value in green. For example, mendou "30" shows as "价值：30萌豆", and a null mendou shows
        // "null萌豆".
        new StyleBuilder().addTextStyle("价值：").textColor(Color.parseColor("#6a6a6a")).commit().addTextStyle(mendou + "萌豆").textColor(Color.parseColor("#7edc5d")).commit().show(feedbackNumTv);
    }

    @Override
    public void onRefresh() {
        getRequest(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.header_pgys_lin) {

            Intent intent = new Intent(this, FootprintBrowseActivity.class);
            // year and term are passed as strings under resource-defined keys, and the book code
            // is fixed at "1002".
            intent.putExtra(getResources().getString(R.string.year_key), "" + year);
            intent.putExtra("STUDENT_CODE", childId);
            intent.putExtra(getResources().getString(R.string.semester_code_key), "" + term);
            intent.putExtra(getResources().getString(R.string.book_code_key), "1002");
            // childName is sent under both the nickname key and the name key.
            intent.putExtra("STUDENT_NICKNAME", childName);
            intent.putExtra("STUDENT_NAME", childName);
            startActivity(intent);


        } else if (v.getId() == R.id.pgll_tv) {

            // rule_url is passed as it stands, so it is still null if no response has arrived yet.
            MyWebViewActivity.startToMe(this, "礼物规则", rule_url);

        }

    }

    private void getRequest(final boolean isRefresh) {


        if (!isRefresh) {
            showWaitProgressDialog(false);
        }


        List<MyGiftReqBean> dealList = new ArrayList<>();
        MyGiftReqBean mReqBean = new MyGiftReqBean();
        // childId must be a decimal integer string; otherwise Integer.parseInt throws before any
        // request is sent.
        mReqBean.setStudentcode(Integer.parseInt(childId));
        mReqBean.setYear(year);
        mReqBean.setSemestercon(term);
        dealList.add(mReqBean);

        Map<String, String> params = getRequestMessage(dealList, "514140", null, null, null, null, null, null, null, null, null, null);

        //收到的礼物：
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.ev_gift_term_teacher_url, params, "收到的礼物：", new AsyncHttpManagerMiddle.ResultCallback<List<MyGiftBean>>() {

            @Override
            public void onError(Throwable ex) {
                if (!isRefresh) {
                    dismissWaitDialog();
                } else {
                    swipeLayout.setRefreshing(false);
                }

                MyToast.makeMyText(MyReciveGiftActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseBusinessHeader, List<MyGiftBean> bean) {
                if (!isRefresh) {
                    dismissWaitDialog();
                } else {
                    swipeLayout.setRefreshing(false);
                }
                if (bean == null || bean.size() == 0) return;
                // The rule link and the gift count both come only from the first response element.
                rule_url=bean.get(0).getRuleurl();
                //礼物:
                new StyleBuilder().addTextStyle("礼物：").textColor(Color.parseColor("#6a6a6a")).commit().addTextStyle("" + bean.get(0).getGrowsnum()).textColor(Color.parseColor("#7edc5d")).commit().show(praiseNumTv);
                // mList is initialised at declaration and never reassigned, so this branch always
                // runs, and the adapter sees the new contents after notifyDataSetChanged.
                if (mList != null) {
                    mList.clear();
                    mList.addAll(bean.get(0).getGrowslist());
                }
                if (mGiftAdapter != null) {
                    mGiftAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCancelled(String error) {
            }

            @Override
            public Type getType() {
                // The TypeToken preserves the generic response type so the response can be parsed
                // into ResponseMessage<List<MyGiftBean>>.
                return new TypeToken<ResponseMessage<List<MyGiftBean>>>() {
                }.getType();
            }
        });


    }

    public class GiftAdapter extends BaseQuickAdapter<MyGiftBean.GiftList, BaseViewHolder> {
        public GiftAdapter(@Nullable List<MyGiftBean.GiftList> data) {
            super(R.layout.adapter_evaluate_gift_from_child, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyGiftBean.GiftList item) {
            // Each row shows the sender's avatar through displayUserImage, the sender's name, the
            // gift time formatted by TimeUtil.getFriendlyTime, and the message content.
            ImageDisplay.displayUserImage(item.getPicname(), (ImageView) helper.getView(R.id.head_iv));
            helper.setText(R.id.name_tv, item.getUsername());
            helper.setText(R.id.time_text_tv, TimeUtil.getFriendlyTime(item.getInfotime()));
            helper.setText(R.id.text, item.getContent());
        }
    }
}
