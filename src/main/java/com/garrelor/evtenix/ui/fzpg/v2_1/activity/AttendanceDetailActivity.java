/*
 * Shows one person's attendance for a month: a header with avatar, name and a tappable month; an
 * expandable list of that day's clock-in records; a calendar footer that marks each day's status;
 * and a footer with two day counts. Callers open the screen through startToMe, and
 * onActivityCreate reads the extras, builds the views and starts loading. Loading is two requests
 * in a chain: getData asks 505115 for the year's calendar data and marks the calendar, and only if
 * that succeeds does getSrcData ask for the month detail. The detail's per-day records are kept in
 * daysDetailsList and filtered by currentDay into the list, so a calendar tap refilters without a
 * request, while picking a month reruns both requests.
 */
package com.garrelor.evtenix.ui.fzpg.v2_1.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.utils.StringUtils;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.ui.cqjl.v2_1.bean.AtdLevel0Item;
import com.garrelor.evtenix.ui.cqjl.v2_1.bean.AtdLevel1Item;
import com.garrelor.evtenix.ui.cqjl.v2_1.bean.AtdStuDetailRqBean;
import com.garrelor.evtenix.ui.cqjl.v2_1.bean.AtdTeacherDetailRqBean;
import com.garrelor.evtenix.ui.cqjl.v2_1.bean.AtdTeacherDetailRspBean;
import com.garrelor.evtenix.ui.cqjl.v2_1.bean.DateWeekBean;
import com.garrelor.evtenix.ui.cqjl.v2_1.bean.DateWeekRspBean;
import com.garrelor.evtenix.ui.fzpg.v2_1.widget.DateUtil;
import com.garrelor.evtenix.ui.jyq.mrsp.ImgGalleryActivity;
import com.garrelor.evtenix.utils.DateCalculateUtil;
import com.garrelor.evtenix.utils.gallery.ImageDisplay;
import com.garrelor.evtenix.view.MonthDayView;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.pickerview.TimePickerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Implements the swipe listener itself; the fields below are filled from the launching Intent, by
 * the header and footer inits, and by the network callbacks.
 */
public class AttendanceDetailActivity extends CommonTitleActivity implements SwipeRefreshLayout.OnRefreshListener {

    protected RecyclerView recyclerview;
    protected SwipeRefreshLayout swipeLayout;
    /**
     * Backing data handed to the adapter, holding level-0 group rows and their level-1 punch rows;
     * setAdapterData and the detail callbacks clear and refill it before notifying the adapter.
     */
    ArrayList<MultiItemEntity> mlist = new ArrayList<>();
    /**
     * Sent as rolecode for the teacher request or as studentcode for the child request, depending
     * on flag.
     */
    String Id;
    String Name;
    /**
     * Avatar reference handed unchanged to ImageDisplay.displayUserImage in the header.
     */
    String Pic;

    protected TextView nameTv;
    protected TextView dateTv;
    /**
     * sdTv and ydTv show the response's sdtsDay and ydtsDay with a 天 suffix, and each successful
     * detail load blanks them first.
     */
    protected TextView sdTv;
    protected TextView ydTv;
    protected ImageView headIv;

    /**
     * Created first in onActivityCreate because getData and getSrcData both send through it.
     */
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    Adapter mAdapter;

    /**
     * Opens the screen without a date, so initData falls back to the current month and today's
     * day; flag picks which detail request getSrcData sends, and values other than 1 or 2 send
     * none.
     */
    public static void startToMe(Context cn, String Id, String name, String pic, int flag) {
        Intent intent = new Intent(cn, AttendanceDetailActivity.class);
        intent.putExtra("Id", Id);
        intent.putExtra("Name", name);
        intent.putExtra("Pic", pic);
        intent.putExtra("flag", flag);
        cn.startActivity(intent);
    }

    /**
     * Like the other overload but also passes mDate, which must be yyyy-MM-dd because initData and
     * the picker parse it with that pattern; that month is loaded and that day selected.
     */
    public static void startToMe(Context cn, String Id, String name, String pic,String mDate, int flag) {
        Intent intent = new Intent(cn, AttendanceDetailActivity.class);
        intent.putExtra("Id", Id);
        intent.putExtra("Name", name);
        intent.putExtra("Pic", pic);
        intent.putExtra("Date",mDate);
        intent.putExtra("flag", flag);
        cn.startActivity(intent);
    }
    /*flag = 1是老师，flag = 2是幼儿*/

    @Override
    protected int setLayout() {
        // One layout holds the SwipeRefreshLayout and the RecyclerView; the header and both
        // footers are inflated separately and attached to the adapter.
        return R.layout.recyclerview_with_refresh_layout;
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        Id = getIntent().getStringExtra("Id");
        Name = getIntent().getStringExtra("Name");
        Pic = getIntent().getStringExtra("Pic");
        // Null when the overload without a date was used; later overwritten by the month picker.
        mDate = getIntent().getStringExtra("Date");
        // A missing flag defaults to 1, the teacher request.
        flag = getIntent().getIntExtra("flag", 1);
        setTtle("出勤详情");
        // Order matters: initAdapter must run before the header and footer inits, which attach
        // their views to mAdapter, and initData must run last because it writes to dateTv and
        // month_day_view, which those inits create.
        initView();
        initAdapter();
        initHeaderView();
        initFirstFooterView();
        initSecondFooterView();
        initData();
    }

    private void initView() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeLayout);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeColors(Color.parseColor("#7adf58"));
    }

    private void initAdapter() {
        mAdapter = new Adapter(mlist);
        mAdapter.openLoadAnimation();
        recyclerview.setAdapter(mAdapter);
        //添加点击事件
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the head_iv tap registered in convert for level-1 rows reaches this
                // handler; the item type is still checked before the cast to AtdLevel1Item.
                switch (view.getId()) {
                    case R.id.head_iv:
                        if (mlist.get(position).getItemType() == AttendanceDetailActivity.this.mAdapter.TYPE_LEVEL_1) {
                            AtdLevel1Item itemBean = (AtdLevel1Item) adapter.getData().get(position);
                            // With no picture name nothing opens; otherwise the gallery gets that
                            // single picture at index 0 and an empty talk text.
                            if (!TextUtils.isEmpty(itemBean.getPicname())) {
                                Intent intent = new Intent(AttendanceDetailActivity.this, ImgGalleryActivity.class);
                                intent.putExtra("IMG_GALLERY_URL", itemBean.getPicname());
                                intent.putExtra("IMG_GALLERY_POSITION", 0);
                                intent.putExtra("TALK_CONTENT_KEY", "");
                                startActivity(intent);
                            }
                        }
                        break;
                }
            }
        });
    }

    private void initHeaderView() {
        // Inflated against the RecyclerView's parent with attachToRoot false, so layout params
        // resolve without adding the view there; the adapter then holds it as a header.
        View firstHeaderView = getLayoutInflater().inflate(R.layout.adapter_attendance_detail_header, (ViewGroup) recyclerview.getParent(), false);
        headIv = (ImageView) firstHeaderView.findViewById(R.id.head_iv);
        //加载头像
        ImageDisplay.displayUserImage(Pic, headIv);
        nameTv = (TextView) firstHeaderView.findViewById(R.id.name_tv);
        nameTv.setText(Name);
        dateTv = (TextView) firstHeaderView.findViewById(R.id.date_tv);
        dateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the year-month picker; choosing a month reloads both requests for it.
                setTimePickerView();

            }
        });
        // This header counts toward adapter positions, which is why setAdapterData offsets its
        // expand loop by getHeaderLayoutCount.
        mAdapter.addHeaderView(firstHeaderView);
    }


    /**
     * The calendar footer is added before the counts footer, so it appears first below the list;
     * month_day_view must exist before initData and the callbacks use it.
     */
    private void initFirstFooterView() {
        View view = getLayoutInflater().inflate(R.layout.adapter_attendance_detail_footer0, (ViewGroup) recyclerview.getParent(), false);
        month_day_view = (MonthDayView) view.findViewById(R.id.month_day_view);
        mAdapter.addFooterView(view);
    }

    private void initSecondFooterView() {
        View view = getLayoutInflater().inflate(R.layout.adapter_attendance_detail_footer, (ViewGroup) recyclerview.getParent(), false);
        ydTv = (TextView) view.findViewById(R.id.yd_tv);
        sdTv = (TextView) view.findViewById(R.id.sd_tv);
        // Second footer, showing the two day counts below the calendar.
        mAdapter.addFooterView(view);
    }

    /**
     * Chooses the month to load and the calendar's selected day: without mDate it uses the start
     * of the current month and today; with mDate it takes both from that date. The month passed to
     * getData is always yyyy-MM, which getData splits at fixed offsets.
     */
    private void initData() {
        String localMonth = "";
        if (TextUtils.isEmpty(mDate)) {
            Long time = DateUtil.getTimeOfMonthStart();
            localMonth = DateUtil.getStrTime(time, "yyyy-MM");
            dateTv.setText(DateUtil.getStrTime(time, "yyyy年MM月"));
            month_day_view.setDateDay(DateCalculateUtil.dataFormatYYMMDD());
            // dd comes zero-padded, so "07" parses to 7; setAdapterData uses this day to filter
            // the list.
            currentDay = Integer.parseInt(DateCalculateUtil.dataFormat("dd"));
        } else {
            String tmp = StringUtils.formatDate(mDate, "yyyy-MM-dd", "yyyy年MM月");
            dateTv.setText(tmp);
            localMonth = StringUtils.formatDate(mDate, "yyyy-MM-dd", "yyyy-MM");
            month_day_view.setDateDay(mDate);
            currentDay = Integer.parseInt(StringUtils.formatDate(mDate, "yyyy-MM-dd", "dd"));
        }
        // Redraws the calendar with the selected day before either request returns.
        month_day_view.invalidate();
        getData(localMonth);
    }

    /**
     * Pulling only hides the spinner again; it does not reload any data.
     */
    @Override
    public void onRefresh() {
        swipeLayout.setRefreshing(false);
    }


    /**
     * Two-level expandable list: level-0 rows are group headers carrying a punch count, and
     * level-1 rows are single punches. Each item's getItemType must return one of these constants,
     * which map to the layouts registered in the constructor.
     */
    public class Adapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

        public static final int TYPE_LEVEL_0 = 0;
        public static final int TYPE_LEVEL_1 = 1;

        public Adapter(List<MultiItemEntity> data) {
            super(data);
            addItemType(TYPE_LEVEL_0, R.layout.adapter_class_report_item_lv0);
            addItemType(TYPE_LEVEL_1, R.layout.adapter_atd_item_lv2);
        }

        @Override
        protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
            // Dispatches on the holder's view type, so each cast below matches the layout
            // registered for that type.
            switch (holder.getItemViewType()) {
                case TYPE_LEVEL_0:
                    final AtdLevel0Item lv0 = (AtdLevel0Item) item;
                    // The arrow points up while the group is expanded and down while it is
                    // collapsed.
                    holder.setText(R.id.term_tv, lv0.getTermName())
                            .setImageResource(R.id.indicator_iv, lv0.isExpanded() ? R.mipmap.ic_gray_up_arrow : R.mipmap.ic_gray_down_arrow);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the position at click time rather than at bind time, so the
                            // toggle still hits the right row after rows above it expand or
                            // collapse.
                            int pos = holder.getAdapterPosition();
                            Log.d(TAG, "Level 0 item pos: " + pos);
                            if (lv0.isExpanded()) {
                                collapse(pos);
                            } else {
                                expand(pos);
                            }
                        }
                    });
                    break;
                case TYPE_LEVEL_1:
                    final AtdLevel1Item lv1 = (AtdLevel1Item) item;
                    ImageDisplay.displayImage(lv1.getPicname(), (ImageView) holder.getView(R.id.head_iv));
                    // Red suffix marking a make-up punch; it is appended only when isBu is set,
                    // which setAdapterData derives from the day's tosource or lesource.
                    String str = "<font color='#FF0000'>(补签)</font>";
                    if (lv1.isBu()) {
                        // For example, num 2 renders as 第2次打卡 followed by the scheduled time and
                        // then the red (补签), parsed through Html.fromHtml so the font tag takes
                        // effect.
                        holder.setText(R.id.class_rp_name_tv, Html.fromHtml("第" + lv1.getNum() + "次打卡 " + lv1.getSchtime() + str));
                    } else {
                        holder.setText(R.id.class_rp_name_tv, "第" + lv1.getNum() + "次打卡 " + lv1.getSchtime());
                    }
                    // Routes head_iv taps to the activity's onItemChildClick, which opens the
                    // photo.
                    holder.addOnClickListener(R.id.head_iv);
                    break;
            }
        }
    }

    /**
     * Per-day details of the last month that had data, kept so a calendar tap can refilter by day
     * without a request; an empty detail response does not replace them.
     */
    List<AtdTeacherDetailRspBean.DaysDetail> daysDetailsList;

    /**
     * First entry of the last non-empty detail response; setAttendData reuses it when a later
     * response is empty.
     */
    AtdTeacherDetailRspBean attendDeal;

    /**
     * Calendar footer, assigned in initFirstFooterView; every data method here writes to it.
     */
    private MonthDayView month_day_view;

    /**
     * Marks the calendar from the year-wide response. It picks the entry whose month equals month,
     * and because the loop does not stop, the last match wins. It then sorts that entry's days by
     * status: 1 goes to setList, 2 to setLeaveList, 4 to setHolidayList, and 3 or any other value
     * to setNoToList. All four lists are set even when nothing matched, which clears the old
     * marks, and the method installs the day-tap handler.
     */
    private void setEmptyAttendData(List<DateWeekRspBean> list, int month) {
        DateWeekRspBean attendDeal = null;
        if ((list != null) && (list.size() > 0)) {
            for (int i = 0; i < list.size(); i++) {
                if (month == list.get(i).getMonth()) {
                    attendDeal = list.get(i);
                }
            }
        }
        List<Integer> lists = new ArrayList<Integer>();
        List<Integer> lists1 = new ArrayList<Integer>();
        List<Integer> lists2 = new ArrayList<Integer>();
        List<Integer> lists3 = new ArrayList<Integer>();
        if ((attendDeal != null) && (attendDeal.getDaysDetail() != null)) {
            for (int i = 0; i < attendDeal.getDaysDetail().size(); i++) {
                // The day arrives as text here, so "09" parses to 9, and a non-numeric value
                // throws NumberFormatException.
                int day = Integer.parseInt(attendDeal.getDaysDetail().get(i).getDay());
                switch (attendDeal.getDaysDetail().get(i).getStatus()) {
                    case 1:
                        lists.add(day);
                        break;
                    case 2:
                        lists1.add(day);
                        break;
                    case 3:
                        lists2.add(day);
                        break;
                    case 4:
                        lists3.add(day);
                        break;
                    default:
                        lists2.add(day);
                        break;
                }
            }
        }

        month_day_view.setLeaveList(lists1);
        month_day_view.setList(lists);
        month_day_view.setNoToList(lists2);
        month_day_view.setHolidayList(lists3);
        // A tap stores the selected day in currentDay and rebuilds the list from daysDetailsList;
        // if that is still null, only the 共0次打卡 placeholder shows.
        month_day_view.setDateClick(new MonthDayView.DateClick() {

            @Override
            public void onClickOnDate() {
                Log.e("debug", "onClickOnDate");
                month_day_view.getSelYear();
                month_day_view.getSelMonth();
                int day = month_day_view.getSelDay();
                currentDay = day;
                setAdapterData(daysDetailsList);
            }
        });

    }

    /**
     * Selected date as yyyy-MM-dd, or null; it sets the month loaded at start and the picker's
     * initial position, and a picker selection overwrites it.
     */
    String mDate;

    /**
     * Marks the calendar again from the month detail, using the same status-to-list mapping as
     * setEmptyAttendData but with int days. It changes the calendar only when the kept attendDeal
     * has at least one day. It sets the attended, leave and no-record lists but not the holiday
     * list, so holiday marks from setEmptyAttendData remain. The tap handler it installs behaves
     * like the one in setEmptyAttendData.
     */
    private void setAttendData(List<AtdTeacherDetailRspBean> list) {
        // keeps the previously loaded data when the list is empty
        if ((list != null) && (list.size() > 0)) {
            attendDeal = list.get(0);
        }
        List<Integer> lists = new ArrayList<Integer>();
        List<Integer> lists1 = new ArrayList<Integer>();
        List<Integer> lists2 = new ArrayList<Integer>();
        List<Integer> lists3 = new ArrayList<Integer>();
        if ((attendDeal != null) && (attendDeal.getDaysDetail() != null) && (attendDeal.getDaysDetail().size() > 0)) {
            for (int i = 0; i < attendDeal.getDaysDetail().size(); i++) {
                int day = attendDeal.getDaysDetail().get(i).getDay();
                switch (attendDeal.getDaysDetail().get(i).getStatus()) {
                    case 1:
                        lists.add(day);
                        break;
                    case 2:
                        lists1.add(day);
                        break;
                    case 3:
                        lists2.add(day);
                        break;
                    case 4:
                        lists3.add(day);
                        break;
                    default:
                        lists2.add(day);
                        break;
                }
            }
            /*设置数据*/
            month_day_view.setLeaveList(lists1);
            month_day_view.setList(lists);
            month_day_view.setNoToList(lists2);

            /*点击事件*/
            month_day_view.setDateClick(new MonthDayView.DateClick() {
                @Override
                public void onClickOnDate() {
                    Log.e("debug", "onClickOnDate");
                    month_day_view.getSelYear();
                    month_day_view.getSelMonth();
                    int day = month_day_view.getSelDay();
                    currentDay = day;
                    setAdapterData(daysDetailsList);
                }
            });
        }
    }

    /*flag = 1老师   flag = 2幼儿*/
    int flag = 1;

    /**
     * Expects date as yyyy-MM: characters 0-3 give the year and everything from index 5 the month,
     * so "yyyy-07" yields "07". It asks 505115 for the whole year's calendar with version number
     * "0". The detail request is sent only from onSuccess with code 0000, so a failed or erroring
     * calendar request leaves the detail unloaded.
     */
    private void getData(final String date) {
        String year = date.substring(0, 4);
        String month = date.substring(5, date.length());
        List<DateWeekBean> dealList0 = new ArrayList<DateWeekBean>();
        DateWeekBean bean0 = new DateWeekBean();
        bean0.setYear(year);
        bean0.setVersionnumber("0");
        dealList0.add(bean0);
        Map<String, String> redMsg0 = getRequestMessage(dealList0, "505115", null, null, null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.atd_505115, redMsg0,
                "出勤记录日历数据：", new AsyncHttpManagerMiddle.ResultCallback<List<DateWeekRspBean>>() {

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<DateWeekRspBean> bean) {

                        // Any code other than 0000 shows the server message and ends the chain
                        // here.
                        if (!responseHeader.getRspcode().contentEquals("0000")) {
                            MyToast.makeMyText(AttendanceDetailActivity.this, responseHeader.getRspmsg());
                        } else {
                            String index;
                            // Drops one leading zero, so "07" becomes 7 for the month comparison;
                            // "12" passes through unchanged.
                            if (month.startsWith("0")) {
                                index = month.substring(1, 2);
                            } else {
                                index = month;
                            }
                            setEmptyAttendData(bean, Integer.parseInt(index));
                            getSrcData(date);
                        }

                    }

                    @Override
                    public void onCancelled(String ex) {

                    }

                    @Override
                    public void onError(Throwable ex) {
                        // Only a toast appears; the detail request is not sent after a calendar
                        // error.
                        MyToast.makeMyText(AttendanceDetailActivity.this, getResources().getString(R.string.connect_error_warnning));
                    }

                    @Override
                    public Type getType() {
                        // Tells the middleware how to parse the body: a ResponseMessage wrapping a
                        // list of DateWeekRspBean.
                        return new TypeToken<ResponseMessage<List<DateWeekRspBean>>>() {
                        }.getType();
                    }
                });

    }


    /**
     * Created on first use and reused on later opens.
     */
    private TimePickerView timePickerView;
    /**
     * Day of the month used to filter daysDetailsList; it starts at 1, is set by initData and by
     * calendar taps, and is kept across month changes.
     */
    private int currentDay = 1;

    /**
     * Sends the month detail request chosen by flag: 1 sends 505211 with Id as rolecode, and 2
     * sends 505114 with Id as studentcode. Any other flag sends nothing and shows no dialog. Both
     * answers parse into AtdTeacherDetailRspBean and are handled the same way.
     */
    private void getSrcData(String date) {
        if (flag == 1) {

            // The wait dialog is dismissed in onSuccess and onError.
            showWaitProgressDialog(false);

            List<AtdTeacherDetailRqBean> dealList = new ArrayList<AtdTeacherDetailRqBean>();

            AtdTeacherDetailRqBean bean = new AtdTeacherDetailRqBean();
            bean.setMonth(date);
            bean.setRolecode(Id);

            dealList.add(bean);

            Map<String, String> redMsg = getRequestMessage(dealList, "505211", null, null, null, null, null, null, null, null, null, null);
            mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.atd_505211_310, redMsg,
                    "出勤记录详情-老师：", new AsyncHttpManagerMiddle.ResultCallback<List<AtdTeacherDetailRspBean>>() {

                        @Override
                        public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<AtdTeacherDetailRspBean> bean) {

                            dismissWaitDialog();
                            swipeLayout.setRefreshing(false);
                            if (!responseHeader.getRspcode().contentEquals("0000")) {
                                MyToast.makeMyText(AttendanceDetailActivity.this, responseHeader.getRspmsg());
                            } else {

                                // The list is cleared before setAttendData, so when the response
                                // is empty the list stays empty with no placeholder group, and
                                // daysDetailsList keeps the previous month's details.
                                if (mlist != null) {
                                    mlist.clear();
                                }
                                setAttendData(bean);

                                // Counts are blanked first so an empty response shows no numbers;
                                // ydtsDay 22 and sdtsDay 20 would display as 22天 and 20天.
                                ydTv.setText("");
                                sdTv.setText("");

                                if ((bean != null) && (bean.size() != 0)) {
                                    int tmpSource = bean.get(0).getYdtsDay() - bean.get(0).getSdtsDay();
                                    ydTv.setText(bean.get(0).getYdtsDay() + "天");
                                    sdTv.setText(bean.get(0).getSdtsDay() + "天");
                                    // 每天详情

                                    daysDetailsList = bean.get(0).getDaysDetail();
                                    // Only the first response entry is used; its days are stored
                                    // for later calendar taps and filtered by currentDay now.
                                    setAdapterData(daysDetailsList);
                                }
                                if (mAdapter != null) {
                                    mAdapter.notifyDataSetChanged();
                                }

                            }

                        }

                        @Override
                        public void onCancelled(String ex) {

                        }

                        @Override
                        public void onError(Throwable ex) {
                            dismissWaitDialog();
                            swipeLayout.setRefreshing(false);
                            MyToast.makeMyText(AttendanceDetailActivity.this, getResources().getString(R.string.connect_error_warnning));
                        }

                        @Override
                        public Type getType() {
                            return new TypeToken<ResponseMessage<List<AtdTeacherDetailRspBean>>>() {
                            }.getType();
                        }
                    });
        } else if (flag == 2) { //幼儿

            // The child branch mirrors the teacher branch except for the request code, the
            // endpoint and the studentcode field.
            showWaitProgressDialog(false);

            List<AtdStuDetailRqBean> dealList = new ArrayList<AtdStuDetailRqBean>();

            AtdStuDetailRqBean bean = new AtdStuDetailRqBean();
            bean.setMonth(date);
            bean.setStudentcode(Id);

            dealList.add(bean);

            Map<String, String> redMsg = getRequestMessage(dealList, "505114", null, null, null, null, null, null, null, null, null, null);
            mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.atd_505114, redMsg,
                    "出勤记录详情-幼儿：", new AsyncHttpManagerMiddle.ResultCallback<List<AtdTeacherDetailRspBean>>() {

                        @Override
                        public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<AtdTeacherDetailRspBean> bean) {

                            dismissWaitDialog();
                            swipeLayout.setRefreshing(false);
                            if (!responseHeader.getRspcode().contentEquals("0000")) {
                                MyToast.makeMyText(AttendanceDetailActivity.this, responseHeader.getRspmsg());
                            } else {

                                // Same clearing and empty-response behaviour as the teacher
                                // branch.
                                if (mlist != null) {
                                    mlist.clear();
                                }
                                setAttendData(bean);

                                ydTv.setText("");
                                sdTv.setText("");

                                if ((bean != null) && (bean.size() != 0)) {
                                    int tmpSource = bean.get(0).getYdtsDay() - bean.get(0).getSdtsDay();
                                    ydTv.setText(bean.get(0).getYdtsDay() + "天");
                                    sdTv.setText(bean.get(0).getSdtsDay() + "天");
                                    // 每天详情

                                    daysDetailsList = bean.get(0).getDaysDetail();
                                    setAdapterData(daysDetailsList);
                                }
                                if (mAdapter != null) {
                                    mAdapter.notifyDataSetChanged();
                                }
                            }

                        }

                        @Override
                        public void onCancelled(String ex) {

                        }

                        @Override
                        public void onError(Throwable ex) {
                            dismissWaitDialog();
                            swipeLayout.setRefreshing(false);
                            MyToast.makeMyText(AttendanceDetailActivity.this, getResources().getString(R.string.connect_error_warnning));
                        }

                        @Override
                        public Type getType() {
                            return new TypeToken<ResponseMessage<List<AtdTeacherDetailRspBean>>>() {
                            }.getType();
                        }
                    });
        }
    }

    /**
     * Rebuilds mlist for currentDay. Each detail whose day equals currentDay and has a non-null
     * iodetail becomes a group titled with its punch count, holding one level-1 row per punch.
     * Type 1 punches are marked 补签 when tosource is 1 and type 2 when lesource is 1; other types
     * keep AtdLevel1Item's default. If nothing matched, a single 共0次打卡 group is added so the list
     * is never bare, and every group is then expanded.
     */
    private void setAdapterData(List<AtdTeacherDetailRspBean.DaysDetail> daysDetails) {
        if (mlist != null) {
            mlist.clear();
        }
        if ((daysDetails != null) && (daysDetails.size() > 0)) {
            for (int i = 0; i < daysDetails.size(); i++) {
                if ((daysDetails.get(i).getDay()) == currentDay) {
                    int lesource = daysDetails.get(i).getLesource();
                    int tosource = daysDetails.get(i).getTosource();
                    List<AtdTeacherDetailRspBean.DaysDetail.IoDetail> ioDetails = daysDetails.get(i).getIodetail();
                    if (ioDetails != null) {
                        // The title counts that day's punches, so three entries give 共3次打卡;
                        // duplicate records for the same day each become their own group.
                        AtdLevel0Item lv0 = new AtdLevel0Item("共" + ioDetails.size() + "次打卡");
                        for (int j = 0; j < ioDetails.size(); j++) {
                            AtdLevel1Item lv1 = new AtdLevel1Item();
                            int type = ioDetails.get(j).getType();
                            if (type == 1) {
                                if (tosource == 1) {
                                    lv1.setBu(true);
                                } else {
                                    lv1.setBu(false);
                                }
                            } else if (type == 2) {
                                if (lesource == 1) {
                                    lv1.setBu(true);
                                } else {
                                    lv1.setBu(false);
                                }
                            }
                            lv1.setNum(ioDetails.get(j).getNum());
                            lv1.setPicname(ioDetails.get(j).getIopic());
                            lv1.setSchtime(ioDetails.get(j).getSchtime());
                            lv0.addSubItem(lv1);
                        }
                        mlist.add(lv0);
                    }
                }
            }
        }
        if (mlist.size() == 0) {
            AtdLevel0Item lv0 = new AtdLevel0Item("共" + 0 + "次打卡");
            mlist.add(lv0);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            if (mlist != null && mlist.size() > 0) {
                // Adapter positions include the header, so with one header the first group sits at
                // 1 and i starts at getHeaderLayoutCount; the bound re-reads mlist.size() on every
                // pass.
                for (int i = mAdapter.getHeaderLayoutCount(); i < mlist.size() + mAdapter.getHeaderLayoutCount(); i++) {
                    mAdapter.expand(i, true, true);
                }
            }
        }
    }

    /**
     * Shows a year-month picker positioned at mDate, or at the current time when mDate is empty.
     * On selection, the chosen date becomes mDate, the header shows its year and month, the
     * calendar keeps currentDay within the new month, and getData reloads that month.
     */
    private void setTimePickerView() {
        if (timePickerView == null) {
            timePickerView = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH);//只要年月
        }
        if (TextUtils.isEmpty(mDate)) {
            timePickerView.setTime(new Date());
        } else {
            timePickerView.setTime(DateUtil.stringToDate(mDate, "yyyy-MM-dd"));
        }
        timePickerView.setCyclic(false);
        timePickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                String str = DateCalculateUtil.dataFormat(date, "yyyy-MM-dd");
                mDate = str;
                String tmp = StringUtils.formatDate(str, "yyyy-MM-dd", "yyyy年MM月");
                dateTv.setText(tmp);
                String tmp1 = StringUtils.formatDate(str, "yyyy-MM-dd", "yyyy-MM");
                // Pads the kept day to two digits, so currentDay 5 appends -05 after the yyyy-MM
                // part, matching the yyyy-MM-dd form setDateDay receives in initData.
                if (currentDay < 10) {
                    month_day_view.setDateDay(tmp1 + "-0" + currentDay);
                } else {
                    month_day_view.setDateDay(tmp1 + "-" + currentDay);
                }

                // Redraws right away so the new month shows before the requests return; its marks
                // are set when the calendar data arrives.
                month_day_view.refresh();
                getData(tmp1);
            }
        });
        timePickerView.show();
    }

}
