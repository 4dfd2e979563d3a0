/*
 * Shows registration rates in a form chosen by the logged-in user's role code. init maps the role
 * to a view type and a title, then getBloc fetches the overview, flattens its summary rows and
 * detail rows into one list, and gives that list to the multi-type adapter together with the
 * summary-row count. A touch listener routes taps by type and position. For role "3003", a detail
 * row loads that school's breakdown in place and raises type to 4; for role "3002", it opens
 * RegistrationRateClassActivity; for type 1, a summary row opens
 * RegistrationRateClassDetailActivity. From type 4, back (title bar or key) rebuilds the overview
 * from the cached list and re-adds the listener, so type, mHeaderSize, lstVOOverview and listener
 * are shared by the network callbacks and the back handlers.
 */
package com.garrelor.evtenix.ui.mine.registration_rate;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.view.titlebar.Titlebar;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.bean.registeration.RegiserationRateDetailBean;
import com.garrelor.evtenix.bean.registeration.RegisterationRateBean;
import com.garrelor.evtenix.bean.registeration.RegistrationRateVO;
import com.garrelor.evtenix.bean.registeration.RisgistrationRateCartogram;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.login.LoginDeal;
import com.garrelor.evtenix.utils.LoginHelperUtil;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.listener.MyRecyclerViewItemTouchListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 注册率页面
 */
public class RegistrationRateActivity extends TempTitleBarActivity {

    /**
     * Request code sent with the overview parameters in getBloc.
     */
    private static final String URL_CODE = "522100";
    private static final String URL_CODE2 = "522101";
    /**
     * Map key under which getKindergarten sends the tapped school's code.
     */
    private static final String SCHOOL_CODE = "schoolcode";
    private RecyclerView mRecyclerView;
    private RecyclerViewItemSpace recyclerViewItemSpace;
    private MutilRegistrationRateItemAdapter mMutilRegistrationRateItemAdapter;
    /**
     * Set by sliceToVO to the size of the cartogram list; the adapter, the spacing decoration and
     * the tap routing all use it to tell summary rows from detail rows. Stays at its previous
     * value when a response has no cartogram list.
     */
    private int mHeaderSize = 0;// 头部的长度
    /**
     * Starts at -1 and stays there when the role code matches none of the three checks below; goes
     * from 3 to 4 when a school's detail is shown, and back from 4 to 3 in the back handlers.
     */
    private int type = -1;// 1，班级，2，幼儿园，3，集团，4，园注册详情
    private String currentRole;// 当前操作的角色
    /**
     * Cached so that leaving a school's detail can rebuild the overview adapter without a new
     * request; the tap listener also indexes into it by adapter position.
     */
    private List<RegistrationRateVO> lstVOOverview; // 概览数据
    private String mRole;// 当前登录的角色
    /**
     * Built once the overview arrives; removed while a school's detail is shown so taps there do
     * nothing, and added again when going back.
     */
    private MyRecyclerViewItemTouchListener listener;
    private String titleName = "";

    @Override
    protected void init() {
        // The role code alone decides type and titleName; an unmatched code leaves titleName
        // empty.
        LoginDeal deal = LoginHelperUtil.getLoginData();
        currentRole = deal.getUsertypecode();

        if ("3003".equals(currentRole)) {
            type = 3;
            titleName = getString(R.string.bloc);
        } else if ("3002".equals(currentRole)) {
            type = 2;
            titleName = getString(R.string.kindergarten);
        } else if ("3001".equals(currentRole)) {
            type = 1;
            titleName = getString(R.string.class_register);
        }
        // The wait dialog is dismissed by the overview request's error and success callbacks, not
        // here.
        showWaitProgressDialog(false);
        getBloc();
    }

    @Override
    protected void setLayoutView() {
        setContentView(R.layout.activity_registration_rate);
    }

    @Override
    protected void findViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_registration_rate);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(
                RegistrationRateActivity.this);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void onBackTitleBarClick() {
        // Only the school-detail state is handled here: it steps type back to 3, restores the
        // fixed title and rebuilds the overview adapter from the cached list and header size; in
        // any other state the screen is left as usual.
        if (type == 4) {
            type--;
            getTitlebar().setTitle(R.string.registeration_rate_label);
            mMutilRegistrationRateItemAdapter = new MutilRegistrationRateItemAdapter(
                    this, lstVOOverview, mHeaderSize, type);
            mRecyclerView.setAdapter(mMutilRegistrationRateItemAdapter);
            mRecyclerView.addOnItemTouchListener(listener);
        } else {
            super.onBackTitleBarClick();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Mirrors onBackTitleBarClick for the hardware back key; because the key is not passed to
        // super after restoring the overview, the activity stays open.
        if (KeyEvent.KEYCODE_BACK == keyCode && type == 4) {
            type--;
            getTitlebar().setTitle(R.string.registeration_rate_label);
            mMutilRegistrationRateItemAdapter = new MutilRegistrationRateItemAdapter(
                    this, lstVOOverview, mHeaderSize, type);
            mRecyclerView.setAdapter(mMutilRegistrationRateItemAdapter);
            mRecyclerView.addOnItemTouchListener(listener);
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void operationUI() {
        // An empty adapter is attached first so the list has one before data arrives; refresh
        // later pushes data into this same adapter instance.
        mMutilRegistrationRateItemAdapter = new MutilRegistrationRateItemAdapter(
                RegistrationRateActivity.this, new ArrayList<RegistrationRateVO>(), mHeaderSize, type);
        mRecyclerView.setAdapter(mMutilRegistrationRateItemAdapter);
        getTitlebar().setTitle(R.string.registeration_rate_label);
    }

    @Override
    protected void findExtras() {
    }

    @Override
    protected void clearMemory() {
    }

    /**
     * Sends an empty request list with fixed code parameters. On success the first element of the
     * response is flattened by sliceToVO, cached, displayed, and the tap listener is built and
     * attached; on error only the wait dialog is closed.
     */
    private void getBloc() {

        List<String> dealList = new ArrayList<String>();

        AsyncHttpManagerMiddle mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(
                RegistrationRateActivity.this);

        Map<String, String> params = getRequestMessage(dealList, URL_CODE,
                null, "22", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.getHttp(
                NetConstants.RegistrationRate.RegistrationRateCartogram, params,
                "获取注册率概览接口:",
                new AsyncHttpManagerMiddle.ResultCallback<List<RisgistrationRateCartogram>>() {

                    @Override
                    public void onError(Throwable ex) {
                        dismissWaitDialog();
                    }

                    @Override
                    public void onSuccess(Header header,
                            ResponseBusinessHeader responseHeader,
                            List<RisgistrationRateCartogram> dealList) {
                        dismissWaitDialog();
                        // A null list skips display and listener setup, so the empty adapter from
                        // operationUI remains and taps do nothing.
                        if (dealList != null) {
                            lstVOOverview = sliceToVO(dealList.get(0));
                            refresh(lstVOOverview);

                            listener = new MyRecyclerViewItemTouchListener(
                                    RegistrationRateActivity.this,
                                    new MyRecyclerViewItemTouchListener.OnItemClickListener() {

                                        @Override
                                        public void onItemClick(View view,
                                                int position) {
                                            // Position indexes the cached flattened list. Example:
                                            // a cartogram of 1 row plus 5 detail rows gives
                                            // mHeaderSize 1, so position 0 is the summary and
                                            // positions 1 to 5 are schools or classes.
                                            RegistrationRateVO vo = lstVOOverview
                                                    .get(position);

                                            if ((type == 3 || type == 2)
                                                    && position >= mHeaderSize) {
                                                if ("3003"
                                                        .equals(currentRole)) {
                                                    String schoolCode = vo
                                                            .getSchoolcode();
                                                    String name = vo.getName();
                                                    getKindergarten(name,
                                                            schoolCode, vo);
                                                    // Removed at once so further taps are ignored while
                                                    // the school's detail loads and shows; both back
                                                    // handlers add it again.
                                                    mRecyclerView
                                                            .removeOnItemTouchListener(listener);
                                                } else if ("3002"
                                                        .equals(currentRole)) {

                                                    // For role "3002" the detail rows are classes; the
                                                    // class code and name travel under the same keys
                                                    // that RegistrationRateClassActivity reads as TAG
                                                    // and NAME.
                                                    Intent intent = new Intent(
                                                            RegistrationRateActivity.this,
                                                            RegistrationRateClassActivity.class);
                                                    intent.putExtra("classcode",
                                                            vo.getClasscode());
                                                    intent.putExtra("classname",
                                                            vo.getName());
                                                    startActivity(intent);

                                                } else if ("3001"
                                                        .equals(currentRole)) {
                                                    // 班级角色不跳转
                                                }
                                            } else if (type == 1 && position < mHeaderSize
                                                    ) {
                                                // Type 1 opens the class detail page from a summary
                                                // row instead of a detail row.
                                                Intent intent = new Intent(
                                                        RegistrationRateActivity.this,
                                                        RegistrationRateClassDetailActivity.class);
                                                intent.putExtra("classcode",
                                                        vo.getClasscode());
                                                intent.putExtra("classname",
                                                        vo.getName());
                                                startActivity(intent);
                                            }
                                        }

                                        @Override
                                        public void onLongClick(View view,
                                                int posotion) {
                                        }
                                    });

                            mRecyclerView.addOnItemTouchListener(listener);

                        }
                    }

                    @Override
                    public void onCancelled(String ex) {
                    }

                    @Override
                    public Type getType() {
                        return new TypeToken<
                        ResponseMessage<List<RisgistrationRateCartogram>>>() {
                        }.getType();
                    }
                });
    }

    /**
     * Removes the previous spacing decoration before adding one built for the current header
     * count, so repeated refreshes do not stack decorations; then the adapter receives the list,
     * header size and type.
     */
    private void refresh(List<RegistrationRateVO> dealList) {
        int spaceColor = ContextCompat.getColor(this, R.color.gray_ebebeb);

        mRecyclerView.removeItemDecoration(recyclerViewItemSpace);
        recyclerViewItemSpace = new RecyclerViewItemSpace(0,
                spaceColor);
        recyclerViewItemSpace.setHeadSize(mHeaderSize);
        mRecyclerView.addItemDecoration(recyclerViewItemSpace);
        mMutilRegistrationRateItemAdapter.refreshData(dealList, mHeaderSize,
                type);
    }

    /***
     * 将树展开为数组
     */
    private List<RegistrationRateVO> sliceToVO(
            RisgistrationRateCartogram dealList) {
        // Summary rows come first: when the cartogram list exists, its size becomes mHeaderSize
        // and the detail rows are appended to it in place; for type 2 or 3 its first row is
        // renamed to the role title. Without a cartogram the detail list is used alone; with
        // neither list, or a null argument, the result is null.
        if (dealList != null) {
            List<RegiserationRateDetailBean> lista = dealList.getCartogram();
            List<RegiserationRateDetailBean> listb = dealList.getDetail();
            if (lista != null) {
                if (type == 3 || type == 2) {// 提换名称
                    lista.get(0).setName(titleName);
                }
                mHeaderSize = lista.size();
                lista.addAll(listb);
            } else if (listb != null) {
                lista = listb;
            } else {
                return null;
            }
            return getVOlist(lista);
        }
        return null;
    }

    /**
     * 注册率信息转化为VO
     */
    private List<RegistrationRateVO> getVOlist(
            List<RegiserationRateDetailBean> lista) {
        // Copies each bean field by field in input order, so summary rows stay first. A null
        // percentage becomes 0.0; otherwise the text is parsed with Float.valueOf, so "85.5" gives
        // 85.5f and non-numeric text makes it throw NumberFormatException.
        List<RegistrationRateVO> listVO = new ArrayList<RegistrationRateVO>();
        for (RegiserationRateDetailBean bean : lista) {
            RegistrationRateVO vo = new RegistrationRateVO();
            vo.setName(bean.getName());
            if (bean.getBfb() == null) {
                vo.setBfb(0.0F);
            } else {
                vo.setBfb(Float.valueOf(bean.getBfb()));
            }

            vo.setParentinfonum(bean.getParentinfonum());
            vo.setTotalstunum(bean.getTotalstunum());
            vo.setStudentnum(bean.getStudentnum());
            vo.setMark(bean.getMark());
            vo.setClasscode(bean.getClasscode());
            vo.setSchoolcode(bean.getSchoolcode());
            vo.setTime(bean.getTime());
            listVO.add(vo);
        }

        return listVO;
    }

    /**
     * 获取某个园的注册率,园的名字
     * 
     * @param name
     */
    private void getKindergarten(String name, String schoolCode,
            RegistrationRateVO vo) {
        // A title longer than 9 characters is cut to its first 9 plus "..."; for example a
        // 12-character title shows 9 characters and the ellipsis.
        String kindergartenTitile = getString(R.string.registeration_rate, name);
        Titlebar titlebar = getTitlebar();
        if (kindergartenTitile.length() > 9) {
            kindergartenTitile = kindergartenTitile.substring(0, 9)
                    + "...";
        }
        titlebar.setTitle(kindergartenTitile);

        // The payload is a one-element list holding one map with the school code.
        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        Map<String, String> dealList = new HashMap<String, String>();
        dealList.put(SCHOOL_CODE, schoolCode);
        list.add(dealList);

        AsyncHttpManagerMiddle mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(
                RegistrationRateActivity.this);

        Map<String, String> params = NetParamtProvider.getRequestMessage(list);
        mAsyncHttpManagerMiddle
                .getHttp(
                        NetConstants.RegistrationRate.RegistrationRateBlocDetail,
                        params,
                        "获取某园注册率详情接口:",
                        new AsyncHttpManagerMiddle.ResultCallback<List<RegisterationRateBean>>() {

                            @Override
                            public void onError(Throwable ex) {

                            }

                            @Override
                            public void onSuccess(Header header,
                                    ResponseBusinessHeader responseHeader,
                                    List<RegisterationRateBean> dealList) {
                                // The first response element supplies a summary row: its totals
                                // are copied into a new detail bean named with the kindergarten
                                // string, given the first detail entry's time when there is one,
                                // and inserted at index 0 of the detail list.
                                RegisterationRateBean bean = dealList.get(0);
                                RegiserationRateDetailBean vo = new RegiserationRateDetailBean();

                                vo.setBfb(bean.getBfb());
                                vo.setClasscode(bean.getClasscode());
                                vo.setSchoolcode(bean.getSchoolcode());
                                vo.setTotalstunum(bean.getTotalstunum());
                                vo.setStudentnum(bean.getStudentnum());
                                vo.setParentinfonum(bean.getParentinfonum());
                                vo.setName(getResources().getString(
                                        R.string.kindergarten));
                                if (bean.getDetail() != null && bean.getDetail().size() > 0) {
                                    vo.setTime(bean.getDetail().get(0).getTime());
                                }
                                List<RegiserationRateDetailBean> list = bean
                                        .getDetail();
                                if (list != null) {// 后台容错处理，万一detail为null
                                                   // 不进行插入动作
                                    list.add(0, vo);
                                }

                                // After conversion a blank VO is appended to the end of the list,
                                // and the detail adapter is given header size 1, view type 4 and
                                // the leader info.
                                List<RegistrationRateVO> lstVO = getVOlist(list);

                                RegistrationRateVO vo1 = new RegistrationRateVO();
                                lstVO.add(vo1);
                                // Raises type from 3 to 4 so the back handlers know a school's
                                // detail is showing.
                                type++;

                                RegistrationRateKindergartenDetailAdapter adapter = new RegistrationRateKindergartenDetailAdapter(
                                        RegistrationRateActivity.this, lstVO, 1,
                                        4, bean.getLeaderinfos());
                                mRecyclerView.setAdapter(adapter);

                            }

                            @Override
                            public void onCancelled(String ex) {

                            }

                            @Override
                            public Type getType() {
                                return new TypeToken<
                                ResponseMessage<List<RegisterationRateBean>>>() {
                                }.getType();
                            }
                        });
    }

}
