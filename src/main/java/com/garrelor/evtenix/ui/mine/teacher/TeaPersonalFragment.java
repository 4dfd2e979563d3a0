/*
 * Builds a user's profile screen as a four-column RecyclerView grid whose menu entries, header
 * views and click targets depend on UserInfoStatic.usertypecode and the stored login data.
 * findViews picks a pair of image and label resource arrays and builds the MineBean list. It also
 * builds the parallel aList of icon ids that onItemClick switches on, and attaches two header
 * views. operationUI then calls getUserInfo, whose response fills the header texts through
 * setBasicData and, for code "2001", inserts student entries from index 5. An EventBus event with
 * position 10003 triggers refshData, which overwrites those entries, rewrites the stored student
 * list and posts its own event, while getDataFromService and getDataFromServer update counters and
 * red points on entries found through indices recorded in findViews.
 */
package com.garrelor.evtenix.ui.mine.teacher;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.view.CircleImageView;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.fragment.TempSupportFragment;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.jfsc.MineJFResponseDeal;
import com.garrelor.evtenix.net.bean.jfsc.MyJfRequestDeal;
import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.net.bean.login.StudentInfo;
import com.garrelor.evtenix.net.bean.quanzi.home.redpointbean;
import com.garrelor.evtenix.ui.bbsp.pay.OrderActivity;
import com.garrelor.evtenix.ui.bbsp.pay.PaymentActivity;
import com.garrelor.evtenix.ui.fzpg.v2_1.activity.AttendanceDetailActivity;
import com.garrelor.evtenix.ui.home.AppMainTActivity;
import com.garrelor.evtenix.ui.home.PublicHomeActivity;
import com.garrelor.evtenix.ui.home_new.RecyclerViewItemSpace2;
import com.garrelor.evtenix.ui.jfsc.JifenActivity;
import com.garrelor.evtenix.ui.mine.BindCardActivity;
import com.garrelor.evtenix.ui.mine.ChilderInfoActivity;
import com.garrelor.evtenix.ui.mine.InViteHomeActivity;
import com.garrelor.evtenix.ui.mine.MyFavorteActivity;
import com.garrelor.evtenix.ui.mine.MyLevelActivity;
import com.garrelor.evtenix.ui.mine.MyWebViewActivity;
import com.garrelor.evtenix.ui.mine.PersonInfoActivity;
import com.garrelor.evtenix.ui.mine.RingSettingActivity;
import com.garrelor.evtenix.ui.mine.SwtchMessgeActivity;
import com.garrelor.evtenix.ui.mine.action.ActionListActivity;
import com.garrelor.evtenix.ui.mine.registration_rate.RegistrationRateActivity;
import com.garrelor.evtenix.ui.mine.teacher.bean.MineBean;
import com.garrelor.evtenix.ui.mine.teacher.bean.MineUserInfo;
import com.garrelor.evtenix.ui.mine.teacher.bean.StudentBean;
import com.garrelor.evtenix.ui.mine.user.InviteAssoActvity;
import com.garrelor.evtenix.ui.mxy.callback.Event;
import com.garrelor.evtenix.ui.order.activity.MyFortuneActivity;
import com.garrelor.evtenix.utils.LoginHelperUtil;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.utils.gallery.ImageDisplay;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Handles taps on the header views' clickable areas through onClick; taps on grid items go through
 * the separate listener built in setListeners.
 */
public class TeaPersonalFragment extends TempSupportFragment implements View.OnClickListener{

    private RecyclerView recyclerView;
    private CircleImageView civ;
    private TextView tvNike;
    private TextView tvUserType;
    private TextView tvInteNumber;
    private TextView tvLevelNumber;
    private TextView tvBeanNumber;

    /**
     * Help page address taken from the latest profile response in setBasicData; it stays null
     * until such a response arrives, and the help click passes it as it is.
     */
    String docUrl;

    /**
     * Count of leading menu entries laid out as single grid cells; findViews sets it to 4,
     * matching the four grid columns, so those entries fill exactly one row.
     */
    private int headersize;
    private MineAdapter adapter;
    AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;
    LoginDeal mLoginDeal;
    /**
     * Positions in list of the action, message and integral icons, found in findViews; each keeps
     * its default 0 if its icon is absent from the chosen array.
     */
    private int actionIndex;
    private int msgIndex;
    private int jifenIndex;
    /**
     * Menu entries shown by the adapter, kept index-aligned with aList; getUserInfo inserts and
     * refshData replaces student entries starting at index 5.
     */
    List<MineBean> list;
    /**
     * Integral value from the last setBasicData call, later written as the count of the entry
     * labelled 积分商城 for some user types.
     */
    private String jf;
    /**
     * Position value put into the Event that refshData posts after updating the student list.
     */
    private final int FINASH = 1;

    @Override
    protected void init() {
        // Only assigned here, so init must run before getUserInfo or any other request method uses
        // it.
        mAsyncHttpManagerMiddle=new AsyncHttpManagerMiddle(getActivity());
        // initUeserType writes to tvUserType, which only findViews assigns, so this call relies on
        // findViews having run first.
        initUeserType();
    }


    /**
     * Returns the grid, which is null until findViews has run.
     */
    public View getTopView() {
        return recyclerView;
    }

    /**
     * Image arrays indexed by the value chosen in findViews; entry k pairs with entry k of array1,
     * so both arrays must keep the same order and length.
     */
    private final int[] array = {
            R.array.mine_parent_image_array_1,
            R.array.mine_parent_image_array_0,
            R.array.mine_teacher_image_array_1,
            R.array.mine_teacher_image_array_0,
            R.array.mine_kindergarten_image_array_1,
            R.array.mine_kindergarten_image_array_0,
            R.array.all_mine_kindergarten_image_array,
            R.array.mine_public_image_array
    };
    private final int[] array1 = {
            R.array.mine_parent_label_array_1,
            R.array.mine_parent_label_array_0,
            R.array.mine_teacher_label_array_1,
            R.array.mine_teacher_label_array_0,
            R.array.mine_kindergarten_label_array_1,
            R.array.mine_kindergarten_label_array_0,
            R.array.all_mine_kindergarten_label_array,
            R.array.mine_public_label_array};

    /**
     * Kept as a field after findViews obtains it; its entries are read by position with
     * action_icon as the fallback resource.
     */
    private TypedArray typedArray;

    @Override
    protected View onGetLayoutView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with a null parent, so the root view's layout params come from the layout file
        // alone rather than from container.
        View view = inflater.inflate(R.layout.tea_mine_home_activity, null);
        return view;
    }

    @Override
    protected void findViews(View view) {
        // Login data is read once here; the branches below and the item click handlers use this
        // snapshot, while refshData reads a fresh copy of its own.
        mLoginDeal = LoginHelperUtil.getLoginData();
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        headersize = 4;

        int index;
        // Codes 2001, 3001 and 3002 each take two slots, a module flag of 1 giving the even index
        // and 0 the odd one; 3003 always takes 6 without reading login data. Any other code, a
        // null mLoginDeal, or a flag other than 0 or 1 falls through to 7. For example, code 3001
        // with flag 0 gives index 3, the teacher _0 arrays.
        if ("2001".equals(UserInfoStatic.usertypecode) && mLoginDeal != null && mLoginDeal.getHasschmodule() == 1) {
            index = 0;
        } else if ("2001".equals(UserInfoStatic.usertypecode) && mLoginDeal != null && mLoginDeal.getHasschmodule() == 0) {
            index = 1;
        } else if ("3001".equals(UserInfoStatic.usertypecode) && mLoginDeal != null && mLoginDeal.getHasschmodule() == 1) {
            index = 2;
        } else if ("3001".equals(UserInfoStatic.usertypecode) && mLoginDeal != null && mLoginDeal.getHasschmodule() == 0) {
            index = 3;
        } else if ("3002".equals(UserInfoStatic.usertypecode) && mLoginDeal != null && mLoginDeal.getHasschmodule() == 1) {
            index = 4;
        } else if ("3002".equals(UserInfoStatic.usertypecode) && mLoginDeal != null && mLoginDeal.getHasschmodule() == 0) {
            index = 5;
        } else if ("3003".equals(UserInfoStatic.usertypecode)) {
            index = 6;
        } else {
            index = 7;
        }

        int imageID = array[index];
        int labelID = array1[index];

        // obtainTypedArray is needed because image entries are resource references, while labels
        // are plain strings and getStringArray suffices.
        typedArray = getResources().obtainTypedArray(imageID);
        String[] labels = getResources().getStringArray(labelID);

        list = new ArrayList<>();

        for (int i = 0; i < labels.length; i++) {

            MineBean b = new MineBean();

            // The first headersize entries get type 1 and span 1, the rest type 2 and span 4; with
            // four columns a nine-label array yields one row of four cells followed by five
            // full-width rows.
            if (i < headersize) {
                b.setItemType(1);
                b.setSpanSize(1);
            } else {
                b.setItemType(2);
                b.setSpanSize(4);
            }
            // When an entry holds no resource id the fallback action_icon comes back, so that
            // position also counts as actionIndex; if an icon appears twice, the later position
            // wins.
            int id = typedArray.getResourceId(i, R.mipmap.action_icon);
            if (id==R.mipmap.action_icon){
                actionIndex=i;
            }else if (id==R.mipmap.my_msg){
                msgIndex=i;
            }else if (id==R.mipmap.my_integral){
                jifenIndex=i;
            }
            b.setImageId(typedArray.getResourceId(i, R.mipmap.action_icon));
            b.setLabel(labels[i]);

            list.add(b);
        }


        // aList is rebuilt with the same icon ids in the same order, so aList.get(position) in
        // onItemClick yields the tapped entry's icon; clearing first keeps a repeated findViews
        // from appending a second copy.
        aList.clear();
        for (int i = 0; i < typedArray.length(); i++) {
            aList.add(typedArray.getResourceId(i, R.mipmap.action_icon));
        }

        // Four columns; span sizes from the lookup below decide whether an entry takes one cell or
        // the whole row.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(manager);
        adapter = new MineAdapter(list);
        // Top header with avatar, nickname, user type, help and settings; headView1 holds the
        // integral, level and wallet blocks. Both inflate against the RecyclerView's parent
        // without attaching, so they get that parent's layout params.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.mine_header_layout, (ViewGroup) recyclerView.getParent(), false);
        civ = (CircleImageView) headView.findViewById(R.id.civ_head_view);
        tvNike = (TextView) headView.findViewById(R.id.tv_nike);
        tvUserType = (TextView) headView.findViewById(R.id.tv_usertype);
        View headView1 = LayoutInflater.from(getActivity()).inflate(R.layout.mine_data_layout, (ViewGroup) recyclerView.getParent(), false);

        headView.findViewById(R.id.iv_help).setOnClickListener(this);
        headView.findViewById(R.id.iv_setting).setOnClickListener(this);
        headView.findViewById(R.id.rl_userinfo).setOnClickListener(this);
        headView1.findViewById(R.id.pri_rl).setOnClickListener(this);
        headView1.findViewById(R.id.level_rl).setOnClickListener(this);
        headView1.findViewById(R.id.md_rl).setOnClickListener(this);
        tvInteNumber = (TextView) headView1.findViewById(R.id.tv_inte_number);
        tvLevelNumber = (TextView) headView1.findViewById(R.id.tv_level_number);
        tvBeanNumber = (TextView) headView1.findViewById(R.id.tv_bean_number);
        // The level block is shown only for the codes checkUser accepts and hidden for every other
        // code.
        if (checkUser()){
            if (headView1!=null&&headView1.findViewById(R.id.level_rl)!=null){
                headView1.findViewById(R.id.level_rl).setVisibility(View.VISIBLE);
            }
        }else {
            if (headView1!=null&&headView1.findViewById(R.id.level_rl)!=null){
                headView1.findViewById(R.id.level_rl).setVisibility(View.GONE);
            }
        }
        // md_rl is hidden for these five codes, so its branch in onClick can only fire for other
        // codes.
        if ("2001".equals(UserInfoStatic.usertypecode) || "3001".equals(UserInfoStatic.usertypecode) || "3002".equals(UserInfoStatic.usertypecode) || "3003".equals(UserInfoStatic.usertypecode) || "2002".equals(UserInfoStatic.usertypecode)) {
            if (headView1!=null&&headView1.findViewById(R.id.level_rl)!=null){
                headView1.findViewById(R.id.md_rl).setVisibility(View.GONE);
            }
        }



        // Headers are added in this order, so headView sits above headView1.
        adapter.addHeaderView(headView);
        adapter.addHeaderView(headView1);

        // For 3002, 3003 and 2002 the whole counter header is hidden; setBasicData still writes
        // its TextViews.
        if ("3002".equals(UserInfoStatic.usertypecode) || "3003".equals(UserInfoStatic.usertypecode) || "2002".equals(UserInfoStatic.usertypecode)) {
            if (headView1 != null) {
                headView1.setVisibility(View.GONE);
            }

        } else {
            if (headView1 != null) {
                headView1.setVisibility(View.VISIBLE);
            }
        }

        // The span for each position comes from the MineBean at the same index of list.
        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return list.get(position).getSpanSize();
            }
        });

        int color = ContextCompat.getColor(getActivity(), R.color.gray_ebebeb);
        // Spacing of 40 with the gray divider colour; the decoration is given the same headersize
        // used above for the single-cell entries.
        RecyclerViewItemSpace2 rvis = new RecyclerViewItemSpace2(40, color);
        rvis.setHeadSize(headersize);
        recyclerView.addItemDecoration(rvis);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 是否加积分人的显示
     */
    private boolean checkUser() {
        // True only for codes 2001 and 3001; a null code gives false because equals is called on
        // the literal.
        return ("2001".equals(UserInfoStatic.usertypecode) || "3001".equals(UserInfoStatic.usertypecode));
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pri_rl:

                // The integral block opens MyFortuneActivity only for codes outside the five
                // listed; for those five the tap does nothing.
                if (!"2001".equals(UserInfoStatic.usertypecode) && !"3001".equals(UserInfoStatic.usertypecode) && !"3002".equals(UserInfoStatic.usertypecode) && !"3003".equals(UserInfoStatic.usertypecode) && !"2002".equals(UserInfoStatic.usertypecode)) {
                    Intent intent_fortune_jf = new Intent(getActivity(), MyFortuneActivity.class);
                    startActivity(intent_fortune_jf);
                }
                break;
            case R.id.md_rl://点击钱包，不用判断用户类型

                Intent intent_fortune = new Intent(getActivity(), MyFortuneActivity.class);
                startActivity(intent_fortune);
                break;
            case R.id.level_rl:
                Intent in = new Intent(this.mContext, MyLevelActivity.class);
                startActivity(in);
                break;
            case R.id.rl_userinfo:
                // The current activity is registered with AppFrameApplication before the profile
                // editor opens; EDITE_PERSONAL_INFO_RECODE is 0, the same request code the
                // settings screen uses.
                AppFrameApplication.getInstance().addActivity(getActivity());
                in = new Intent(this.mContext, PersonInfoActivity.class);
                startActivityForResult(in, EDITE_PERSONAL_INFO_RECODE);
                break;
            case R.id.iv_setting:
                AppFrameApplication.getInstance().addActivity(getActivity());
                in = new Intent(this.mContext, RingSettingActivity.class);
                startActivityForResult(in, 0);
                break;
            case R.id.iv_help:
                in = new Intent(getActivity(), MyWebViewActivity.class);
                in.putExtra("weburl", docUrl);
                in.putExtra("title", "帮助");
                startActivity(in);
                break;
        }
    }

    private int EDITE_PERSONAL_INFO_RECODE = 0;

    /**
     * 更新个人中心
     */
    private void getUserInfo() {
        // Shows a wait dialog that both onSuccess and onError dismiss.
        showWaitProgressDialog(false);
        // getUserInfo and refshData build identical request maps for the same URL.
        Map<String, String> map = NetParamtProvider.getRequestMessage(new ArrayList<>(), "509108", null, "09", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.MineCenter.MineCenterUrl, map, "我的个人中心接口", new AsyncHttpManagerMiddle.ResultCallback<List<MineUserInfo>>() {

            @Override
            public void onError(Throwable ex) {
                dismissWaitDialog();
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<MineUserInfo> stringList) {
                dismissWaitDialog();
                //判断请求是否成功
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {

                    // Only the first record is read; an empty list leaves the screen as it was.
                    if (stringList.size() > 0) {
                        List<StudentBean> studentList = stringList.get(0).getStudents();
                        // Student entries are added only for code 2001 and only when the record
                        // carries at least one student.
                        if (studentList != null && studentList.size() > 0 && UserInfoStatic.usertypecode.equals("2001")) {
                            for (int i = 0; i < studentList.size(); i++) {
                                MineBean mineBean = new MineBean();
                                mineBean.setLabel(studentList.get(i).getStudentname());
                                mineBean.setTag(studentList.get(i).getBirthday());
                                mineBean.setInfo(studentList.get(i).getSchoolname());
                                mineBean.setSexflag(studentList.get(i).getSexflag());
                                mineBean.setHeadUrl(studentList.get(i).getPicname());
                                mineBean.setStudentcode(studentList.get(i).getStudentcode());
                                mineBean.setImageId(0);
                                mineBean.setItemType(3);
                                mineBean.setSpanSize(4);
                                mineBean.setMedallist(studentList.get(i).getMedal());
                                // Entries are inserted from index 5, pushing later menu entries
                                // down, and aList gets i + 1 at the same index so both stay
                                // aligned. Two students land at indices 5 and 6 with aList values
                                // 1 and 2, which match no resource id and so reach the default
                                // branch of onItemClick.
                                list.add(i + 5, mineBean);
                                aList.add(i + 5, i + 1);
                            }
                            // setNewData hands the modified list back so the grid redraws with the
                            // inserted entries.
                            adapter.setNewData(list);
                        }
                        setBasicData(stringList.get(0));
                    }
                } else {
                    MyToast.makeMyText(getActivity(), responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<MineUserInfo>>>() {}.getType();
            }
        });

    }

    private void setBasicData(MineUserInfo info) {
        // docUrl and jf are kept for the help click and for the integral entry count below.
        docUrl = info.getDocurl();
        jf = info.getIntegral();
        if (tvInteNumber != null) {
            tvInteNumber.setText(info.getIntegral());
        }
        if (tvLevelNumber != null) {
            tvLevelNumber.setText(info.getLevel());
        }
        if (tvBeanNumber != null) {
            tvBeanNumber.setText(info.getMd());
        }

        if (tvNike != null) {
            tvNike.setText(info.getUsername());
        }
        // The avatar from the response is shown in the header's circular image view.
        ImageDisplay.displayUserImage(info.getPicname(), civ);

        // For codes 3002, 3003 and 2002 only, every entry whose label equals 积分商城 gets jf as its
        // count, and the adapter is notified once per matching entry.
        if ("3002".equals(UserInfoStatic.usertypecode) || "3003".equals(UserInfoStatic.usertypecode) || "2002".equals(UserInfoStatic.usertypecode)) {
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getLabel() != null && "积分商城".contentEquals(list.get(i).getLabel())) {
                        list.get(i).setCount(jf);
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * 刷新个人信息和孩纸信息
     */
    private void refshData() {
        // Same request as getUserInfo but with no wait dialog; it runs when onEventMainThread
        // receives position 10003.
        Map<String, String> map = NetParamtProvider.getRequestMessage(new ArrayList<>(), "509108", null, "09", null, null,
                null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.MineCenter.MineCenterUrl, map, "我的个人中心接口", new AsyncHttpManagerMiddle.ResultCallback<List<MineUserInfo>>() {

            @Override
            public void onError(Throwable ex) {
                dismissWaitDialog();
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<MineUserInfo> stringList) {
                //判断请求是否成功
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {


                    if (stringList.size() > 0) {
                        List<StudentBean> studentList = stringList.get(0).getStudents();

                        // The code check sits inside this test, so a non-2001 user with students
                        // skips the student update but still reaches setBasicData.
                        if (studentList != null && studentList.size() > 0) {
                            // Fresh login data is read here, shadowing the field snapshot, so the
                            // save below starts from the stored copy.
                            LoginDeal mLoginDeal = LoginHelperUtil.getLoginData();
                            List<StudentInfo> newList = new ArrayList<>();
                            if (UserInfoStatic.usertypecode.equals("2001")) {
                                for (int i = 0; i < studentList.size(); i++) {
                                    StudentBean studentBean = studentList.get(i);
                                    // Each student is mirrored into a StudentInfo for the stored
                                    // login data and into a MineBean for the grid.
                                    StudentInfo mStudentinfo = new StudentInfo();
                                    mStudentinfo.setBirthday(studentBean.getBirthday());
                                    mStudentinfo.setStudentname(studentBean.getStudentname());
                                    mStudentinfo.setSexflag(studentBean.getSexflag());
                                    mStudentinfo.setPicname(studentBean.getPicname());
                                    newList.add(mStudentinfo);

                                    MineBean mineBean = new MineBean();
                                    mineBean.setLabel(studentBean.getStudentname());
                                    mineBean.setTag(studentBean.getBirthday());
                                    mineBean.setInfo(studentBean.getSchoolname());
                                    mineBean.setSexflag(studentBean.getSexflag());
                                    mineBean.setHeadUrl(studentBean.getPicname());
                                    mineBean.setStudentcode(studentList.get(i).getStudentcode());
                                    mineBean.setImageId(0);
                                    mineBean.setItemType(3);
                                    mineBean.setSpanSize(4);
                                    mineBean.setMedallist(studentBean.getMedal());
                                    // set replaces rather than inserts, so index i + 5 must
                                    // already exist in both list and aList, as it does after
                                    // getUserInfo added the same students.
                                    list.set(i + 5, mineBean);
                                    aList.set(i + 5, i + 1);
                                }
                                if (mLoginDeal != null) {

                                    // The stored student list is replaced and saved only if one
                                    // was already present; a null list leaves the stored login
                                    // data unchanged.
                                    if (mLoginDeal.getStudentlist() != null) {

                                        mLoginDeal.setStudentlist(newList);
                                        LoginHelperUtil.saveLoginData(mLoginDeal);
                                    }
                                }
                                // Posted after the save, so subscribers that read login data see
                                // the new students; the grid is redrawn right after.
                                Event item = new Event();
                                item.setPosition(FINASH);
                                EventBus.getDefault().post(item);
                                adapter.setNewData(list);
                            }

                        }
                        setBasicData(stringList.get(0));
                    }

                } else {
                    MyToast.makeMyText(getActivity(), responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<MineUserInfo>>>() {}.getType();
            }
        });

    }

    private void initUeserType() {
        // A null or empty code leaves tvUserType with its inflated text.
        if (UserInfoStatic.usertypecode != null && !UserInfoStatic.usertypecode.equals("")) {
            if (UserInfoStatic.usertypecode.equals("2001")) {
                // Five codes map to fixed labels; any other non-empty code also leaves the text
                // unchanged.
                tvUserType.setText("家长");
            } else if (UserInfoStatic.usertypecode.equals("3002") || UserInfoStatic.usertypecode.equals("3003") || UserInfoStatic.usertypecode.equals("2002") || UserInfoStatic.usertypecode.equals("3001")) {

                if (UserInfoStatic.usertypecode.equals("2002")) {
                    tvUserType.setText("大众用户");
                } else if (UserInfoStatic.usertypecode.equals("3001")) {
                    tvUserType.setText("老师");
                } else if (UserInfoStatic.usertypecode.equals("3002")) {
                    tvUserType.setText("园长");
                } else if (UserInfoStatic.usertypecode.equals("3003")) {
                    tvUserType.setText("总园长");
                }
            }
        }
    }

    /**
     * Holds, for each list position, the entry's icon resource id, or i + 1 for the i-th inserted
     * student; onItemClick switches on it to choose the target screen.
     */
    private List<Integer> aList = new ArrayList<>();
    private BaseQuickAdapter.OnItemClickListener listener;

    @Override
    protected void setListeners() {
        listener = new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The bean is read from the adapter, while the switch key comes from aList at the
                // same position.
                MineBean bean = (MineBean) adapter.getItem(position);
                switch (aList.get(position)) {
                    case R.mipmap.my_wealth:
                        Intent intent_fortune = new Intent(getActivity(), MyFortuneActivity.class);
                        startActivity(intent_fortune);
                        break;
                    case R.mipmap.my_pay:
                        Intent intent_order_pay = new Intent(getActivity(), PaymentActivity.class);//进入支付：PaymentActivity
                        startActivity(intent_order_pay);
                        break;
                    case R.mipmap.my_order:
                        Intent intent_order = new Intent(getActivity(), OrderActivity.class);//进入订单：OrderActivity
                        startActivity(intent_order);
                        break;

                    case R.mipmap.my_faverate:
                        Intent intent1 = new Intent(getActivity(), MyFavorteActivity.class);
                        startActivity(intent1);
                        break;
                    case R.mipmap.my_guanlian:
                        Intent intent8 = new Intent(getActivity(), InviteAssoActvity.class);
                        // Passes rolecode, mobile, the stored password when login data exists, and
                        // pagecode 100; request code 1000 is shared with the child detail screen.
                        intent8.putExtra("rolecode", UserInfoStatic.rolecode);
                        intent8.putExtra("mobile", UserInfoStatic.mobile);
                        if (mLoginDeal != null) {
                            intent8.putExtra("passwd", mLoginDeal.getMingPasswd());
                        }
                        intent8.putExtra("pagecode", 100);
                        startActivityForResult(intent8, 1000);
                        break;
                    case R.mipmap.my_invite:
                        // Invite opens only when the stored login data has at least one student;
                        // otherwise a toast asks the user to add a child.
                        if (mLoginDeal != null && mLoginDeal.getStudentlist() != null && mLoginDeal.getStudentlist().size() > 0) {
                            Intent intent9 = new Intent(getActivity(), InViteHomeActivity.class);
                            startActivity(intent9);
                        } else {
                            MyToast.makeMyText(getActivity(), "请添加孩子");
                        }

                        break;
                    case R.mipmap.binder_card_icon://绑定银行卡
                        Intent intent_card = new Intent(getActivity(), BindCardActivity.class);
                        startActivity(intent_card);
                        break;
                    case R.mipmap.my_msg:
                        Intent intent7 = new Intent(getActivity(), SwtchMessgeActivity.class);
                        startActivity(intent7);
                        break;
                    case R.mipmap.my_integral:
                        Intent intent_jifen = new Intent(getActivity(), JifenActivity.class);//进入积分
                        startActivity(intent_jifen);
                        break;
                    case R.mipmap.icon_me_myattendance:
                        // Opens attendance details with the static teacher code, user name and
                        // picture, plus a final argument of 1.
                        AttendanceDetailActivity.startToMe(getActivity(), UserInfoStatic.teachcode, UserInfoStatic.username, UserInfoStatic.picname, 1);
                        break;
                    case R.mipmap.registeration_rate:
                        Intent intent6 = new Intent(getActivity(), RegistrationRateActivity.class);
                        startActivity(intent6);
                        break;
                    // Tapping this entry does nothing.
                    case R.drawable.bg_mine_my_baby:
                        break;
                    case R.mipmap.action_icon:
                        Intent in = new Intent(mContext, ActionListActivity.class);
                        startActivity(in);
                        break;
                    // Reached by student entries and by any icon not listed above. It opens
                    // ChilderInfoActivity with the bean and adapter position only when the stored
                    // student list is longer than UserInfoStatic.studentIndex: two students with
                    // index 1 pass, index 2 does not. With no login data nothing happens.
                    default:
                        if (mLoginDeal != null) {
                            List<StudentInfo> studentLists = mLoginDeal.getStudentlist();
                            if (studentLists != null && studentLists.size() > UserInfoStatic.studentIndex) {
                                Intent intent = new Intent(getActivity(), ChilderInfoActivity.class);
                                intent.putExtra("bean", bean);
                                intent.putExtra("position", position);
                                startActivityForResult(intent, 1000);
                            } else {
                                MyToast.makeMyText(getActivity(), "请添加孩子");
                            }
                        }

                        break;
                }
            }
        };
        // Attaches to the adapter built in findViews, so setListeners must run after findViews.
        adapter.setOnItemClickListener(listener);
    }

    @Override
    protected void operationUI() {
        // Starts the first profile load, which fills the headers and, for code 2001, the student
        // entries.
        getUserInfo();
    }

    @Override
    protected void findExtras(Bundle savedInstanceState) {

    }

    @Override
    protected void clearMemory() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == getResources().getInteger(R.integer.edit_personinfo_resultCode) && data != null) {
        }

    }

    /**
     * Requests integral data with type "0" through a GET; on success the first record's credits
     * become the count of the entry at jifenIndex.
     */
    private void getDataFromServer() {
        List<MyJfRequestDeal> dealList = new ArrayList<MyJfRequestDeal>();
        MyJfRequestDeal deal = new MyJfRequestDeal();
        deal.setType("0");
        dealList.add(deal);
        Map<String, String> map = NetParamtProvider.getRequestMessage(dealList, "302102", null, "03",
                null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(NetConstants.URL_CONFIG.jfsc_mycredit_url, map, "获取我的积分信息接口:", new AsyncHttpManagerMiddle.ResultCallback<List<MineJFResponseDeal>>() {

            @Override
            public void onError(Throwable ex) {
                // Toasts only while attached, because getResources needs the fragment to be
                // attached.
                if (getActivity() != null)
                    MyToast.makeMyText(getActivity(), getResources().getString(R.string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<MineJFResponseDeal> dealList) {
                if (getString(R.string.success_code).equals(responseHeader.getRspcode())) {
                    if (dealList.size() > 0) {
                        // The record is kept in mMineJFResponseDeal; only non-null credits update
                        // the grid.
                        mMineJFResponseDeal = dealList.get(0);
                        if (mMineJFResponseDeal.getCredits() != null) {
                            adapter.refreshDataCount(mMineJFResponseDeal.getCredits(),jifenIndex);
                        }
                    }
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<MineJFResponseDeal>>>() {
                }.getType();
            }
        });
    }
    MineJFResponseDeal mMineJFResponseDeal;

    @Subscribe
    public void onEventMainThread(Event item) {
        // Only position 10003 triggers refshData; any other event position is ignored.
        int curIndex = item.getPosition();
        if (curIndex == 10003) {
            refshData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on resume behind an isRegistered check, so repeated resumes never register
        // twice; unregistering waits until onDestroy, so events still arrive while paused.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Requests red-point state for the given modules string and applies each returned record to
     * grid entries and to the host activity's ring.
     */
    public void getDataFromService(String modules) {
        ArrayList<redpointbean> redpointbeans = new ArrayList<>();
        redpointbean mredpointbean = new redpointbean();
        mredpointbean.setModules(modules);
        redpointbeans.add(mredpointbean);
        Map<String, String> map = NetParamtProvider.getRequestMessage(redpointbeans, "106123", null, "03", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.quanzi_red_point, map, "公共红点接口(106123)", new AsyncHttpManagerMiddle.ResultCallback<List<redpointbean>>() {
            @Override
            public void onError(Throwable ex) {

            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader responseHeader, List<redpointbean> redpointbeen) {
                if (responseHeader.getRspcode().equals(getResources().getString(R.string.success_code))) {
                    if (redpointbeen != null && redpointbeen.size() > 0) {
                        // Becomes 1 once any record has redpoint "1", and then decides whether the
                        // host activity shows its ring.
                        int index = 0;
                        for (int i = 0; i < redpointbeen.size(); i++) {
                            redpointbean mredpointbean = redpointbeen.get(i);
                            if (mredpointbean != null) {
                                String module = mredpointbean.getModule();
                                String redpoint = mredpointbean.getRedpoint();
                                // Module "23" turns the red point on the entry at actionIndex on
                                // for redpoint "1" and off otherwise.
                                if ("23".equals(module)) {
                                    if ("1".equals(redpoint)) {
                                        adapter.refreshDataRedPoint(true,actionIndex);
                                    } else {
                                        adapter.refreshDataRedPoint(false,actionIndex);
                                    }
                                }
                                // Any module containing "22" writes its rednum, whatever the
                                // value, as the count of the entry at msgIndex.
                                if (module.contains("22")) {
                                    if (!TextUtils.isEmpty(mredpointbean.getRednum())&&!mredpointbean.getRednum().equals("0")) {
                                        adapter.refreshDataCount(mredpointbean.getRednum(),msgIndex);
                                    } else {
                                        adapter.refreshDataCount(mredpointbean.getRednum(),msgIndex);
                                    }
                                }
                            }
                            // For records {module "23", redpoint "0"} and {module "22", redpoint
                            // "1", rednum "3"}, the action dot goes off, the message count becomes
                            // 3 and index turns 1, so the host shows its ring.
                            if ("1".equals(mredpointbean.getRedpoint()) && index == 0) {
                                index = 1;
                            }
                        }
                        // Only AppMainTActivity and PublicHomeActivity hosts get the ring update;
                        // any other host is left alone.
                        if (getActivity() instanceof AppMainTActivity) {
                            AppMainTActivity act = (AppMainTActivity) getActivity();
                            if (index == 1) {
                                act.mineShowRedRing(true);
                            } else {
                                act.mineShowRedRing(false);
                            }
                        } else if (getActivity() instanceof PublicHomeActivity) {
                            PublicHomeActivity act = (PublicHomeActivity) getActivity();
                            if (index == 1) {
                                act.mineShowRedRing(true);
                            } else {
                                act.mineShowRedRing(false);
                            }
                        }
                    }
                } else {
                    MyToast.makeMyText(getActivity(), responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<redpointbean>>>() {
                }.getType();
            }
        });
    }
}
