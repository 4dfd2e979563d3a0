/*
 * Shows which students of a class have and have not paid, as a sectioned three-column grid, and
 * lets the user open a notify dialog for a student. onActivityCreate sets the title, builds the
 * grid and adapter in init, attaches the click listener, then calls onRefresh, which posts request
 * 525105 for the class code passed in the intent. On a success code, resetData turns the first
 * response element into an "unpaid" header plus rows and a "paid" header plus rows, and the
 * adapter is given that list. init must run before setListeners, because the listener is attached
 * to the adapter init creates.
 */
package com.garrelor.evtenix.ui.jyq.kind_2_1;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.RequestBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.bean.registeration.RegisterationClassItem;
import com.garrelor.evtenix.bean.registeration.request.ClassRegisterRateRequest;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.CommonTitleActivity;
import com.garrelor.evtenix.ui.mine.action.biz.StrUtils;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.utils.gallery.ImageDisplay;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 缴费面板
 */
public class PayDetailActivity extends CommonTitleActivity implements SwipeRefreshLayout.OnRefreshListener {

    AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    MyAdapter adapter;
    /**
     * Replaced with a new dialog on each qualifying tap.
     */
    PayNotifyPlatformDialog dialog;
    private RecyclerView mRecyclerView;


    protected void init() {
        mAsyncHttpManagerMiddle=new AsyncHttpManagerMiddle(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        //设置布局管理器
        GridLayoutManager layoutManager=new GridLayoutManager(this,3);

        mRecyclerView.setLayoutManager(layoutManager);
        // Starts with an empty list; rows arrive later through setNewData once the request
        // succeeds.
        adapter = new MyAdapter(R.layout.item_recylclerview, R.layout.comment_nav_layout, new ArrayList<PaySection>());
        //设置适配器
        mRecyclerView.setAdapter(adapter);

    }

    protected void setListeners() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PaySection mySection = (PaySection) adapter.getItem(position);
                // Header cells are ignored, and a student row opens the dialog only when both
                // getMsg and getQq are non-null, because they become the dialog item's info and
                // cname.
                if(!mySection.isHeader) {
                    PaystudentlistBean Bean =(PaystudentlistBean) mySection.t;

                    if (Bean.getMsg()==null || Bean.getQq() ==null) {
                        return;
                    }

                    showPopupWindow(Bean);
                }
            }
        });

    }
    private void showPopupWindow(PaystudentlistBean Bean) {
        RegisterationClassItem item =new RegisterationClassItem();
        // The dialog item is built from the tapped student: the student code becomes the numeric
        // code, and isTeacher is fixed to false.
        item.setCode(StrUtils.string2Int(Bean.getStudentcode()));
        item.setInfo(Bean.getMsg());
        item.setCname(Bean.getQq());
        item.setIsTeacher(false);

        dialog = new PayNotifyPlatformDialog(this,item);
        dialog.showPopListView(mRecyclerView);
    }

    @Override
    protected int setLayout() {
        return R.layout.action_layout;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setTtle("缴费情况");
        init();
        setListeners();


        onRefresh();
    }


    private void getAction() {
        // The loading indicator is dismissed in both onError and onSuccess.
        showLoading();
        List<ClassRegisterRateRequest> dealList = new ArrayList<ClassRegisterRateRequest>();
        // The request body is a single empty request object; the class is chosen through the
        // business header.
        ClassRegisterRateRequest messageRequest = new ClassRegisterRateRequest();
        dealList.add(messageRequest);
        Header headers = new Header();
        // Message number 525105 selects the payment-detail service, and classcode comes from the
        // launching intent's "classcode" extra.
        headers.setMsgNo("525105");
        RequestBusinessHeader msgHead = new RequestBusinessHeader();
        msgHead.setClasscode(getIntent().getStringExtra("classcode"));
        Map<String, String> map = NetParamtProvider.getRequestMessage(dealList, headers, msgHead);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.SERVER.PAY_SERVER_RUL, map, "缴费详情:", new AsyncHttpManagerMiddle.ResultCallback<List<PayDetailResponse>>() {

            @Override
            public void onCancelled(String cex) {

            }

            @Override
            public void onError(Throwable ex) {
                dismissLoading();
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader head, List<PayDetailResponse> dealList) {
                dismissLoading();
                // Only a response code equal to the success_code string replaces the grid data;
                // any other code shows the server's message and keeps the current rows.
                if (head.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    adapter.setNewData(resetData(dealList));
                } else {
                    MyToast.makeMyText(PayDetailActivity.this, head.getRspmsg());
                }

            }

            @Override
            public Type getType() {
                // The TypeToken gives Gson the full generic type
                // ResponseMessage<List<PayDetailResponse>> for parsing.
                return new TypeToken<ResponseMessage<List<PayDetailResponse>>>() {
                }.getType();
            }
        });


    }
    /**
     * Only the first response element is read; both headers are always added, even when a list is
     * null or empty. For example, unpaid [A, B] and paid [C] give [unpaid header, A, B, paid
     * header, C], five entries, and an empty response gives just the two headers.
     */
    private List<PaySection> resetData(List<PayDetailResponse> lists) {
        List<PaySection> list = new ArrayList<>();

        List<PaystudentlistBean> unlist = null;
        List<PaystudentlistBean> plist = null;

        if(lists.size()>0){
            PayDetailResponse response = lists.get(0);
            unlist = response.getUnpaystudentlist();
            plist = response.getPaystudentlist();
        }
        list.add(new PaySection(true,"未缴费",true));
        if(unlist!=null)
        {
            for (PaystudentlistBean bean : unlist) {
                list.add(new PaySection(bean));
            }
        }

        list.add(new PaySection(true,"已缴费",true));
        if(plist!=null)
        {
            for (PaystudentlistBean bean : plist) {
                list.add(new PaySection(bean));
            }
        }

        return list;
    }


    @Override
    public void onRefresh() {
        getAction();
    }


    class MyAdapter extends BaseSectionQuickAdapter<PaySection, BaseViewHolder> {

        public MyAdapter(int layoutResId, int sectionHeadResId, List<PaySection> data) {
            super(layoutResId, sectionHeadResId, data);
        }

        //sectionhead条目
        @Override
        protected void convertHead(BaseViewHolder helper, PaySection item) {
            // Header sections show their title text, "未缴费" or "已缴费", from the header field.
            helper.setText(R.id.tv_new_comment,item.header);

        }

        @Override
        protected void convert(BaseViewHolder helper, PaySection item) {
            // Non-header sections always carry a PaystudentlistBean, since resetData builds them
            // only from those beans.
            PaystudentlistBean bean = (PaystudentlistBean) item.t;
            helper.setText(R.id.tv_notify_name, bean.getStudentname());
            //添加头像
            ImageDisplay.displayUserImage(bean.getPicname(),(ImageView)helper.getView(R.id.civ_head));
            // The alias view from the shared item layout is hidden for every student row.
            helper.getView(R.id.tv_notify_alias).setVisibility(View.GONE);

            //有paynum时显示，否则隐藏
            if (TextUtils.isEmpty(bean.getPaynum())) {
                // Visibility is set in both branches because views are reused, so a row without
                // paynum must hide a badge a previous row may have shown.
                helper.getView(R.id.iv_parentnum).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.iv_parentnum).setVisibility(View.VISIBLE);
                helper.setText(R.id.iv_parentnum, bean.getPaynum());
            }
        }
    }
}
