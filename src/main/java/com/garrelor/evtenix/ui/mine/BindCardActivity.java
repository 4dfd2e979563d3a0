/*
 * Manages the user's smart attendance cards. On creation it queries the bound card numbers, shows
 * them in a swipe list whose right-hand button deletes a card, and offers an input field and
 * button for adding one. Each successful add or delete calls the query again, so both the list and
 * the bindcard field are refreshed from the server. The add request takes the user's role and
 * codes from the static UserInfoStatic fields and is blocked on the client when the card limit
 * from the last query has been reached.
 */
package com.garrelor.evtenix.ui.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.net.bean.login.StudentInfo;
import com.garrelor.evtenix.net.bean.mine.AddCardRequset;
import com.garrelor.evtenix.net.bean.mine.BindCardBean;
import com.garrelor.evtenix.net.bean.mine.Rfids;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.CommonTitleActivity;
import com.garrelor.evtenix.utils.LoginHelperUtil;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.mail.SwipeListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BindCardActivity extends CommonTitleActivity implements View.OnClickListener {

    /**
     * Created in onActivityCreate before the first query; all three requests share it.
     */
    AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    private ImageView card_image;
    private SwipeListView mSwipeListView;
    private EditText input_card_edit;
    private Button bind_card_btn;
    private SwipeAdapter mSwipeAdapter;
    /**
     * The first record of the latest successful query; it stays null until one arrives, in which
     * case the card-limit check in onClick is skipped.
     */
    BindCardBean bindcard;
    private TextView is_bind_card;

    @Override
    protected int setLayout() {
        return R.layout.activity_bind_card_layout;
    }

    protected void findViews() {
        card_image = (ImageView) findViewById(R.id.card_image);
        mSwipeListView = (SwipeListView) findViewById(R.id.bind_card_listview);
        input_card_edit = (EditText) findViewById(R.id.input_card_edit);
        bind_card_btn = (Button) findViewById(R.id.bind_card_btn);
        is_bind_card = (TextView) findViewById(R.id.is_bind_card);
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setTtle("绑定智能考勤卡");
        // findViews must run before the listener is attached, because bind_card_btn is null until
        // then.
        findViews();
        bind_card_btn.setOnClickListener(this);
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        getBindCard();
    }

    /**
     * 查询绑定卡号
     */
    private void getBindCard() {
        // The query sends an empty deal list; the positional arguments to getRequestMessage are
        // passed as shown.
        ArrayList<String> dealList = new ArrayList<>();
        Map<String, String> params = getRequestMessage(dealList, "507103",
                null, "06", null, null,
                null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.bind_card_url, params, "查询卡号", new AsyncHttpManagerMiddle.ResultCallback<List<BindCardBean>>() {

            @Override
            public void onSuccess(Header res, ResponseBusinessHeader resHeader, List<BindCardBean> response) {
                // The response code is compared with the success_code string resource; on any
                // other code the server's message is shown as a toast.
                if (resHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    if (response != null && response.size() > 0) {
                        bindcard = response.get(0);
                        // For example, two rfids show "已绑定卡号", while a null or empty list shows
                        // the not-yet-bound text; either way setSwipeList receives that list, and
                        // the adapter treats null as zero rows.
                        if (bindcard.getRfids() != null && bindcard.getRfids().size() > 0) {
                            is_bind_card.setText("已绑定卡号");
                        } else {
                            is_bind_card.setText("还未绑定过智能考勤卡");
                        }
                        setSwipeList(response.get(0).getRfids());
                        // Glide loads the record's background picture and falls back to
                        // default_pic if the load fails.
                        Glide.with(BindCardActivity.this).load(response.get(0).getBackpic()).error(R.mipmap.default_pic).into(card_image);
                    }
                } else {
                    MyToast.makeMyText(BindCardActivity.this, resHeader.getRspmsg());
                }
            }

            @Override
            public void onError(Throwable ex) {
                MyToast.makeMyText(BindCardActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onCancelled(String ex) {
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<BindCardBean>>>() {
                }.getType();
            }
        });
    }

    /**
     * A new adapter is built on each refresh, and the click listener captures the same list the
     * adapter shows, so the row position indexes that list directly.
     */
    private void setSwipeList(final List<Rfids> list) {
        mSwipeAdapter = new SwipeAdapter(new IOnItemRightClickListener() {
            @Override
            public void onRightClick(View v, int position) {
                deleteCard(list.get(position).getRfid());
            }
        }, list);
        mSwipeListView.setAdapter(mSwipeAdapter);
    }

    /**
     * 删除卡号
     */
    private void deleteCard(String rfid) {
        // The delete request holds a single AddCardRequset that carries only the card number.
        ArrayList<AddCardRequset> dealList = new ArrayList<>();
        AddCardRequset requset = new AddCardRequset();
        requset.setRfid(rfid);
        dealList.add(requset);
        Map<String, String> params = getRequestMessage(dealList, "507206",
                null, "06", null, null,
                null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.delete_card_url, params, "删除卡号", new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {

            @Override
            public void onSuccess(Header res, ResponseBusinessHeader resHeader, List<String> response) {
                if (resHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    // On success the list is re-queried instead of being edited locally.
                    getBindCard();
                } else {
                    MyToast.makeMyText(BindCardActivity.this, resHeader.getRspmsg());
                }

            }

            @Override
            public void onError(Throwable ex) {
                MyToast.makeMyText(BindCardActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onCancelled(String ex) {
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<String>>>() {
                }.getType();
            }
        });
    }

    /**
     * 新增卡号
     */
    @Override
    public void onClick(View v) {
        // Validation order: blank input (after trimming) plays the shake animation on the field
        // and stops; otherwise the limit check runs; only then is addCard called.
        switch (v.getId()) {
            case R.id.bind_card_btn:
                Animation warnAnim = AnimationUtils.loadAnimation(this, R.anim.shake);
                if (TextUtils.isEmpty(input_card_edit.getText().toString().trim())) {
                    input_card_edit.startAnimation(warnAnim);
                    return;
                }
                // With rfidnum 3 and three bound cards, the toast reads "最多只能绑定3张卡哦,请删除后再添加" and
                // no request is sent.
                if (bindcard != null && bindcard.getRfids() != null && bindcard.getRfids().size() >= bindcard.getRfidnum()) {
                    MyToast.makeMyText(this, "最多只能绑定" + bindcard.getRfidnum() + "张卡哦,请删除后再添加");
                    return;
                }
                addCard();
                break;
        }
    }

    /**
     * The role type comes from usertypecode: "2001" gives "0" plus student code, name and linkid;
     * "3001" gives "1" and "3002" gives "2", each with teacher code and name. Any other code
     * leaves role "" and sets no person fields.
     */
    private void addCard() {
        ArrayList<AddCardRequset> dealList = new ArrayList<>();
        AddCardRequset requset = new AddCardRequset();
        requset.setRfid(input_card_edit.getText().toString().trim());
        String role = "";
        if ("2001".equals(UserInfoStatic.usertypecode)) {
            role = "0";
            int studentCode = 0;
            try {
                // An empty code becomes 0, and a non-numeric one such as "abc" throws inside the
                // try, so the value also stays 0; "15" becomes 15.
                if ("".equals(UserInfoStatic.studentcode)) {
                    studentCode = 0;
                } else {
                    studentCode = Integer.valueOf(UserInfoStatic.studentcode);
                }
            } catch (Exception e) {
            }
            requset.setStudentcode(studentCode);
            requset.setStudentname(UserInfoStatic.studentname);

            LoginDeal l = LoginHelperUtil.getLoginData();
            // linkid is set only when login data, its student list, a non-negative studentIndex
            // and a non-null entry at that index are all present.
            if (l != null && l.getStudentlist() != null && UserInfoStatic.studentIndex > -1
                    && l.getStudentlist().get(UserInfoStatic.studentIndex) != null) {
                requset.setLinkid(((StudentInfo) l.getStudentlist().get(UserInfoStatic.studentIndex)).getLinkid());
            }
        } else if ("3001".equals(UserInfoStatic.usertypecode)) {
            int teacherCode = 0;
            try {
                if ("".equals(UserInfoStatic.teachcode)) {
                    teacherCode = 0;
                } else {
                    teacherCode = Integer.valueOf(UserInfoStatic.teachcode);
                }
            } catch (Exception e) {
            }
            role = "1";
            requset.setTeachcode(teacherCode);
            requset.setTeachname(UserInfoStatic.username);
        } else if ("3002".equals(UserInfoStatic.usertypecode)) {
            role = "2";
            int teacherCode = 0;
            try {
                if ("".equals(UserInfoStatic.teachcode)) {
                    teacherCode = 0;
                } else {
                    teacherCode = Integer.valueOf(UserInfoStatic.teachcode);
                }
            } catch (Exception e) {
            }
            requset.setTeachname(UserInfoStatic.username);
            requset.setTeachcode(teacherCode);
        }
        requset.setRoletype(role);
        // These parses are outside any try, so an empty or non-numeric school or class code throws
        // NumberFormatException before any request is sent.
        requset.setSchoolcode(Integer.parseInt(UserInfoStatic.schoolcode));
        requset.setClasscode(Integer.parseInt(UserInfoStatic.classcode));
        dealList.add(requset);
        Map<String, String> params = getRequestMessage(dealList, "507204",
                null, "06", null, "1",
                "1", null, null, null, null, null);
        // The wait dialog is dismissed in onSuccess and onError only.
        showWaitProgressDialog(false);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.add_card_url, params, "新增卡号", new AsyncHttpManagerMiddle.ResultCallback<List<String>>() {

            @Override
            public void onSuccess(Header res, ResponseBusinessHeader resHeader, List<String> response) {
                dismissWaitDialog();
                if (resHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    getBindCard();
                } else {
                    MyToast.makeMyText(BindCardActivity.this, resHeader.getRspmsg());
                }
            }

            @Override
            public void onError(Throwable ex) {
                dismissWaitDialog();
                MyToast.makeMyText(BindCardActivity.this, getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onCancelled(String ex) {
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<String>>>() {
                }.getType();
            }
        });
    }

    /**
     * 已绑定卡号列表的适配器，右侧为删除按钮
     */
    public class SwipeAdapter extends BaseAdapter {
        /**
         * The listener receives right-button taps; datalist is the list passed in and may be null.
         */
        private IOnItemRightClickListener mListener;
        private List<Rfids> datalist;

        public SwipeAdapter(IOnItemRightClickListener listener, List<Rfids> list) {
            this.mListener = listener;
            this.datalist = list;
        }

        @Override
        public int getCount() {
            // Returning 0 for null lets setSwipeList pass a record whose rfids are missing.
            return datalist == null ? 0 : datalist.size();
        }

        @Override
        public Object getItem(int position) {
            return datalist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Replacing the list does not redraw the rows; BaseAdapter needs notifyDataSetChanged for
         * that.
         */
        public void setData(List<Rfids> queryList) {
            this.datalist = queryList;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final int thisPosition = position;
            ViewHolder item = null;
            // A new row is inflated and its holder tagged only when no recycled view is supplied;
            // recycled rows reuse the tagged holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(BindCardActivity.this).inflate(R.layout.bind_card_item, parent, false);
                item = new ViewHolder();
                item.item_left = convertView.findViewById(R.id.item_left);
                item.item_right = convertView.findViewById(R.id.item_right);
                item.content = (TextView) convertView.findViewById(R.id.bind_card_text);
                convertView.setTag(item);
            } else {
                item = (ViewHolder) convertView.getTag();
            }
            Rfids deal = datalist.get(position);
            if (deal != null) {
                // A null entry or an empty card number skips setText.
                if (!TextUtils.isEmpty(deal.getRfid())) {
                    item.content.setText(deal.getRfid());
                }
            }

            // The listener is set again on every bind, so a recycled row reports its current
            // position rather than the one it was created for.
            item.item_right.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onRightClick(v, thisPosition);
                    }
                }
            });

            return convertView;
        }

        /**
         * Caches the row's child views so recycled rows skip findViewById.
         */
        private class ViewHolder {
            TextView content;
            View item_left;
            View item_right;
        }

    }

    /**
     * 列表项右侧删除按钮的点击回调
     */
    public interface IOnItemRightClickListener {
        /**
         * Receives the tapped view and the row position within the adapter's list.
         */
        void onRightClick(View v, int position);
    }
}
