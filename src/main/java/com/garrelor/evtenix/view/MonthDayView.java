/*
 * Draws one month as a grid of seven columns and six rows. It marks the selected day with a filled
 * circle and every day with a small dot coloured from the list, leaveList, noToList and
 * holidayList day numbers. The first draw, and the first draw after refresh, runs init, which
 * selects the date from the dateday string or from today. Each draw rebuilds dayStr, the
 * cell-to-day map that tap handling reads to change the selected day. onLeftClick and onRightClick
 * move the selection by a month and report the new year and month through DateInterface.
 */
package com.garrelor.evtenix.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.garrelor.evtenix.utils.DateCalculateUtil;

import java.util.Calendar;
import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 * 日历视图 包含日期的具体内容
 */
public class MonthDayView extends View{

    private static final int Columns = 7;     //总列数
    /**
     * Column of the day being drawn, set in each onDraw iteration; columns 0 and 6 are treated as
     * the weekend for text colour.
     */
    private int index = -1;                  //日期的下标
    private int SelDay;                      //选择日
    private int SelYear;
    /**
     * Zero-based month as used by Calendar; getSelMonth, getCurrMonth and the header add one.
     */
    private int SelMonth;
    private int CurrDay;                      //当前日
    private int CurrYear;
    private int CurrMonth;
    private Paint mPaint;
    private int mRowSize;           //行高
    private int mColumnSize;        //列宽
    private DisplayMetrics metrics;
    private int daySize = 18;       // 文本字体大小
    private int mCircleColor = Color.parseColor("#ef7482");    //圆圈背景颜色
    private int leaveColor = Color.parseColor("#c18317");    //请假圆圈背景颜色
    private int holidayColor = Color.parseColor("#6470af");    //节假日圆圈背景颜色
    private int attendColor = Color.parseColor("#76bb27");    //出勤圆圈背景颜色
    private int mSelectDayColor =Color.parseColor("#ffffff");//选择日颜色
    private int mDayColor = Color.parseColor("#000000");    //普通日期的颜色
    private int weekendColor = Color.parseColor("#a8a8a8"); //周六周日
    private int mCircleRadius = DensityUtil.dip2px(3);          //标注
    private int mBGRadius = DensityUtil.dip2px(16);             //选中外圆圈
    private int tempRadius = DensityUtil.dip2px(4);             //日期下方标记圆点半径
    private static final int MaxRows = 6;                      //最多能显示的行数
    /**
     * Rebuilt on every draw: dayStr[row][column] holds the day of month shown in that cell, or 0
     * for cells before the first or after the last day.
     */
    private int[][] dayStr;
    private DateInterface dateInterface;
    private DateClick dateClick;
    private TextView tv_date;
    private String dateday;
    private List<Integer> list;
    private List<Integer> leaveList;
    private List<Integer> holidayList;
    private List<Integer> noToList;
    private int weekConl;
    /**
     * While true the next onDraw calls init, which resets the selection.
     */
    boolean isFrist = true;


    //横向上记录按下时的坐标
    private int downX = 0;
    //竖向上记录按下时的坐标
    private int downY = 0;

    public MonthDayView(Context context) {
        super(context);
    }

    public MonthDayView(Context context, AttributeSet attrs) {
        // Only this constructor sets metrics and mPaint, both of which onDraw uses for text size
        // and all drawing.
        super(context, attrs);
        metrics = getResources().getDisplayMetrics();
        mPaint = new Paint();
    }
    //数据改变 再刷新
    public void refresh(){
        // Forces init on the next draw, so the selection returns to dateday, or to today when
        // dateday is empty; day lists given through the setters show from that draw on.
        isFrist = true;
        invalidate();
    }
    @Override
    protected void onDraw(Canvas canvas) {
        if (isFrist) {
            init();
            isFrist = false;
        }
        // Cell size uses integer division, so up to six pixels of width and five of height can lie
        // outside the grid.
        initSizes();

        //定义可以显示6行
        dayStr = new int[MaxRows][Columns];
        mPaint.setTextSize(daySize * metrics.scaledDensity);
        int mDays = DateCalculateUtil.getMonthDays(SelYear, SelMonth);          //天数
        int mWeeks = DateCalculateUtil.getFirstDayWeek(SelYear, SelMonth);      //周在第一天

        //逐个绘制日历
        for (int i = 0; i < mDays; i++) {
            String dayValue = ""+(i + 1);
            // mWeeks shifts day 1 along the first row: with mWeeks 3, day 1 (i 0) lands in column
            // 2 of row 0, and day 6 (i 5) in column (5 + 2) % 7 = 0 of row 1.
            int column = (i + mWeeks - 1) % 7;          //列的位置
            int rows = (i + mWeeks - 1) / 7;            //行的位置
            dayStr[rows][column] = i + 1;
            index = column;
            // Centres the number in its cell: horizontally by its measured width, and vertically
            // by placing the baseline half of (ascent + descent) below the cell's mid-line, ascent
            // being negative.
            int startX = (int) (mColumnSize * column + (mColumnSize - mPaint.measureText(dayValue)) / 2);
            int startY = (int) ((int) (mRowSize * rows + mRowSize / 2 - (mPaint.ascent() + mPaint.descent()) / 2));


            // Selected day gets a circle of radius mBGRadius at the cell centre; its colour starts
            // at mCircleColor and each matching list then overrides it in turn (attendance, leave,
            // noToList back to mCircleColor, holiday), so holiday wins when a day is in several
            // lists.
            if (dayValue.equals(""+SelDay)) {
                int startRecX = mColumnSize * column;
                int startRecY = mRowSize * rows;
                int endRecX = startRecX + mColumnSize / 2;
                int endRecY = startRecY + mRowSize / 2;
                if (index != 0 && index != 6) {
                    mPaint.setColor(mCircleColor);
                }else{
                    mPaint.setColor(mCircleColor);
                }
                if(list !=null && list.size()>0 && list.contains(i+1)){
                    mPaint.setColor(attendColor);
                }
                if(leaveList !=null && leaveList.size()>0 && leaveList.contains(i+1)){
                    mPaint.setColor(leaveColor);
                }
                if(noToList !=null && noToList.size()>0 && noToList.contains(i+1)){
                    mPaint.setColor(mCircleColor);
                }
                if(holidayList !=null && holidayList.size()>0 && holidayList.contains(i+1)){
                    mPaint.setColor(holidayColor);
                }

                canvas.drawCircle(endRecX, endRecY, mBGRadius, mPaint);
                weekConl = column;
            }

            // Dot at half the cell width and 76% of its height; here the first matching list picks
            // the colour, checked in the order list, leaveList, noToList, holidayList, with
            // mCircleColor when none match.
            if (index != 0 && index != 6) {
                if(list !=null && list.size()>0 && list.contains(i+1)){
                    drawCircle(attendColor, 0.5, 0.76, tempRadius, rows, column, canvas);
                }else if(leaveList != null && leaveList.size()>0 && leaveList.contains(i+1)){
                    drawCircle(leaveColor, 0.5, 0.76, tempRadius, rows, column, canvas);
                }else if(noToList != null && noToList.size()>0 && noToList.contains(i+1)){
                    drawCircle(mCircleColor, 0.5, 0.76, tempRadius, rows, column, canvas);
                }else if(holidayList != null && holidayList.size()>0 && holidayList.contains(i+1)){
                    drawCircle(holidayColor, 0.5, 0.76, tempRadius, rows, column, canvas);
                }else{
                    drawCircle(mCircleColor, 0.5, 0.76, tempRadius, rows, column, canvas);
                }
            }else{
                if(list !=null && list.size()>0 && list.contains(i+1)){
                    drawCircle(attendColor, 0.5, 0.76, tempRadius, rows, column, canvas);
                }else if(leaveList != null && leaveList.size()>0 && leaveList.contains(i+1)){
                    drawCircle(leaveColor, 0.5, 0.76, tempRadius, rows, column, canvas);
                }else if(noToList != null && noToList.size()>0 && noToList.contains(i+1)){
                    drawCircle(mCircleColor, 0.5, 0.76, tempRadius, rows, column, canvas);
                }else if(holidayList != null && holidayList.size()>0 && holidayList.contains(i+1)){
                    drawCircle(holidayColor, 0.5, 0.76, tempRadius, rows, column, canvas);
                }else{
                    drawCircle(mCircleColor, 0.5, 0.76, tempRadius, rows, column, canvas);
                }
            }

            invalidate();

            // Text colour is set after the circles so the number is drawn on top: white on the
            // selected circle, grey in columns 0 and 6, black elsewhere.
            if (dayValue.equals(""+SelDay)) {
                mPaint.setColor(mSelectDayColor);
            } else {
                //周六日颜色
                if (index == 0 || index == 6) {
                    mPaint.setColor(weekendColor);
                } else {
                    mPaint.setColor(mDayColor);
                }
            }
            canvas.drawText(dayValue, startX, startY, mPaint);
            // Header shows the selected year and one-based month.
            if (tv_date!=null)
                tv_date.setText(SelYear+"年"+(SelMonth+1)+"月");

        }
    }

    /**
     * x and y are fractions of the cell width and height, measured from the cell's top-left
     * corner; r is in pixels.
     */
    private void drawCircle(int circleColor, double x, double y, int r, int row, int column, Canvas canvas) {
        mPaint.setColor(circleColor);
        float circleX = (float) (mColumnSize * column + mColumnSize * x);
        float circley = (float) (mRowSize * row + mRowSize * y);
        canvas.drawCircle(circleX, circley, r, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int eventCode = event.getAction();
        switch (eventCode) {
            // The down position is kept so the up event can tell a tap from a drag.
            case MotionEvent.ACTION_DOWN:
                //获得横纵坐标
                downX = (int)event.getX();
                downY = (int)event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // A tap is an up within 10 pixels of the down on both axes; the midpoint of the
                // two points picks the cell.
                int upX = (int)event.getX();
                int upY = (int)event.getY();
                //判断是否在误差范围之内
                if(Math.abs(upX-downX)<10 && Math.abs(upY-downY)<10){
                    //执行Click事件
                    performClick();
                    doClickAction((downX + upX) / 2, (downY + upY) / 2);
                }
                break;
            default:
                break;
        }
        // Returning true for every event, including the down, is what makes this view receive the
        // later up event.
        return true;
    }

    private void doClickAction(int x, int y) {
        try{
            // A tap on an empty cell selects day 0, which no drawn day matches. With width 1000
            // the column width is 142, so x 999 gives column 7, past dayStr; that exception is
            // swallowed, as is division by zero before the first draw.
            int row = y / mRowSize;
            int column = x / mColumnSize;
            //点击对应的日期数赋给选择日
            this.setSelectYearMonthDay(SelYear, SelMonth, dayStr[row][column]);
            invalidate();
            if (dateClick != null) {
                dateClick.onClickOnDate();
            }
        }catch (Exception e){}

    }

    /**
     *
     * 监听回到日历
     */
    public interface DateClick {
        public void onClickOnDate();
    }

    /**
     * Called after a tap has changed the selection.
     */
    public void setDateClick(DateClick dateClick) {
        this.dateClick = dateClick;
    }

    /**
     *
     * 具体监听器对象
     */

    public interface DateInterface{
        public void setDateInfo(String str,String str2);
    }

    public void setDateInterface(DateInterface dateInterface) {
        this.dateInterface = dateInterface;
    }

    /**
     * 向左滑动
     */
    public void onLeftClick() {
        // Months are zero-based. From January it goes to December of the previous year, keeping
        // the day. Otherwise, if the selected day is the last of its month, it moves to the last
        // day of the previous month; if not, the day number is kept as it is.
        int year = SelYear;
        int month = SelMonth;
        int day = SelDay;
        if (month == 0) {
            year = SelYear -1;
            month = 11;
        } else {
            if(DateCalculateUtil.getMonthDays(year, month) == day){
                month = month -1;
                day = DateCalculateUtil.getMonthDays(year, month);
            }else{
                month = month -1;
            }
        }
        this.setSelectYearMonthDay(year, month, day);
        // dateInterface is called without a null check, so setDateInterface must come first; it
        // receives the year and one-based month as strings.
        dateInterface.setDateInfo(""+SelYear,""+(SelMonth+1));
        invalidate();
    }

    /**
     * 向右滑动事件
     */
    public void onRightClick() {
        // Mirror of onLeftClick: December wraps to January of the next year, and a day that is the
        // last of its month becomes the last day of the next month.
        int year = SelYear;
        int month = SelMonth;
        int day = SelDay;
        if (month == 11) {
            year = SelYear +1;
            month = 0;
        } else {
            if(DateCalculateUtil.getMonthDays(year, month) == day){
                month = month +1;
                day = DateCalculateUtil.getMonthDays(year, month);
            }else{
                month = month +1;
            }
        }
        this.setSelectYearMonthDay(year, month, day);
        dateInterface.setDateInfo(""+SelYear,""+(SelMonth+1));

        invalidate();
    }

    private void initSizes() {
        mColumnSize = getWidth() / Columns;
        mRowSize = getHeight() / MaxRows;
    }

    //初始量
    private void init() {
        Calendar mCalendar = Calendar.getInstance();
        if(!TextUtils.isEmpty(dateday)){
            // dateday is read by fixed positions: a four-digit year at 0-3, month at 5-6 (made
            // zero-based), day at 8-9; a shorter or non-numeric string throws here, inside onDraw.
            CurrYear = Integer.parseInt(dateday.substring(0,4));
            CurrMonth =  Integer.parseInt(dateday.substring(5,7))-1;
            CurrDay = Integer.parseInt(dateday.substring(8,10));
        }else{
            CurrYear = mCalendar.get(Calendar.YEAR);
            CurrMonth = mCalendar.get(Calendar.MONTH);
            CurrDay = mCalendar.get(Calendar.DAY_OF_MONTH);
        }
        this.setSelectYearMonthDay(CurrYear, CurrMonth, CurrDay);
    }

    /**
     * 设置选择的年月日
     */
    private void setSelectYearMonthDay(int year, int month, int day) {
        this.SelYear = year;
        this.SelMonth = month;
        this.SelDay = day;
    }

    /**
     * 设置显示年月
     *
     * @param tv_date
     */
    public void setTextView(TextView tv_date) {
        // Invalidates so the header text is filled in on the next draw.
        this.tv_date = tv_date;
        invalidate();
    }
    /**
     * 获取选择的年份
     */
    public int getSelYear() {
        return SelYear;
    }

    /**
     * 获取选择的月份
     */
    public int getSelMonth() {
        // One-based, unlike the SelMonth field.
        return SelMonth + 1;
    }

    /**
     * 获取选择的日
     */
    public int getSelDay() {
        return SelDay;
    }
    /**
     * 设置选择的日期时间天
     */
    public void setDateDay(String dateday) {
        // Takes effect only when init next runs, that is on the first draw or after refresh.
        this.dateday = dateday;
    }
    /**
     * 获取选择的日期时间天
     */
    private String getDateday() {
        return dateday;
    }
    /**
     * 设置点名日期列表
     */
    public void setList(List<Integer> list) {
        // Each list holds day-of-month numbers for the displayed month; none of these setters
        // redraws.
        this.list = list;
    }
    /**
     * 设置请假日期列表
     */
    public void setLeaveList(List<Integer> leaveList) {
        this.leaveList = leaveList;
    }
    /**
     * 设置节假日日期列表
     */
    public void setHolidayList(List<Integer> holidayList) {
        this.holidayList = holidayList;
    }
    /**
     * 设置未到园日期列表
     */
    public void setNoToList(List<Integer> noToList) {
        this.noToList = noToList;
    }
    /**
     * 获取当前月份（两位）
     * @return
     */
    public String getCurrMonth(){
        String Sel;
        // Selected month, one-based and zero-padded to two digits: SelMonth 2 gives 03, SelMonth
        // 10 gives 11.
        int selM = SelMonth + 1;
        if (  selM <10)
            Sel="0"+selM;
        else
            Sel= String.valueOf(selM);

        return Sel;
    }
}
