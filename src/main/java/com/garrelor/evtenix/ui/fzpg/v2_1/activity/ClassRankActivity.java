/*
 * Shows a weekly ranking screen where one network request fills a header row for the current user
 * and a list of other ranked entries below it. onActivityCreate reads the student extras set by
 * startToMe, then builds the list, the adapter and the header in that order, then calls getData.
 * Pull-to-refresh calls getData again without the wait dialog. On a successful reply the first
 * element is kept in response, its entries refill mList, which the adapter displays, and its own
 * fields fill the header views. The title-bar share button uses the stored response, so it does
 * nothing until a reply has arrived.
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
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.CourseCheckReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.ClassRankRspBean;
import com.garrelor.evtenix.ui.mxy.callback.WebViewUtils;
import com.garrelor.evtenix.utils.gallery.ImageDisplay;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.talmerio.textstyleplus.StyleBuilder;

public class ClassRankActivity extends CommonTitleActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    protected RecyclerView recyclerview;
    protected SwipeRefreshLayout swipeLayout;
    /**
     * Adapter over mList. getData clears and refills that same list object in place and then
     * notifies the adapter, so mList must stay the instance passed in initAdapter.
     */
    ClassRankAdapter mClassRankAdapter;

    /**
     * Header views are looked up once in initHeadView and rewritten on each successful load. The
     * ranking image and ranking text are shown alternately depending on the rank.
     */
    protected ImageView rankingIv;
    protected TextView rankingTv;
    protected CircleImageView headIv;
    protected TextView nameTv;
    protected TextView empiricalValueTv;
    protected View divider;
    protected LinearLayout itemLin;

    List<ClassRankRspBean.ListEntity> mList = new ArrayList<>();

    private String stuName;
    private String stuCode;
    private String stuPic;
    /**
     * First element of the last successful reply. It stays null until then, which keeps the share
     * button inert.
     */
    ClassRankRspBean response;

    /**
     * Passes the student's name, code and picture as string extras under the same keys that
     * onActivityCreate reads back.
     */
    public static void startToMe(Context cn, String stuName, String stuCode, String stuPic) {
        Intent intent = new Intent(cn, ClassRankActivity.class);
        intent.putExtra("stuName", stuName);
        intent.putExtra("stuCode", stuCode);
        intent.putExtra("stuPic", stuPic);
        cn.startActivity(intent);
    }

    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    @Override
    protected int setLayout() {
        return R.layout.recyclerview_with_refresh_layout;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {

        // The HTTP helper must exist before getData runs at the end of this method.
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        setTtle("本周经验值");
        setTtleRightView(R.mipmap.ic_fzpg_share);

        stuName = getIntent().getStringExtra("stuName");
        stuCode = getIntent().getStringExtra("stuCode");
        stuPic = getIntent().getStringExtra("stuPic");
        setTtleRightView(R.mipmap.share_icon);

        // Order matters: initAdapter needs the recyclerview found by initView, and initHeadView
        // adds its header to the adapter created by initAdapter.
        initView();
        initAdapter();
        initHeadView();

        // The first load uses the blocking wait dialog rather than the swipe spinner.
        getData(true);
    }

    @Override
    protected void OnRightViewClik(View view) {

        if (response != null) {
            // The share title embeds the experience value and rank from the reply, and the shared
            // link also comes from the reply.
            String title = "本周我在数阅成长获得" + response.getValue() + "经验值排名第" + response.getNo() + "名";
            WebViewUtils.showShare(this, title, "", response.getShareurl(), "");
        }

    }


    private void initView() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.parseColor("#7adf58"));
    }

    @Override
    public void onRefresh() {
        // Passes false so the callbacks stop the swipe spinner that is already running instead of
        // closing a dialog.
        getData(false);
    }

    private void initAdapter() {
        mClassRankAdapter = new ClassRankAdapter(mList);
        mClassRankAdapter.openLoadAnimation();
        recyclerview.setAdapter(mClassRankAdapter);
        mClassRankAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {

            }
        });

    }

    private void initHeadView() {

        // The RecyclerView's parent is used only for layout parameters, since attach is false. The
        // view is then handed to the adapter as a header so it scrolls above the ranked rows.
        View firstHeaderView = getLayoutInflater().inflate(R.layout.adapter_class_rank_header, (ViewGroup) recyclerview.getParent(), false);
        mClassRankAdapter.addHeaderView(firstHeaderView);
        rankingIv = (ImageView) firstHeaderView.findViewById(R.id.ranking_iv);
        rankingTv = (TextView) firstHeaderView.findViewById(R.id.ranking_tv);
        headIv = (CircleImageView) firstHeaderView.findViewById(R.id.head_iv);
        nameTv = (TextView) firstHeaderView.findViewById(R.id.name_tv);
        empiricalValueTv = (TextView) firstHeaderView.findViewById(R.id.empirical_value_tv);
        divider = firstHeaderView.findViewById(R.id.divider);
        itemLin = (LinearLayout) firstHeaderView.findViewById(R.id.item_lin);
        itemLin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_lin:

                break;
        }
    }

    /**
     * 获取数据
     */
    private void getData(final boolean isShowDialog) {
        // isShowDialog picks the progress indicator, either this dialog or the running swipe
        // spinner. Both callbacks close whichever one was chosen here.
        if (isShowDialog) showWaitProgressDialog(false);
        List<CourseCheckReqBean> dealList = new ArrayList<CourseCheckReqBean>();

        // Builds the request parameters from an empty item list and a fixed code string, with
        // every optional argument null.
        Map<String, String> params = getRequestMessage(dealList, "510167",
                null, null, null, null, null, null,
                null, null, null, null);

        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.ev_class_rank_parent_url, params,
                "经验值：", new AsyncHttpManagerMiddle.ResultCallback<List<ClassRankRspBean>>() {

                    @Override
                    public void onError(Throwable ex) {
                        if (isShowDialog) dismissWaitDialog();
                        else swipeLayout.setRefreshing(false);
                        MyToast.makeMyText(ClassRankActivity.this, getResources().getString(R.string.connect_error_warnning));
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<ClassRankRspBean> bean) {
                        if (isShowDialog) dismissWaitDialog();
                        else swipeLayout.setRefreshing(false);
                        // Any response code other than "0000" shows the server's message. A null
                        // or empty body leaves the current list and header untouched.
                        if (!responseHeader.getRspcode().contentEquals("0000")) {
                            MyToast.makeMyText(ClassRankActivity.this, responseHeader.getRspmsg());
                        } else if (bean == null || bean.size() == 0) {
                        } else {


                            // Stored for the share button.
                            response = bean.get(0);

                            if (mList != null)
                                mList.clear();


                            // Drops list entries whose userid equals the reply's own userid, so
                            // the user filled into the header is not added to mList again.
                            for (int i = 0; i < bean.get(0).getList().size(); i++) {
                                if (bean.get(0).getList().get(i).getUserid() == bean.get(0).getUserid()) {
                                    bean.get(0).getList().remove(i);
                                }
                            }
                            mList.addAll(bean.get(0).getList());

                            ImageDisplay.displayUserImage(bean.get(0).getPicname(), headIv);


                            nameTv.setText(bean.get(0).getUsername());

                            int number = bean.get(0).getNo();

                            // Ranks 1 to 3 show a medal image and hide the text. Any other value,
                            // including 0 or a negative number, shows the number as text. For
                            // example, rank 5 hides the image and sets the text to "5".
                            if (number > 0 && number < 4) {
                                rankingIv.setVisibility(View.VISIBLE);
                                rankingTv.setVisibility(View.GONE);
                            } else {
                                rankingIv.setVisibility(View.GONE);
                                rankingTv.setVisibility(View.VISIBLE);
                            }

                            if (number == 1) {
                                rankingIv.setBackgroundResource(R.mipmap.ic_suffer_one);
                            } else if (number == 2) {
                                rankingIv.setBackgroundResource(R.mipmap.ic_suffer_two);
                            } else if (number == 3) {
                                rankingIv.setBackgroundResource(R.mipmap.ic_suffer_three);
                            } else {
                                rankingTv.setText(number + "");
                            }

                            // Writes the fixed label followed by the value with a plus sign; for
                            // example, a value of 30 gives "+30" in grey.
                            new StyleBuilder()
                                    .text("经验值：")
                                    .addTextStyle("+" + bean.get(0).getValue())
                                    .textColor(Color.parseColor("#666666"))
                                    .commit()
                                    .show(empiricalValueTv);

                            // The header views were set directly above. This notify redraws the
                            // rows from the refilled mList.
                            if (mClassRankAdapter != null)
                                mClassRankAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onCancelled(String ex) {
                    }

                    @Override
                    public Type getType() {

                        // An anonymous TypeToken subclass keeps the full generic type, so the
                        // helper can parse the body as a ResponseMessage wrapping a list of
                        // ClassRankRspBean.
                        Type type = new TypeToken<ResponseMessage<List<ClassRankRspBean>>>() {
                        }.getType();
                        return type;
                    }
                });
    }

    /**
     * Binds one ranked entry per row, using the same rank and value display rules as the header.
     */
    public class ClassRankAdapter extends BaseQuickAdapter<ClassRankRspBean.ListEntity, BaseViewHolder> {

        public ClassRankAdapter(@Nullable List<ClassRankRspBean.ListEntity> data) {
            super(R.layout.adapter_class_rank, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ClassRankRspBean.ListEntity item) {
            ImageDisplay.displayUserImage(item.getPicname(), (ImageView) helper.getView(R.id.head_iv));
            helper.setText(R.id.name_tv, item.getUsername());

            int number = item.getNo();

            TextView sufferTv = (TextView) helper.getView(R.id.ranking_tv);
            ImageView sufferImg = (ImageView) helper.getView(R.id.ranking_iv);


            // Rows are recycled, so both visibilities are set on every bind rather than only the
            // one that changes.
            if (number > 0 && number < 4) {

                sufferImg.setVisibility(View.VISIBLE);
                sufferTv.setVisibility(View.GONE);
            } else {

                sufferImg.setVisibility(View.GONE);
                sufferTv.setVisibility(View.VISIBLE);
            }

            if (number == 1) {
                sufferImg.setBackgroundResource(R.mipmap.ic_suffer_one);
            } else if (number == 2) {
                sufferImg.setBackgroundResource(R.mipmap.ic_suffer_two);
            } else if (number == 3) {
                sufferImg.setBackgroundResource(R.mipmap.ic_suffer_three);
            } else {

                helper.setText(R.id.ranking_tv, item.getNo() + "");
            }

            new StyleBuilder()
                    .text("经验值：")
                    .addTextStyle("+" + item.getValue())
                    .textColor(Color.parseColor("#666666"))
                    .commit()
                    .show((TextView) helper.getView(R.id.empirical_value_tv));


        }
    }
}
