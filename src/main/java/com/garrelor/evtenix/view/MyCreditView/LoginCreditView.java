/*
 * Renders a seven-day sign-in strip from a JFTask. initView looks up the seven icons and seven
 * labels once, into lists that share the same index. setData marks the first days as signed and
 * the rest as unsigned, then labels every day. A tap anywhere on container_rl hands the last
 * JFTask given to setData to the registered listener.
 */
package com.garrelor.evtenix.view.MyCreditView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.bean.jfsc.JFTask;

import java.util.ArrayList;
import java.util.List;

public class LoginCreditView extends RelativeLayout implements View.OnClickListener {

    private Context mContext;
    /**
     * Number of day slots; it matches the seven icons and labels gathered in initView.
     */
    private int DAYS = 7;
    private List<ImageView> mDayImageViews;
    private List<TextView> mDayTextView;
    private RelativeLayout container_rl;
    private JFTask mData;
    private OnClickLoginItemListener mOnClickItemListener;

    public LoginCreditView(Context context) {
        this(context, null);
    }

    public LoginCreditView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        mContext = context;
        initView();
    }

    private void initView() {
        inflate(mContext, R.layout.login_credit_view_layout, this);
        mDayImageViews = new ArrayList<>();
        mDayImageViews.add((ImageView) findViewById(R.id.day1_iv));
        mDayImageViews.add((ImageView) findViewById(R.id.day2_iv));
        mDayImageViews.add((ImageView) findViewById(R.id.day3_iv));
        mDayImageViews.add((ImageView) findViewById(R.id.day4_iv));
        mDayImageViews.add((ImageView) findViewById(R.id.day5_iv));
        mDayImageViews.add((ImageView) findViewById(R.id.day6_iv));
        mDayImageViews.add((ImageView) findViewById(R.id.day7_iv));

        mDayTextView = new ArrayList<>();
        mDayTextView.add((TextView) findViewById(R.id.day1_tv));
        mDayTextView.add((TextView) findViewById(R.id.day2_tv));
        mDayTextView.add((TextView) findViewById(R.id.day3_tv));
        mDayTextView.add((TextView) findViewById(R.id.day4_tv));
        mDayTextView.add((TextView) findViewById(R.id.day5_tv));
        mDayTextView.add((TextView) findViewById(R.id.day6_tv));
        mDayTextView.add((TextView) findViewById(R.id.day7_tv));
        container_rl = (RelativeLayout) findViewById(R.id.container_rl);
        container_rl.setOnClickListener(this);
    }

    /**
     * getVa holds the count of signed days as text and must parse to a number from 0 through 7. A
     * non-number makes parseInt throw NumberFormatException, and a value above 7 makes get(i) run
     * past the seven icons. A null va counts as zero signed days.
     */
    public void setData(JFTask data) {
        int days = 0;
        if (data.getVa() != null) days = Integer.parseInt(data.getVa());
        mData = data;
        for (int i = 0; i < days; i++) {
            mDayImageViews.get(i).setBackgroundResource(R.mipmap.has_sign_icon);
        }
        // Walks down from the last slot to the first unsigned one. For va "3", indexes 6, 5, 4 and
        // 3 get the unsigned icon, while 0 to 2 keep the signed icon from the loop above.
        for (int i = DAYS - 1; i >= days; i--) {
            mDayImageViews.get(i).setBackgroundResource(R.mipmap.no_sign_icon);
        }
        // Each label's text is built around the 1-based day number i + 1, so slot 0 shows 1.
        for (int i = 0; i < 7; i++) {
            mDayTextView.get(i).setVisibility(View.VISIBLE);
            mDayTextView.get(i).setText("第" + (i + 1) + "天");
        }
    }

    public void setOnClickLoginItemListener(OnClickLoginItemListener onClickLoginItemListener) {
        mOnClickItemListener = onClickLoginItemListener;
    }

    /**
     * Passes mData, which stays null until setData has run.
     */
    @Override
    public void onClick(View v) {
        if (mOnClickItemListener != null) {
            mOnClickItemListener.onClickLoginItemListener(mData);
        }
    }

    public interface OnClickLoginItemListener {
        void onClickLoginItemListener(JFTask data);
    }
}
