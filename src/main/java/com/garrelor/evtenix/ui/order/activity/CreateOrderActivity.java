/*
 * Shows the fees for one student and turns them into an order, in one of two modes picked by the
 * paykindcode extra: "1001" is priced by months or by a preset package, and "1007" uses a fixed
 * amount from the server. onActivityCreate shows the views and sets the listeners for the mode,
 * then calls getFeeinfo, whose response fills in the prices, the start date, the package grid and
 * the deduction options. Every edit runs computeOrderCast, which updates order_cast and then calls
 * computeNeedToPay to subtract the chosen deduction. On pay, a positive remainder opens
 * PayMainActivity. A remainder of zero or less goes straight to the server through getOrderNumber
 * and then on to PayPasswordActivity.
 */
package com.garrelor.evtenix.ui.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.utils.DeviceUtil;
import com.ixrorel.appframe.utils.StringUtils;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.view.CircleImageView;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.ui.bbsp.pay.OrderBean;
import com.garrelor.evtenix.ui.bbsp.pay.PayMainActivity;
import com.garrelor.evtenix.ui.bbsp.pay.bean.CreateOrderItemResponseBean;
import com.garrelor.evtenix.ui.bbsp.pay.bean.CreateOrderRequestBean;
import com.garrelor.evtenix.ui.bbsp.pay.bean.CreateOrderResponseBean;
import com.garrelor.evtenix.ui.bbsp.pay.bean.PayOrderRequestBean;
import com.garrelor.evtenix.ui.bbsp.pay.bean.PayOrderResponseBean;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.CommonTitleActivity;
import com.garrelor.evtenix.ui.order.adapter.ComboAdapter;
import com.garrelor.evtenix.utils.gallery.ImageDisplay;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.listener.MyRecyclerViewItemTouchListener;
import com.garrelor.evtenix.view.popup.Deduction;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CreateOrderActivity extends CommonTitleActivity implements View.OnClickListener {
    /**
     * These two values match the type strings that setDeduction reads from each Deduction. They
     * also match the numbers 1 and 0 stored in isSelectMengdouDeduction and sent as dntype.
     */
    private static final String MENGDOU_TYPE = "1";
    private static final String INTERGRAL_TYPE = "0";
    @Bind(R.id.iv_header_image)
    CircleImageView headerView;
    @Bind(R.id.child_name)
    TextView child_name;
    @Bind(R.id.month_label)
    TextView month_label;
    @Bind(R.id.combo_label)
    TextView combo_label;
    @Bind(R.id.rl_month_pay)
    RelativeLayout rl_month_pay;
    @Bind(R.id.rl_combo)
    RelativeLayout rl_combo;
    @Bind(R.id.rl_semester)
    RelativeLayout rl_semester;
    @Bind(R.id.rl_service_content)
    RelativeLayout rl_service_content;
    @Bind(R.id.month_cast)
    TextView month_cast;
    @Bind(R.id.subtraction)
    ImageView subtraction;
    @Bind(R.id.addition)
    ImageView addition;
    @Bind(R.id.gift_number)
    EditText gift_number;
    @Bind(R.id.combo_value)
    RecyclerView combo_value;
    @Bind(R.id.value_start_time)
    TextView value_start_time;
    @Bind(R.id.value_end_time)
    TextView value_end_time;
    @Bind(R.id.semester_value)
    TextView semester_value;
    @Bind(R.id.service_content)
    TextView service_content;
    @Bind(R.id.order_cast_value)
    TextView order_cast_value;
    @Bind(R.id.mengdou_deduction)
    TextView mengdou_deduction;
    @Bind(R.id.integral_deduction)
    TextView integral_deduction;
    @Bind(R.id.need_to_pay_value)
    TextView need_to_pay_value;
    @Bind(R.id.pay_button)
    TextView pay_button;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    /**
     * Taken from the server's disamt in mode 1001 and multiplied by month_count in
     * computeOrderCast.
     */
    private double monthUnitPrice = 0.00;//每月单位价格
    /**
     * Months paid in month mode. It becomes 0 whenever a package is chosen, so the package price
     * alone makes up the total.
     */
    private int month_count = 0;
    /**
     * Price of the chosen package. Every month-mode action sets it back to 0, so a month total and
     * a package price are never added together.
     */
    private double combo_cast = 0.00;
    private String studentName;
    private String studentCode;
    private String paykindCode;
    /**
     * Total before any deduction, kept current by computeOrderCast. need_to_pay is this total
     * minus the chosen deduction, and the pay button uses it to decide whether a payment screen is
     * needed.
     */
    private double order_cast = 0.00;
    private double need_to_pay = 0.00;
    /**
     * -1 means no deduction, 0 the integral deduction and 1 the mengdou deduction.
     * computeNeedToPay, the pay intent and getOrderNumber all branch on these three values.
     */
    private int isSelectMengdouDeduction = -1;//积分抵扣默认不使用

    private ComboAdapter mComboAdapter;
    private List<CreateOrderItemResponseBean> discounts;
    /**
     * Filled by setDeduction from the fee response. Each stays 0 if the response has no entry of
     * that type.
     */
    private double mengdou_deduction_cast;
    private double integral_deduction_cast;
    private String content;//服务内容
    private String obsvtfield;
    private int basepriceid;
    /**
     * -1 means no package is chosen. A click on a package stores its id, and each month-mode
     * action puts -1 back so an old package id is not sent.
     */
    private int disbaserlatid =-1;//套餐id

    @Override
    protected int setLayout() {
        return R.layout.create_order_activity_v2_1;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // The extras are read before the mode switch because paykindCode decides which rows are
        // shown and which listeners are set. A missing studentcode falls back to
        // UserInfoStatic.studentcode.
        Intent intent = getIntent();
        obsvtfield = intent.getStringExtra("obsvtfield");
        studentName = intent.getStringExtra("studentname");
        studentCode = intent.getStringExtra("studentcode");
        if (StringUtils.isEmpty(studentCode)) {
            studentCode = UserInfoStatic.studentcode;
        }
        paykindCode = intent.getStringExtra("paykindcode");
        // Month/package mode: the stepper, the two mode labels and the month field get listeners,
        // and the semester and service rows are hidden.
        if ("1001".equals(paykindCode)) {//视频直播缴费
            setTtle("视频直播缴费");
            rl_semester.setVisibility(View.GONE);
            rl_service_content.setVisibility(View.GONE);
            month_label.setOnClickListener(this);
            combo_label.setOnClickListener(this);
            subtraction.setOnClickListener(this);
            addition.setOnClickListener(this);
            gift_number.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // Runs after every change to the month field, including the setText calls in
                // onClick and getFeeinfo, so this is where month_count is finally taken from the
                // text. For example, typing 3 with a monthly price of 30 gives a total of 90. An
                // emptied field is ignored and the old count is kept.
                @Override
                public void afterTextChanged(Editable s) {
                    String string = s.toString();
                    if (!"".equals(string)) {
                        month_count = Integer.valueOf(string);
                        combo_cast = 0.00;
                        computeOrderCast(0.00);
                        //启用月缴费
                        month_label.setSelected(true);
                        combo_label.setSelected(false);
                        // Entering a month count drops any package chosen in the grid.
                        if (mComboAdapter != null) {
                            mComboAdapter.clearSelected();
                        }
                    }
                }
            });
        } else if ("1007".equals(paykindCode)) {//服务缴费
            setTtle("服务缴费");
            rl_month_pay.setVisibility(View.GONE);
            rl_combo.setVisibility(View.GONE);
            rl_semester.setVisibility(View.VISIBLE);
            rl_service_content.setVisibility(View.VISIBLE);
        }
        // Pay and the two deduction labels respond in every mode.
        pay_button.setOnClickListener(this);
        mengdou_deduction.setOnClickListener(this);
        integral_deduction.setOnClickListener(this);
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        // Runs last, so the http manager exists and the mode is set by the time the response
        // arrives.
        getFeeinfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.subtraction:
                // The stepper stops at 1: on "0" or "1" it returns without changing anything.
                // Otherwise it writes a count one lower, and the text watcher parses that text
                // back into month_count and recomputes the total, so "5" becomes "4" and
                // month_count ends at 4.
                String subtractionString = gift_number.getText().toString();
                if (!"".equals(subtractionString)) {
                    if ("0".equals(subtractionString) || "1".equals(subtractionString)) {
                        return;
                    } else {
                        month_count--;
                        combo_cast = 0.00;
                        gift_number.setText("" + (Integer.valueOf(subtractionString) - 1));
                    }
                }
                // Any use of the stepper drops a chosen package and its id.
                if (mComboAdapter != null) {
                    mComboAdapter.clearSelected();
                }
                disbaserlatid = -1;
                // setText runs the watcher at once, so the end date here already uses the new
                // count.
                computeEndTime();
                break;
            case R.id.addition:
                // No upper limit is applied, so "4" simply becomes "5". If the field is empty the
                // count is left alone, but the package choice is still cleared.
                String additionString = gift_number.getText().toString();
                if (!"".equals(additionString)) {
                    month_count++;
                    combo_cast = 0.00;
                    gift_number.setText("" + (Integer.valueOf(additionString) + 1));
                }
                computeEndTime();
                if (mComboAdapter != null) {
                    mComboAdapter.clearSelected();
                }
                disbaserlatid = -1;
                break;
            case R.id.month_label:
                // Switching to month mode starts again from one month: setText("1") makes the
                // watcher store a count of 1 and recompute the total, and the end date becomes the
                // start date plus one month.
                combo_cast = 0.00;//选择月缴费，套餐缴费清0
                String string = gift_number.getText().toString();
                if (!"".equals(string)) {
                    month_count = 1;
                    gift_number.setText("1");
                    //启用月缴费
                    month_label.setSelected(true);
                    combo_label.setSelected(false);
                } else {
                    month_count = Integer.valueOf(gift_number.getText().toString());
                }
                computeEndTime();
                computeOrderCast(0.00);
                if (mComboAdapter != null) {
                    mComboAdapter.clearSelected();
                }
                disbaserlatid = -1;
                break;
            case R.id.combo_label:
                // Only marks package mode and zeroes the month count. The total and the end date
                // stay as they are until a package cell is clicked and sets combo_cast.
                month_count = 0;
                //切换套餐缴费
                month_label.setSelected(false);
                combo_label.setSelected(true);
                break;
            case R.id.mengdou_deduction:
                mengdou_deduction.setSelected(true);
                integral_deduction.setSelected(false);
                isSelectMengdouDeduction = 1;
                DecimalFormat randomsdf = new DecimalFormat("#.##");
                // In mode 1001 computeOrderCast ignores its argument, so 0.00 is passed. In mode
                // 1007 the current order_cast is passed back in, so the server amount stays the
                // total and only the deduction changes.
                if ("1001".equals(paykindCode)) {
                    computeOrderCast(0.00);
                } else {
                    computeOrderCast(order_cast);
                }
                break;
            case R.id.integral_deduction:
                isSelectMengdouDeduction = 0;
                integral_deduction.setSelected(true);
                mengdou_deduction.setSelected(false);
                if ("1001".equals(paykindCode)) {
                    computeOrderCast(0.00);
                } else {
                    computeOrderCast(order_cast);
                }
                break;
            case R.id.pay_button:
                // In package mode a package has to be chosen first; getSelected returns -1 when
                // none is.
                if (combo_label.isSelected()) {
                    if (mComboAdapter != null && mComboAdapter.getSelected() == -1) {
                        MyToast.makeMyText(this, "请选择相应套餐");
                        return;
                    }
                }

                // A remainder of zero or less means the deduction covers the whole total, for
                // example a total of 90 with a deduction of 100, so the order is created directly
                // without a payment screen.
                if (need_to_pay <= 0.00) {
                    getOrderNumber();
                    return;
                }
                // Otherwise the order details go to PayMainActivity as string extras, and this
                // activity finishes so that Back does not return to the form.
                Intent intent = new Intent(this, PayMainActivity.class);
                intent.putExtra("studentCode", studentCode);
                intent.putExtra("paykindCode", paykindCode);
                String cast;
                if (need_to_pay < 0.00) {
                    cast = "0";
                } else {
                    // "#.##" keeps at most two decimals and drops trailing zeros, so 80.0 is sent
                    // as "80" and 12.5 as "12.5".
                    DecimalFormat sdf = new DecimalFormat("#.##");
                    cast = sdf.format(need_to_pay);
                }
                intent.putExtra("orderamt", cast);
                // Month mode sends the month count (0 when a package was chosen), basepriceid, and
                // the package id only when one is set. Service mode sends obsvtfield when it is
                // present.
                if ("1001".equals(paykindCode)) {
                    intent.putExtra("diskind ", "0");
                    intent.putExtra("dislinds", "" + month_count);
                    intent.putExtra("basepriceid", "" + basepriceid);
                    if (disbaserlatid>=0){
                        intent.putExtra("disbaserlatid", "" + disbaserlatid);
                    }
                } else {
                    intent.putExtra("diskind ", "5");
                    if (!StringUtils.isEmpty(obsvtfield)) {
                        intent.putExtra("obsvtfield", obsvtfield);
                    }
                }
                // dntype is added only after one of the deduction labels has been clicked.
                if (isSelectMengdouDeduction != -1) {
                    intent.putExtra("dntype", "" + isSelectMengdouDeduction);
                }
                intent.putExtra("content", content);
                startActivity(intent);
                finish();
                break;
        }
    }


    private void computeEndTime() {
        // The end date is the shown start date plus month_count months. If the start text is not a
        // yyyy-MM-dd date, the end view is set to an empty string.
        String mOldTime = value_start_time.getText().toString();
        String newTime = operationMonth(mOldTime, month_count);
        value_end_time.setText(newTime);
    }

    /**
     * 计算支付金额
     */
    private void computeOrderCast(double defaultvalue) {
        // Mode 1001 builds the total from months and package and ignores defaultvalue; for
        // example, 3 months at 30 plus a package price of 0 gives 90. Mode 1007 takes defaultvalue
        // as the total. For any other paykindCode, order_cast keeps its last value.
        if ("1001".equals(paykindCode)) {
            order_cast = monthUnitPrice * month_count + combo_cast;
        } else if ("1007".equals(paykindCode)) {
            order_cast = defaultvalue;
        }
        DecimalFormat cdf = new DecimalFormat("#.##");
        order_cast_value.setText("¥" + cdf.format(order_cast));
        // Every change to the total also refreshes the amount due, so callers never call
        // computeNeedToPay themselves.
        computeNeedToPay();
    }

    /**
     * 计算真实支付
     */
    private void computeNeedToPay() {
        // Subtracts the deduction that matches isSelectMengdouDeduction, or nothing for -1; for
        // example, 90 minus an integral deduction of 10 shows ¥80. A negative result is shown as
        // ¥0, but need_to_pay keeps the negative value, which the pay button handles the same as
        // zero.
        double realCast = 0;
        if (isSelectMengdouDeduction == 0) {
            realCast = integral_deduction_cast;
        } else if (isSelectMengdouDeduction == 1) {
            realCast = mengdou_deduction_cast;
        }
        need_to_pay = order_cast - realCast;
        if (need_to_pay < 0.00) {
            need_to_pay_value.setText("¥0");
        } else {
            DecimalFormat dsf = new DecimalFormat("#.##");
            need_to_pay_value.setText("¥" + dsf.format(need_to_pay));
        }
    }


    /*
     * 日期(yyyy-MM-dd)加上指定月数，解析失败返回空串
     */
    public String operationMonth(String s, int monthC) {
        // Returns "" when s cannot be parsed, as with an empty start text. Calendar.add keeps the
        // day of the month where it can and moves it back to the last day of a shorter month.
        String endTime = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date dt = sdf.parse(s);
            //java日历对象
            Calendar calendar = Calendar.getInstance();
            //设置对应当前时间
            calendar.setTime(dt);
            //加上指定月数
            calendar.add(Calendar.MONTH, monthC);
            Date monthRunt = calendar.getTime();
            String value = sdf.format(monthRunt);
            endTime = value;
        } catch (ParseException e) {
            e.printStackTrace();
            return endTime;
        }
        return endTime;
    }

    /**
     * 商品收费信息接口
     */
    private void getFeeinfo() {
        // Asks the server for this student's fee data for paykindCode. The request list always
        // holds one bean, and obsvtfield is added only when it is present.
        List<CreateOrderRequestBean> dealList = new ArrayList<CreateOrderRequestBean>();
        CreateOrderRequestBean requestBean = new CreateOrderRequestBean();
        requestBean.setPaykindcode(paykindCode);
        requestBean.setStudentcode(studentCode);
        if (StringUtils.isNotEmpty(obsvtfield)) {
            requestBean.setObsvtfield(obsvtfield);
        }
        dealList.add(requestBean);
        Map<String, String> params = getRequestMessage(dealList, "513101", null, "06", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(
                NetConstants.URL_CONFIG.feeIfo,
                params, "商品收费接口：", new AsyncHttpManagerMiddle.ResultCallback<List<CreateOrderResponseBean>>() {
                    @Override
                    public void onError(Throwable ex) {
                        // A network failure only shows a toast and leaves every price at its
                        // starting value of 0.
                        MyToast.makeMyText(CreateOrderActivity.this, getResources().getString(R.string.connect_error_warnning));
                    }

                    @Override
                    public void onCancelled(String ex) {

                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, final List<CreateOrderResponseBean> reportDetailRespondBean) {
                        // Only a response code equal to the success_code string is acted on, and
                        // only the first bean in the list is used.
                        if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                            if (reportDetailRespondBean != null && reportDetailRespondBean.size() > 0) {
                                final CreateOrderResponseBean item = reportDetailRespondBean.get(0);
                                child_name.setText(item.getStudentname());
                                ImageDisplay.displayUserImage(item.getPicname(), headerView);
                                if ("1001".equals(paykindCode)) {
                                    // The monthly price is stored before the field is set to "1",
                                    // so the watcher already has that price when it computes the
                                    // first total; computeEndTime runs after the start date is
                                    // set, so it has a date to add to.
                                    month_cast.setText(item.getDisamt() + "元/月");
                                    basepriceid = item.getBasepriceid();
                                    monthUnitPrice = item.getDisamt();
                                    content = item.getContent();
                                    gift_number.setText("1");
                                    value_start_time.setText(item.getBegdate());
                                    computeEndTime();
                                    combo_value.setItemAnimator(new DefaultItemAnimator());
                                    GridLayoutManager gridLayoutManager = new GridLayoutManager(CreateOrderActivity.this, 3);
                                    combo_value.setLayoutManager(gridLayoutManager);
                                    discounts = item.getDiscounts();
                                    if (discounts != null) {
                                        // The grid has 3 columns and each row is 40dp high, so its
                                        // height is the row count times 40dp, rounded up to whole
                                        // rows: 7 packages give 3 rows and 6 give 2. A null list
                                        // hides the package label instead.
                                        int count = discounts.size();
                                        int line = 0;
                                        if (count % 3 == 0) {
                                            line = count / 3;
                                        } else {
                                            line = count / 3 + 1;
                                        }
                                        int itemH = DeviceUtil.dipToPX(CreateOrderActivity.this, 40);
                                        int height = itemH * line;
                                        ViewGroup.LayoutParams layoutParams = combo_value.getLayoutParams();
                                        layoutParams.height = height;
                                    } else {
                                        combo_label.setVisibility(View.GONE);
                                    }
                                    mComboAdapter = new ComboAdapter(R.layout.text, item.getDiscounts());
                                    mComboAdapter.openLoadAnimation(2);
                                    mComboAdapter.isFirstOnly(false);
                                    combo_value.setAdapter(mComboAdapter);
                                    // 添加监听函数
                                    MyRecyclerViewItemTouchListener itemTouchListener = new MyRecyclerViewItemTouchListener(CreateOrderActivity.this, new MyRecyclerViewItemTouchListener.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            // Choosing a package replaces the month count:
                                            // month_count becomes 0, so the total is just the
                                            // package price, and the end date is the server start
                                            // date plus the package's num months. The package id
                                            // is kept for the pay intent.
                                            mComboAdapter.refreshData(position);
                                            //计算套餐费
                                            combo_cast = item.getDiscounts().get(position).getDisamt();
                                            month_count = 0;
                                            String end = operationMonth(item.getBegdate(), item.getDiscounts().get(position).getNum());
                                            value_end_time.setText(end);
                                            computeOrderCast(0.00);
                                            disbaserlatid = item.getDiscounts().get(position).getDisbaserlatid();
                                            month_label.setSelected(false);
                                            combo_label.setSelected(true);
                                        }

                                        @Override
                                        public void onLongClick(View view, int posotion) {

                                        }
                                    });
                                    combo_value.addOnItemTouchListener(itemTouchListener);
                                } else if ("1007".equals(paykindCode)) {
                                    // The server amount becomes the total through the defaultvalue
                                    // argument of computeOrderCast.
                                    basepriceid = item.getBasepriceid();
                                    semester_value.setVisibility(View.VISIBLE);
                                    service_content.setVisibility(View.VISIBLE);
                                    semester_value.setText(item.getSemestername());
                                    service_content.setText(item.getContent());
                                    rl_month_pay.setVisibility(View.GONE);
                                    rl_combo.setVisibility(View.GONE);
                                    computeOrderCast(item.getDisamt());
                                }
                                // Deduction options are set up in both modes after the total, but
                                // an amount only enters need_to_pay once the user picks that
                                // deduction.
                                setDeduction(item.getGrows());
                            }
                        }
                    }

                    /**
                     * json解析定制
                     *
                     * @return
                     */
                    @Override
                    public Type getType() {
                        // Gson needs the full generic type to parse the list inside
                        // ResponseMessage, and the anonymous TypeToken subclass keeps that type.
                        return new TypeToken<ResponseMessage<List<CreateOrderResponseBean>>>() {
                        }.getType();
                    }
                });
    }

    private void setDeduction(List<Deduction> grows) {
        // A null list hides both labels; INVISIBLE keeps their space in the layout. Entries of any
        // other type are skipped, and if a type appears twice the later entry wins. A label whose
        // amount is 0 or less stays hidden.
        if (grows == null) {
            mengdou_deduction.setVisibility(View.INVISIBLE);
            integral_deduction.setVisibility(View.INVISIBLE);
        } else {
            for (Deduction de : grows) {
                if (MENGDOU_TYPE.equals(de.getType())) {
                    mengdou_deduction_cast = de.getMoney();
                    if (mengdou_deduction_cast > 0) {
                        mengdou_deduction.setVisibility(View.VISIBLE);
                        mengdou_deduction.setText(de.getInfo());
                    } else {
                        mengdou_deduction.setVisibility(View.INVISIBLE);
                    }
                } else if (INTERGRAL_TYPE.equals(de.getType())) {
                    integral_deduction_cast = de.getMoney();
                    if (integral_deduction_cast > 0) {
                        integral_deduction.setVisibility(View.VISIBLE);
                        integral_deduction.setText(de.getInfo());
                    } else {
                        integral_deduction.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    /**
     * 订单生成
     */
    private void getOrderNumber() {
        // Creates the order on the server with no payment step; it is called only from the pay
        // button when need_to_pay is zero or less. The amount sent is order_cast, the total before
        // deduction, with money set to 0.
        List<PayOrderRequestBean> dealList = new ArrayList<PayOrderRequestBean>();
        PayOrderRequestBean requestBean = new PayOrderRequestBean();
        requestBean.setUserid(Integer.parseInt(UserInfoStatic.userid));
        if ("1007".equals(paykindCode)) {
            requestBean.setDiskind("5");
        } else if ("1001".equals(paykindCode)) {
            requestBean.setDiskind("0");
            requestBean.setDislinds((double) month_count);
        }
        requestBean.setBasepriceid("" + basepriceid);
        requestBean.setOrderamt(order_cast);
        requestBean.setPaykindcode(paykindCode);
        requestBean.setStudentcode(studentCode);
        requestBean.setUsername(UserInfoStatic.username);
        // The integral deduction sends pay channel "9" and mengdou sends "10". With no deduction,
        // neither dntype nor a pay channel is set.
        if (isSelectMengdouDeduction != -1) {
            requestBean.setDntype("" + isSelectMengdouDeduction);
            if (isSelectMengdouDeduction == 0) {
                requestBean.setMoney(0.00);
                requestBean.setPaychannel("9");
            } else if (isSelectMengdouDeduction == 1) {
                requestBean.setPaychannel("10");
                requestBean.setMoney(0.00);
            }
        }
        if (!StringUtils.isEmpty(obsvtfield)) {
            requestBean.setObsvtfield(obsvtfield);
        }
        // The package id is sent only when it is above 0, so the -1 of month mode is left out.
        if (disbaserlatid>0){
            requestBean.setDisbaserlatid(disbaserlatid);
        }
        dealList.add(requestBean);
        Map<String, String> params = getRequestMessage(dealList, "513102", null, "06", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(
                NetConstants.URL_CONFIG.settlement, params, "生成订单接口：", new AsyncHttpManagerMiddle.ResultCallback<List<PayOrderResponseBean>>() {
                    @Override
                    public void onError(Throwable ex) {
                        MyToast.makeMyText(CreateOrderActivity.this, getResources().getString(R.string.connect_error_warnning));
                    }

                    @Override
                    public void onCancelled(String ex) {

                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, final List<PayOrderResponseBean> reportDetailRespondBean) {
                        // On success the first order id is wrapped in an OrderBean with skiptype
                        // "1" and passed to PayPasswordActivity under the "pay.request" key. A
                        // failing response code shows the server's message.
                        if (getResources().getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                            if (reportDetailRespondBean != null && reportDetailRespondBean.size() > 0) {
                                Intent intent = new Intent(CreateOrderActivity.this, PayPasswordActivity.class);
                                OrderBean orderBean = new OrderBean();
                                Bundle bundle = new Bundle();
                                PayOrderResponseBean bean = reportDetailRespondBean.get(0);
                                orderBean.setOrderid(bean.getOrderid());
                                orderBean.setSkiptype("1");
                                bundle.putSerializable("pay.request", orderBean);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            MyToast.makeMyText(CreateOrderActivity.this, responseHeader.getRspmsg());
                        }
                    }

                    /**
                     * json解析定制
                     *
                     * @return
                     */
                    @Override
                    public Type getType() {
                        // As in getFeeinfo, the TypeToken keeps the generic type so Gson can parse
                        // the order list.
                        return new TypeToken<ResponseMessage<List<PayOrderResponseBean>>>() {
                        }.getType();
                    }
                });
    }
}
