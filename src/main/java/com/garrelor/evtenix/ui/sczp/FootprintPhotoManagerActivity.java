/*
 * Hosts a five-tab screen for managing one student's photos: a photo pool, three WeiduFragment
 * tabs told apart by the flags "0", "1" and "2", and a recently-deleted tab. On start it asks
 * service 515003 for per-category counts and action lists, writes the counts into the tab labels,
 * gives each fragment its action list and opens the tab named by the "obsvtfield" extra. The
 * title-bar menu switches a shared DeleteMode between normal (0) and selection (1). Selection mode
 * locks the tabs, shows the bottom toolbar and passes the mode to the visible fragment held in
 * currFrament. Toolbar actions take that fragment's chosen pictures and move them (514202), delete
 * them (514203) or pass them to a copy screen, while the footprint button rechecks counts before
 * asking for generation (514001).
 */
package com.garrelor.evtenix.ui.sczp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.cache.ACache;
import com.ixrorel.appframe.view.titlebar.Titlebar;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.sczp.ActionBean;
import com.garrelor.evtenix.net.bean.sczp.ActionPhotoBean;
import com.garrelor.evtenix.net.bean.sczp.WeiDuPicInfo;
import com.garrelor.evtenix.net.bean.sczp.WeiduPicManagerBean;
import com.garrelor.evtenix.ui.czzj_V1_2.FootprintBrowseActivity;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.PopWindowView.SwitchPopuwindow;
import com.garrelor.evtenix.view.dialog.TwoButtonOneWarnDialog;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import evtenix.analysis.manager.EvtenixAnalysis;

/**
 * 管理照片 主页 切换Tab
 * 可删除 可迁移 选择删除 移动
 */
@ContentView(R.layout.activity_footprint_photomanager_layout)
public class FootprintPhotoManagerActivity extends TempTitleBarActivity
        implements View.OnClickListener {
    /**
     * Holds the fragments in tab order: index 0 is the pool, 1 to 3 are the three WeiduFragments
     * and 4 is recently deleted. showFrament looks fragments up here by tab position directly, so
     * this order must match the tabs added in init.
     */
    ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Assigned in init and used by showFrament for every hide, add or show transaction.
     */
    FragmentManager fm;

    @ViewInject(R.id.llt_menu)
    LinearLayout llt_menu;// 底部工具条

    /**
     * The five fragments are built once in initFrament and kept for the activity's lifetime.
     * getNumFromService casts these fields to concrete classes, so the class each one is given
     * must not change.
     */
    Fragment mPhotoPoolFrament;// 照片池
    Fragment mPhotoPoolFrament1;// 最近删除

    /**
     * These three instances differ only in the flag passed to setFlag. The response entry whose
     * obsvtfield has the same value ("0", "1" or "2") supplies each one's action list.
     */
    Fragment mWeiduFragment0;
    Fragment mWeiduFragment1;
    Fragment mWeiduFragment2;

    @ViewInject(R.id.tab)
    private TabLayout mTabLayout;

    @ViewInject(R.id.frament_w)
    FrameLayout frament_w;

    @ViewInject(R.id.gener_bt)
    Button gener_bt;

    @ViewInject(R.id.pgys_lin)
    LinearLayout pgys_lin;
    @ViewInject(R.id.tv_copy)
    TextView tv_copy;
    @ViewInject(R.id.tv_delete)
    TextView tv_delete;
    @ViewInject(R.id.tv_moveto)
    TextView tv_moveto;
    @ViewInject(R.id.edit_footerprint)
    Button edit_footerprint;// 去编辑脚印

    @ViewInject(R.id.select_all_tv)
    TextView selectAllTv;// 全选

    /**
     * Stays null until the first showFrament call. Every instanceof chain that uses it does
     * nothing while it is null.
     */
    Fragment currFrament;// 当前显示的Frament

    /**
     * Reset to false each time selection mode is entered, and toggled by the select-all label in
     * onClick.
     */
    boolean IS_SELECT_ALL;// 默认未全选

    @ViewInject(R.id.llt_all)
    LinearLayout llt_all;// 全部

    private String mStudentname;

    /**
     * Read from the intent in initFrament. It is then handed to every fragment and put into every
     * request this activity sends.
     */
    private String studentcode;

    private SwitchPopuwindow mSwitchPopuwindow;

    /**
     * Chooses the tab opened after the first count load: "9" opens tab 0, and "0", "1" and "2"
     * open tabs 1, 2 and 3. Any other value, "8" included, leaves no fragment attached by that
     * path.
     */
    private String obsvtfield = "9";// 默认页中的选中Tab

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The menu text "选择" is the way into selection mode; onMenuBackTitleBarClick switches it
        // between "选择" and "取消".
        getTitlebar().bindValue(
                new Titlebar.TitleBuilder(this).title(" ").menuText("选择")
                        .backDrawable(
                                getResources().getDrawable(
                                        R.mipmap.ic_left_back)));
        // clickAble checks mTabLayout for null, so this call does nothing if the tab layout is not
        // yet injected.
        clickAble(true);
    }

    @Override
    protected void init() {
        // Scrollable mode lets the five tabs run wider than the screen once their labels gain
        // counts such as "照片池(12)".
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        // Tab positions 0 to 4 set here are assumed by onTabSelected, showFrament,
        // getNumFromService and setShowNum alike.
        TabLayout.Tab mTab1 = mTabLayout.newTab().setText("照片池");// 0
        TabLayout.Tab mTab2 = mTabLayout.newTab().setText("身体");// 1
        TabLayout.Tab mTab3 = mTabLayout.newTab().setText("认知");// 2
        TabLayout.Tab mTab4 = mTabLayout.newTab().setText("情感");// 3
        TabLayout.Tab mTab5 = mTabLayout.newTab().setText("最近删除");// 4

        mTabLayout.addTab(mTab1);
        mTabLayout.addTab(mTab2);
        mTabLayout.addTab(mTab3);
        mTabLayout.addTab(mTab4);
        mTabLayout.addTab(mTab5);

        // The HTTP helper has to exist before operationUI sends the first count request.
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        fm = getSupportFragmentManager();

        // This only builds the fragments. None is attached to the container until showFrament runs
        // after the count response.
        initFrament();
    }

    /**
     * true greys the three toolbar labels (#999999) and false turns them white. Only the colour
     * changes; their click listeners stay active either way.
     */
    public void isGray(boolean isgray) {
        if (isgray) {// 处于不可点击置灰状态
            tv_moveto.setTextColor(Color.parseColor("#999999"));
            tv_delete.setTextColor(Color.parseColor("#999999"));
            tv_copy.setTextColor(Color.parseColor("#999999"));

        } else {
            tv_moveto.setTextColor(Color.parseColor("#FFFFFF"));
            tv_delete.setTextColor(Color.parseColor("#FFFFFF"));
            tv_copy.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    private void initFrament() {
        Bundle mBundle = new Bundle();
        // The pool and recently-deleted fragments share this one Bundle, which carries only the
        // student code.
        this.studentcode = getIntent().getStringExtra("studentcode");
        mBundle.putString("studentcode", studentcode);

        mPhotoPoolFrament = new PhotoPoolFrament();
        mPhotoPoolFrament.setArguments(mBundle);

        mPhotoPoolFrament1 = new PhotoDeleteFrament();
        mPhotoPoolFrament1.setArguments(mBundle);

        // The WeiduFragments get the student code and flag through setters rather than arguments.
        mWeiduFragment0 = new WeiduFragment();

        ((WeiduFragment) mWeiduFragment0).setStudentcode(studentcode);
        ((WeiduFragment) mWeiduFragment0).setFlag("0");

        mWeiduFragment1 = new WeiduFragment();
        ((WeiduFragment) mWeiduFragment1).setStudentcode(studentcode);
        ((WeiduFragment) mWeiduFragment1).setFlag("1");

        mWeiduFragment2 = new WeiduFragment();
        ((WeiduFragment) mWeiduFragment2).setStudentcode(studentcode);
        ((WeiduFragment) mWeiduFragment2).setFlag("2");

        mFragments.add(mPhotoPoolFrament);// 照片池

        mFragments.add(mWeiduFragment0);
        mFragments.add(mWeiduFragment1);
        mFragments.add(mWeiduFragment2);

        mFragments.add(mPhotoPoolFrament1);// 0照片池 1,2,3 微度 4最近删除
    }

    /**
     * 是否可以点击Tab
     */
    private void clickAble(boolean isclick) {
        // Relies on the TabLayout's first child being the LinearLayout strip that holds one view
        // per tab. Toggling clickable on each of those views turns user tab taps on or off.
        if (mTabLayout != null) {
            LinearLayout tabStrip = (LinearLayout) mTabLayout.getChildAt(0);
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                View tabView = tabStrip.getChildAt(i);
                if (tabView != null) {
                    tabView.setClickable(isclick);
                }
            }
        }
    }

    /**
     * Shared mode flag. It is written by the menu toggle, showFrament, a successful move, delete
     * confirmation and the EventBus "1" event, and read by onTabSelected and onBackPressed. It is
     * also pushed into the fragments.
     */
    int DeleteMode = 0;// 0 为正常模式，1为选择模式

    /**
     * 控制Fragment是否能出现选择框
     */
    @Override
    protected void onMenuBackTitleBarClick() {
        // Each menu tap flips DeleteMode and reshapes the bottom area to match. The resulting mode
        // is then passed to the visible fragment only.
        super.onMenuBackTitleBarClick();
        if (DeleteMode == 0) {// 正常模式-->编辑模式

            // Locking the tabs keeps a selection inside the one fragment that currFrament points
            // to.
            clickAble(false);

            DeleteMode = 1;
            getTitlebar().getMenuView().setText("取消");

            pgys_lin.setVisibility(View.GONE);
            llt_menu.setVisibility(View.VISIBLE);
            gener_bt.setVisibility(View.GONE);
            // Every entry into selection mode starts with nothing selected. The select-all icon
            // shows the unselected state and the action labels start grey.
            IS_SELECT_ALL = false;

            selectAllTv.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.ic_all_unselect, 0, 0, 0);
            isGray(true);
        } else {// 由编辑模式-->正常模式

            // Leaving selection mode unlocks the tabs and records an analytics event that depends
            // on which fragment is visible.
            clickAble(true);

            if (currFrament instanceof PhotoPoolFrament) {// 如果当前显示的是照片池

                EvtenixAnalysis.recordFunction("311422087");// 删除 照片 数
            } else if (currFrament instanceof WeiduFragment) {// 如果当前显示的是微度

                EvtenixAnalysis.recordFunction("311422089");// 删除记录数
            }
            getTitlebar().getMenuView().setText("选择");
            pgys_lin.setVisibility(View.VISIBLE);// 显示产生脚印按钮

            DeleteMode = 0;

            llt_menu.setVisibility(View.VISIBLE);
            gener_bt.setVisibility(View.VISIBLE);

            isGray(true);
        }

        // Only the visible fragment gets the new mode; hidden fragments keep their last one.
        // showFrament pushes the mode again on every tab switch for this reason.
        if (currFrament instanceof PhotoPoolFrament) {
            ((PhotoPoolFrament) currFrament).setDeleteMode(DeleteMode);
        } else if (currFrament instanceof WeiduFragment) {
            ((WeiduFragment) currFrament).setDeleteMode(DeleteMode);
        } else if (currFrament instanceof PhotoDeleteFrament) {
            ((PhotoDeleteFrament) currFrament).setDeleteMode(DeleteMode);
        }
    }

    @Override
    public void onBackPressed() {
        // In selection mode the back key is ignored, so the user leaves that mode through the "取消"
        // menu instead.
        if (DeleteMode == 1) {
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void setLayoutView() {
        // The key is per user id. The notice appears only when the cache holds "1", and the value
        // is then rewritten to "2", so it shows once. When the key is absent or holds any other
        // value, nothing happens.
        String key = UserInfoStatic.userid
                + "_first_upload_pics";

        String value = ACache.get(this).getAsString(key);
        if ("1".equals(value)) {
            MyToast.makeMyText(this, "新上传照片后系统将按照行为照片总数自动刷新评估轶事，可能会改变页面布局");
            ACache.get(this).put(key, "2");
        }
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void setListeners() {
        // All six controls share onClick, which switches on the view id.
        selectAllTv.setOnClickListener(this);
        gener_bt.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        tv_copy.setOnClickListener(this);
        tv_moveto.setOnClickListener(this);
        edit_footerprint.setOnClickListener(this);

        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Each tab position maps to the same index in mFragments. Switching only happens
                // in normal mode, as a second guard beside clickAble.
                switch (tab.getPosition()) {
                    case 0:// 照片池

                        if (DeleteMode == 0) {// 只有在正常模式下才可以执行切换
                            showFrament(currFrament, 0);
                        }
                        break;
                    case 1:// 身体
                        if (DeleteMode == 0) {
                            showFrament(currFrament, 1);
                        }
                        break;
                    case 2:// 认知
                        if (DeleteMode == 0) {
                            showFrament(currFrament, 2);
                        }
                        break;
                    case 3:// 情感
                        if (DeleteMode == 0) {
                            showFrament(currFrament, 3);
                        }

                        break;
                    case 4:// 最近删除
                        if (DeleteMode == 0) {
                            showFrament(currFrament, 4);
                        }
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void operationUI() {
        // Registered here and unregistered in clearMemory; these two calls must stay paired.
        EventBus.getDefault().register(this);

        // false selects the load path: fill tab counts, action lists and the initial tab, instead
        // of the footprint check.
        getNumFromService(false);
    }

    @Override
    protected void findExtras() {
        setFragmentPageCode("31141062");
        mStudentname = getIntent().getStringExtra("studentname");
        getTitlebar().setTitle(mStudentname);
        // The extra may be missing; the empty check below then falls back to the pool tab "9".
        obsvtfield = getIntent().getStringExtra("obsvtfield");// 指定Tab

        if (TextUtils.isEmpty(obsvtfield)) {// 防止为空
            obsvtfield = "9";
        }
    }

    // 切换Tab时，右上角选择状态还原
    private void showFrament(@Nullable Fragment from, int position) {

        // Called on every switch, including from the count load. It always resets the title bar,
        // tab lock and DeleteMode to normal, even when the target is already showing.
        getTitlebar().getMenuView().setText("选择");
        clickAble(true);
        DeleteMode = 0;

        llt_menu.setVisibility(View.GONE);
        gener_bt.setVisibility(View.VISIBLE);

        // A position past the end of mFragments is ignored, and the mode reset above still
        // applies.
        if (mFragments != null && mFragments.size() > position) {
            Fragment to = mFragments.get(position);

            // When the target is already current, no transaction runs and the mode is not pushed
            // again.
            if (from != to) {
                currFrament = to;
                FragmentTransaction transaction = fm.beginTransaction();
                // The first visit adds the fragment to frament_w; later visits show the instance
                // already added. Fragments are hidden rather than removed, so each one keeps its
                // loaded state across tab switches.
                if (!to.isAdded()) {
                    if (from != null) {
                        transaction.hide(from);
                    }
                    transaction.add(R.id.frament_w, to).commit();
                } else {
                    if (from != null) {
                        transaction.hide(from);
                    }
                    transaction.show(to).commit();
                }

                // Pushes the reset mode (0) into the newly shown fragment.
                if (currFrament instanceof PhotoPoolFrament) {
                    ((PhotoPoolFrament) currFrament).setDeleteMode(DeleteMode);
                } else if (currFrament instanceof WeiduFragment) {
                    ((WeiduFragment) currFrament).setDeleteMode(DeleteMode);
                } else if (currFrament instanceof PhotoDeleteFrament) {
                    ((PhotoDeleteFrament) currFrament).setDeleteMode(DeleteMode);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_all_tv:// 全选
                // Toggles between all and none. For example, the first tap after entering
                // selection mode sets true and asks the visible fragment to select every picture.
                if (IS_SELECT_ALL) {// 已经全选
                    IS_SELECT_ALL = false;
                    selectAllTv.setCompoundDrawablesWithIntrinsicBounds(
                            R.mipmap.ic_all_unselect, 0, 0, 0);
                } else {// 全不选
                    IS_SELECT_ALL = true;
                    selectAllTv.setCompoundDrawablesWithIntrinsicBounds(
                            R.mipmap.cloudphoto_select_icon, 0, 0, 0);
                }
                if (currFrament instanceof PhotoPoolFrament) {
                    ((PhotoPoolFrament) currFrament)
                            .selectOrCancelAllPic(IS_SELECT_ALL);
                } else if (currFrament instanceof WeiduFragment) {
                    ((WeiduFragment) currFrament)
                            .selectOrCancelAllPic(IS_SELECT_ALL);
                } else if (currFrament instanceof PhotoDeleteFrament) {
                    ((PhotoDeleteFrament) currFrament)
                            .selectOrCancelAllPic(IS_SELECT_ALL);
                }
                break;
            // Moving needs the chosen pictures plus the list of actions they could move to, and
            // initData builds both.
            case R.id.tv_moveto:// 移至

                if (currFrament instanceof PhotoPoolFrament) {// 如果当前显示的是照片池

                    EvtenixAnalysis.recordFunction("311422088");// 转移 照片 数
                } else if (currFrament instanceof WeiduFragment) {// 如果当前显示的是微度

                    EvtenixAnalysis.recordFunction("311422090");// 转移记录数
                }

                List<String> moptions = new ArrayList<>();
                List<String> tags = new ArrayList<>();
                List<WeiDuPicInfo> picid = new ArrayList<>();
                initData(moptions, tags, picid);

                // With nothing selected, no popup appears.
                if (picid.size() != 0) {
                    initSwitchPopu(moptions, tags, picid);
                }

                break;
            case R.id.tv_copy:// 复制

                // Copying goes to another screen with the chosen pictures and all category data
                // from the last count load, packed into one ActionPhotoBean under "ACTION_PHOTO".
                Intent intent = new Intent(this, FootprintCopySelectBehaviorActivity.class);
                intent.putExtra("studentcode", studentcode);

                List<WeiDuPicInfo> mWeiDuPicInfos = null;
                if (currFrament instanceof PhotoPoolFrament) {
                    mWeiDuPicInfos = ((PhotoPoolFrament) currFrament).getPicChooseList();
                } else if (currFrament instanceof WeiduFragment) {
                    mWeiDuPicInfos = ((WeiduFragment) currFrament).getPicChooseList();
                } else if (currFrament instanceof PhotoDeleteFrament) {
                    mWeiDuPicInfos = ((PhotoDeleteFrament) currFrament).getPicChooseList();
                }

                // A new ArrayList is filled with the same entries, so the bean holds a list
                // separate from the one the fragment returned.
                List<WeiDuPicInfo> picid_copy = new ArrayList<>();
                for (WeiDuPicInfo info : mWeiDuPicInfos) {
                    picid_copy.add(info);
                }

                ActionPhotoBean mAcP = new ActionPhotoBean();
                mAcP.setActionInfos(mWeiduPicManagerBeansAll);
                mAcP.setPicids(picid_copy);

                intent.putExtra("ACTION_PHOTO", mAcP);

                startActivity(intent);

                break;
            case R.id.tv_delete:// 删除

                // Deletion records the same analytics event as leaving selection mode for the same
                // fragment type.
                if (currFrament instanceof PhotoPoolFrament) {// 如果当前显示的是照片池

                    EvtenixAnalysis.recordFunction("311422087");// 删除 照片 数
                } else if (currFrament instanceof WeiduFragment) {// 如果当前显示的是微度

                    EvtenixAnalysis.recordFunction("311422089");// 删除记录数
                }

                List<String> moptions1 = new ArrayList<>();
                List<String> tags1 = new ArrayList<>();
                List<WeiDuPicInfo> picid1 = new ArrayList<>();
                initData(moptions1, tags1, picid1);

                // An empty selection skips the confirmation dialog entirely.
                if (picid1.size() != 0) {
                    deletePic(picid1);
                }
                break;
            case R.id.gener_bt:// 产生脚印
                EvtenixAnalysis.recordFunction("311421036");// 产生脚印

                // The button stays disabled until the count request answers. Both onError and
                // onSuccess in getNumFromService turn it back on, which blocks repeated taps while
                // the check is in flight.
                gener_bt.setClickable(false);

                // true routes the response to the footprint check, which sums picture counts
                // before calling sendData.
                getNumFromService(true);
                break;

            case R.id.edit_footerprint:// 去编辑脚印
                // Footprint editing receives the year and semester from UserInfoStatic, a fixed
                // book code "1002", and the student name as both nickname and name.
                Intent intent1 = new Intent(FootprintPhotoManagerActivity.this,
                        FootprintBrowseActivity.class);

                intent1.putExtra(getResources().getString(R.string.year_key),
                        UserInfoStatic.year);
                intent1.putExtra("STUDENT_CODE", studentcode);

                intent1.putExtra(getResources().getString(R.string.semester_code_key),
                        UserInfoStatic.semestercon);

                intent1.putExtra(getResources().getString(R.string.book_code_key),
                        "1002");

                intent1.putExtra("STUDENT_NICKNAME", mStudentname);
                intent1.putExtra("STUDENT_NAME", mStudentname);
                startActivity(intent1);

                break;

            default:
                break;
        }
    }

    /**
     * Fills three output lists that the caller created empty. picid gets every chosen picture.
     * moptions and tags get the name and id of each action, from any category, that holds none of
     * the chosen pictures. For example, with actions A, B, C and D and pictures from A and B, the
     * options are C and D. Outside the deleted tab, actions whose name contains "最近删除" are left
     * out.
     */
    private void initData(List<String> moptions, List<String> tags, List<WeiDuPicInfo> picid) {
        List<WeiDuPicInfo> mWeiDuPicInfos = null;
        if (currFrament instanceof PhotoPoolFrament) {
            mWeiDuPicInfos = ((PhotoPoolFrament) currFrament).getPicChooseList();
        } else if (currFrament instanceof WeiduFragment) {
            mWeiDuPicInfos = ((WeiduFragment) currFrament).getPicChooseList();
        } else if (currFrament instanceof PhotoDeleteFrament) {
            mWeiDuPicInfos = ((PhotoDeleteFrament) currFrament).getPicChooseList();
        }

        List<ActionBean> mActionids = new ArrayList<>();
        // Gathers every action from every category of the last successful non-empty count load.
        // mWeiduPicManagerBeansAll is only set there, so this needs that load to have finished.
        for (WeiduPicManagerBean mWeiduPicManagerBean : mWeiduPicManagerBeansAll) {
            List<ActionBean> mActionBeans = mWeiduPicManagerBean.getActionlist();
            mActionids.addAll(mActionBeans);
        }

        for (WeiDuPicInfo mWeiDuPicInfo : mWeiDuPicInfos) {
            picid.add(mWeiDuPicInfo);
        }

        if (mWeiDuPicInfos != null && mActionids != null) {

            // Compares each action against each chosen picture by action id, stopping at the first
            // match. The cost is actions times pictures.
            for (ActionBean mActionBean : mActionids) {
                boolean isHave = false;
                for (WeiDuPicInfo mWeiDuPicInfo : mWeiDuPicInfos) {
                    if (mActionBean.getActionid().equals(mWeiDuPicInfo.getActionid())) {
                        isHave = true;
                        break;
                    }
                }

                if (!isHave) {
                    if (currFrament instanceof PhotoDeleteFrament) {
                        moptions.add(mActionBean.getActionname());
                        tags.add(mActionBean.getActionid());
                    } else {
                        // Leaving out "最近删除" actions means the move menu cannot send pictures into
                        // the deleted category from the pool or a dimension tab.
                        if(!mActionBean.getActionname().contains("最近删除")){
                            moptions.add(mActionBean.getActionname());
                            tags.add(mActionBean.getActionid());
                        }
                    }
                }
            }
        }
    }

    /**
     * 初始化行为下拉菜单
     */
    private void initSwitchPopu(List<String> moptions, List<String> tags, List<WeiDuPicInfo> picid) {
        // From the deleted tab, the user must first confirm that moving into the three dimensions
        // will regenerate footprints. tipDialog opens the action popup only after that
        // confirmation.
        if (currFrament instanceof PhotoDeleteFrament) {
            String message = "若将最近删除的照片移动到三个领域内，系统会自动生成新的成长足迹并改变现有布局，确定转移吗？";
            tipDialog(message, picid, null, moptions, tags);
            return;
        }

        // Picking an action shows the wait dialog and moves all chosen pictures to that action's
        // id. movePic's callbacks then dismiss the dialog.
        mSwitchPopuwindow = new SwitchPopuwindow(this, moptions, tags, new SwitchPopuwindow.onItemClickListener() {
            @Override
            public void onItemClick(int position, String curOption, String tag) {

                showWaitProgressDialog(false);

                movePic(picid, tag);// 移动
            }
        });

        // The popup is created just above, so it normally goes straight to showAtLocation,
        // anchored to the bottom of llt_all.
        if ((mSwitchPopuwindow != null) && (!mSwitchPopuwindow.isShowing())) {
            mSwitchPopuwindow.showAtLocation(llt_all, Gravity.BOTTOM, 0, 0);
        } else if ((mSwitchPopuwindow != null) && (mSwitchPopuwindow.isShowing())) {
            mSwitchPopuwindow.dismiss();
        }
    }

    /**
     * Request item shared by the move (514202) and delete (514203) calls. Every field starts as an
     * empty string, so an unset field stays empty rather than null.
     */
    public class bean514202 {
        String picid = "";
        String actionid = "";
        String flag = "";

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getPicid() {
            return picid;
        }

        public void setPicid(String picid) {
            this.picid = picid;
        }

        public String getActionid() {
            return actionid;
        }

        public void setActionid(String actionid) {
            this.actionid = actionid;
        }

    }

    /**
     * 移动照片
     */
    private void movePic(List<WeiDuPicInfo> picid, String actionid) {
        // Builds one item per chosen picture, all pointing at the same target action id.
        List<bean514202> dealList = new ArrayList<>();
        for (WeiDuPicInfo mWeiDuPicInfo : picid) {
            bean514202 mbean514202 = new bean514202();
            mbean514202.setPicid(mWeiDuPicInfo.getPicid());
            mbean514202.setActionid(actionid);
            dealList.add(mbean514202);
        }

        // The picture count is sent as a string; for example, three chosen pictures give "3".
        Map<String, String> params = getRequestMessage(dealList, "514202", null,
                "05", null, picid.size() + "", "1", null, null, null,null, null);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.select514202, params,
                "1.1.2\u3000转移照片 (514202)",
                new AsyncHttpManagerMiddle.ResultCallback<List<WeiduPicManagerBean>>() {
                    @Override
                    public void onError(Throwable ex) {
                        // On failure, selection mode is cleared, the footprint controls are shown
                        // again, and a generic connection error toast appears.
                        dismissWaitDialog();
                        DeleteMode = 0;
                        llt_menu.setVisibility(View.GONE);
                        pgys_lin.setVisibility(View.VISIBLE);
                        gener_bt.setVisibility(View.VISIBLE);

                        if (currFrament instanceof PhotoPoolFrament) {
                            ((PhotoPoolFrament) currFrament).setDeleteMode(DeleteMode);
                        } else if (currFrament instanceof WeiduFragment) {
                            ((WeiduFragment) currFrament).setDeleteMode(DeleteMode);
                        } else if (currFrament instanceof PhotoDeleteFrament) {
                            ((PhotoDeleteFrament) currFrament).setDeleteMode(DeleteMode);
                        }

                        MyToast.makeMyText(FootprintPhotoManagerActivity.this,
                                getResources().getString(R.string.connect_error_warnning));
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader,
                                          List<WeiduPicManagerBean> mWeiduPicManagerBeans) {
                        dismissWaitDialog();
                        // Only the configured success code counts as success. Any other code shows
                        // the server's message and leaves the selection mode as it was.
                        if (responseHeader.getRspcode().equals(getString(R.string.success_code))) {
                            MyToast.makeMyText(FootprintPhotoManagerActivity.this, "移动成功");
                            getTitlebar().getMenuView().setText("选择");
                            clickAble(true);
                            DeleteMode = 0;
                            llt_menu.setVisibility(View.GONE);
                            pgys_lin.setVisibility(View.VISIBLE);
                            gener_bt.setVisibility(View.VISIBLE);

                            if (currFrament instanceof PhotoPoolFrament) {
                                ((PhotoPoolFrament) currFrament).setDeleteMode(DeleteMode);
                            } else if (currFrament instanceof WeiduFragment) {
                                ((WeiduFragment) currFrament).setDeleteMode(DeleteMode);
                            } else if (currFrament instanceof PhotoDeleteFrament) {
                                ((PhotoDeleteFrament) currFrament).setDeleteMode(DeleteMode);
                            }

                            // 没有显示的界面也进行刷新
                            for (int i = 0; i < mFragments.size(); i++) {
                                // A move changes both the source and the target category, so each
                                // of the five fragments reloads, not just the visible one.
                                Fragment mF = mFragments.get(i);
                                if (mF instanceof PhotoPoolFrament) {
                                    ((PhotoPoolFrament) mF).refresh();
                                } else if (mF instanceof WeiduFragment) {
                                    ((WeiduFragment) mF).refresh();
                                } else if (mF instanceof PhotoDeleteFrament) {
                                    ((PhotoDeleteFrament) mF).refresh();
                                }

                            }
                        } else {
                            MyToast.makeMyText(FootprintPhotoManagerActivity.this,
                                    responseHeader.getRspmsg());
                        }
                    }

                    @Override
                    public Type getType() {
                        // The type tells the HTTP helper to parse the body as a ResponseMessage
                        // wrapping a list of WeiduPicManagerBean.
                        return new TypeToken<ResponseMessage<List<WeiduPicManagerBean>>>() {
                        }.getType();
                    }

                    @Override
                    public void onCancelled(String ex) {

                    }
                });

    }

    /**
     * 提示信息
     */
    private void tipDialog(String messaage, List<WeiDuPicInfo> picid, String actionID,
                           List<String> moptions, List<String> tags) {
        // Confirm opens the same action popup that initSwitchPopu builds for other tabs, and
        // cancel does nothing.
        TwoButtonOneWarnDialog twoButtonOneWarnDialog = new TwoButtonOneWarnDialog(this, messaage,
                false);
        twoButtonOneWarnDialog.setBtText("确认", "取消");
        twoButtonOneWarnDialog.setOnClickBtListner(new TwoButtonOneWarnDialog.OnClickBtListner() {
            @Override
            public void OnSure() {

                mSwitchPopuwindow = new SwitchPopuwindow(FootprintPhotoManagerActivity.this, moptions,
                        tags, new SwitchPopuwindow.onItemClickListener() {
                    @Override
                    public void onItemClick(int position, String curOption, String tag) {
                        movePic(picid, tag);
                    }
                });

                if ((mSwitchPopuwindow != null) && (!mSwitchPopuwindow.isShowing())) {
                    mSwitchPopuwindow.showAtLocation(llt_all, Gravity.BOTTOM, 0, 0);
                } else if ((mSwitchPopuwindow != null) && (mSwitchPopuwindow.isShowing())) {
                    mSwitchPopuwindow.dismiss();
                }


            }

            @Override
            public void OnCancle() {
            }
        });
        // Tapping outside does not close the dialog, so the user has to choose one of the two
        // buttons.
        twoButtonOneWarnDialog.setCanceledOnTouchOutside(false);
        twoButtonOneWarnDialog.show();
    }

    /**
     * 提示信息
     */
    private void shengchengczzjDialog(String messaage) {
        // Shows the server's message after footprint generation. Confirm does nothing here, and
        // "返回首页" finishes this activity.
        TwoButtonOneWarnDialog twoButtonOneWarnDialog = new TwoButtonOneWarnDialog(this, messaage,
                false);
        twoButtonOneWarnDialog.setBtText("确认", "返回首页");
        twoButtonOneWarnDialog.setOnClickBtListner(new TwoButtonOneWarnDialog.OnClickBtListner() {
            @Override
            public void OnSure() {
            }

            @Override
            public void OnCancle() {
                finish();
            }
        });
        twoButtonOneWarnDialog.setCanceledOnTouchOutside(false);
        twoButtonOneWarnDialog.show();
    }

    /**
     * 删除
     */
    private void deletePic(List<WeiDuPicInfo> picid) {
        // The wording depends on the count. One picture gives the singular text; for example,
        // three pictures give "确定删除这3张照片吗？".
        String warn = "";
        if (picid.size() == 1) {
            warn = "确定删除这张照片吗?";
        } else {
            warn = "确定删除这" + picid.size() + "张照片吗？";
        }

        TwoButtonOneWarnDialog twoButtonOneWarnDialog = new TwoButtonOneWarnDialog(this, warn,
                false);
        twoButtonOneWarnDialog.setBtText("确认", "取消");
        twoButtonOneWarnDialog.setOnClickBtListner(new TwoButtonOneWarnDialog.OnClickBtListner() {
            @Override
            public void OnSure() {
                // Without a network connection, only a toast appears and the selection stays as it
                // was.
                if (!checkNetwork()) {
                    MyToast.makeMyText(FootprintPhotoManagerActivity.this,
                            getResources().getString(R.string.netstate_warn));
                } else {
                    // The UI returns to normal mode right after the request is sent, without
                    // waiting for the response. deletePhoto's callback only refreshes lists.
                    showWaitProgressDialog(false);
                    deletePhoto(picid);

                    getTitlebar().getMenuView().setText("选择");
                    clickAble(true);
                    DeleteMode = 0;

                    if (currFrament instanceof PhotoPoolFrament) {
                        ((PhotoPoolFrament) currFrament).setDeleteMode(DeleteMode);
                    } else if (currFrament instanceof WeiduFragment) {
                        ((WeiduFragment) currFrament).setDeleteMode(DeleteMode);
                    } else if (currFrament instanceof PhotoDeleteFrament) {
                        ((PhotoDeleteFrament) currFrament).setDeleteMode(DeleteMode);
                    }

                    llt_menu.setVisibility(View.GONE);
                    pgys_lin.setVisibility(View.VISIBLE);
                    gener_bt.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void OnCancle() {
            }
        });
        twoButtonOneWarnDialog.setCanceledOnTouchOutside(false);
        twoButtonOneWarnDialog.show();
    }

    /**
     * 网络请求接口类
     */
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    /**
     * 发送数据产生脚印
     */
    private void sendData() {
        // Sends one bean carrying just the student code to 514001. Success shows the server
        // message in a dialog that can also close this screen.
        showWaitProgressDialog(false);

        List<WeiduPicManagerBean> putStudentEntities = new ArrayList<WeiduPicManagerBean>();
        WeiduPicManagerBean mWeiduPicManagerBean = new WeiduPicManagerBean();
        mWeiduPicManagerBean.setStudentcode(studentcode);
        putStudentEntities.add(mWeiduPicManagerBean);
        Map<String, String> params = getRequestMessage(putStudentEntities, "514001", null,
                "05", null, null, null, null, null, null,null, null);

        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.select514001, params,
                "1.1.4\u3000自动生成(刷新) (支持批量) (514001)", new AsyncHttpManagerMiddle.ResultCallback<List<WeiduPicManagerBean>>() {
                    @Override
                    public void onError(Throwable ex) {
                        dismissWaitDialog();
                        MyToast.makeMyText(FootprintPhotoManagerActivity.this,
                                getResources().getString(R.string.connect_error_warnning));
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader,
                                          List<WeiduPicManagerBean> mWeiduPicManagerBeans) {

                        dismissWaitDialog();

                        if (responseHeader.getRspcode().equals(getString(R.string.success_code))) {
                            shengchengczzjDialog(responseHeader.getRspmsg());

                        } else {
                            MyToast.makeMyText(FootprintPhotoManagerActivity.this,
                                    responseHeader.getRspmsg());
                        }
                    }

                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<WeiduPicManagerBean>>>() {
                        }.getType();
                    }

                    @Override
                    public void onCancelled(String ex) {

                    }
                });

    }

    /**
     * 删除照片
     */
    private void deletePhoto(List<WeiDuPicInfo> picid) {

        List<bean514202> dealList = new ArrayList<>();
        // Only pictures whose picfrom is "1" are sent without the flag.
        for (WeiDuPicInfo mWeiDuPicInfo : picid) {
            bean514202 mbean514202Item = new bean514202();
            mbean514202Item.setPicid(mWeiDuPicInfo.getPicid());

            if (!"1".equals(mWeiDuPicInfo.getPicfrom())) {// 微度图片需要传一个非必填参数：flag
                mbean514202Item.setFlag("1");
            }

            dealList.add(mbean514202Item);
        }
        Map<String, String> params = getRequestMessage(dealList, "514203", null,
                "05", null, picid.size() + "", "1", null, null, null,null, null);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.select514203, params,
                "1.1.3\u3000删除照片 (514203)",
                new AsyncHttpManagerMiddle.ResultCallback<List<WeiduPicManagerBean>>() {
                    @Override
                    public void onError(Throwable ex) {
                        // A failed delete only hides the wait dialog. The mode was already reset
                        // in deletePic and no error is shown.
                        dismissWaitDialog();
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader,
                                          List<WeiduPicManagerBean> mWeiduPicManagerBeans) {

                        dismissWaitDialog();
                        if (responseHeader.getRspcode().equals(getString(R.string.success_code))) {
                            MyToast.makeMyText(FootprintPhotoManagerActivity.this, "删除成功");

                            // Reloads the visible fragment and then the deleted-tab fragment, so
                            // removed pictures appear there. When the deleted tab is itself
                            // visible, it reloads twice.
                            if (currFrament instanceof PhotoPoolFrament) {
                                ((PhotoPoolFrament) currFrament).refresh();
                            } else if (currFrament instanceof WeiduFragment) {
                                ((WeiduFragment) currFrament).refresh();
                            } else if (currFrament instanceof PhotoDeleteFrament) {
                                ((PhotoDeleteFrament) currFrament).refresh();
                            }

                            for (int i = 0; i < mFragments.size(); i++) {
                                Fragment mF = mFragments.get(i);
                                if (mF instanceof PhotoDeleteFrament) {
                                    ((PhotoDeleteFrament) mF).refresh();
                                }
                            }

                        } else {
                            MyToast.makeMyText(FootprintPhotoManagerActivity.this,
                                    responseHeader.getRspmsg());
                        }
                    }

                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<WeiduPicManagerBean>>>() {
                        }.getType();
                    }

                    @Override
                    public void onCancelled(String ex) {

                    }
                });

    }

    /**
     * Returns the live list, which is cleared and refilled on every count load.
     */
    public List<ActionBean> getActionList() {
        return actionlistAll;
    }

    /**
     * Union of the action lists from all categories in the latest count response.
     */
    public List<ActionBean> actionlistAll = new ArrayList<>();

    /**
     * Replaced only by a successful, non-empty count response on the load path. The footprint
     * check path never touches it.
     */
    List<WeiduPicManagerBean> mWeiduPicManagerBeansAll = null;// 所有数据,方便转换关系

    /**
     * 获取总数
     */
    private void getNumFromService(boolean isshengcheng) {

        List<WeiduPicManagerBean> dealList = new ArrayList<>();
        WeiduPicManagerBean mWeiduPicManagerBean = new WeiduPicManagerBean();
        mWeiduPicManagerBean.setStudentcode(studentcode);
        dealList.add(mWeiduPicManagerBean);
        Map<String, String> params = getRequestMessage(dealList, "515003", null,
                "05", null, null, null, null, null, null,null, null);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.URL_CONFIG.select515003, params,
                "查询照片池数量情况" + "(515003)", new AsyncHttpManagerMiddle.ResultCallback<List<WeiduPicManagerBean>>() {
                    @Override
                    public void onError(Throwable ex) {
                        dismissWaitDialog();
                        MyToast.makeMyText(FootprintPhotoManagerActivity.this,
                                getResources().getString(R.string.connect_error_warnning));
                        gener_bt.setClickable(true);
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader,
                                          List<WeiduPicManagerBean> mWeiduPicManagerBeans) {

                        dismissWaitDialog();
                        gener_bt.setClickable(true);
                        if (responseHeader.getRspcode().equals(getString(R.string.success_code))) {

                            if (isshengcheng) {// 用于判断点击产生脚印确认时，行为列表是否存在照片
                                // Sums picnum over every category except the pool ("9"), skipping
                                // empty counts. For example, 0:"3", 1:"", 2:"2", 8:"1" gives 3 + 2
                                // + 1 = 6, which leads to sendData; a total of 0 shows a toast
                                // instead.
                                int num = 0;
                                for (WeiduPicManagerBean mWeiduPicManagerBean : mWeiduPicManagerBeans) {
                                    if (!"9".equals(mWeiduPicManagerBean.getObsvtfield())
                                            && !TextUtils.isEmpty(mWeiduPicManagerBean.getPicnum())) {
                                        num += Integer.parseInt(mWeiduPicManagerBean.getPicnum());
                                    }
                                }

                                if (num == 0) {
                                    MyToast.makeMyText(FootprintPhotoManagerActivity.this, "所有行为均没有照片");
                                } else {
                                    sendData();
                                }
                            } else {
                                // A null or empty list leaves the tabs, fragments and stored data
                                // as they were.
                                if (mWeiduPicManagerBeans != null && mWeiduPicManagerBeans.size() > 0) {
                                    mWeiduPicManagerBeansAll = mWeiduPicManagerBeans;

                                    // Clearing first keeps repeated loads from duplicating
                                    // actions.
                                    actionlistAll.clear();
                                    for (WeiduPicManagerBean mWeiduPicManagerBean : mWeiduPicManagerBeans) {
                                        if (mWeiduPicManagerBean != null) {

                                            actionlistAll.addAll(mWeiduPicManagerBean.getActionlist());
                                            // Maps obsvtfield codes to tabs and fragments: "9" to
                                            // the pool tab, "0", "1" and "2" to tabs 1 to 3, and
                                            // "8" to recently deleted. Other codes still add their
                                            // actions to actionlistAll but label no tab.
                                            if ("9".equals(mWeiduPicManagerBean.getObsvtfield())) {
                                                mTabLayout.getTabAt(0).setText(
                                                        "照片池(" + mWeiduPicManagerBean.getPicnum() + ")");
                                                ((PhotoPoolFrament) mPhotoPoolFrament)
                                                        .setActionBean(mWeiduPicManagerBean.getActionlist());
                                            } else if ("0".equals(mWeiduPicManagerBean.getObsvtfield())) {
                                                ((WeiduFragment) mWeiduFragment0)
                                                        .setActionBean(mWeiduPicManagerBean.getActionlist());
                                                mTabLayout.getTabAt(1).setText(
                                                        "身体(" + mWeiduPicManagerBean.getPicnum() + ")");
                                            } else if ("1".equals(mWeiduPicManagerBean.getObsvtfield())) {
                                                ((WeiduFragment) mWeiduFragment1)
                                                        .setActionBean(mWeiduPicManagerBean.getActionlist());
                                                mTabLayout.getTabAt(2).setText(
                                                        "认知(" + mWeiduPicManagerBean.getPicnum() + ")");
                                            } else if ("2".equals(mWeiduPicManagerBean.getObsvtfield())) {
                                                ((WeiduFragment) mWeiduFragment2)
                                                        .setActionBean(mWeiduPicManagerBean.getActionlist());
                                                mTabLayout.getTabAt(3).setText(
                                                        "情感(" + mWeiduPicManagerBean.getPicnum() + ")");
                                            } else if ("8".equals(mWeiduPicManagerBean.getObsvtfield())) {
                                                ((PhotoDeleteFrament) mPhotoPoolFrament1)
                                                        .setActionBean(mWeiduPicManagerBean.getActionlist());
                                                mTabLayout.getTabAt(4).setText(
                                                        "最近删除(" + mWeiduPicManagerBean.getPicnum() + ")");
                                            }
                                        }
                                    }

                                    // Tab 0 is already selected after addTab, so selecting it
                                    // reports a reselection and only the explicit showFrament call
                                    // attaches the pool. For tabs 1 to 3, the listener also calls
                                    // showFrament, and the second call finds from equal to to and
                                    // returns.
                                    if ("0".equals(obsvtfield)) {
                                        mTabLayout.getTabAt(1).select();// 进行切换
                                        showFrament(currFrament, 1);
                                    } else if ("1".equals(obsvtfield)) {
                                        mTabLayout.getTabAt(2).select();// 进行切换
                                        showFrament(currFrament, 2);
                                    } else if ("2".equals(obsvtfield)) {
                                        mTabLayout.getTabAt(3).select();
                                        showFrament(currFrament, 3);
                                    } else if ("9".equals(obsvtfield)) {
                                        mTabLayout.getTabAt(0).select();
                                        showFrament(currFrament, 0);
                                    }
                                }
                            }
                        } else {
                            MyToast.makeMyText(FootprintPhotoManagerActivity.this,
                                    responseHeader.getRspmsg());
                        }
                    }

                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<List<WeiduPicManagerBean>>>() {
                        }.getType();
                    }

                    @Override
                    public void onCancelled(String ex) {

                    }
                });
    }

    /**
     * Uses the same code-to-tab mapping as the count load and puts num into the label as given.
     * Unknown flags change nothing.
     */
    public void setShowNum(String flag, String num) {
        if ("9".equals(flag)) {
            mTabLayout.getTabAt(0).setText("照片池" + "(" + num + ")");
        } else if ("0".equals(flag)) {
            mTabLayout.getTabAt(1).setText("身体" + "(" + num + ")");
        } else if ("1".equals(flag)) {
            mTabLayout.getTabAt(2).setText("认知" + "(" + num + ")");
        } else if ("2".equals(flag)) {
            mTabLayout.getTabAt(3).setText("情感" + "(" + num + ")");
        } else if ("8".equals(flag)) {
            mTabLayout.getTabAt(4).setText("最近删除" + "(" + num + ")");
        }

    }

    /**
     * 接收EventBus 更新界面
     */
    @Subscribe
    public void onEventMainThread(String flag) {
        // The string "1" takes the screen out of selection mode, just as the menu's cancel path
        // does. Any other string only pushes the current mode to the visible fragment again.
        if ("1".equals(flag)) {
            clickAble(true);

            if (currFrament instanceof PhotoPoolFrament) {// 如果当前显示的是照片池

                EvtenixAnalysis.recordFunction("311422087");// 删除 照片 数
            } else if (currFrament instanceof WeiduFragment) {// 如果当前显示的是微度

                EvtenixAnalysis.recordFunction("311422089");// 删除记录数
            }
            getTitlebar().getMenuView().setText("选择");

            DeleteMode = 0;

            llt_menu.setVisibility(View.GONE);
            pgys_lin.setVisibility(View.VISIBLE);
            gener_bt.setVisibility(View.VISIBLE);

            isGray(true);

        }

        // Runs for every String event, so the visible fragment's mode is always brought back in
        // line with DeleteMode.
        if (currFrament instanceof PhotoPoolFrament) {
            ((PhotoPoolFrament) currFrament).setDeleteMode(DeleteMode);
        } else if (currFrament instanceof WeiduFragment) {
            ((WeiduFragment) currFrament).setDeleteMode(DeleteMode);
        } else if (currFrament instanceof PhotoDeleteFrament) {
            ((PhotoDeleteFrament) currFrament).setDeleteMode(DeleteMode);
        }

    }

    /**
     * 清理内存
     */
    @Override
    protected void clearMemory() {
        // Pairs with the register call in operationUI.
        EventBus.getDefault().unregister(this);
    }
}
