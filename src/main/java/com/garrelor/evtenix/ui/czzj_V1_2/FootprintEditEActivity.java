/*
 * Lets a user edit and submit the comment text of one growth-book page. The page item arrives in
 * the serializable "item" extra. initTitleBar reads it to build a title and menu that depend on
 * the book code and the cached user type. operationUI feeds the item's background, layout numbers
 * and text into the EditGrowthContentView. The menu handler checks the typed comment before
 * addPageData posts it, and a success response broadcasts the item's number and closes the screen.
 * The isAClickEnable flag is shared by the click handler and the network callbacks so that only
 * one submission runs at a time.
 */
package com.garrelor.evtenix.ui.czzj_V1_2;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.utils.DeviceUtil;
import com.ixrorel.appframe.view.titlebar.Titlebar;
import com.ixrorel.middleware.net.AsyncHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.ResponseBusinessHeader;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.utils.SoftInputUtil;
import com.garrelor.evtenix.R;
import com.garrelor.evtenix.base.activity.TempTitleBarActivity;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.net.NetConstants;
import com.garrelor.evtenix.net.bean.czzj_V1_2.request.FootprintAddBean;
import com.garrelor.evtenix.net.bean.czzj_V1_2.request.FootprintChildHeadPortraitRequestBean;
import com.garrelor.evtenix.net.bean.czzj_V1_2.request.FootprintpyBean;
import com.garrelor.evtenix.net.bean.czzj_V1_2.response.FootprintChildHeadPortraitStudentResponseBean;
import com.garrelor.evtenix.net.bean.move.respone.ConPicObsDeal;
import com.garrelor.evtenix.net.bean.move.respone.StyleListRespone;
import com.garrelor.evtenix.view.MyToast;
import com.garrelor.evtenix.view.growthimgview.editview.EditGrowthContentView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_footprint_content_edit_layout)
public class FootprintEditEActivity extends TempTitleBarActivity {

    /**
     * Created in init and used by addPageData to send the post request.
     */
    AsyncHttpManagerMiddle mAsyncHttpManagerMiddle;


    /**
     * Page item read from the "item" extra in initTitleBar. When the extra is missing it stays
     * null: no title is bound, operationUI shows nothing, and addPageData stops with a toast.
     */
    private StyleListRespone styleListResponeBean;

    /**
     * Editor that draws the page background and text; its getComment() is the text that is checked
     * and sent.
     */
    @ViewInject(R.id.iv_eg)
    EditGrowthContentView iv_eg;

    @Override
    protected void init() {
        mAsyncHttpManagerMiddle = new AsyncHttpManagerMiddle(this);
    }

    @Override
    protected void setLayoutView() {

    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void findExtras() {

    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();


        // The cast requires the extra to be a StyleListRespone or absent. An item with an empty
        // book code gets no custom title bar.
        styleListResponeBean = (StyleListRespone) getIntent().getSerializableExtra("item");

        if (styleListResponeBean != null && !TextUtils.isEmpty(styleListResponeBean.getBookcode())) {
            String mBookCode = styleListResponeBean.getBookcode();

            String studentName = "";

            // The nickname wins when present, otherwise the student name is used, so the title
            // becomes for example "精彩瞬间—" followed by the nickname.
            if (TextUtils.isEmpty(styleListResponeBean.getNickname())) {
                studentName = styleListResponeBean.getStudentname();
            } else {
                studentName = styleListResponeBean.getNickname();
            }


            styleListResponeBean.getYear();


            Titlebar.TitleBuilder builder = new Titlebar.TitleBuilder(this);

            Titlebar.Builder builder1 = null;


            // Book code 1001 shows a menu icon chosen by user type: 2001 gets the more icon, and
            // 3001, 3002 and 3003 get the share icon. Any other user type leaves builder1 null, so
            // the bar is not rebound.
            if (mBookCode.equals("1001")) {
                String title_tag = "精彩瞬间—";


                Titlebar.MenuBuilder menuTitle = builder.title(title_tag + studentName);
                if (UserInfoStatic.usertypecode.equals("2001")) {
                    menuTitle.menuDrawable(getResources().getDrawable(R.mipmap.com_more));
                    builder1 = menuTitle.backDrawable(getResources().getDrawable(R.mipmap.ic_left_back));
                } else if (UserInfoStatic.usertypecode.equals("3001")) {
                    menuTitle.menuDrawable(getResources().getDrawable(R.mipmap.share_icon));
                    builder1 = menuTitle.backDrawable(getResources().getDrawable(R.mipmap.ic_left_back));
                } else if (UserInfoStatic.usertypecode.equals("3002") || UserInfoStatic.usertypecode.equals("3003")) {
                    menuTitle.menuDrawable(getResources().getDrawable(R.mipmap.share_icon));
                    builder1 = menuTitle.backDrawable(getResources().getDrawable(R.mipmap.ic_left_back));
                }
            } else if (mBookCode.equals("1002")) {
                // Book code 1002 shows the text menu "完成", but builder1 is only set for the same
                // four user types. Other user types and other book codes keep the default bar.
                String title_tag = "评估轶事—";

                Titlebar.MenuBuilder menuTitle = builder.title(title_tag + studentName);

                menuTitle.backDrawable(getResources().getDrawable(R.mipmap.ic_left_back));
                menuTitle.menuText("完成");

                if (UserInfoStatic.usertypecode.equals("2001")) {
                    builder1 = menuTitle.backDrawable(getResources().getDrawable(R.mipmap.ic_left_back));
                } else if (UserInfoStatic.usertypecode.equals("3001")) {
                    builder1 = menuTitle.backDrawable(getResources().getDrawable(R.mipmap.ic_left_back));
                } else if (UserInfoStatic.usertypecode.equals("3002") || UserInfoStatic.usertypecode.equals("3003")) {
                    builder1 = menuTitle.backDrawable(getResources().getDrawable(R.mipmap.ic_left_back));
                }
            }
            if (builder1 != null) {
                getTitlebar().bindValue(builder1);
            }
        }
    }

    /**
     * True while no submission is running. It is cleared when the menu is tapped and restored on
     * each validation failure and in both network result callbacks.
     */
    boolean isAClickEnable = true;

    @Override
    protected void onMenuBackTitleBarClick() {
        // Clearing the flag before the checks makes repeated taps do nothing until the current
        // attempt ends.
        if (isAClickEnable) {
            isAClickEnable = false;
            if (!checkNetwork()) {
                MyToast.makeMyText(this, getResources().getString(R.string.netstate_warn));
                isAClickEnable = true;
                return;
            }

            // Whitespace-only text counts as empty, for example "  \n" strips to "" and is
            // rejected. The unstripped comment is what addPageData sends.
            if (TextUtils.isEmpty(getStringNoBlank(iv_eg.getComment()))) {
                MyToast.makeMyText(this, "内容不可为空");
                isAClickEnable = true;
                return;
            }

            addPageData();
        }
    }


    /**
     * Returns str with every whitespace character removed, for example " a b\n" becomes "ab". Null
     * or empty input gives an empty string.
     */
    public String getStringNoBlank(String str) {
        String after = "";

        if (str != null && !"".equals(str)) {
            // The \\s* alternative can also match zero characters, which replaceAll replaces with
            // nothing, so only whitespace is lost.
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            after = m.replaceAll("");
        }
        return after;
    }


    /**
     * Builds a one-element request from the cached school and class codes, the item's student,
     * year and semester, and the raw comment text, then posts it.
     */
    private void addPageData() {
        // With no page item there is nothing to send, so a toast reports it and the method
        // returns.
        if (styleListResponeBean == null) {
            dismissWaitDialog();
            MyToast.makeMyText(this, "未获取到评语信息");
            return;
        }

        List<FootprintpyBean> dealList = new ArrayList<>();
        FootprintpyBean requestBean = new FootprintpyBean();


        requestBean.setSchoolcode(UserInfoStatic.schoolcode);
        requestBean.setStudentcode(styleListResponeBean.getStudentcode());
        requestBean.setClasscode(UserInfoStatic.classcode);
        requestBean.setYear(styleListResponeBean.getYear());
        requestBean.setSemester(styleListResponeBean.getSemester());
        requestBean.setContent_spe(iv_eg.getComment());
        dealList.add(requestBean);

        // The base-class helper wraps the list and the fixed code pair into the request parameter
        // map.
        Map<String, String> params = getRequestMessage(dealList, "514207", null, "05", null, null, null, null, null, null, null, null);
        mAsyncHttpManagerMiddle.postHttp(NetConstants.Footprint.pingyuedit, params, "生成成长册封底评语接口：", new AsyncHttpManagerMiddle.ResultCallback<List<FootprintChildHeadPortraitRequestBean>>() {
            @Override
            public void onError(Throwable ex) {
                // Re-enables submission so the user can retry after a network failure.
                isAClickEnable = true;
                hideLoadingImage();
                dismissWaitDialog();
                MyToast.makeMyText(FootprintEditEActivity.this, getResources().getString(R
                        .string.connect_error_warnning));
            }

            @Override
            public void onSuccess(Header header, ResponseBusinessHeader
                    responseHeader, List<FootprintChildHeadPortraitRequestBean> footprintChildHeadPortraitRequestBeen) {
                isAClickEnable = true;
                hideLoadingImage();
                dismissWaitDialog();
                // Only the configured success code closes the screen. Any other code just shows
                // the server message and leaves the text open for editing.
                if (responseHeader.getRspcode().equals(getResources().getString(R.string
                        .success_code))) {

                    // The number is turned into a String so it reaches subscribers of String
                    // events.
                    EventBus.getDefault().post(styleListResponeBean.getNo() + "");

                    MyToast.makeMyText(FootprintEditEActivity.this, responseHeader.getRspmsg());
                    finish();
                } else {
                    MyToast.makeMyText(FootprintEditEActivity.this, responseHeader.getRspmsg());
                }
            }

            @Override
            public void onCancelled(String ex) {

            }

            @Override
            public Type getType() {
                // Tells the parser which generic type to build from the response body.
                return new TypeToken<ResponseMessage<List<FootprintAddBean>>>() {
                }.getType();
            }
        });
    }

    /**
     * Holds the three values handed to iv_eg.setData: the background url, the layout number map
     * and the starting text.
     */
    public class Data {
        public String markurl;
        public int type = 0;
        private Map<String, Integer> contentdata;
        private String contenttext;
    }

    /**
     * Fills the editor from the page item. The "STUDENT" extra supplies the mark size and the text
     * size.
     */
    @Override
    protected void operationUI() {
        if (styleListResponeBean != null) {
            List<ConPicObsDeal> imageInfos = styleListResponeBean.getPicparam();

            styleListResponeBean.getContentparam();
            styleListResponeBean.getObsvtbehvsparam();

            FootprintEditEActivity.Data mData = new FootprintEditEActivity.Data();
            mData.type = 1;
            mData.markurl = styleListResponeBean.getPicpath();

            FootprintChildHeadPortraitStudentResponseBean mStudent = (FootprintChildHeadPortraitStudentResponseBean)
                    getIntent().getSerializableExtra("STUDENT");

            List<String> titleList = new ArrayList<>();
            titleList.add(styleListResponeBean.getTitle());

            mData.contenttext = styleListResponeBean.getContent();


            // Both stay 0 when the student extra gives no size, and a zero height selects the
            // default 1000 by 1347 ratio below.
            int markwidth = 0;
            int markheight = 0;
            int screenwidth = DeviceUtil.getScreenWidth(this);

            if (imageInfos != null) {
                Map<String, Integer> mMap_Image = new HashMap<>();
                // Every entry writes the same keys, so after the loop the map holds the margins
                // and size of the last entry.
                for (int i = 0; i < imageInfos.size(); i++) {
                    ConPicObsDeal mConPicObsDeal = imageInfos.get(i);
                    // Each value must be an integer string, because Integer.parseInt throws
                    // NumberFormatException otherwise.
                    mMap_Image.put("margintop", Integer.parseInt(mConPicObsDeal.getTmargin()));
                    mMap_Image.put("marginleft", Integer.parseInt(mConPicObsDeal.getLmargin()));
                    mMap_Image.put("imgwidth", Integer.parseInt(mConPicObsDeal.getWidth()));
                    mMap_Image.put("imgheight", Integer.parseInt(mConPicObsDeal.getHeight()));

                    if (TextUtils.isEmpty(mStudent.getWidth())) {
                        mMap_Image.put("markwidth", 1000);
                    } else {
                        markwidth = Integer.parseInt(mStudent.getWidth());
                        mMap_Image.put("markwidth", markwidth);
                    }
                    if (TextUtils.isEmpty(mStudent.getHeight())) {
                        mMap_Image.put("markheight", 1347);
                    } else {
                        markheight = Integer.parseInt(mStudent.getHeight());
                        mMap_Image.put("markheight", markheight);
                    }

                    mMap_Image.put("screenwidth", screenwidth);
                    // The height is scaled from the screen width by the mark's aspect ratio with
                    // integer division. For example, a 1080-wide screen and a 1000 by 1347 mark
                    // give 1080 * 1347 / 1000 = 1454.
                    if (markheight > 0) {
                        mMap_Image.put("screenheight", screenwidth * markheight / markwidth);
                    } else {
                        mMap_Image.put("screenheight", screenwidth * 1347 / 1000);
                    }

                    if (!TextUtils.isEmpty(styleListResponeBean.getContentsize())) {
                        mMap_Image.put("textsize", Integer.parseInt(mStudent.getContentsize()));
                    }

                    if (!TextUtils.isEmpty(styleListResponeBean.getContentcolor())) {
                        // Color.parseColor accepts forms such as "#RRGGBB" and throws
                        // IllegalArgumentException on text it does not recognise.
                        mMap_Image.put("textcolor", Color.parseColor(styleListResponeBean.getContentcolor()));
                    }
                }
                // Stays null when the item has no picture list, so setData then receives no layout
                // map.
                mData.contentdata = mMap_Image;
            }
            iv_eg.setData(mData.markurl, mData.contentdata, mData.contenttext);

            // Tapping the editor hides the keyboard.
            iv_eg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SoftInputUtil.closeSoftInput(FootprintEditEActivity.this);
                }
            });
            // Opens the keyboard as soon as the content is in place so the user can type straight
            // away.
            SoftInputUtil.showKeyboard(iv_eg);
        }


    }

    @Override
    protected void clearMemory() {

    }
}
