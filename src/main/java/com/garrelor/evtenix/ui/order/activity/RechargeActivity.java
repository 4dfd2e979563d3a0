/*
 * Shows a recharge screen: the cached user's avatar and name, then a three-column grid of recharge
 * options loaded from the server. onActivityCreate sets up the views and calls getChargeData. Its
 * success callback takes the first Recharge in the response, shows its balance and info text, and
 * gives its option list to a RechargeAdapter. Tapping a grid cell marks that option selected in
 * the adapter. pay reads the selection back and starts PayMainActivity with the chosen option's
 * name, value and code.
 */
package com.garrelor.evtenix.ui.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.view.CircleImageView;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.ui.bbsp.pay.PayMainActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.CommonTitleActivity;
import com.garrelor.evtenix.ui.order.adapter.RechargeAdapter;
import com.garrelor.evtenix.ui.order.bean.Recharge;
import com.garrelor.evtenix.ui.order.bean.RechargeInfoDetail;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.utils.gallery.ImageDisplay;
import com.garrelor.evtenix.view.listener.MyRecyclerViewItemTouchListener;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public class RechargeActivity extends CommonTitleActivity {

    /**
     * A new instance is created on each getChargeData call.
     */
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    @Bind(R.id.iv_header_image)
    CircleImageView mHeader;

    @Bind(R.id.recv_mengdou_tag)
    RecyclerView mRecyclerView;

    @Bind(R.id.mengdou_value)
    TextView mMengdouValue;

    @Bind(R.id.tv_name)
    TextView tv_name;

    @Bind(R.id.pay_button)
    TextView pay_button;

    @Bind(R.id.tv_label_remind2)
    TextView tv_label_remind2;

    @Bind(R.id.tv_label_remind)
    TextView tv_label_remind;
    /**
     * This stays null until the first non-empty response, so pay checks it before asking for a
     * selection.
     */
    private RechargeAdapter mRechargeAdapter;

    @Override
    protected int setLayout() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setTtle("萌豆充值");

        ImageDisplay.displayUserImage(UserInfoStatic.picname, mHeader);
        tv_name.setText(UserInfoStatic.username);

        // Fake bold is drawn by the text paint, not taken from a bold typeface.
        tv_label_remind.getPaint().setFakeBoldText(true);


        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The span count of 3 puts three recharge options on each row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));


        getChargeData();
    }

    /**
     * Builds the request parameters from the code "513110" with every other argument null, then
     * calls the recharge endpoint. The callback receives the parsed list. The error and cancel
     * handlers are empty, so the screen stays as the layout left it.
     */
    private void getChargeData() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        Map<String, String> params = NetParamtProvider.getRequestMessage(null, "513110", null, null,
                null, null,
                null, null,
                null, null,
                null, null);

        mAsyncHttpManagerMiddle.getHttp(NetConstants.ORDER.RECHARGE, params,
                "获取充值列表:",
                new AsyncHttpManagerMiddle.ResultCallback<List<Recharge>>() {

                    @Override
                    public void onError(Throwable ex) {

                    }

                    @Override
                    public void onCancelled(String ex) {

                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<Recharge> dealList) {
                        // Only the first element is used. A null or empty list leaves the adapter
                        // null, so pay does nothing.
                        if(dealList != null && !dealList.isEmpty()){
                            final Recharge recharge = dealList.get(0);

                            mMengdouValue.setText(recharge.getCurbal());
                            tv_label_remind2.setText(recharge.getInfo());

                            mRechargeAdapter = new RechargeAdapter(R.layout.text, recharge.getGrows());
                            mRechargeAdapter.openLoadAnimation(2);
                            // isFirstOnly(false) replays the load animation each time an item is
                            // bound, not only the first time it appears.
                            mRechargeAdapter.isFirstOnly(false);
                            mRecyclerView.setAdapter(mRechargeAdapter);


                            // A tap passes its position to refreshData, which stores it as the
                            // selection and rebinds the old and new cells. Long presses are
                            // ignored.
                            MyRecyclerViewItemTouchListener listener = new MyRecyclerViewItemTouchListener(RechargeActivity.this, new MyRecyclerViewItemTouchListener.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    mRechargeAdapter.refreshData(position);
                                }

                                @Override
                                public void onLongClick(View view, int posotion) {

                                }
                            });
                            mRecyclerView.addOnItemTouchListener(listener);
                        }
                    }

                    @Override
                    public Type getType() {
                        // The anonymous TypeToken subclass keeps the full generic type, so the
                        // response can be parsed into ResponseMessage<List<Recharge>> even though
                        // type arguments are erased at runtime.
                        return new TypeToken<ResponseMessage<List<Recharge>>>() {
                        }.getType();
                    }
                });
    }

    /**
     * selectIndex stays -1 when there is no adapter or nothing has been tapped, and then nothing
     * happens. Otherwise the option at that index in the adapter's data supplies the extras. For
     * example, an option with value 30 and growcode 12 sends orderamt "30" and basepriceid "12".
     */
    @OnClick(R.id.pay_button)
    public void pay() {

        int selectIndex = -1;
        if (mRechargeAdapter != null) {
            selectIndex = mRechargeAdapter.getSelectedIndex();
        }

        if (selectIndex != -1) {

            RechargeInfoDetail recharge = mRechargeAdapter.getData().get(selectIndex);
            Intent intent = new Intent(this, PayMainActivity.class);
            // 支付类型
            intent.putExtra("paykindCode", "1006");
            // 充值展示名称
            intent.putExtra("content", recharge.getGrowname());
            // 支付价格
            intent.putExtra("orderamt", "" + recharge.getValue());
            // 基础价格编号
            intent.putExtra("basepriceid", "" + recharge.getGrowcode());
            intent.putExtra("diskind ", "5");

            startActivity(intent);
        }

    }
}
