/*
 * Holds shared int and string constants: app status codes, request and event codes, flag keys and
 * status codes for the evaluation screens, page size and content code strings, and upload
 * directory paths built by getString. Every field is static final, so each value is fixed once the
 * class is initialized.
 */
package com.garrelor.evtenix.global;

import java.io.File;

public class AppStatusConstant {
    // 被强杀
    public static final int STATUS_FORCE_KILLED = -1;
    // 正常状态
    public static final int STATUS_NORMAL = 1;
    //首页去某条消息未读刷新状态跳转
    public static final int MXY_REFRESH_STATES_RESPONSE = 10009;


    /**
     * getString is a static method, so these initializers can call it even though it is declared
     * further down; e.g. NEWS becomes "uploads/news/" where the separator is "/".
     */
    public static final String VIDEOMONITOR = getString("videomonitor");
    public static final String SENDMAIL = getString("sendMail");
    public static final String WEEKPLAN = getString("weekplan");
    public static final String REMINDER = getString("reminder");
    public static final String NEWS = getString("news");
    public static final String CIRCLE = getString("circle");

    public static final int A = 1;
    public static final int B = 2;
    public static final int C = 3;
    public static final int D = 4;
    public static final int E = 5;
    public static final int F = 6;
    public static final int G = 7;
    public static final int T = 8;


    public static final String CONTENTCOCD = "03";//根据类型查正文 03

    /**
     * Kept as the string "10" rather than an int.
     */
    public static final String PAGESIZE = "10";

    // 上传目录：uploads/模块名/
    public static String getString(String module){
        // Has no leading separator, so the result is a relative path; the trailing separator lets
        // a file name be appended directly.
        return "uploads" + File.separator + module + File.separator;
    }

    public static final int SAID_GRWOTH = 2;
    public static final int PARENT_COURSE = 11;
    public static final int PARENT_ENCYCLOPAEDIA = 1;


    public static final int Tag = 8222;
    public static final int  STATUS_EVENT=1000008;//会话消息事件
    public static final int  SAMPLE_TO_CLASS_SELETEOR=17;//从模板 抄送到 班级到消息发送


    ///老师评价指导
    public static final String EVALUATE_SELECT_CLASS_CODE="classcode";
    public static final String EVALUATE_SELECT_CLASS_NAME="classname";
    public static final String EVALUATE_SELECT_CLASS_FLAG="flag";//老师1
    public static final String EVALUATE_SELECT_CLASS_FLAG1="flag1";//园长2
    public static final String EVALUATE_SELECT_CLASS_FLAG2="flag2";//老师按集合传入1



    public static final String  EVALUATOR_DIRECTOR ="2005";//已评价园长
    public static final String  NO_EVALUATOR_DIRECTOR ="1001";//未评价园长

    public static final String  EVALUATOR_TEACHER ="2006";//班主任已评价
    public static final String  NO_EVALUATOR_TEACHER ="1003";//班主任未评价

    public static final int TEACHER_COURSE=12;//老师课程
    public static final int SMALL_COURSE=3;//老师课程详情

    public static final int MXY_REFRESH_STATES_REQUEST = 10003;

    public static final int TEACHER_MODLER=4;//老师模板


}
