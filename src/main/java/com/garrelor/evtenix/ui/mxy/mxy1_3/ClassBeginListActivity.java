/*
 * Shows a class-opening screen: a request returns class types and course kinds, a default class
 * type is picked, and one lazily created fragment page per course kind is tied to a tab bar and a
 * sliding cursor image. init starts the request, while setLayoutView inflates the layout and
 * measures the cursor. The response handler needs those views, and the class popup needs classList
 * and the pager, so both depend on the request having succeeded. Picking a class type in the
 * bottom popup resets to the first page and posts the new type on EventBus. playMusic and
 * closeMusic drive PlayerService through one shared intent.
 */
package com.garrelor.evtenix.ui.mxy.mxy1_3;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.adapter.mxy.TabsAdapter;
import com.garrelor.evtenix.base.activity.TempFragmentActivity;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.ui.mxy.mxy1_3.Fragment.CustomFragment;
import com.garrelor.evtenix.ui.mxy.mxy1_3.adapter.ClassGroupAdapter;
import com.garrelor.evtenix.ui.mxy.mxy1_3.bean.ClassCourseList;
import com.garrelor.evtenix.ui.mxy.mxy1_3.bean.ClassListBean;
import com.garrelor.evtenix.ui.mxy.mxy1_3.bean.CourseListBean;
import com.garrelor.evtenix.ui.mxy.mxy1_3.service.PlayerService;
import com.garrelor.evtenix.ui.mxy.mxy1_3.util.EventUtil;
import com.garrelor.evtenix.ui.mxy.viewPagerLazy.LazyFragmentPagerAdapter;
import com.garrelor.evtenix.ui.mxy.viewPagerLazy.LazyViewPager;
import com.garrelor.evtenix.utils.NetParamtProvider;
import com.garrelor.evtenix.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ClassBeginListActivity extends TempFragmentActivity implements View.OnClickListener {
    private LazyViewPager viewPager;
    private CustomLazyFragmentPagerAdapter adapter;
    private View view;
    /**
     * Class types taken from the first response element; null until a successful response, and
     * read by initTabData and the popup.
     */
    private List<ClassListBean> classList;

    private TabLayout tab;
    /**
     * Course kinds behind the adapter's page count, page titles and the tab click lookup;
     * initTabData appends to it and nothing clears it.
     */
    private List<CourseListBean> responseList=new ArrayList<>();
    private TabsAdapter tabsAdapter;

    private PopupWindow pWindow;
    private ListView lv_group;
    ClassGroupAdapter groupAdapter;
    private List<String> groups;
    private ImageView iv_return;
    private TextView tv_title;
    private ImageView iv_select_class;
    private boolean isParent=false;
    private boolean isopenmusic = false;

    /**
     * Current class type code, passed into each fragment the adapter creates and posted on
     * EventBus when the popup changes it.
     */
    private String classtype;
    private String kindCode;
    private AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;

    @Override
    protected void init() {
        // Created here so playMusic can add extras without a null check; closeMusic still guards
        // against null.
        mAudioIntent = new Intent(this, PlayerService.class);
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
        // Passing true shows the wait dialog before the request is sent.
        getDataFromServer(true);
    }

    private void jugeParent() {
        // User type code "2001" marks a parent account, which makes initTabData lock the title and
        // take the class type from the user's grade type; usertypecode must be non-null here.
        if (UserInfoStatic.usertypecode.equals("2001")) {
            isParent = true;
        } else {
            isParent = false;
        }
    }

    private void initView() {
        setContentView(R.layout.activity_main_class_begin);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tab = (TabLayout) findViewById(R.id.tab_class);
        iv_return = (ImageView) findViewById(R.id.iv_return);
        cursor = (ImageView) findViewById(R.id.cursor);
        iv_select_class = (ImageView) findViewById(R.id.iv_select_class);
        // The selector arrow stays hidden until initTabData picks a default for a non-parent user.
        iv_select_class.setVisibility(View.GONE);
        tv_title.setText("开课啦");
    }

    @Override
    protected void setLayoutView() {
        // isParent is computed once here and read later by initTabData when the server response
        // arrives.
        jugeParent();
        initView();
        initClickListener();
        // Runs after initView because it positions the cursor view that initView looks up.
        initImg();
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void operationUI() {

    }

    @Override
    protected void findExtras() {

    }

    @Override
    protected void clearMemory() {

    }

    private void initClickListener() {
        iv_return.setOnClickListener(this);
        tv_title.setOnClickListener(this);
        iv_select_class.setOnClickListener(this);

    }



    private ImageView cursor;// 动画图片
    private int offSet;// 动画图片偏移量
    private int currIndex = 0;// 当前页卡编号
    private int bmpw;// 动画图片宽度

    private void initImg()
    {
        bmpw = BitmapFactory.decodeResource(getResources(), R.mipmap.return_arrow).getWidth();// 获取图片宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        // Centers the cursor inside half the screen width: for a 1080-pixel screen and a 40-pixel
        // image, offSet = (540 - 40) / 2 = 250.
        offSet = (screenW / 2 - bmpw) / 2;// 计算偏移量
        Matrix matrix = new Matrix();
        matrix.postTranslate(offSet, 0);
        cursor.setImageMatrix(matrix);// 设置动画初始位置

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_return) {
            finish();
        }
        else if (v.getId() == R.id.tv_title) {
            showClassPopwindow();
        }
        else if (v.getId() == R.id.iv_select_class) {
            showClassPopwindow();
        }
    }

    private void showClassPopwindow() {
        // The popup and its item list are built once from classList on first open and then reused,
        // so classList must already be loaded.
        if (pWindow == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.mxy_popwindow_class_select, null, true);
            lv_group = (ListView) view.findViewById(R.id.class_select_list);
            groups = new ArrayList<String>();
            for (int i = 0; i < classList.size(); i++) {
                groups.add(classList.get(i).getClasstypename());
            }
            // "Cancel" is appended last, so its index equals classList.size(), which the click
            // handler tests for.
            groups.add("取消");
            groupAdapter = new ClassGroupAdapter(this, groups);
            lv_group.setAdapter(groupAdapter);
            pWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        }
        pWindow.setAnimationStyle(R.style.picker_popwindow_anim_style);
        pWindow.setFocusable(true);
        pWindow.setOutsideTouchable(true);
        pWindow.setBackgroundDrawable(new BitmapDrawable());
        pWindow.showAtLocation(tv_title, Gravity.BOTTOM, 0, 0);
        // The window is dimmed to 70% while the popup shows, and the dismiss listener restores
        // full opacity.
        backgroundAlpha(0.7f);
        // A fresh listener is installed on every show, replacing the previous one.
        lv_group.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With three class types, positions 0 to 2 select a type and position 3 is the
                // cancel row.
                if (position == classList.size()) {
                    if (pWindow != null) {
                        pWindow.dismiss();
                    }
                } else {
                    String item = (String) groupAdapter.getItem(position);
                    // The pager and tab bar are moved back to the first page before the new class
                    // type is broadcast.
                    viewPager.setCurrentItem(0);
                    tab.setScrollPosition(0, 0.2f, true);
                    tv_title.setText(item);
                    classtype=classList.get(position).getClasstype();
                    EventUtil eventUtil=new EventUtil();
                    eventUtil.setMsg(classtype);
                    eventUtil.setFlag(1);
                    // Broadcasts the chosen class type with flag 1 on the default EventBus.
                    EventBus.getDefault().post(eventUtil);
                    if (pWindow != null) {
                        pWindow.dismiss();
                    }
                }
            }
        });

        pWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    private void getDataFromServer(boolean b) {
        if (b) showWaitProgressDialog(true);
        List<String> dealList = new ArrayList<>();
        // Parameters come from NetParamtProvider with an empty deal list and the remaining
        // optional fields left null.
        Map<String, String> params = NetParamtProvider.getRequestMessage(dealList, "520110", null,"20", null, null, null, null, null, null,null,null);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.CommentManager.classTypeListUrl, params, "课程分类获取接口",
                new AsyncHttpManagerMiddle.ResultCallback<List<ClassCourseList>>() {
                    @Override
                    public void onError(Throwable ex) {
                        // On a network failure the wait dialog is closed and a connection-error
                        // toast is shown.
                        dismissWaitDialog();
                        MyToast.makeMyText(ClassBeginListActivity.this, ClassBeginListActivity.this.getResources().getString(R.string.connect_error_warnning));
                    }

                    @Override
                    public void onSuccess(Header header, ResponseBusinessHeader responseHeader,
                                          List<ClassCourseList> response) {
                        // Only response code "0000" proceeds; any other code shows the server's
                        // message as a toast.
                        if ("0000".equals(responseHeader.getRspcode())) {
                            dismissWaitDialog();
                            // The response must hold at least one element; only the first
                            // element's kind list and class list are used.
                            List<CourseListBean>   mList= response.get(0).getKindlist();
                            List<ClassListBean>   classList1 = response.get(0).getClasslist();
                            classList = classList1;
                            initTabData(mList);

                        } else MyToast.makeMyText(ClassBeginListActivity.this, responseHeader.getRspmsg());
                    }
                    @Override
                    public void onCancelled(String ex) {
                    }

                    @Override
                    public Type getType() {
                        // Gives the parser the full generic type, including the ResponseMessage
                        // wrapper, so the list element type survives erasure.
                        return new TypeToken<ResponseMessage<List<ClassCourseList>>>() {
                        }.getType();
                    }
                });
    }

    private void initTabData(List<CourseListBean> responses) {
        // For a parent, the title cannot open the popup, and classtype becomes the entry matching
        // the user's grade type; with no match, classtype keeps its previous value.
        if(isParent){
            tv_title.setClickable(false);
            String gradeType = UserInfoStatic.gradetype;
            for(int i=0;i<classList.size();i++){
                   if(classList.get(i).getClasstype().equals(gradeType)){
                       classtype=classList.get(i).getClasstype();

                   }
            }
        }else{

        int cou=0;
        // Each entry with selected "0" overwrites the title and classtype, so the last one wins:
        // for A("1"), B("0"), C("0"), C is chosen.
        for(int i=0;i<classList.size();i++){//分类默认选择

            if(classList.get(i).getSelected().equals("0")){
                cou++;
                tv_title.setText(classList.get(i).getClasstypename());
                classtype=classList.get(i).getClasstype();
                iv_select_class.setVisibility(View.VISIBLE);

            }
        }
            // When no entry is marked, the first class type is used, so classList must be
            // non-empty.
            if(cou==0){
                tv_title.setText(classList.get(0).getClasstypename());
                classtype=classList.get(0).getClasstype();
                iv_select_class.setVisibility(View.VISIBLE);
            }
            //目的是默认选择某个年级的内容
}
        // The adapter is created only after classtype is settled, because getItem passes classtype
        // into each new fragment.
        adapter = new CustomLazyFragmentPagerAdapter(getSupportFragmentManager());
        viewPager = (LazyViewPager) findViewById(R.id.lazy_view_pager);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new MyOnPageChangedListener());

        List<CourseListBean> lists = new ArrayList<>();
        if (responses != null && responses.size() > 0) {
            // A null or empty kind list leaves responseList and the pager unchanged.
            lists.addAll(responses);
        }
        if (lists != null && lists.size() > 0) {
            for (int i = 0; i < lists.size(); i++) {
                responseList.add(lists.get(i));
            }
            adapter.notifyDataSetChanged();
        }

        for (int i = 0; i < responseList.size(); i++) {
        }
        // Tabs are built from the adapter's page titles, so this must follow filling responseList.
        tab.setupWithViewPager(viewPager);
        // The later MODE_SCROLLABLE call overrides this, so the tabs end up scrollable.
        tab.setTabMode(TabLayout.MODE_FIXED);
        // 设置Tab 的 点击事件
        tab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tabs) {
                //设置ViewPager当前页面
                String kindCode= responseList.get(tabs.getPosition()).getKindcode();
                // A tab click moves the pager to the page at the same index.
                viewPager.setCurrentItem(tabs.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tabs) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tabs) {
            }
        });
        tab.setTabMode(TabLayout.MODE_SCROLLABLE);

    }

    //播放背景音乐
    private Intent mAudioIntent;

    //播放音乐
    public void playMusic(String audioFilePath) {
        // The single intent is reused, so these extras overwrite any values from an earlier call.
        mAudioIntent.putExtra("audio_path", audioFilePath);
        mAudioIntent.putExtra("isstop_audio_key", false);
        startService(mAudioIntent);
        isopenmusic = true;
    }

    //关闭音乐
    public void closeMusic() {
        // Stopping is requested by restarting the service with the stop flag set to true, not
        // through stopService.
        if (mAudioIntent!= null) {
            mAudioIntent.putExtra("isstop_audio_key", true);
            startService(mAudioIntent);
        }
    }

    private void setDefaultTextColor() {

    }

    private void setTextSelectedColor(int position) {

    }

    /**
     * Creates pages on demand from responseList; count and titles follow that list, so
     * notifyDataSetChanged after appending updates the pager.
     */
    private class CustomLazyFragmentPagerAdapter extends LazyFragmentPagerAdapter {
        private List<String> list_Title = new ArrayList<String>();

        private CustomLazyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        private void setList_Title(List<String> list_title) {
            this.list_Title = list_title;
            this.notifyDataSetChanged();
        }

        @Override
        protected Fragment getItem(ViewGroup container, int position) {
            // The kind code is parsed with Integer.valueOf, so a non-numeric code throws
            // NumberFormatException when the page is created.
            return CustomFragment.newInstance(position,Integer.valueOf(responseList.get(position).getKindcode()),responseList.get(position).getKindname(),classtype);
        }


        @Override
        public int getCount() {
            return responseList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return responseList.get(position).getKindname();
        }
    }

    public class MyOnPageChangedListener implements ViewPager.OnPageChangeListener {
        /**
         * The distance between cursor stops is captured at construction, so initImg must have run
         * first: with offSet 250 and a 40-pixel image, one = 540, half of a 1080-pixel screen.
         */
        private int one = offSet * 2 + bmpw;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            setDefaultTextColor();
            setTextSelectedColor(position);
            // 移动动画
            Animation animation = new TranslateAnimation(currIndex * one, one
                    * position, 0, 0);
            currIndex = position;
            // Fill-after keeps the cursor drawn at its end point, which is where the next
            // animation starts from via currIndex.
            animation.setFillAfter(true);
            animation.setDuration(200);
            cursor.startAnimation(animation);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

}
