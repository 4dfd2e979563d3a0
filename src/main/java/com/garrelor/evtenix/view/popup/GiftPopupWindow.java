/*
 * Shows a bottom popup where the user picks a gift from a three-column grid, sets a quantity, can
 * turn on a points deduction, and then goes on to a pay-password screen. showPopListView inflates
 * the layout, wires the listeners, creates the adapter, starts the asynchronous gift-list request
 * and shows the window. setParmas must be called first, because both the request and the pay click
 * read giftParmas. Item clicks, quantity edits and the deduction toggle all update shared fields
 * and then call computeNeedToPay, which writes the amount due and enables or disables the pay
 * button. The pay click writes the chosen item code and count into giftParmas and starts
 * PayPasswordActivity for a result.
 */
package com.garrelor.evtenix.view.popup;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.ui.order.activity.PayPasswordActivity;
import com.garrelor.evtenix.ui.order.activity.RechargeActivity;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.CustomPopWindow;
import com.garrelor.evtenix.view.listener.MyRecyclerViewItemTouchListener;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftPopupWindow implements View.OnClickListener {
    private static final String TAG = "509107";
    private static final String INTERGRAL_TYPE = "0";
    private static final String MENGDOU_TYPE = "1";
    private GiftPopupWindowAdapter adapter;
    CustomPopWindow mListPopWindow;
    LayoutInflater inflater;
    Activity mContext;
    private RecyclerView recyclerView;
    private TextView mengdou_value;
    private TextView charge;
    private ImageView subtraction;
    private EditText gift_number;
    private ImageView addition;
    private TextView mengdou_deduction;
    private TextView integral_deduction;
    private TextView need_to_pay_value;
    private TextView pay_button;
    private GiftParmas giftParmas;
    /**
     * Deduction from the type "1" entry of the response; it is subtracted from every total as soon
     * as the list loads.
     */
    private double deductionMengdou;
    /**
     * Equals tempIntegral while the points deduction is toggled on, otherwise 0.
     */
    private double integralToMengdou;
    /**
     * Unit value of the clicked item; it stays 0 until an item is clicked, which keeps the pay
     * button disabled.
     */
    private double selectGiftCost;
    /**
     * Mirrors the quantity field; it is re-parsed each time that text changes.
     */
    private int giftCount;

    /**
     * mContext serves as the Context for inflating and networking, and as the Activity that starts
     * the pay and recharge screens.
     */
    public GiftPopupWindow(Activity context) {
        deductionMengdou = 0;
        integralToMengdou = 0;
        selectGiftCost = 0;
        giftCount = 0;
        integralSelected = false;
        payMengdou = 0;
        inflater = LayoutInflater.from(context);
        mContext = context;
    }


    /**
     * Sends a single-entry list carrying the modules value from giftParmas. On error or
     * cancellation the grid stays empty and the balance label is left unset.
     */
    private void getData() {
        List<Map<String, String>> dealList = new ArrayList<Map<String, String>>();
        Map<String, String> map = new HashMap<>();
        map.put("modules", giftParmas.getModules());
        dealList.add(map);
        AsyncHttpManagerMiddle mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(mContext);
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, "514142", null, null, null, null,
                null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.ORDER.GIFT_LIST, params, "获取礼物列表:", new AsyncHttpManagerMiddle.ResultCallback<List<GiftBean>>() {
            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<GiftBean> _data) {
                // Only the first GiftBean of the response is used.
                if (_data != null && !_data.isEmpty()) {
                    if (_data.get(0) != null) {
                        GiftBean gift = _data.get(0);
                        List<GiftList> list = gift.getGrownames();
                        setDeduction(gift.getGrows());
                        DecimalFormat decimalFormat = new DecimalFormat("#");
                        mengdou_value.setText(decimalFormat.format(gift.getCurbal()));
                        // The cast truncates while the label rounds: a balance of 12.9 shows "13"
                        // but payMengdou is 12.
                        payMengdou = (int) gift.getCurbal();
                        // A new touch listener is added on each successful response; it reads the
                        // adapter's live list by position.
                        MyRecyclerViewItemTouchListener listener = new MyRecyclerViewItemTouchListener(
                                mContext, new MyRecyclerViewItemTouchListener.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                adapter.refreshSelect(position);
                                GiftList gift = (GiftList) adapter.getData().get(position);
                                selectedIndex = position;
                                // The cost is set before the text so that the watcher fired by
                                // setText computes with the new price; the quantity then resets to
                                // 1.
                                selectGiftCost = gift.getValue();
                                gift_number.setText("1");

                            }

                            @Override
                            public void onLongClick(View view, int posotion) {

                            }
                        });
                        recyclerView.addOnItemTouchListener(listener);
                        adapter.refreshData(list);
                    }

                }

            }

            @Override
            public void onError(Throwable ex) {

            }

            @Override
            public void onCancelled(String cex) {

            }

            @Override
            public Type getType() {
                // Gives Gson the full generic type so the wrapped list of GiftBean can be parsed.
                return new TypeToken<ResponseMessage<List<GiftBean>>>() {
                }.getType();
            }
        });
    }

    /**
     * A null list hides both labels. Entries of other types are ignored, and when two entries
     * share a type the last one wins. A type that is absent leaves its label as the layout set it.
     */
    private void setDeduction(List<Deduction> grows) {
        if (grows == null) {
            mengdou_deduction.setVisibility(View.INVISIBLE);
            integral_deduction.setVisibility(View.INVISIBLE);
            return;
        }
        for (Deduction de : grows) {
            if (MENGDOU_TYPE.equals(de.getType())) {
                deductionMengdou = de.getValue();
                if (deductionMengdou > 0) {
                    mengdou_deduction.setVisibility(View.VISIBLE);
                    mengdou_deduction.setText(de.getInfo());
                } else {
                    mengdou_deduction.setVisibility(View.INVISIBLE);

                }
            } else if (INTERGRAL_TYPE.equals(de.getType())) {
                // The points value is only stored here; it reaches the total once the user toggles
                // the label.
                tempIntegral = de.getValue();
                if (tempIntegral > 0) {
                    integral_deduction.setVisibility(View.VISIBLE);
                    integral_deduction.setText(de.getInfo());
                } else {
                    integral_deduction.setVisibility(View.INVISIBLE);

                }
            }
        }

    }

    /**
     * Example: cost 50, count 3, points 20 toggled on, bean deduction 10 gives 150 - 20 - 10 =
     * 120. With a balance of 200 the label shows 120 and the button is enabled. With a balance of
     * 100 the shortfall text shows the full 120, not the difference, and the button is disabled.
     */
    private void computeNeedToPay() {
        double to_pay = selectGiftCost * giftCount - integralToMengdou - deductionMengdou;
        DecimalFormat df = new DecimalFormat("#");
        if (payMengdou >= to_pay) {
            // A negative total can only reach this branch, so the clamp to 0 is applied here.
            if (to_pay < 0) {
                to_pay = 0;
            }
            need_to_pay_value.setText(df.format(to_pay) + "萌豆");
            // With no item selected the cost is 0, so the button stays disabled even when the
            // total is affordable.
            if (selectGiftCost > 0) {
                pay_button.setEnabled(true);
                pay_button.setBackgroundResource(R.drawable.send_button_background);
            } else {
                pay_button.setEnabled(false);
                pay_button.setBackgroundResource(R.drawable.cj_progressbar_background);
            }
        } else {
            need_to_pay_value.setText("您还需消耗" + df.format(to_pay) + "萌豆");
            pay_button.setEnabled(false);
            pay_button.setBackgroundResource(R.drawable.cj_progressbar_background);
        }

    }

    /**
     * Position of the last clicked item; the pay click reads it, and it defaults to 0.
     */
    private int selectedIndex;
    /**
     * Toggled by taps on the points label; it also chooses flag2 on payment.
     */
    private boolean integralSelected = false;
    /**
     * Points deduction from the type "0" response entry, held until the user turns it on.
     */
    private double tempIntegral;
    /**
     * Balance from the response, truncated to an int.
     */
    private int payMengdou = 0;
    /**
     * Views are looked up again on every call, so each call builds a fresh popup and request.
     */
    public void showPopListView(View child) {
        View contentView = inflater.inflate(R.layout.gift_popupwindow, null);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.rv_popupwindow);
        mengdou_value = (TextView) contentView.findViewById(R.id.mengdou_value);
        charge = (TextView) contentView.findViewById(R.id.charge);
        subtraction = (ImageView) contentView.findViewById(R.id.subtraction);
        gift_number = (EditText) contentView.findViewById(R.id.gift_number);
        addition = (ImageView) contentView.findViewById(R.id.addition);
        mengdou_deduction = (TextView) contentView.findViewById(R.id.mengdou_deduction);
        integral_deduction = (TextView) contentView.findViewById(R.id.integral_deduction);
        need_to_pay_value = (TextView) contentView.findViewById(R.id.need_to_pay_value);
        pay_button = (TextView) contentView.findViewById(R.id.pay_button);
        // LayoutParams heights are in pixels, so the grid is fixed at 900 px whatever the screen
        // density.
        recyclerView.getLayoutParams().height = 900;
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        // With a space of 0 the only gap left is the 1 px bottom offset.
        recyclerView.addItemDecoration(new RecyclerViewItemSpaces(0));
        subtraction.setOnClickListener(this);
        addition.setOnClickListener(this);
        integral_deduction.setOnClickListener(this);
        pay_button.setOnClickListener(this);
        charge.setOnClickListener(this);
        gift_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Empty text is skipped, so giftCount keeps its last value while the field is
                // cleared. Integer.valueOf throws NumberFormatException on text that is not an
                // integer.
                if (!"".equals(text)) {
                    giftCount = Integer.valueOf(text);
                    computeNeedToPay();
                }
            }
        });
        // The adapter must exist before getData, because the response callback calls refreshData
        // and reads the adapter's list.
        adapter = new GiftPopupWindowAdapter();
        recyclerView.setAdapter(adapter);
        // getData returns at once, so the window is shown before any gifts arrive.
        getData();
        createPopWindow(contentView, child);
    }

    /**
     * Opens a full-width, content-height window at the bottom, dimming the background to half
     * alpha; child serves only as the anchor.
     */
    private void createPopWindow(View contentView, View child) {
        mListPopWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(contentView)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.5f)
                .setAnimationStyle(R.style.picker_popwindow_anim_style)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create()
                .showAtLocation(child, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.subtraction) {
            String t = gift_number.getText().toString();
            // Stops at "0", so the buttons never produce a negative count. The setText below fires
            // the watcher, which re-parses giftCount and recomputes.
            if (!"".equals(t) && !"0".equals(t)) {
                giftCount--;
                gift_number.setText("" + (Integer.valueOf(t) - 1));
            }
        } else if (id == R.id.addition) {
            String t = gift_number.getText().toString();
            // There is no upper bound; an empty field is left as is.
            if (!"".equals(t)) {
                giftCount++;
                gift_number.setText("" + (Integer.valueOf(t) + 1));
            }
        } else if (id == R.id.integral_deduction) {
            // The label's selected state follows integralSelected, and the total is recomputed
            // either way.
            integralSelected = !integralSelected;
            if (integralSelected) {
                integral_deduction.setSelected(true);
                integralToMengdou = tempIntegral;
            } else {
                integralToMengdou = 0;
                integral_deduction.setSelected(false);
            }
            computeNeedToPay();
        } else if (id == R.id.pay_button) {
            Intent intent = new Intent(mContext, PayPasswordActivity.class);
            Bundle bundle = new Bundle();
            // flag1 is always "0", while flag2 is "0" when points are applied and "1" otherwise.
            giftParmas.setFlag1("0");
            if (integralSelected) {
                giftParmas.setFlag2("0");
            } else {
                giftParmas.setFlag2("1");
            }
            // The item is read at selectedIndex from the adapter's current list.
            GiftList gift = (GiftList) adapter.getData().get(selectedIndex);
            giftParmas.setGrowcode(gift.getGrowcode() + "");
            giftParmas.setBal(giftCount + "");
            bundle.putSerializable("gift.request", giftParmas);
            intent.putExtras(bundle);
            // Request code 1, so the hosting Activity receives the result; the popup is dismissed
            // after the launch.
            mContext.startActivityForResult(intent, 1);
            mListPopWindow.dissmiss();
        } else if (id == R.id.charge) {
            // Started without a result, so the balance shown here is not fetched again until
            // showPopListView is called once more.
            Intent intent = new Intent(mContext, RechargeActivity.class);
            mContext.startActivity(intent);
        }
    }

    /**
     * Must be called before showPopListView.
     */
    public void setParmas(GiftParmas parmas) {
        giftParmas = parmas;
    }

    /**
     * 设置Item之间的间隔
     */
    class RecyclerViewItemSpaces extends RecyclerView.ItemDecoration{
        private int space;
        private int mHeaderSize = 0;

        public void setHeadSize(int headSize) {
            this.mHeaderSize = headSize;
        }

        /**
         * @param space 间距
         */
        public RecyclerViewItemSpaces(int space) {
            this.space = space;
        }

        public RecyclerViewItemSpaces(int space, int color) {
            // TODO: 传入颜色
            this.space = space;
        }

        /**
         * Every item gets the same offsets whatever its position: top, left and right from space,
         * and a fixed 1 px bottom.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            outRect.top = space;
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = 1;
        }
    }
}
