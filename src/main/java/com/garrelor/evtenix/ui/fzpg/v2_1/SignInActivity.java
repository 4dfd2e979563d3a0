/*
 * Shows this month's sign-in chart and lets the user sign in for today. On create, the sign_in
 * intent extra decides whether the button is wired to signIn or shown as already signed. The
 * screen width goes to the chart and the record list is requested. That response is padded to one
 * Unit per day by splitToVO and handed to MyView. A successful sign-in then writes the returned
 * score into today's Unit and redraws.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.utils.DeviceUtil;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.CommonTitleActivity;
import com.garrelor.evtenix.utils.DateCalculateUtil;
import com.garrelor.evtenix.utils.NetParamtProvider;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 功能：签到
 */
public class SignInActivity extends CommonTitleActivity implements View.OnClickListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected int setLayout() {
        return R.layout.activity_sign_in;
    }

    @Bind(R.id.label)
    TextView label;


    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // The extra defaults to false, so an intent without it shows a clickable button.
        boolean isSignin = getIntent().getBooleanExtra("sign_in", false);
        if (!isSignin) {
            setSignButton();
        } else {
            setSignIned();
        }
        getSigninDataList();
        int width = DeviceUtil.getScreenWidth(this);
        myview.setWidth(width);

    }


    private void setSignIned() {
        sign_in.setText("已签到");
        sign_in.setEnabled(false);
    }

    private void setSignButton() {
        sign_in.setOnClickListener(this);
    }

    /**
     * Each request replaces this with a new instance.
     */
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * One Unit per day of the month at index day - 1. It stays null until the record list loads,
     * and MyView shares the same list, so edits show after invalidate.
     */
    private List<Unit> mSignInDays;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sign_in: {
                //调用签到接口
                signIn();
                break;
            }
        }
    }

    private void signIn() {
        List<String> dealList = new ArrayList<String>();
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, "801003",
                null, null, null, null, null, null
                , null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.TO_SERVER, params, "签到:", new AsyncHttpManagerMiddle.ResultCallback<List<GrowScore>>() {
            @Override
            public void onError(Throwable ex) {

            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<GrowScore> dealList) {
                // Only response code 0000 counts as success; any other code leaves the button
                // active.
                if ("0000".equals(responseHeader.getRspcode())) {
                    setSignIned();
                    int today = DateCalculateUtil.getDayInMonth();
                    // Today's cell is at index day - 1, so day 15 is index 14. This needs
                    // mSignInDays loaded, and the first GrowScore's float is truncated, so 2.9
                    // shows as +2.
                    Unit u = mSignInDays.get(today - 1);
                    u.setValue((int) dealList.get(0).getGrowcode_v());
                    myview.invalidate();

                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<GrowScore>>>() {
                }.getType();
            }
        });
    }

    /**
     * sign_in, myview and remind are used in onActivityCreate and the callbacks, so the binder
     * must have filled them first.
     */
    @Bind(R.id.myview)
    MyView myview;
    @Bind(R.id.remind)
    TextView remind;
    @Bind(R.id.sign_in)
    TextView sign_in;
    @Bind(R.id.root)
    RelativeLayout root;


    /**
     * 获取签到记录
     */
    public void getSigninDataList() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        Map<String, String> params = NetParamtProvider.getRequestMessage(null, "509106",
                null, null, null, null, null, null
                , null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.SERVER.GET_SIGN_LIST,
                params, "获取签到记录:", new AsyncHttpManagerMiddle.ResultCallback<List<SignInListBean>>() {

                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<SignInListBean>>>() {
                        }.getType();
                    }

                    @Override
                    public void onError(Throwable ex) {
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader,
                                          List<SignInListBean> dealList) {
                        // A null list is ignored; otherwise only the first bean is read, for its
                        // day list and reminder text.
                        if (dealList == null) {
                            return;
                        }
                        SignInListBean bean = dealList.get(0);
                        drawSigninList(bean.getDays());
                        remind.setText(bean.getInfo());
                    }

                    @Override
                    public void onCancelled(String ex) {

                    }


                }
        );
    }

    /**
     * 画签到图
     *
     * @param list
     */
    private void drawSigninList(List<Unit> list) {
        mSignInDays = splitToVO(list);
        myview.setData(mSignInDays);
        myview.invalidate();

    }

    /**
     * 为了便于绘制，将日期数组补全每个月连贯的日期
     *
     * @param list 之前的数据
     * @return
     */
    private List<Unit> splitToVO(List<Unit> list) {
        // Walks every day slot with a cursor into the server list, which must be sorted by
        // ascending 1-based day. A slot whose index equals the next entry's day - 1 takes that
        // entry; any other slot gets a value-0 placeholder. With 30 days and days [2, 5], slots 1
        // and 4 hold server units and the other 28 are placeholders. An entry that is out of order
        // or repeated never matches a later slot, so it and every entry after it are dropped.
        int totalDays = DateCalculateUtil.getDayOfMonth();
        int count = 0;
        List<Unit> mList = new ArrayList<>(totalDays);
        for (int i = 0; i < totalDays; i++) {
            if (count < list.size()) {
                Unit u = list.get(count);
                if (i == u.getDay() - 1) {
                    mList.add(u);
                    count++;
                    continue;

                }
            }
            Unit u = new Unit();
            // Placeholders store the 0-based slot index as their day, while server units carry
            // 1-based days.
            u.setDay(i);
            u.setValue(0);
            mList.add(u);
        }
        return mList;
    }


}
