/*
 * Collects the string codes, small integer type tags and cache folder paths that the app shares,
 * sorted into nested static classes by feature so callers write Constants.Group.NAME. Most fields
 * are static final String literals, which the compiler treats as constant variables and copies
 * into every class that reads them, so a changed value reaches a caller only once that caller is
 * recompiled. No field here can be reassigned and no call order is needed, except in the cache
 * group at the end. That group's paths are built at run time when the nested class is first
 * initialised.
 */
package com.garrelor.evtenix.global;

import com.ixrorel.middleware.global.ConstantsMiddle;
import com.garrelor.evtenix.R;

import org.xutils.x;

/**
 * Serves only as a namespace: every declared member is static, including each nested class, so
 * nothing needs a Constants instance; for example, Constants.ServerCode.LOGIN_SERVER_CODE is read
 * without constructing anything. Reading a constant variable does not initialise the class that
 * holds it, so the one static initialiser that does real work, in CACHEURL_CONFIG, runs only when
 * one of its computed paths is first read.
 */
public class Constants {
    /**
     * All codes here are Strings, so matching one against text read from a response must use
     * equals. A parsed string is normally a separate object and == compares references, so
     * MAIL_CODE == receivedCode can be false even when both read 506117.
     * MAIL_CODE.equals(receivedCode) returns false rather than throwing when receivedCode is null.
     */
    public static class MailCode {
        public static final String MAIL_CODE = "506117";  //创建信件
        public static final String MAIL_DETAIL_CODE = "506118";  //信件详情
        public static final String MAIL_DELETE_CODE = "506039";  //删除
        public static final String MAIL_REPLY_CODE = "506038";  //回复
        public static final String MAIL_SEND_CODE = "506037"; //家园桥接口-发送家园桥
    }

    /**
     * Every value in this group is a four-digit numeric string. Code that needs the number must
     * parse it; for example, Integer.parseInt(LOGIN) yields 1032. Comparisons between codes still
     * go through equals on the text.
     */
    public static class CreditTypeCode {
        public static final String BAY_WJB = "1020"; //备案完家校版
        public static final String LOGIN7 = "1015"; //7天签到
        public static final String FZPG_ST = "1016";
        public static final String FZPG_RZ = "1017";
        public static final String FZPG_QG = "1018";
        public static final String FZPG_ALL = "1019";
        public static final String ZB_FIRST = "1021";//入园
        /**
         * The numbers in ZB_20, ZB_50, ZB_70 and ZB_100 belong only to the names. Their values run
         * 1022, 1023, 1024 and 1025, one step apart, so no code can be worked out from the suffix.
         */
        public static final String ZB_20 = "1022";
        public static final String ZB_50 = "1023";
        public static final String ZB_70 = "1024";
        public static final String ZB_100 = "1025";
        public static final String BBSP_SC = "1026"; //班级家园桥
        public static final String YZJH_FB = "1027";//一周计划
        public static final String YZQW_FB = "1028";//一周期望
        public static final String BJTZ_FB = "1029";//班级通知
        public static final String CZZJ_FB = "1030";//手动操作校园墙相册、班级足迹
        public static final String BJQ_FB = "1031";//班级圈
        public static final String LOGIN = "1032";//登录

        public static final String BG_SC = "1033";//操作拍/录照、语音、视频不同类型的照片上传
        public static final String FZPG_WJB = "1034";//成长档案院电子版
        public static final String ZB_MY = "1035";//我的宝贝照片发布

        /**
         * Each _YZ field has a value of its own, different from the field with the same stem. For
         * example, LOGIN7 is 1015 but LOGIN7_YZ is 1036, and ZB_FIRST is 1021 but ZB_FIRST_YZ is
         * 1038. Picking the wrong member of a pair sends a different code without any compile
         * error.
         */
        public static final String LOGIN7_YZ = "1036";//7天签到-移植
        public static final String ZB_FIRST_YZ = "1038";//入园-移植
        public static final String ZB_20_YZ = "1039";
        public static final String ZB_50_YZ = "1040";
        public static final String ZB_70_YZ = "1041";
        public static final String ZB_100_YZ = "1042";
        public static final String MRSP_FB_YZ = "1043";//每日视频-移植
        public static final String YZQW_FB_YZ = "1044";//一周期望
        public static final String LSFC_FB_YZ = "1045";//历史返潮
        public static final String XYFC_FB_YZ = "1046";//新游返潮
        public static final String XYTZ_FB_YZ = "1047";//校园通知-实时现场-相册、班级-足迹
        public static final String LOGIN_YZ = "1048";//登录-移植
        /**
         * BAY_WJB_YZ is declared after LOGIN_YZ, yet its value 1037 falls between LOGIN7_YZ (1036)
         * and ZB_FIRST_YZ (1038). Declaration order does not follow value order, so look codes up
         * by name.
         */
        public static final String BAY_WJB_YZ = "1037";//备案完家校版WEB
        public static final String FZPG_WJB_YZ = "1049";//成长档案院电子版WEB
        public static final String ZB_MY_YZ = "1050";//我的宝贝照片发布


    }

    /**
     * The item codes from GROWTH_COVER to MY_FRIENDS are the strings "0" to "16". Sorted as text
     * they come out as "0", "1", "10", "11" … "16", "2", so ordering them by number needs
     * Integer.parseInt first.
     */
    public static class GrowthCode {

        public static final String GROWTH_COVER = "0";//成长相册，公共接口查封面
        public static final String TEACHER_WORD = "1";//寄语给我
        public static final String LOOKME_COVER = "2";//成长相册，公共接口查封面
        public static final String MY_BODY = "3";//我的身体
        public static final String MY_TEACHER_AND_FRIENDS = "4";//我和老师朋友
        public static final String ADMIRE_ME = "5";//欣赏我
        public static final String WONDERFUL_COVER = "6";//精彩瞬间封面
        public static final String WONDERFUL = "7";//精彩瞬间,创建
        public static final String MY_STORY = "8";//我的烦恼故事
        public static final String FAMILY_PARTY = "9";//家庭聚会
        public static final String MY_WORK_COVER = "10";//我的作品封面
        public static final String MY_WORK = "11";//我的作品创建
        public static final String DEVELOP_EVALUATE = "12";//发展评估
        public static final String MY_FAMILY = "13";//我的家人
        public static final String PILLOW_TALK = "14";//枕边话
        public static final String MY_TEACHER = "15";//我的老师
        public static final String MY_FRIENDS = "16";//我的朋友
        /**
         * The two term markers are six-digit strings, well outside the 0–16 item range and the
         * 1000–1003 book range. A switch over item, book and term values can therefore list them
         * without clashing with those.
         */
        public static final String AUTUMN_SEMESTER = "666666";//上学期666666
        public static final String SPRING_SEMESTER = "888888";//下学期888888
        public static final String LOOKME_BOOK = "1000";//寄语给我
        public static final String WONDERFUL_BOOK = "1001";//精彩瞬间
        public static final String MYSTORY_BOOK = "1002";//我的故事
        public static final String MYWORK_BOOK = "1003";//我的作品
        /**
         * STUDENTLIST_SERVER_CODE is also declared in ServerCode (503103) and in Evaluate (203103)
         * with other values, so the qualifying class decides which code is used. Static-importing
         * two of these classes on demand and then writing the bare name is rejected by the
         * compiler as ambiguous.
         */
        public static final String STUDENTLIST_SERVER_CODE = "114109";//作者列表
        public static final String GROWTHFOOTQUEST_SAVE_SERVER_CODE = "114109";//足迹保存。题目和作者。
        public static final String GROWTHFOOTBODY_SAVE_SERVER_CODE = "114110";//身体保存
        public static final String GROWTHFOOTFA_SAVE_SERVER_CODE = "114111";//亲子关系保存
        public static final String GROWTHFOOTSTUDENT_SAVE_SERVER_CODE = "203107";//学生列表和家长列表来自同一个接口
        public static final String GROWTHFOOTTEACHER_SAVE_SERVER_CODE = "114112";//老师列表
        public static final String GROWTHFOOTFRIEND_SAVE_SERVER_CODE = "114113";//好友列表
        public static final String GROWTHFOOTTALK_SAVE_SERVER_CODE = "114115";//枕边话
        public static final String GROWTHFOOTWONDERFUL_FIRST_SAVE_SERVER_CODE = "514027";//作品图片(新)保存
        public static final String GROWTHFOOTWONDERFUL_SAVE_SERVER_CODE = "114116";//精彩时刻
        public static final String GROWTHFOOTKUAKUA_SAVE_SERVER_CODE = "114118";//夸夸我保存后弹框的内容
        public static final String GROWTHFOOTHOME_SAVE_SERVER_CODE = "114119";//亲子烦恼
        public static final String GROWTHFOOTSTORY_SAVE_SERVER_CODE = "114120";//亲子故事
        public static final String GROWTHFOOTWORKFIRST_SAVE_SERVER_CODE = "114121";//作品
        public static final String GROWTHFOOTWORK_SAVE_SERVER_CODE = "114122";//作品
        public static final String GROWTHFOOTDELETE_SERVER_CODE = "514020";//删除常用评价 接口
        public static final String GROWTHFOOTDELETE_SAVE_SERVER_CODE = "114107";//删除常用评价保存
        /**
         * Several read codes sit 19 above their save codes: GROWTHFOOTBODY is 114110 to save and
         * 114129 to read, and GROWTHFOOTFA is 114111 and 114130. GROWTHFOOTWONDERFUL, however, is
         * 114116 and 114136, which are 20 apart. Never compute one of these codes from the other.
         */
        public static final String GROWTHFOOTQUEST_SERVER_CODE = "114128";//足迹模板和足迹内容
        public static final String GROWTHFOOTBODY_SERVER_CODE = "114129";//身体（五个模板）
        public static final String GROWTHFOOTFA_SERVER_CODE = "114130";//亲子关系1人描述
        public static final String GROWTHFOOTTEACHERSERVER_CODE = "114131";//老师
        public static final String GROWTHFOOTFRIEND_SERVER_CODE = "114132";//和好朋友一个模板两个孩子
        public static final String GROWTHFOOTTALK_SERVER_CODE = "114134";//枕边话
        public static final String GROWTHFOOTWONDERFUL_FIRST_SERVER_CODE = "514135";//作品图片(新)详情
        public static final String GROWTHFOOTWONDERFUL_SERVER_CODE = "114136";//作品图片（老备）详情
        public static final String GROWTHFOOTKUAKUA_SERVER_CODE = "114137";//夸夸我保存后弹框的内容
        public static final String GROWTHFOOTHONE_SERVER_CODE = "114138";//亲子烦恼
        public static final String GROWTHFOOTSTORY_SERVER_CODE = "114139";//亲子故事
        public static final String GROWTHFOOTWORKFIRST_SERVER_CODE = "114140";//作品
        public static final String GROWTHFOOTWORK_SERVER_CODE = "114141";//作品
        public static final String GROWTHFOOT_SERVER_CODE = "514008";//成长足迹（老备）查询所有
        public static final String GROWTHFOOTTITLE_SERVER_CODE = "514009";//成长足迹（老备）查询所有
        public static final String GROWTHFOOTMUSIC_SERVER_CODE = "514010";//成长足迹添加时获取系统音乐
        public static final String GROWTHFOOTONEMUSIC_SERVER_CODE = "514011";//成长足迹编辑时获取系统音乐
        public static final String GROWTHFOOTADDMUSIC_SERVER_CODE = "514012";//成长足迹添加音乐
        public static final String GROWTHFOOTDELETEMUSIC_SERVER_CODE = "514013";//成长足迹删除音乐
        public static final String GROWTHFOOTADDTYPEMUSIC_SERVER_CODE = "514014";//添加自定义模板。
        public static final String GROWTHFOOT_STUDENT_SERVER_CODE = "514016";//成长足迹列表
        public static final String GROWTHFOOTPAGENUM_SERVER_CODE = "514017";//成长足迹添加编辑查询总页数
        public static final String GROWTHFOOTYPE_SERVER_CODE = "514101";//成长足迹（老备）查询所有模板类型
        /**
         * AUTHOR_YES and AUTHOR_NO hold 1000 and 1009. The four model-update, update, delete and
         * add codes run 2000, 2001, 2002 and 2003, one apart. Compare a received value with equals
         * against the specific field rather than testing numeric ranges.
         */
        public static final String AUTHOR_YES = "1000";
        public static final String AUTHOR_NO = "1009";
        public static final String AUTHOR_MODEL_UPDATE = "2000";
        public static final String AUTHOR_UPDATE = "2001";
        public static final String AUTHOR_DELETE = "2002";
        public static final String AUTHOR_ADD = "2003";

    }

    /**
     * Page codes are kept as text because some carry a suffix; for example, LEAVELIST_N_PAGE_CODE
     * is "120503_N" and XYZX_MYDRAFT_D_PAGE_CODE is "120613_D". Integer.parseInt throws
     * NumberFormatException on such values, so this group has to stay as strings.
     */
    public static class PageCode {
        /*********************************小学评阅*********************************/
        public static final String TEACHER_FZPGHOME_PAGE_CODE = "31101001";//老师主页
        public static final String HFWD_PAGE_CODE = "31211007";//回复留言
        public static final String JIAOXUE_PAGE_CODE = "31211004";//小学孝道-教学
        public static final String JIAOXUE_DETAIL_PAGE_CODE = "31211005";//小学孝道-教学详情
        public static final String JIAOXUE_PUBLISHPHOTO_PAGE_CODE = "31211013";//小学孝道-发布教学-老师的图片
        public static final String JIAOXUE_PUBLISHVIDEO_PAGE_CODE = "31211014";//小学孝道-发布教学-老师的视频
        public static final String JIAOXUE_PUBLISHTXT_PAGE_CODE = "31211015";//小学孝道-发布教学-老师的文字
        public static final String YUER_PAGE_CODE = "31211002";//孝道育儿
        public static final String YUER_DETAIL_PAGE_CODE = "31211003";//孝道育儿详情
        public static final String YUER_PUBLISHPHOTO_PAGE_CODE = "31211010";//孝道育儿老师的图片
        public static final String YUER_PUBLISHTXT_PAGE_CODE = "31211012";//孝道育儿老师的文字
        public static final String YUER_PUBLISHVIDEO_PAGE_CODE = "31211011";//孝道育儿老师的视频
        public static final String MYHOME_PAGE_CODE = "31211009";//个人主页
        public static final String MYPUBLISH_DETAIL_PAGE_CODE = "31211008";//我的发布文章详情作者自己看

        public static final String CZZJ_BACKGROUNDMUSIC_PAGE_CODE = "121436";
        public static final String CZZJ_MYMUSIC_PAGE_CODE = "121435";
        /*********************************登陆-注册-个人信息-消息*********************************/
        public static final String LOGIN_PAGE_CODE = "120101";
        public static final String CHECK_AUTHCODE_PAGE_CODE = "120102";
        public static final String SETNEWPHONE_PAGE_CODE = "120103";
        public static final String FAVORTE_PAGE_CODE = "110505";
        public static final String LEAVELIST_Y_PAGE_CODE = "120503";  //请假列表-对家长或老师需求(查家长)
        /**
         * This field and LEAVELIST_Y_PAGE_CODE share the prefix 120503, so startsWith("120503") is
         * true for both. Only equals tells the two page codes apart.
         */
        public static final String LEAVELIST_N_PAGE_CODE = "120503_N";  //请假列表-不需要（系统）
        public static final String LEAVEDETAIL_PAGE_CODE = "120504";  //请假详情
        public static final String XYZX_LIST_T_PAGE_CODE = "120604";  //校园资讯列表

        /**
         * XYZX_LIST_D and XYZX_MYPUBLISH_D add "_D" to the value of their _T partner, for example
         * 120611 and 120611_D. XYZX_WAIT_D_PAGE_CODE and XYZX_PUBLISHED_D_PAGE_CODE, however,
         * carry no suffix in their values, so a _D in the field name does not imply one in the
         * value.
         */
        public static final String XYZX_LIST_D_PAGE_CODE = "120604_D";  //校园资讯列表
        public static final String XYZX_WAIT_D_PAGE_CODE = "120607";  //待发布的新闻
        public static final String XYZX_PUBLISHED_D_PAGE_CODE = "120609"; //主页中园所发布的新闻(详情)
        public static final String XYZX_MYPUBLISH_T_PAGE_CODE = "120611"; //主页中我所发布的新闻(列表)
        public static final String XYZX_MYPUBLISH_D_PAGE_CODE = "120611_D"; //主页中我所发布的新闻(详情)
        public static final String XYZX_MYDRAFT_T_PAGE_CODE = "120613";  //草稿箱(列表)
        public static final String XYZX_MYDRAFT_D_PAGE_CODE = "120613_D";  //草稿箱(新增-修改)
        /**
         * The four video page codes are declared in the order month, week, term, all, but their
         * values are 120617, 120616, 120618 and 120615. In value order they run all, week, month,
         * term.
         */
        public static final String VIDEOMONTH_PAGE_CODE = "120617";  //月份校园视频
        public static final String VIDEOWEEK_PAGE_CODE = "120616";  //周校园视频
        public static final String VIDEOTERM_PAGE_CODE = "120618";  //时间段校园视频
        public static final String VIDEOALL_PAGE_CODE = "120615";  //全部校园视频
        public static final String MYUPLOAD_PAGE_CODE = "120622";  //我的上传校园视频
        public static final String MYCREDITE_PAGE_CODE = "11";  //我的校园积分

    }

    /**
     * These module codes are two-character strings with a leading zero. Parsing drops the zero:
     * Integer.parseInt(USER_MODULE_CODE) is 1, and String.valueOf(1) is "1", which no longer
     * equals "01". Keep them as text end to end.
     */
    public static class ModuleCode {

        public static final String USER_MODULE_CODE = "01";  //	个人模块(账号密码登录、注册完善资料、验证码)

        public static final String COMMON_MODULE_CODE = "03";    //	公共模块（就是常用但是不属于某一个模块的）
        public static final String ATTENDANCE_MODULE_CODE = "05";    //	IC卡考勤模块
        public static final String GROWTH_FOOT_CODE = "05";    //	成长足迹
        public static final String JYQ_MODULE_CODE = "06";   // 家园桥模块
        public static final String DEVELOP_EVALUATE_CODE = "07";   // 发展评估
        public static final String SD_MODULE_CODE = "08";  //课程表(小学版)
        public static final String MINE_MODULE_CODE = "09";   ///我的
        public static final String CIRCLE_MODULE_CODE = "19";   ///圈子
        public static final String COLLEGE_MODULE_CODE = "20";//家长学堂
        public static final String Registration_RATE_MODULE_CODE = "22";   ///家长管理(别名幼儿评估)
    }

    public static class ModuleContentCode {

    }

    //我的积分
    public static class MineCenter {
        /**
         * MineCenterCode, MyLevelCode and MSG_DETAIL are 509108, 509114 and 509113. That is the
         * same 5091xx range as ServerCode.MY_FAVORTE_SERVER_CODE (509106) and the top-level
         * recharge codes, so a prefix check would not single out this group.
         */
        public static final String MineCenterCode = "509108";  //我的积分
        public static final String MyLevelCode = "509114";  //我的等级
        public static final String MSG_DETAIL = "509113";  //明细


    }

    /**
     * Every field in this group is a String constant variable, so any of them can be a case label
     * in a switch on a String code. Such a switch throws NullPointerException on a null selector,
     * so a missing code must be checked before switching. Two fields with equal values cannot both
     * appear as labels in one switch, because the compiler rejects duplicate case labels.
     */
    public static class ServerCode {
        public static final String LOGIN_SERVER_CODE = "601001";//登陆
        public static final String REGISTER_SERVER_CODE = "601002 ";//注册
        public static final String REVISEPASSWD_SERVER_CODE = "601005";//修改密码
        public static final String FORGETPASSWD_SERVER_CODE = "601006";//忘记密码
        public static final String REVISEPHONE_SERVER_CODE = "601007";//修改手机号密码
        public static final String LOGIN_OUT = "601024";//退出登录
        public static final String USERINFO_SERVER_CODE = "301100";//用户信息
        public static final String REVISENICKNAME_SERVER_CODE = "301008";//修改昵称
        public static final String REVISESIGN_SERVER_CODE = "301009";//修改签名
        public static final String MYATTENTION_SERVER_CODE = "301101";//我的关注
        public static final String MYCOLLECTION_SERVER_CODE = "301102";//我的收藏
        public static final String MESSAGSETTINGELIST_SERVER_CODE = "301103";//消息设置列表信息
        public static final String MESSAGESTATE_SERVER_CODE = "301106";//消息设置
        public static final String SIGN_SERVER_CODE = "301014";//用户签到
        public static final String MESSAGESETTING_SERVER_CODE = "301105";//消息设置
        public static final String MAINTAIN_SERVER_CODE = "301003";


        public static final String MESSAGELIST_SERVER_CODE = "509200";//我的消息列表
        public static final String MESSAGELISTDelete_SERVER_CODE = "509202";//删除我的消息列表
        /**
         * FEEDBACK_SERVER_CODE (301011) and FEED_BACK_CODE (509008) differ in value despite their
         * similar names, so a caller gets a different code depending on which one it names.
         */
        public static final String FEEDBACK_SERVER_CODE = "301011";//反馈
        public static final String FEED_BACK_CODE = "509008";//反馈


        public static final String GET_AUTHCODE_SERVER_CODE = "601012";//获取验证码
        public static final String CHECK_AUTHCODE_SERVER_CODE = "601013";//验证验证码
        public static final String CHECK_PWDCODE_SERVER_CODE = "601014";//验证密码

        public static final String SENDMESSAGE_SERVER_CODE = "112104";//发消息
        public static final String CHANGESIGN_SERVER_CODE = "601003";//修改签名

        public static final String APPLOG_SERVER_CODE = "601010";

        public static final String LOGIN_CHECK_CODE = "503100";//用户登录校验接口
        public static final String JPUSH_INFO = "503104";//jpush获取班级，和指定班级下的学生列表

        public static final String GET_CLASS_SERVER_CODE = "503104";//班级列表获取
        public static final String STUDENTLIST_SERVER_CODE = "503103";//学生针对班级
        public static final String SOFTUPDATE_SERVER_CODE = "503105";//软件升级
        public static final String GROWTH_DIMENSION_SERVER_CODE = "503102";//成长档案板块


        public static final String OBSVTFIELD_NUM_URL = "515003";//现场观查数量
        public static final String OBSVTFIELD_URL = "515004";//现场观查
        public static final String SAID_GRWOTH_SERVER_CODE = "520105";//亲子烦恼 录音
        public static final String SMALL_COURSE_SERVER_CODE = "520106";//小课程
        public static final String PARENT_ENCYCLOPE_SERVER_CODE = "520107";//育儿百科
        public static final String TEACH_CLASIFY_SERVER_CODE = "520108";//教学资源--分类
        public static final String TEACH_CLASSIFY_LIST_SERVER_CODE = "520109";//教学列表
        public static final String PARENT_OPEDIA_SERVER_CODE = "520104";//育儿百科
        public static final String PARENT_OPEDIA_ATUO_SERVER_CODE = "520201";//育儿百科自动发送
        public static final String TEACHER_ATUO_SERVER_CODE = "520202";//老师教学要求创建一周计划


        public static final String MUSIC_SERVER_CODE = "520101";//音乐
        public static final String COLLEGE_SERVER_CODE = "520103";//学堂列表

        /**
         * The prefix does not mark the feature here. Add and delete carry 106214 and 106216, while
         * list, view, update and copy carry 506xxx. The daily-video codes below split the same
         * way: add is 106223, while update, delete and copy are 506224 to 506226.
         */
        public static final String ONEWEEKPLAN_SERVER_CODE = "506121";//一周期望列表
        public static final String ONEWEEKPLAN_CONTENT_SERVER_CODE = "506122";//一周期望内容查看
        public static final String ONEWEEKPLAN_ADD_SERVER_CODE = "106214";//一周期望添加
        public static final String ONEWEEKPLAN_UPDATE_SERVER_CODE = "506215";//一周期望更新
        public static final String ONEWEEKPLAN_DELETE_SERVER_CODE = "106216";//一周期望删除
        public static final String ONEWEEKPLAN_COPY_SERVER_CODE = "506217";//一周期望复制

        public static final String MRSP_LIST_SERVER_CODE = "506119";//每日视频列表
        public static final String MRSP_EDITOR_SERVER_CODE = "506120";//每日视频编辑接口
        public static final String MRSP_EDIT_SERVER_CODE = "506124";//每日视频单个编辑接口


        public static final String MRSP_ADD_SERVER_CODE = "106223";//每日视频增加
        public static final String MRSP_UPDATE_SERVER_CODE = "506224";//每日视频更新
        public static final String MRSP_DELETE_SERVER_CODE = "506225";//每日视频删除
        public static final String MRSP_COPY_SERVER_CODE = "506226";//每日视频复制

        public static final String PRODUCT_URL = "514001";//作品列表查询

        public static final String DAILYMEAL_SERVER_CODE = "111101";//每日膳食


        /***********************************家园桥*****************************************/
        public static final String JYQHOME_SERVER_CODE = "506129"; //家园桥首页
        public static final String GTE_LAOXITONG_PHONE_SERVER_CODE = "301099";//拨打老师电话

        //请假
        public static final String ASKFORLEAVE_REQUEST_SERVER_CODE = "505007"; //请假变更(删除+新增) 存储图片，音频，视频
        public static final String ASKFORLEAVE_REPLY_SERVER_CODE = "505008"; //请假审批
        public static final String ASKFORLEAVE_DELETE_SERVER_CODE = "505010"; //请假删除
        public static final String ASKFORLEAVE_DEATAIL_SERVER_CODE = "505103"; //请假详情
        public static final String ASKFORLEAVE_LOCK_SERVER_CODE = "505019"; //请假锁定
        public static final String ASKFORLEAVE_LIST_SERVER_CODE = "505110"; //请假列表

        //考勤补刷和放弃
        public static final String ATTENDCE_SIGN_SERVER_CODE = "505001"; //补刷卡
        public static final String ATTENDCE_SEACH_SERVER_CODE = "505105"; //考勤详情查询
        public static final String ATTENDCE_DEATAIL_SERVER_CODE = "505114"; //班级-考勤详情
        public static final String ATTENDCE_GIVEUP_SERVER_CODE = "505003"; //放弃补刷卡
        public static final String ATTENDCE_HOLIDAY_SERVER_CODE = "505115"; //考勤统计-休假天数
        public static final String ATTEND_TEACHER_SERVER_CODE = "505112"; //老师考勤
        public static final String ATTENDANCEBKL_SCHOOL_SUMM_SERVER_CODE = "505108"; //园所考勤统计
        public static final String ATTENDANCEBKL_TEACHTER_SUMM_SERVER_CODE = "505113"; //老师考勤统计
        /**
         * These three are named like page codes but are held in ServerCode with 507xxx values.
         * They are read as Constants.ServerCode.ADD_CARD_PAGE_CODE and so on, not from PageCode.
         */
        public static final String ADD_CARD_PAGE_CODE = "507204";  //考勤-添加儿童卡
        public static final String DELETE_CARD_PAGE_CODE = "507206";  //考勤-修改儿童卡
        public static final String BIND_CARD_PAGE_CODE = "507103";  //考勤-绑卡


        public static final String CLASSLIST_SERVER_CODE = "203104";//班级列表
        public static final String PARENTLIST_SERVER_CODE = "112100";//家长列表
        public static final String PROJECT_ITEMS_CODE = "510025";//项目列表
        public static final String PROJECT_SAMPLE_CODE = "108100";//测验基础样表查询
        public static final String PARENTDEATAIL_SERVER_CODE = "203109";

        /***********************************评测报告*****************************************/
        public static final String EVAL_HOME_CODE = "510100";//评测报告查询
        public static final String EVAL_PGDT_CODE = "510100";//评测报告「评估动态」
        public static final String EVAL_PGDT_DETAIL_CODE = "510101";//评测报告「评估动态」
        public static final String EVAL_PGBG_LIST_CODE = "510110";//评测报告「评估报告」
        public static final String EVAL_LINE_LIST_CODE = "510113";//评测干预方案

        /***********************************发展评估*****************************************/
        public static final String DEVELOP_EVALUATE_INTRODUCE = "110100";
        /**
         * Most of the development-evaluation set runs in 1101xx, from 110100 to 110108.
         * REPORT_DETAIL and SOLUTION_DETAIL instead use 510026 and 510114, so each detail code
         * comes from a different range than its list code.
         */
        public static final String DEVELOP_EVALUATE_COLLECT_LIST = "110101";
        public static final String DEVELOP_EVALUATE_COLLECT_SINGLE_QUESTION = "110102";
        public static final String DEVELOP_EVALUATE_COLLECT_SUBMIT = "110103";
        public static final String DEVELOP_EVALUATE_REPORT_CREATE = "110104";
        public static final String DEVELOP_EVALUATE_REPORT_LIST = "110105";
        public static final String DEVELOP_EVALUATE_REPORT_DETAIL = "510026";
        public static final String DEVELOP_EVALUATE_SOLUTION_LIST = "110108";
        public static final String DEVELOP_EVALUATE_SOLUTION_DETAIL = "510114";

        /******************************校园圈子接口************************************************/
        public static final String CIRCLE_PERSONSETTING_CODE = "119100";//校园圈子发帖限制设置
        public static final String CIRCLE_HOME_SETBG_CODE = "119003";//班级自定义背景修改
        public static final String CIRCLE_HOME_BBSLIST_CODE = "119101";//班级圈论坛列表
        public static final String CIRCLE_RED_POINT_CODE = "106123";//圈子红点提示
        public static final String CIRCLE_ADDOREDIT_PAGE_CODE = "519001";
        public static final String CIRCLE_INTERACT_PAGE_CODE = "519002";
        public static final String CIRCLE_DESC_PAGE_CODE = "519102";
        public static final String CIRCLE_ABOUTME_PAGE_CODE = "119103";
        public static final String CIRCLE_HOMEPAGE_PAGE_CODE = "519104";

        /******************************邀请注册接口************************************************/
        public static final String ABOUT_SERVER_CODE = "503106";//关于
        public static final String CHILDINFO_SERVER_CODE = "508002";//学生
        public static final String INVITE_SERVER_CODE = "508001";//校验
        public static final String ABOUT_INVITE = "517007";
        public static final String INVITE_CODE = "517004";
        public static final String CHILD_SERVER_CODE = "517003";//校验
        public static final String USER_HTTP = "517008";


        /**********************************************************************************************/
        //查询圈子发帖等的权限接口
        public static final String QZ_SETTINS_SERVER_CODE = "119100";
        //发布圈子类，替代我发表的和圈子首页接口
        public static final String QZ_SETTINS_POST_SERVER_CODE = "119003";
        //圈子-分享
        public static final String QZ_REPORT_SERVER_CODE = "519105";
        //修改论坛类型 私密公开
        public static final String QZ_REPORT_CHANGE_SERVER_CODE = "119004";
        //圈子-转发
        public static final String QZ_REPORT_WITH_SERVER_CODE = "119106";
        //通知分类列表查询
        public static final String XYZX_NOTICE_TYPE = "506123";
        //评阅通知统村(反馈情况)
        public static final String XYZX_KINDIS_SERVER_CODE = "506125";
        //老师评阅给评分
        public static final String XYZX_TEAFENGCAI_SERVER_CODE = "506124";
        //编辑获取信息
        public static final String XYZX_EDIT_GETINFO_SERVER_CODE = "506114";
        //获取通知分类列表 (草稿箱中的)
        public static final String XYZX_GET_NOTICE_TYPE = "506100";
        //新增通知
        public static final String XYZX_ADD_NOTICE_TYPE = "506231";
        //编辑
        public static final String XYZX_EDIT_SERVER_CODE = "506232";
        //查看
        public static final String XYZX_CHECK_SERVER_CODE = "506233";
        //删除
        public static final String XYZX_DELETE_SERVER_CODE = "506234";
        /**************************小成长足迹****************************************************/
        public static final String GROWTH_REMARK_ADD_SERVER_CODE = "514023";
        public static final String GROWTH_REMARK_SHOW_SERVER_CODE = "514024";
        public static final String GROWTH_REMARK_DELETE_SERVER_CODE = "514025";
        public static final String GROWTH_REMARK_DETAIL_SERVER_CODE = "114026";
        public static final String MOVE_URL = "514202";
        public static final String DELETE_URL = "514203";
        /**************************云相册*******************************************************/
        public static final String CLOUDPHOTO_GETCOVER_SERVER_CODE = "514001";
        public static final String CLOUDPHOTO_GETPHOTOS_SERVER_CODE = "514002";
        public static final String CLOUDPHOTO_NUM_SERVER_CODE = "514003";
        public static final String CLOUDPHOTO_DELETE_PICTURE_SERVER_CODE = "514004";
        public static final String CLOUDPHOTO_UPLOAD_PICTURE_SERVER_CODE = "514005";
        /**************************************视频模块*******************************************************/
        //视频详情接口(老备同步)
        public static final String VIDEODETAIL_SERVER_CODE = "106103";
        //我的视频列表
        public static final String MYVIDEOLISTFIND_SERVER_CODE = "106102";
        //发现视频列表
        public static final String VIDEOLISTFIND_SERVER_CODE = "106105";
        //视频收藏接口
        public static final String VIDEOCOLLECTION_SERVER_CODE = "509003";
        public static final String VOIDE_LIVE_HEART_CODE = "506128";
        public static final String VOIDE_PAY_SURFACE = "506040";
        public static final String VOIDE_PAY_PLAYER_LIST = "506110";
        public static final String VOIDE_PAY_IS_LOOK = "506111";
        public static final String VOIDE_PAY_PAYMENT_LIST_CODE = "513100";
        public static final String VOIDE_PAY_PAYMENT_PRICE_CODE = "513101";
        public static final String VOIDE_PAY_PAYMENT_ORDER_CODE = "513102";
        public static final String VOIDE_PAY_PAYMENT_ORDER_CANCLE_CODE = "513104";
        public static final String VOIDE_PAY_PAYMENT_ORDER_LIST_CODE = "5131005";
        public static final String VOIDE_PAY_PAYMENT_ORDER_DETAIL_CODE = "513106";
        public static final String VOIDE_PAY_PAYMENT_ORDER_RETURN_CODE = "513107";


        //新闻列表接口(老备同步)
        public static final String NEWSLIST_SERVER_CODE = "106100";
        //新闻编辑接口(老备同步)
        public static final String NEWSEDIT_SERVER_CODE = "106114";
        //新闻提交接口(老备同步)
        public static final String NEWSSUMMIT_SERVER_CODE = "106001";
        //新闻审核接口(老备同步)
        public static final String NEWSVERIFY_SERVER_CODE = "106003";
        //新闻删除接口(老备同步)
        public static final String NEWSDELETE_SERVER_CODE = "106004";
        //我的新闻列表接口(老备同步)
        public static final String MYNEWSLIST_SERVER_CODE = "106113";
        //新闻预览(老备同步)
        public static final String NEWSPREVIEW_SERVER_CODE = "506129";
        public static final String NEWSREADNUM_SERVER_CODE = "506130";

        //增加视频
        public static final String ADDVIDEO_SERVER_CODE = "106026";
        //编辑视频
        public static final String UPDATEVIDEO_SERVER_CODE = "106027";
        //删除视频
        public static final String REMOVEVIDEO_SERVER_CODE = "106028";


        /**************************成长足迹模块*******************************************************/
        //学生详情
        public static final String DEVELOP_EVALUATE_STUDENT_DETAIL = "203107";


        //获取校园视频消息数
        public static final String CLASS_TONGJI_SERVER_CODE = "514021";

        /**************************评论*******************************************************/
        public static final String COMMENT_LIST_URL = "520112";//0 全部 1点赞 最新

        /**
         * COURSE_TYPE_URL, COURSE_LIST_URL, PINGCETIMU_URL and COURSE_SCAN_URL are 520110, 520111,
         * 520113 and 520114, with COMMENT_LIST_URL taking 520112 between them. Despite the _URL
         * suffix, each of these holds only a code, not an address.
         */
        public static final String COURSE_TYPE_URL = "520110";//选取课程的类型

        public static final String COURSE_LIST_URL = "520111";//列获取某一类型的列表

        public static final String COURSE_SCAN_URL = "520114";//获取课程详情 课程列表详情

        public static final String PINGCETIMU_URL = "520113";//直接在课程详情中加载题目

        public static final String Co_URL = "420061";

        public static final String COMMENT_COMMIT_URL = "420055";

        public static final String COMMENT_LSIT_RUL = "420114";

        public static final String COMMIT_REPORT_CODE = "523110";
        public static final String DATI_COMMIT_URL = "420056";

        /**************************点赞*******************************************************/
        public static final String ADD_CANLE_LIKEUP_SERVER_CODE = "420062";

        public static final String CHECK_LIKEUP_SERVER_CODE = "420116";

        /**************************收藏/关注*******************************************************/
        public static final String ADD_COLLECT_SERVER_CODE = "509003";
        public static final String CANCEL_COLLECT_SERVER_CODE = "509004";
        public static final String CHECK_COLLECT_SERVER_CODE = "520013";
        public static final String FOUCE_CODE = "509003";
        public static final String MY_FAVORTE_SERVER_CODE = "509106";

        /**************************积分商城*******************************************************/
        public static final String JFSC_SERVER_CODE = "302100";//积分商城服务
        //我的积分查询
        public static final String JFSC_MYCREDIT_SERVER_CODE = "302102";
        //我的积分明细查询
        public static final String JFSC_MYCREDIT_DETAIL_SERVER_CODE = "302103";
        //积分规则说明查询
        public static final String JFSC_MYCREDIT_RULE_SERVER_CODE = "302104";


    }


    /**
     * These fields are declared directly on Constants, outside any group, so they are read as
     * Constants.RECHARGE and similar. Three of them (509110, 509111, 509119) share the 5091xx
     * range with MineCenter.
     */
    public static final String RECHARGE_INTEGRAL_DETAIL = "509110";//充值明细
    public static final String MY_FORTUNE = "509119";//我的福粒
    public static final String RECHARGE = "513110";
    public static final String RECHARGE_EXCHANGE = "513111";
    public static final String RECHARGE_MENGDOU_DETAIL = "509111";//我的萌豆
    public static final String SIGN_IN_LIST = "509106";//签到列表
    public static final String SIGN_IN = "801003";//签到
    public static final String GD_CODE = "525106";
    public static final String PAY_DETAIL_CODE = "525105";
    public static final String GIFT_LIST = "514142";   //	奖品列表
    public static final String EXCHANGE = "801002";   //	兑换
    public static final String PASSWORD_VALID = "601051";   //	验证密码
    public static final String PASSWORD_SET = "601053";   //	新建
    public static final String PASSWORD_MODIFY = "601054";   //	修改
    /**
     * Unlike the numeric codes around them, these two values are dotted words. Any check that
     * expects a digits-only code would reject them, and parsing them as numbers throws
     * NumberFormatException.
     */
    public static final String PAY_REQUEST = "pay.request";
    public static final String GIFT_REQUEST = "gift.request";


    /**
     * The field names here are lower case, but they are still static final constant variables, and
     * the values 522102 to 522104 are consecutive.
     */
    public static class RegisterationRate {
        public static final String class_registerationrate_detail = "522102";
        public static final String class_registerationrate_details = "522103";

        public static final String msg_jpush_server_code = "522104";

    }



    /***********************************发展评估*****************************************/
    public static class Evaluate {
        /**
         * This class holds six-digit server codes and, further down, eight-digit page codes whose
         * names end in PAGECODE. Both STUDENTLIST fields here differ in value from the field of
         * the same name in ServerCode (503103), so the Evaluate prefix matters.
         */
        public static final String STUDENTLIST_SERVER_CODE = "203103";//班级列表
        public static final String STUDENTLIST_KINDERGARDEN_SERVER_CODE = "108100";//班级列表
        public static final String childListCode = "510102"; //课堂-班级学生列表
        public static final String studentDetilCode = "510103"; //学生详情
        public static final String observationCode = "510105"; //现场观察
        public static final String collectCode = "510104"; //采集情况
        public static final String collectSubmitCode = "510107"; //采集提交
        public static final String reportCreateCode = "510108"; //评估报告
        public static final String reportListCode = "510109"; //评估报告列表
        public static final String solutionListCode = "510112"; //专家指导--答题
        public static final String statisicsListCode = "510027"; //家园-班级统计列表
        public static final String statisicsCreateReportCode = "510030"; //家园-班级统计生成报告
        public static final String statisicsDetailCode = "510028"; //家园-班级统计详情
        public static final String statisicsClassStuCode = "510029"; //家园-班级内学生列表
        public static final String evaluateNormCode = "510034"; //评估标准-各领域
        public static final String evaluateNormObsCode = "510035"; //评估标准-领域-观察点
        public static final String statisticsSubmitReportCode = "510036"; //权和排名
        public static final String schoolTimerShaftCode = "510031"; //园所级-时间轴
        public static final String schoolClassReportCode = "510032"; //园所级-班级报告
        public static final String schoolStuReportCode = "510033"; //园所级-学生报告
        public static final String semesterCode = "503111";

        //四个维度测试页面
        public static final String EVALUATE_DYNAMIC_LIST_PAGECODE="31101007"; // 评估动态
        /**
         * Every page code in this class is an eight-digit string beginning 311010, while every
         * server code above has six digits. Within Evaluate, string length alone tells the two
         * kinds apart.
         */
        public static final String EVALUATE_DYNAMIC_DETAIL_PAGECODE="31101008"; // 评估动态
        public static final String EVALUATE_SOLUTION_LIST_PAGECODE="31101005"; // 我的指导方案（方案列表）
        public static final String EVALUATE_SOLUTION_DETAIL_PAGECODE="31101006"; // 我的指导方案（方案详情）

        //评估报告首页专用
        public static final String EVALUATE_REPORT_LIST_PAGECODE="31101003"; // 我的评估教育首页

        //行为维度
        public static final String EVALUATE_REPORT_EMO_DETAIL_PAGECODE="31101042"; // 情绪管理
        public static final String EVALUATE_REPORT_COGN_DETAIL_PAGECODE="31101043";// 认识环境
        public static final String EVALUATE_REPORT_BODY_DETAIL_PAGECODE="31101044"; // 身体健康


    }

    //评估样表
    public static class EvaluateSmaple {
        /**
         * Six of these are 523xxx codes: 523100 to 523103 and 523105 for reads, and 523001 for
         * create. EvaluatorManagerupdate instead uses 601041, in the 601 range that ServerCode
         * uses for its login and password codes.
         */
        public static final String EvaluatorManagerlist = "523100";
        public static final String EvaluatorClassSelector = "523101";
        public static final String EvaluatorClassSmapleDetail = "523102";
        public static final String EvaluatorClassLineList = "523103";
        public static final String EvaluatorClassLineLists = "523105";
        public static final String EvaluatorSmapleCreate = "523001";
        public static final String EvaluatorManagerupdate = "601041";
    }

    //家长学堂页面
    public static class College {
        /**
         * Two pairs of fields share a value here: 31201005 and 31201008 each appear twice. A
         * String switch therefore cannot list both fields of such a pair as case labels, and a
         * received page code alone cannot tell which of the two names was meant.
         */
        public static final String COLLEGE_HOME_PAGECODE = "31201001";
        public static final String COLLEGE_HOME_ROLLPAGE_PAGECODE = "31201002";
        public static final String COLLEGE_PARENT_LIST_PAGECODE = "31201003";
        public static final String COLLEGE_PARENT_DETAIL_PAGECODE = "31201004";
        public static final String COLLEGE_PARENT_SEACH_PAGECODE = "31201005";
        public static final String COLLEGE_TEACH_MENGBAN_PAGECODE = "31201005";
        public static final String COLLEGE_TEACH_LIST_PAGECODE = "31201006";
        public static final String COLLEGE_TEACH_DETAIL_PAGECODE = "31201007";
        public static final String COLLEGE_PARENT_MENGBAN_PAGECODE = "31201008";
        public static final String COLLEGE_TEACH_SEACH_PAGECODE = "31201008";
        public static final String COLLEGE_SMALLCOURSE_LIST_PAGECODE = "31201009";
        public static final String COLLEGE_SMALLCOUSRE_DETAIL_PAGECODE = "31201010";
        public static final String COLLEGE_GROWTH_LIST_PAGECODE = "31201011";
        public static final String COLLEGE_GROWTH_DETAIL_PAGECODE = "31201012";
    }

    /**
     * These five tags are the consecutive ints 1 to 5, written in hex. As int constants they can
     * be switch case labels, and any value outside 1–5, including the default 0 of an unset int
     * field, matches none of them.
     */
    public static final int CLASS_TYPE = 0x01;
    public static final int KINDERGERDEN_TYPE = 0x02;
    public static final int BLOC_TYPE = 0x03;
    public static final int KINDERGERDEN_DETAIL_TYPE = 0x04;
    public static final int CLASS_DETAIL_TYPE = 0x05;


    /**
     * 服务器提供的接口地址
     */

    public static class Server_URL_2_1 {

        /**
         * Like the other groups, these fields hold six-digit code strings rather than full
         * addresses. The four attendance codes are 517020, 517021, 517031 and 517041, which are
         * not consecutive and cannot be stepped through arithmetically.
         */
        public static final String AttdenceDayCdoe = "517020"; //考勤获取考勤类型接口(补刷用接口)
        public static final String KIND_CODE = "525100";
        public static final String community_Code = "525101";
        public static final String Give_Code = "520115";//赠送礼物
        public static final String MengSay_CODE = "520114";

        public static final String all_mail_manager_Code = "509115";//获取全部邮寄管理
        public static final String VIDEO_CODE = "517013";//视频分享

        public static final String action_Code = "510138";//活动列表查询

        public static final String AttdenceRecordCode = "517021"; //考勤录入
        public static final String Remind_manager_Code = "517031"; //考勤录入提醒
        public static final String Plan_manager_Code = "517041"; //考勤制度维护

    }


    /**
     * The activity and prize codes use the 7210xx and 7211xx ranges. publicParamList is 503103,
     * the same text as ServerCode.STUDENTLIST_SERVER_CODE, so the field name, not the value, shows
     * which use a caller intends.
     */
    public static class ActionPrizeServerCode {
        public static final String publicParamList = "503103";//公共参数查询
        public static final String actionList = "721100";//活动列表
        public static final String actionFlowLog = "721002";//活动日志记录
        public static final String prizeList = "721101";//奖品列表
    }


    /**
     * 成长档案管理调用的接口
     */
    public static class GrowthManager {
        /**
         * All seven codes here are 514xxx values, the range shared with the growth footprint codes
         * in GrowthCode and ServerCode. deleteCommList (514002) equals
         * ServerCode.CLOUDPHOTO_GETPHOTOS_SERVER_CODE in text.
         */
        public static final String dimensPhotNum = "514028";//维度照片数量
        public static final String dimensPageList = "514029";//维度文章列表
        public static final String movePageList = "514035";//移动评测文章列表

        public static final String commentLibList = "514030";   //	列出观察点评阅内容列表
        public static final String deleteCommList = "514002";    //	删除该文章下其他领域用户所选的观察点内容明细
        public static final String styleList = "514032";    //	查询所有样式风格列表
        public static final String moveDataSubmit = "514204";     //共用保存本领域动态发展和发展预测
    }

    /**
     * 成长足迹调用的接口
     */
    public static class Footprint {
        /**
         * This group mixes 514xxx codes for review-content operations with 515001 and 515002.
         * Those two sit in the 515 range used by ServerCode.OBSVTFIELD_NUM_URL and OBSVTFIELD_URL
         * (515003 and 515004).
         */
        public static final String dataPreviewCode = "514034";  //小成长成长足迹保存后跳到预览页面
        public static final String dataAddCode = "514205";      //评阅内容列表-添加评阅
        public static final String dataEditCode = "514033";  //评阅内容列表-编辑列表中非封面

        public static final String coverEditCode = "514206";    //评阅内容列表-编辑封面
        public static final String pingyuEditCode = "514207";   //评阅内容列表-编辑评语

        public static final String selectNewBehaviorCode = "514027";  //新模板1-6查询下行为下的观察点名称
        public static final String selectBehaviorCode = "515002";   //现场观察-根据用户id和模板id查询存在多少个行为
        public static final String selectChildCode = "515001";     //获取我的学生的

    }

    /**
     * 缓存地址
     */
    public static class CACHEURL_CONFIG {

        /**
         * APPLICATIO_ERROR_LOG is a constant variable, so reading it neither initialises
         * CACHEURL_CONFIG nor runs the path code below. The path fields depend on BASE_CACHE_PATH,
         * so they are not constant variables. The first read of any of them runs this class's
         * static initialiser, which sets BASE_CACHE_PATH and then each path in declaration order.
         * If that initialiser throws, the first read fails with ExceptionInInitializerError and
         * later reads fail with NoClassDefFoundError.
         */
        public static final boolean APPLICATIO_ERROR_LOG = true;
        /**
         * The base path joins ConstantsMiddle.CACHEURL_CONFIG.ExternalStorageDirectory and the
         * app_alias string resource with plain concatenation and no separator, so the result
         * depends on how the directory string ends. With "/sdcard/" and an alias of "demo", the
         * base is "/sdcard/demo" and HEAD_CACHE_PATH is "/sdcard/demo/head/". The lookup runs
         * during class initialisation, so the first path read must happen once x.app() can already
         * return an object with resources.
         */
        private static final String BASE_CACHE_PATH = ConstantsMiddle.CACHEURL_CONFIG.ExternalStorageDirectory + x.app().getResources().getString(R.string.app_alias);
        //头像本地缓存地址
        public static final String HEAD_CACHE_PATH = BASE_CACHE_PATH + "/head/";
        //图片缓存地址/住址下存放图片
        public static final String PICTURE_CACHE_PATH = BASE_CACHE_PATH + "/picture/";
        //视频缓存地址
        public static final String VIDEO_CACHE_PATH = BASE_CACHE_PATH + "/video/";
        //语音缓存地址
        public static final String VOICE_CACHE_PATH = BASE_CACHE_PATH + "/voice/";
        //对话气泡的缩略图
        public static final String CHATTHUMB_CACHE_PATH = BASE_CACHE_PATH + "/chat/thumb/";
        /**
         * Every path in this group ends in a slash, so a file name is appended directly, for
         * example SMO_CACHE_PATH + "a.png". These are only strings and nothing here creates
         * folders, so writing into one first needs its directory made, for example with
         * File.mkdirs().
         */
        public static final String SMO_CACHE_PATH = BASE_CACHE_PATH + "/smo/";
        //检查更新资源位置
        public static final String SOFTVISION_CACHE_PATH = BASE_CACHE_PATH + "/apk/";
        //小成长缓存文件夹名
        public static final String GROWTH_PIC_CACHE_PATH = BASE_CACHE_PATH + "/growthpic/";

    }
}
