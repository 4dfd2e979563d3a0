/*
 * Shows a student's medals as a four-column grid loaded from the server with request code
 * "801011", keyed by the student code from the launching Intent. onActivityCreate reads that code,
 * then builds the grid, adapter and footer before the first request. Pull-to-refresh repeats the
 * same request. Each successful response replaces the contents of the shared mList in place and
 * notifies the adapter. Tapping a tile copies its memo into the footer text view.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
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
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.request.GrowthReqBean;
import com.garrelor.evtenix.net.bean.evaluate.v2_1.response.GrowthRspBean;
import com.garrelor.evtenix.utils.gallery.ImageDisplay;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

//小达人

public class LittleTalentActivity extends CommonTitleActivity implements SwipeRefreshLayout.OnRefreshListener {

    protected RecyclerView recyclerview;
    protected SwipeRefreshLayout swipeLayout;
    private String stuCode;
    protected TextView contextTv;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    /**
     * The "stuCode" extra key must match the key read back in onActivityCreate, or stuCode stays
     * null and is sent as-is in the request.
     */
    public static void startToMe(Context cn, String stuCode) {

        Intent intent = new Intent(cn, LittleTalentActivity.class);

        intent.putExtra("stuCode", stuCode);
        cn.startActivity(intent);
    }

    @Override
    protected void OnLeftViewClik(View view) {
        super.OnLeftViewClik(view);
        finish();

    }

    @Override
    protected void OnRightViewClik(View view) {
        super.OnRightViewClik(view);
    }

    @Override
    protected int setLayout() {
        return R.layout.recyclerview_with_refresh_layout;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setTtle("我的勋章");

        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);

        stuCode = getIntent().getStringExtra("stuCode");

        // Order matters: initAdapter must run before initFooterView, because the footer is added
        // to mLittleTalentAdapter. The footer also assigns contextTv, which the item click
        // listener needs.
        initView();
        initAdapter();
        initFooterView();
        getRequest(false);
    }


    private void initView() {


        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new GridLayoutManager(LittleTalentActivity.this, 4));
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setColorSchemeColors(Color.parseColor("#7adf58"));
        swipeLayout.setOnRefreshListener(this);

    }
    LittleTalentAdapter mLittleTalentAdapter;
    /**
     * The adapter holds this same list object, and it is never reassigned, so clear() and addAll()
     * in onSuccess are what the grid shows after notifyDataSetChanged().
     */
    List<GrowthRspBean.Growcodes1Entity> mList = new ArrayList<>();
    private void initAdapter() {

        mLittleTalentAdapter = new LittleTalentAdapter(mList);
        mLittleTalentAdapter.openLoadAnimation();
        recyclerview.setAdapter(mLittleTalentAdapter);
        mLittleTalentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The "" + concatenation turns a null memo into the text "null" rather than
                // throwing.
                contextTv.setText("" + mList.get(position).getMemo());
            }
        });

    }


    private void initFooterView() {

        // The RecyclerView's parent is passed only for layout params, with attachToRoot false,
        // because the adapter attaches the footer itself.
        View footerView = getLayoutInflater().inflate(R.layout.litle_talent_footerview, (ViewGroup) recyclerview.getParent(), false);
        mLittleTalentAdapter.addFooterView(footerView);

        contextTv = (TextView) footerView.findViewById(R.id.context_tv);


    }


    /**
     * Setting saturation to 0 in the color matrix maps every pixel to grey. The result is drawn
     * onto a new ARGB_8888 bitmap of the same size, and the input bitmap is left unchanged.
     */
    public static final Bitmap changeBitmapToGrey(Bitmap bitmap) {

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Bitmap faceIconGreyBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(faceIconGreyBitmap);
        Paint paint = new Paint();
        ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0);
        ColorMatrixColorFilter colorMatrixFilter = new ColorMatrixColorFilter(colorMatrix);
        paint.setColorFilter(colorMatrixFilter);
        canvas.drawBitmap(bitmap, 0, 0, paint);

        return faceIconGreyBitmap;

    }

    @Override
    public void onRefresh() {
        getRequest(true);
    }


    /**
     * isRefresh picks the busy indicator. The first load shows a modal progress dialog, while a
     * pull-to-refresh already shows the swipe spinner. Both callbacks stop whichever one was
     * started.
     */
    private void getRequest(final boolean isRefresh) {

        if (!isRefresh) {
            showWaitProgressDialog(false);
        }

        List<GrowthReqBean> dealList = new ArrayList<>();
        dealList.add(new GrowthReqBean(stuCode));

        // Only the request list and the request code are filled in; every other argument is passed
        // as null.
        Map<String, String> params = getRequestMessage(dealList, "801011", null, null, null, null, null, null, null, null, null, null);

        //小达人：
        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.TO_SERVER, params, "小达人：", new AsyncHttpManagerMiddle.ResultCallback<List<GrowthRspBean>>() {

            @Override
            public void onError(Throwable ex) {
                if (!isRefresh) {
                    dismissWaitDialog();
                } else {
                    swipeLayout.setRefreshing(false);
                }

                MyToast.makeMyText(LittleTalentActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseBusinessHeader, List<GrowthRspBean> bean) {
                if (!isRefresh) {
                    dismissWaitDialog();
                } else {
                    swipeLayout.setRefreshing(false);
                }
                // An empty or null response returns after the indicator is stopped, leaving the
                // previously shown medals in place.
                if (bean == null || bean.size() == 0) return;
                if (mList != null) {
                    mList.clear();
                }
                // Only the first response element's growcodes1 list is displayed.
                mList.addAll(bean.get(0).getGrowcodes1());
                if (mLittleTalentAdapter != null) {
                    mLittleTalentAdapter.notifyDataSetChanged();
                }


            }

            @Override
            public void onCancelled(String error) {

            }

            @Override
            public Type getType() {
                // The TypeToken keeps the generic type ResponseMessage<List<GrowthRspBean>> at
                // runtime so the response can be parsed into it.
                return new TypeToken<ResponseMessage<List<GrowthRspBean>>>() {
                }.getType();
            }
        });

    }


    public class LittleTalentAdapter extends BaseQuickAdapter<GrowthRspBean.Growcodes1Entity, BaseViewHolder> {


        public LittleTalentAdapter(@Nullable List<GrowthRspBean.Growcodes1Entity> data) {
            super(R.layout.adapter_litle_talent, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GrowthRspBean.Growcodes1Entity item) {


            // A flag of exactly "0" shows picpath, and any other value shows picpath1.
            if (item.getFlag().contentEquals("0")) {
                ImageDisplay.displayImage(item.getPicpath(), (ImageView) helper.getView(R.id.img_iv));
            } else {
                ImageDisplay.displayImage(item.getPicpath1(), (ImageView) helper.getView(R.id.img_iv));
            }
            helper.setText(R.id.name_tv, item.getGrowname());

        }
    }

}
