/*
 * Lets the user pay for a service for a child. On start it reads the pay kind from the launching
 * intent, fetches fee info from the server, and fills in the price, start date, end date and
 * total. The user can set a month count with the plus and minus buttons, which prices the order as
 * monthly price times count, or tap one of the server's discount packages, which sets a fixed
 * amount and length. Both paths write to moneyView, endTimeView, dislinds and orderItem, and the
 * submit button forwards those values to PayMainActivity. A picker built from the logged-in
 * account's student list can change the student code sent with the order.
 */
package com.garrelor.evtenix.ui.bbsp.pay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.view.PickerWindow.OneClassPickerWindow;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.ui.bbsp.pay.bean.CreateOrderItemResponseBean;
import com.garrelor.evtenix.ui.bbsp.pay.bean.CreateOrderRequestBean;
import com.garrelor.evtenix.ui.bbsp.pay.bean.CreateOrderResponseBean;
import com.garrelor.evtenix.utils.LoginHelperUtil;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 创建订单
 */
public class CreateOrderActivity extends TempTitleBarActivity implements View.OnClickListener {

    private static final int GET_PAY_FIRST = 1;
    private static final int GET_PAY_SECOND = 2;
    private static final int GET_PAY_THIRD = 3;


    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private TextView childrenView, monthContenView, monthContenView1, numView, selectView1, addView, minusView,  moneyView,
    startTimeView,  endTimeView, selectView;
    private Button submitBtn;
    private TableRow monthTab, monthTab1;
    /**
     * Monthly unit price, taken from the first fee entry's disamt. The month-count path multiplies
     * it by the count shown in numView.
     */
    private double money;
    private String studentCode, paykindCode, studentName;
    /**
     * Fee entries from the last successful response. It is null until that response arrives, and
     * addView reads only its first entry.
     */
    private List<CreateOrderResponseBean> message;
    private int basepriceid, index;
    private LinearLayout layout, layout1;
    private View lineView;
    /**
     * Month count sent to payment as "dislinds". It holds the numView value on the month path and
     * becomes "0" once a discount package is chosen.
     */
    private String dislinds;
    private View itemView;
    private LinearLayout mRootView, parentLatout;// 父容器
    private List<String> data;
    private List<String> dataStudentId;
    private OneClassPickerWindow mOneClassPickerWindow;
    /**
     * Discount package last tapped. It stays null until one is tapped, and only then are its
     * discount ids added to the payment intent.
     */
    private CreateOrderItemResponseBean orderItem;
    private LoginDeal loginDeal = null;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Switches back to the month-count plan: the icon pair is flipped to the month state,
            // and the end date and total are recomputed from numView. For example, price 30.0 with
            // count 3 gives "90.00" through the 0.00 pattern.
            case R.id.pay_for_time_money_tab:
                selectView1.setBackgroundResource(R.mipmap.select_icon2);
                selectView.setBackgroundResource(R.mipmap.select_icon1);
                    endTimeView.setText(operationMonth(startTimeView.getText().toString(), Integer.parseInt(numView.getText().toString())));
                    moneyView.setText(String.valueOf(new DecimalFormat("0.00").format(money * Integer.parseInt(numView.getText().toString()))));
                // Discount buttons are cleared and rebuilt so that no package stays highlighted.
                // Without removeAllViews, the rebuild would append a second set of buttons.
                layout.removeAllViews();
                addView(message);
                break;
            case R.id.pay_minus_view:
                selectView1.setBackgroundResource(R.mipmap.select_icon2);
                selectView.setBackgroundResource(R.mipmap.select_icon1);
                // The count never drops below 1. At 1 the tap is ignored and nothing changes,
                // including dislinds.
                if(Integer.parseInt(numView.getText().toString()) > 1) {
                    numView.setText(String.valueOf(Integer.parseInt(numView.getText().toString()) - 1));
                    endTimeView.setText(operationMonth(startTimeView.getText().toString(),Integer.parseInt(numView.getText().toString())));
                    moneyView.setText(String.valueOf(new DecimalFormat("0.00").format(money * Integer.parseInt(numView.getText().toString()))));
                    layout.removeAllViews();
                    addView(message);
                    dislinds = numView.getText().toString();
                }
                break;
            case R.id.pay_add_view:
                selectView1.setBackgroundResource(R.mipmap.select_icon2);
                selectView.setBackgroundResource(R.mipmap.select_icon1);
                // The count has no upper bound. Each tap adds a month, reprices the order and
                // rebuilds the package buttons unhighlighted.
                numView.setText(String.valueOf(Integer.parseInt(numView.getText().toString()) + 1));
                endTimeView.setText(operationMonth(startTimeView.getText().toString(),Integer.parseInt(numView.getText().toString())));
                moneyView.setText(String.valueOf(new DecimalFormat("0.00").format(money * Integer.parseInt(numView.getText().toString()))));
                layout.removeAllViews();
                addView(message);
                dislinds = numView.getText().toString();
                break;
            case R.id.pay_for_money_btn:
                // The amount is read from the displayed text, so it comes from whichever path last
                // wrote moneyView.
                Intent intent = new Intent(this, PayMainActivity.class);
                intent.putExtra("studentCode", studentCode);
                intent.putExtra("paykindCode", paykindCode);
                intent.putExtra("orderamt", moneyView.getText().toString());
                intent.putExtra("basepriceid", String.valueOf(basepriceid));
                intent.putExtra("diskind ", "0");
                intent.putExtra("dislinds", dislinds);
                if (orderItem != null) {
                    intent.putExtra("discountid", String.valueOf(orderItem.getDiscountid()));
                    intent.putExtra("disbaserlatid", String.valueOf(orderItem.getDisbaserlatid()));
                }
                startActivity(intent);
                break;
            case R.id.pay_for_children_name_view:
                showPickerWindow();
                break;
        }
    }

    @Override
    protected void init() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(getApplicationContext());
    }

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_pay_create_order_layout);
    }

    @SuppressLint("InflateParams")
    @Override
    protected void findViews() {
        mRootView = (LinearLayout) findViewById(R.id.layout);
        childrenView = (TextView) findViewById(R.id.pay_for_children_name_view);
        monthTab = (TableRow) findViewById(R.id.pay_for_time_money_tab);
        monthTab1 = (TableRow) findViewById(R.id.pay_for_time_money_tab1);
        selectView = (TextView) findViewById(R.id.pay_for_selected_view);
        monthContenView = (TextView) findViewById(R.id.pay_for_time_money_view);
        monthContenView1 = (TextView) findViewById(R.id.pay_for_time_money_view1);
        minusView = (TextView) findViewById(R.id.pay_minus_view);
        numView = (TextView) findViewById(R.id.pay_number_view);
        addView = (TextView) findViewById(R.id.pay_add_view);
        selectView1 = (TextView) findViewById(R.id.pay_for_selected_view1);
        layout = (LinearLayout) findViewById(R.id.pay_for_set_meal_layout);
        moneyView = (TextView) findViewById(R.id.pay_for_money_view);
        startTimeView = (TextView) findViewById(R.id.pay_for_start_tiem_view);
        endTimeView = (TextView) findViewById(R.id.pay_for_end_tiem_view);
        submitBtn = (Button) findViewById(R.id.pay_for_money_btn);
        layout1 = (LinearLayout) findViewById(R.id.pay_for_time_money_layout1);
        lineView = findViewById(R.id.create_view_bg_line);
        parentLatout = (LinearLayout) findViewById(R.id.create_order_layout);
        itemView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_pay_create_order_item_layout,null);
        monthTab.setOnClickListener(this);
        minusView.setOnClickListener(this);
        addView.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        AppFrameApplication.getInstance().addActivity(this);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void operationUI() {
        // Without a pay kind code the fee request can't be built, so the screen shows a toast and
        // closes before any loading.
        if(TextUtils.isEmpty(getIntent().getStringExtra("paykindcode"))) {
            MyToast.makeMyText(this, "获取信息失败，请稍后重试");
            finish();
            return;
        } else {
            studentName = getIntent().getStringExtra("studentname");
            // The student code comes from the cached user info rather than the intent. The picker
            // callback can replace it later.
            studentCode = UserInfoStatic.studentcode;
            paykindCode = getIntent().getStringExtra("paykindcode");
        }
        // Login data must be loaded before PickerData, which iterates its student list.
        loginDeal = LoginHelperUtil.getLoginData();
        // getFeeinfo only starts the request. The views are filled later in onSuccess, so the
        // picker is built before any fee data exists.
        getFeeinfo();
        PickerData();
    }

    /**
     * Builds two parallel lists, names and codes, in the same order as the account's student list,
     * so index i in each refers to the same student.
     */
    private void PickerData() {
        List<String> dataStudentName = new ArrayList<>();
        List<String> dataStudentID = new ArrayList<>();
        for (int i = 0; i < loginDeal.getStudentlist().size(); i++) {
            dataStudentName.add(loginDeal.getStudentlist().get(i).getStudentname());
            dataStudentID.add(loginDeal.getStudentlist().get(i).getStudentcode());
        }

        // The callback stores its second argument as studentCode and shows the first in
        // childrenView. Fee info is not requested again after a change.
        mOneClassPickerWindow = new OneClassPickerWindow(getApplicationContext(), dataStudentName, dataStudentID, new OneClassPickerWindow.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(String id, String name) {
                studentCode = name;
                childrenView.setText(id);
            }
        });
    }

    @Override
    protected void findExtras() {

    }

    @Override
    protected void clearMemory() {

    }

    /**
     * 获取收费信息
     */
    private void getFeeinfo() {
        // The request body is a one-element list carrying the pay kind and the student code.
        List<CreateOrderRequestBean> dealList = new ArrayList<>();
        CreateOrderRequestBean mBean = new CreateOrderRequestBean();
        mBean.setPaykindcode(paykindCode);
        mBean.setStudentcode(studentCode);
        dealList.add(mBean);
        Map<String, String> map = getRequestMessage(dealList, "513101", null, "06", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.feeIfo, map, "商品收费接口：", new AsyncHttpManagerMiddle.ResultCallback<List<CreateOrderResponseBean>>() {
            @Override
            public void onError(Throwable ex) {
                MyToast.makeMyText(CreateOrderActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<CreateOrderResponseBean> reportDetailRespondBean) {
                // Proceeds only if the response code matches the app's success code and at least
                // one fee entry came back. Otherwise the whole form is hidden and an empty-state
                // image is shown.
                if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode()) && reportDetailRespondBean != null && reportDetailRespondBean.size() > 0) {
                    message = reportDetailRespondBean;
                    // When there are no discount packages, the package row and its divider line
                    // are hidden, leaving only the month path.
                    if (reportDetailRespondBean.get(0).getDiscounts().size() > 0) {
                        addView(reportDetailRespondBean);

                    } else {
                        layout1.setVisibility(View.GONE);
                        lineView.setVisibility(View.GONE);
                    }

                    // Only the first fee entry supplies the price, dates and ids.
                    money = reportDetailRespondBean.get(0).getDisamt();

                    if (!TextUtils.isEmpty(studentName)) {
                        childrenView.setText(studentName);
                    } else {
                        childrenView.setText(UserInfoStatic.studentname);
                    }
                    monthContenView.setText("每月" + money + "元");
                    monthContenView1.setText(reportDetailRespondBean.get(0).getContent());
                    startTimeView.setText(reportDetailRespondBean.get(0).getBegdate());
                    basepriceid = reportDetailRespondBean.get(0).getBasepriceid();
                    // paykindCode is overwritten with the server's value, and that value is what
                    // submit sends.
                    paykindCode = reportDetailRespondBean.get(0).getPaykindcode();
                    moneyView.setText(String.valueOf(reportDetailRespondBean.get(0).getDisamt()));
                    // The end date uses the count already in numView. For example, count 1 from a
                    // begdate on the 15th gives the 15th of the next month.
                    endTimeView.setText(operationMonth(startTimeView.getText().toString(), Integer.parseInt(numView.getText().toString())));
                    dislinds = numView.getText().toString();
                    selectView.setBackgroundResource(R.mipmap.select_icon1);
                } else {
                    parentLatout.setVisibility(View.GONE);
                    showEmptyImage(2, 1);
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<CreateOrderResponseBean>>>() {
                }.getType();
            }
        });
    }

    /**
     * 添加布局的方法
     * @param reportDetailRespondBean
     */
    private void addView(final List<CreateOrderResponseBean> reportDetailRespondBean){
        // Does nothing for a null list, which covers clicks made before the fee response has
        // stored message.
        if(reportDetailRespondBean != null && reportDetailRespondBean.get(0).getDiscounts().size() > 0) {
            // Every button is kept in this array so that any button's click handler can restyle
            // all its siblings.
            final TextView[] textViews = new TextView[reportDetailRespondBean.get(0).getDiscounts().size()];
            for (int i = 0; i < reportDetailRespondBean.get(0).getDiscounts().size(); i++) {
                final TextView textView = new TextView(getApplicationContext());
                textView.setBackgroundResource(R.drawable.pay_for_button_bg2);
                textView.setText(reportDetailRespondBean.get(0).getDiscounts().get(i).getContent());
                textView.setTextColor(getResources().getColor(R.color.evaluation_color_8));
                textView.setPadding(10, 5, 5, 5);
                LinearLayout.LayoutParams mLparams = new LinearLayout.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.FILL_PARENT);
                mLparams.topMargin = 10;
                textViews[i] = textView;
                // Final copy of the loop index, so the click handler captures this button's
                // position rather than the loop variable.
                final int temp = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Highlights the tapped package and resets all the others. The icon pair
                        // is then flipped to the package state.
                        for (int j = 0; j < textViews.length; j++) {
                            if (temp == j) {
                                textViews[j].setTextColor(ContextCompat.getColor(CreateOrderActivity.this,R.color.theme_color));
                                textViews[j].setBackgroundResource(R.drawable.pay_for_button_bg3);
                            } else {
                                textViews[j].setTextColor(ContextCompat.getColor(CreateOrderActivity.this,R.color.evaluation_color_8));
                                textViews[j].setBackgroundResource(R.drawable.pay_for_button_bg2);
                            }
                        }
                        selectView1.setBackgroundResource(R.mipmap.select_icon1);
                        selectView.setBackgroundResource(R.mipmap.select_icon2);
                        // On the package path, the total is the package's own amount rather than
                        // price times count. The end date adds the package's num months to
                        // begdate.
                        moneyView.setText(String.valueOf(reportDetailRespondBean.get(0).getDiscounts().get(temp).getDisamt()));
                        endTimeView.setText(operationMonth(reportDetailRespondBean.get(0).getBegdate(), reportDetailRespondBean.get(0).getDiscounts().get(temp).getNum()));
                        orderItem = reportDetailRespondBean.get(0).getDiscounts().get(temp);
                        dislinds = "0";
                    }
                });
                layout.addView(textView, mLparams);

            }
        }
    }

    //根据起始时间获取需要的月份的那天的日期：
    public String operationMonth(String s, int num){
        // Parses s as yyyy-MM-dd and adds num months with Calendar, which clamps to the last day
        // of a shorter month: the 31st plus one month into a 30-day month gives the 30th. On a
        // parse failure the empty string is returned and shown as the end date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = "";
        try {
            Date dt = sdf.parse(s);
            Calendar rightNow = Calendar.getInstance();
            rightNow.setTime(dt);
            rightNow.add(Calendar.MONTH,num);//日期加num个月
            Date dt1=rightNow.getTime();
            date = sdf.format(dt1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    private void showPickerWindow() {
        // The picker is shown only when it has been built and is not already visible. It is
        // anchored at the bottom of the root layout.
        if (mOneClassPickerWindow != null && !mOneClassPickerWindow.isShowing()) {
            mOneClassPickerWindow.showAtLocation(mRootView,
                    Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The picker is dismissed when the activity stops, so the popup window isn't left attached
        // to it.
        if (mOneClassPickerWindow != null && mOneClassPickerWindow.isShowing()) {
            mOneClassPickerWindow.dismiss();
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitlebar().getTitleView().setText("实时直播缴费");
    }
}
