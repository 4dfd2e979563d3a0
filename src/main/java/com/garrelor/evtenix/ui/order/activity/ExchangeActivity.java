/*
 * Runs a screen that fetches current balances, an info label and two option lists, shows the
 * options in a three-column grid, and lets the user pick one and submit it. onActivityCreate sets
 * up the grid and adapter and then calls getData. On success getData fills the labels, merges the
 * lists through splitVO and attaches the tap handler. splitVO records growSize, mHeaderSize and
 * the blank positions in listEmpty; the tap handler and exchange read these to skip blanks and to
 * choose the request type. exchange reuses the HTTP helper created in getData.
 */
package com.garrelor.evtenix.ui.order.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.CommonTitleActivity;
import com.garrelor.evtenix.ui.order.adapter.ExchangeAdapter;
import com.garrelor.evtenix.ui.order.bean.ExchangeBean;
import com.garrelor.evtenix.ui.order.bean.ExchangeResult;
import com.garrelor.evtenix.ui.order.bean.RechargeInfoDetail;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.listener.MyRecyclerViewItemTouchListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExchangeActivity extends CommonTitleActivity {

   @Bind(R.id.recv_exchange_valye)
   RecyclerView mRecyclerView;
    @Bind(R.id.integral)
    TextView integral;
    @Bind(R.id.mengdou)
    TextView mengdou;
    @Bind(R.id.tv_label_remind)
            TextView tv_label_remind;
    @Bind(R.id.tv_label_remind2)//服务器数据，label 描述
            TextView tv_label_remind2;
    private ExchangeAdapter mExchangeAdapter;
    //补齐用的空白项的位置
    private List<Integer> listEmpty;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * Number of grows entries after padding, which is also the position where the integrals begin
     * in the merged list.
     */
    private int mHeaderSize ;
    /**
     * Number of real grows entries before padding; exchange uses it to tell the two groups apart.
     */
    private int growSize ;
    private int integralSize ;


    public void getData() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        Map<String, String> params = NetParamtProvider.getRequestMessage(null, "509110", null,
                null, null, null, null, null, null, null,
                null, null);

        mAsyncHttpManagerMiddle.getHttp(NetConstants.ORDER.RECHARGE_EXCHANGE, params, "获取积分萌豆互换列表:",
                new AsyncHttpManagerMiddle.ResultCallback<List<ExchangeBean>>() {
                    @Override
                    public void onError(Throwable ex) {

                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<ExchangeBean> dealList) {
                        if (dealList != null) {
                            // Only the first element is read; it holds the balances, the info text
                            // and both option lists.
                            ExchangeBean bean = dealList.get(0);
                            mengdou.setText(bean.getCurbal());
                            integral.setText(bean.getIntegral());
                            tv_label_remind2.setText(bean.getInfo());

                            List<RechargeInfoDetail> list = splitVO(bean.getGrows(), bean.getIntegrals());
                            // mHeaderSize was just set by splitVO, so it matches the list passed
                            // on the next line.
                            mExchangeAdapter.setHeaderSize(mHeaderSize);
                            mExchangeAdapter.setNewData(list);



                            MyRecyclerViewItemTouchListener listener =    new MyRecyclerViewItemTouchListener(ExchangeActivity.this, new MyRecyclerViewItemTouchListener.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // A tap changes the selection unless its position is a padding
                                    // item, for example positions 4 and 5 when grows had four
                                    // entries.
                                    boolean allow =true;
                                    //点击空白项时不刷新选中状态
                                    if (listEmpty != null) {
                                        for (int i : listEmpty) {
                                            if (i == position) {
                                                allow = false;
                                            }
                                        }
                                    }
                                    if (allow) {
                                        mExchangeAdapter.refreshData(position);
                                    }
                                }

                                @Override
                                public void onLongClick(View view, int posotion) {

                                }
                            });
                            // The listener is attached only after data arrives, so taps before
                            // then change nothing.
                            mRecyclerView.addOnItemTouchListener(listener);

                        }
                    }

                    @Override
                    public void onCancelled(String ex) {

                    }

                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<ExchangeBean>>>() {}.getType();
                    }
                });
    }

    /**
     * 合并两个列表，成长值列表用空白项补齐为3的倍数
     */
    private List<RechargeInfoDetail> splitVO(List<RechargeInfoDetail> grows, List<RechargeInfoDetail> integrals) {
        // grows is padded in place, so the list passed in also gains the blank items.
        List<RechargeInfoDetail> list = new ArrayList<>();
         // growSize and integralSize hold the counts from before any padding.
         growSize = grows.size();
         integralSize  = integrals.size();
        if (grows != null && grows.size() > 0) {
            // Padding rounds grows up to a multiple of three so the integrals start on a fresh
            // grid row: four grows leave remainder 1, so two blanks go in at positions 4 and 5 and
            // mHeaderSize becomes 6.
            int remainder = grows.size() % 3;//取余，不足一行时补齐
            if (remainder > 0) {
                listEmpty = new ArrayList<>();
                for (int i = 0; i < (3 - remainder); i ++) {
                    // The size before each add is exactly the position the new blank will take.
                    listEmpty.add(grows.size());
                    RechargeInfoDetail rechargeInfoDetail =  new RechargeInfoDetail();
                    grows.add(rechargeInfoDetail);
                }
            }

        }
        mHeaderSize =  grows.size();
        // Grows come first in the merged list, followed directly by the integrals.
        list.addAll(grows);
        list.addAll(integrals);
        return list ;
    }


    /**
     * 点击兑换 提交数据
     */
    @OnClick(R.id.pay_button)
    public void exchange() {
        int selectIndex =   mExchangeAdapter.getSelectIndex();
        // A select index of -1 sends nothing.
        if (selectIndex != -1) {

            RechargeInfoDetail detail  = mExchangeAdapter.getData().get(selectIndex);
            //交换的接口
            List<Map<String, String>> list = new ArrayList<>();
            Map<String, String> map = new HashMap<>();
            String type ;
            // Positions below growSize are real grows entries and send type 3; later positions
            // send type 2. With four grows and two blanks, index 3 sends 3 and index 6, the first
            // integral, sends 2.
            if(selectIndex <= growSize-1){
                type ="3";//成长值
            }else{
                type ="2";//积分值
            }
            map.put("type", type);
            // The item's value is sent as a string under growcode_v for either type.
            map.put("growcode_v", detail.getValue()+"");
            list.add(map);
            Map<String, String> params = NetParamtProvider.getRequestMessage(list, "801002", null,
                    null, null, null, null, null, null, null,
                    null, null);

            // Reuses the helper created in getData, so exchange depends on getData having run
            // first, which onActivityCreate arranges.
            mAsyncHttpManagerMiddle.postHttp(NetConstants.SERVER.TO_SERVER, params, "积分萌豆兑换接口:",
                    new AsyncHttpManagerMiddle.ResultCallback<List<ExchangeResult>>() {
                        @Override
                        public void onError(Throwable ex) {

                        }

                        @Override
                        public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<ExchangeResult> dealList) {
                            // Response code "0000" counts as success: the activity shows a toast
                            // and closes. Any other code shows the server's message and the screen
                            // stays open.
                            if ("0000".equals(responseHeader.getRspcode())) {
                                Toast.makeText(ExchangeActivity.this, "兑换成功", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(ExchangeActivity.this, responseHeader.getRspmsg(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onCancelled(String ex) {

                        }

                        @Override
                        public Type getType() {
                            return new TypeToken<ResponseMessage<List<ExchangeResult>>>() {
                            }.getType();
                        }
                    });
        }
    }








    @Override
    protected int setLayout() {
        return R.layout.activity_exchange;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        tv_label_remind.getPaint().setFakeBoldText(true);
        setTtle("兑换");
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        //三列的布局管理器
        mRecyclerView.setLayoutManager(new GridLayoutManager(ExchangeActivity.this, 3));
        // The adapter starts with no data; getData fills it once the response arrives.
        mExchangeAdapter = new ExchangeAdapter(R.layout.text_radio, null);
        mExchangeAdapter.openLoadAnimation(2);//baseAdapter动画效果
        mExchangeAdapter.isFirstOnly(false);
        mRecyclerView.setAdapter(mExchangeAdapter);
        // getData runs last so the adapter exists before its response sets the data.
        getData();

    }
}
