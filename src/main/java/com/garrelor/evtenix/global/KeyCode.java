/*
 * Holds fixed string codes for pages and for taps on buttons and other controls, grouped by screen
 * area into static nested classes that serve only as namespaces. Nothing here is computed and
 * there is no mutable state. Every member is a public static final String set from a literal, so
 * each is a compile-time constant that the Java compiler copies into any class that reads it. A
 * changed value therefore reaches only the code that is recompiled against it.
 */
package com.garrelor.evtenix.global;

/**
 * 关键code
 */
public class KeyCode {


    /**
     * Login and registration codes. The entries named ACTIVITY_ hold eight digits, while the
     * submit, register and guidance entries hold nine.
     */
    public static class LOGIN {

         public static final String ACTIVITY_LOGIN_CODE="31011002";//登录页
         public static final String ACTIVITY_REGISTER_CODE="31011003";//注册页
         public static final String ACTIVITY_REGISTER_GUIDANCE_CODE="31011005";//引导页注册页


          public static final String ACTIVITY_BINDING_CHILD_CODE="31011006";//绑定 孩子信息页面
           public static final String LOGIN_SUBMIT_CODE="310121001";//登录提交按钮

          public static final String LOGIN_SUBMIT_REGISTER_CODE="310121002";//登录提交 注册 按钮
         public static final String LOGIN_REGISTER_CODE="310122002";//登录注册按钮

        public  static final String GUIDANCE_CODE="310122001";//引导页
    }

    /**
     * Footprint flow codes. The ACTIVITY_SELECT_ values are eight-digit page codes that run from
     * 31141061 to 31141067. The FOOTPRINT_ values are nine-digit codes for actions taken on those
     * pages.
     */
    public static class FOOTPRINT{

        public static final String ACTIVITY_SELECT_BEHAVIOR_CODE="31141067";//足迹评价-行为表现
        public static final String ACTIVITY_SELECT_CHILD_CODE="31141061";//孩子选择
        public static final String ACTIVITY_SELECT_PHOTO_CODE="31141062";//活动选择
        public static final String ACTIVITY_SELECT_MANAGER_CODE="31141063";//总结
        public static final String ACTIVITY_SELECT_RENZHI_CODE="31141064";//认知发展
        public static final String ACTIVITY_SELECT_SHENTI_CODE="31141065";//身体发展
        public static final String ACTIVITY_SELECT_QINGGAN_CODE="31141066";//情感情绪



        /**
         * Two nine-digit families sit side by side here, 311421xxx and 311422xxx. Every value in
         * this class is distinct, so no constant can stand in for another.
         */
        public static final String FOOTPRINT_SELECT_BEHAVIOR_NEXT_CODE="311421037"; //行为表现下一页
        public static final String FOOTPRINT_SELECT_BEHAVIOR_ACTION_CODE="311422085"; //行为表现提交事件
        /**
         * This constant shares its trailing description with the next one but not its value:
         * 311422083 here against 311422086 there. Senders must choose between them by name.
         */
        public static final String  FOOTPRINT_PHOTO_UPLOADPHOTO_CODE = "311422083";//上传照片
        public static final String  FOOTPRINT_PHOTO_ADDPHOTO_CODE = "311422086";//上传照片
        public static final String FOOTPRINT_PHOTO_MANAGER_CODE="311422084";//上传照片总结
        public static final String FOOTPRINT_PHOTO_UPLOAD_CODE="311421033";//上传图片
        public static final String FOOTPRINT_PHOTO_ADD_CODE="311421036";//添加图片
        public static final String FOOTPRINT_PHOTO_CHOOSE_CODE="311422087";//选择图片
        public static final String FOOTPRINT_PHOTO_MOVE_CODE="311422088";//移动图片
        public static final String FOOTPRINT_PHOTO_DELETE_CODE="311422089";//删除图片
        public static final String FOOTPRINT_PHOTO_MOVEALL_CODE="311422090";//移动全部图片
        public static final String FOOTPRINT_PHOTO_MOVESIGLE_CODE="311422091";//移动单个图片
    }

    /**
     * 学院
     */
    public static class COLLEGE {
        /**
         * The college codes have no trailing descriptions, so each constant's name is the only
         * hint to its use. They are listed alphabetically by name, not by value.
         */
        public static final String COLLEGE_BOTTOM_NAV_KEY="312022001";
        public static final String COLLEGE_DOWN_KEY="312022008";
        public static final String COLLEGE_GRWOTH_COLLECTION_KEY="312022019";
        public static final String COLLEGE_GRWOTH_SHARE_KEY="312022020";
        public static final String COLLEGE_HOME_CLASS_KEY="312022006";
        public static final String COLLEGE_HOME_GRWOTH_KEY="312022005";
        public static final String COLLEGE_HOME_PARENT_KEY="312022002";
        public static final String COLLEGE_HOME_SMALLCOURSE_KEY="312022004";
        public static final String COLLEGE_HOME_TEACH_KEY="312022003";
        public static final String COLLEGE_PARENT_COLLECTION_KEY="312022006";
        public static final String COLLEGE_PARENT_SHARE_KEY="312022007";
        /**
         * The two Search codes use the 312021xxx family. Every other college code here is
         * 312022xxx.
         */
        public static final String COLLEGE_PARENT_Search_KEY="312021001";
        public static final String COLLEGE_SMALLCOURSE_COLLECTION_KEY="312022015";
        public static final String COLLEGE_SMALLCOURSE_SHARE_KEY="312022016";
        public static final String COLLEGE_TEACH_COLLECTION_KEY="312022011";
        public static final String COLLEGE_TEACH_SHARE_KEY="312022012";
        public static final String COLLEGE_TEACH_Search_KEY="312021002";
    }

    /**
     * 评价
     */
    public static class EVALUATE {
        /**
         * The first seven evaluation codes are eight-digit page codes. The rest are nine-digit
         * event codes.
         */
        public static final String EVALUATE_ACTIVITY_SELECT_CHILD_CODE="31101011";//选择孩子
        public static final String EVALUATE_ACTIVITY_SELECT_OBSERVATION_BODY_CODE="31101012";//身体发展评价
        public static final String EVALUATE_ACTIVITY_COLLECT_BODY_CODE="31101013";//身体发展搜集
        /**
         * The emotion pages have no trailing description. They form a selection-page and
         * collection-page pair, like the body pair above and the cognition pair below.
         */
        public static final String EVALUATE_ACTIVITY_SELECT_OBSERVATION_EMTION_CODE="31101037";
        public static final String EVALUATE_ACTIVITY_COLLECT_EMTION_CODE="31101039";
        public static final String EVALUATE_ACTIVITY_SELECT_OBSERVATION_COGNIZE_CODE="31101019";//认知
        public static final String EVALUATE_ACTIVITY_COLLECT_COGNIZE_CODE="31101020";//搜集图片


        /**
         * The submit buttons for the three evaluation areas use the 311021xxx family.
         */
        public static final String EVALUATE_BODY_SUBMIT_CODE="311021003";//身体发展提交按钮
        public static final String EVALUATE_EMATION_SUBMIT_CODE="311021026";//情感情绪提交
        public static final String EVALUATE_COGNIZE_SUBMIT_CODE="311021011";//认知发展提交

        /**
         * From here on the codes use the 311022xxx family. The exceptions are the three
         * report-area codes, 311021030 to 311021032, and the solution button, 311021001.
         */
        public static final String EVALUATE_NAV_CODE="311022001";//评价总首页
        public static final String EVALUATE_PROF_COLLECT_CODE="311022003";//收集异常评价
        /**
         * Same value as KEYBOARD_CONFIG.PGBG_CODE.
         */
        public static final String EVALUATE_REPORT_CODE="311022002";//好人学报告
        /**
         * Same value as KEYBOARD_CONFIG.PGDT_CODE.
         */
        public static final String EVALUATE_DYNAMIC_CODE="311022005";//动态

        public static final String EVALUATE_MORE_DYNAMIC_CODE="311022008";//评价更多动态
        public static final String EVALUATE_MORE_REPORT_CODE="311022009";//评价更多好人学报告
        public static final String EVALUATE_MORE_SOLUTION_CODE="311022010";//评价更多教育方案

        /**
         * Same value as KEYBOARD_CONFIG.CHILDERSWITCH_CODE, so a receiver that reads 311022007
         * cannot tell which of the two constants the sender used.
         */
        public static final String EVALUATE_CHILD_CHANGE_CODE="311022007";//切换孩子
        public static final String EVALUATE_COLLECT_CODE="311022003";//收集图片

        public static final String EVALUATE_COLLECT_DATA_CODE="311022026";//数据中心收集异常点击事件
        public static final String EVALUATE_COLLECT_BODY_CODE="311022028";//collect身体发展
        public static final String EVALUATE_COLLECT_COGNIZE_CODE="311022041";//认知发展
        public static final String EVALUATE_COLLECT_EMTION_CODE="311022076";//情感情绪收集
        public static final String EVALUATE_REPRORT_BODY_CODE="311021030";//报告身体发展
        public static final String EVALUATE_REPRORT_COGNIZE_CODE="311021031";//报告认知发展
        public static final String EVALUATE_REPRORT_EMATION_CODE="311021032";//报告情感情绪

        public static final String EVALUATE_REPORT_DETAIL_CODE="311022012";//好人学报告详情

        public static final String EVALUATE_COLLECT_ADD_STUDENT_BODY_CODE="311022031";//添加发展评价-身体发展
        public static final String EVALUATE_COLLECT_ADD_STUDENT_COGNIZE_CODE="311022066";//添加发展评价-认知发展
        public static final String EVALUATE_COLLECT_ADD_STUDENT_EMTION_CODE="311022079";//添加发展评价-情感情绪
        /**
         * Same value as KEYBOARD_CONFIG.FZFA_CODE.
         */
        public static final String EVALUATE_SOLUTION_CODE="311022004";//教育方案

        public static final String EVALUATE_SOLUTION_BTN_CODE="311021001";//教育方案按钮
    }

    /**
     * Mixed page codes. The first three belong to the 3109100x run, and their abbreviated names
     * carry no description. The last two, 31101009 and 31101010, sit just below the 3110101x page
     * codes in EVALUATE.
     */
    public static class PAGECODE {
       public static final String QHSF_CODE="31091004";
       public static final String GLHZ_CODE="31091002";
       public static final String YQQY_CODE="31091003";
       public static final String CZZJ_DESC_CODE="31101010";//评价播表详情
       public static final String CZZJ_LIST_CODE="31101009";//评价播表列表
    }

    /**
     * Holds click codes for creating, publishing and reacting to posts, plus child switching,
     * child info and the growth-record pages. The 312121xxx values cover publishing, comments,
     * likes and the participation and replies entries. The 312122xxx values cover the other taps.
     */
    public static class KEYBOARD_CONFIG{
        public static final String YUER_CHOOSETXT_KEYCODE="312122019";//育儿园创建播教选择纯文本btn点击事件
        public static final String YUER_CHOOSEPHOTO_KEYCODE="312122003";//育儿园创建播教选择图片btn点击事件
        public static final String YUER_CHOOSEVIDEO_KEYCODE="312122012";//育儿园创建播教选择视频btn点击事件
        /**
         * These are the next-step taps after a content type is chosen. Each has its own value,
         * distinct from the matching choose tap above.
         */
        public static final String YUER_GOTXT_KEYCODE="312122021";//育儿园创建播教选择纯文本next点击事件
        public static final String YUER_GOPHOTO_KEYCODE="312122009";//育儿园创建播教选择图片next点击事件
        public static final String YUER_GOVIDEO_KEYCODE="312122017";//育儿园创建播教选择视频next点击事件

        public static final String YUER_PUBLISHTXT_KEYCODE="312121003";//创建播教纯文本发表
        public static final String YUER_PUBLISHPHOTO_KEYCODE="312121001";//创建播教图片发表
        public static final String YUER_PUBLISHVIDEO_KEYCODE="312121002";//创建播教视频发表

        public static final String YUER_CANCLE_KEYCODE="312122023";//创建播教放弃


        /**
         * The teaching variants JIAOXUE_ADDPHOTO_KEYCODE and JIAOXUE_CDELETEPHOTO_KEYCODE repeat
         * these two values, so both flows report the same photo add and delete codes.
         */
        public static final String YUER_ADDPHOTO_KEYCODE="312122008";//图片添加
        public static final String YUER_DELETEPHOTO_KEYCODE="312122007";//图片删除
        public static final String YUER_CANCLETXT_KEYCODE="312122022";//纯文本取消
        public static final String YUER_CANCLEIDEO_KEYCODE="312122018";//视频取消
        public static final String YUER_CANCLEPHOTO_KEYCODE="312122010";//图片取消

        public static final String YUER_PUBLISH_KEYCODE="312122002";//我的票发表

        public static final String YUER_SHOUCANG_KEYCODE="312122024";//当前文章收藏点击事件
        public static final String YUER_SHARE_KEYCODE="312122025";//当前文章分享点击事件

        public static final String COMMENT_KEYCODE="312121012";//评论点击事件
        public static final String PRAISE_KEYCODE="312121011";//点赞点击事件
        public static final String CHILDERSWITCH_CODE="311022007";//切换孩子点击事件
        /**
         * These two use the 310921xxx family, unlike the community codes around them.
         */
        public static final String CHILDINFO_SUBMIT_CODE="310921003";//完善孩子信息，填写提交按钮
        public static final String INVITEASSO_CODE="310921001";//邀请同伴


        public static final String COMMENT_JIAOXUE_KEYCODE="312121014";//教学评论点击事件
        public static final String PRAISE_JIAOXUE_KEYCODE="312121013";//教学点赞点击事件

        public static final String WOCANYU_KEYCODE="312121008";//我参与点击事件
        public static final String HUIFUME_KEYCODE="312121007";//回复我的点击事件
        public static final String SHEQU_HOME_KEYCODE="312122001";//社区首页


       /**
        * These are the teaching counterparts of the parenting post codes above. Choose, publish,
        * abandon, favourite and share each get their own values, but add photo and delete photo
        * repeat the parenting ones.
        */
       public static final String JIAOXUE_CHOOSETXT_KEYCODE="312122031";//教学播教选择纯文本btn点击事件
       public static final String JIAOXUE_CHOOSEPHOTO_KEYCODE="312122029";//教学播教选择图片btn点击事件
       public static final String JIAOXUE_CHOOSEVIDEO_KEYCODE="312122030";//教学播教选择视频btn点击事件
       public static final String JIAOXUE_PUBLISHTXT_KEYCODE="312121006";//教学创建播教纯文本发表
       public static final String JIAOXUE_PUBLISHPHOTO_KEYCODE="312121004";//教学创建播教图片发表
       public static final String JIAOXUE_PUBLISHVIDEO_KEYCODE="312121005";//教学创建播教视频发表
       public static final String JIAOXUE_CANCLE_KEYCODE="312122032";//教学创建播教放弃
       public static final String JIAOXUE_CDELETEPHOTO_KEYCODE="312122007";//教学图片删除
       public static final String JIAOXUE_ADDPHOTO_KEYCODE="312122008";//教学图片添加
       public static final String JIAOXUE_PUBLISH_KEYCODE="312122028";//教学我的票发表
       public static final String JIAOXUE_SHOUCANG_KEYCODE="312122033";//教学当前文章收藏点击事件
       public static final String JIAOXUE_SHARE_KEYCODE="312122034";//教学当前文章分享点击事件


       /**
        * List codes for evaluation and the growth record. The first three repeat EVALUATE's
        * dynamic, solution and report codes. CZZJ_CODE, 311022006, appears only here.
        */
       public static final String PGDT_CODE="311022005";//评价动态
       public static final String FZFA_CODE="311022004";//教育方案列表
       public static final String PGBG_CODE="311022002";//评价报告列表
       public static final String CZZJ_CODE="311022006";//成长之记播表列表

       /**
        * Actions in the growth-record editor. All of them are 311022xxx except the submit,
        * 311021002.
        */
       public static final String CZZJJCSJ_CODE="311022011";//成长之记播表改变此主题
       public static final String CZZJJCSJADD_CODE="311022022";//成长之记播表此主题我的增加
       public static final String CZZJCZGS_CODE="311022082";//进入成长公式
       public static final String CZZJSHARE_CODE="311022025";//成长之记播表分享
       public static final String CZZJSUBMIT_CODE="311021002";//成长之记播表提交
       public static final String CZZJCHANGEMODEL_CODE="311022023";//改变模板
       public static final String CZZJCHANGEMUSIC_CODE="311022024";//改变音乐
       public static final String CZZJCZGSADD_CODE="311022080";//成长公式我的增加
       public static final String CZZJCZGSSHARE_CODE="311022081";//成长公式分享
       public static final String CZZJMORE_CODE="311022021";//成长播表编辑页点击增加按钮
   }

}
