/*
 * Gathers the String keys and codes used when building evaluation requests, plus one int request
 * code for starting a screen.
 */
package com.garrelor.evtenix.net.bean.evaluate;

/**
 * 请求数据Json Key值
 */
public class EvaluateConstants {
    /**
     * Each of these four keys is used as the exact key string, so editing a value changes what the
     * request carries under that entry.
     */
    public static final String RESQUEST_CODE_CHILDLIST = "childList";
    public static final String RESQUEST_CODE_VERSION = "versionnumber";
    public static final String RESQUEST_CODE_OBSERVATION = "obervation";
    public static final String RESQUEST_CODE_HISTORY_DATA = "history_data";
    //学校代码
    public static final String RESQUEST_CODE_SCHOOL_CODE = "";
    //学校名称
    public static final String RESQUEST_CODE_SCHOOL_NAME = "";
    //学生代码
    public static final String RESQUEST_CODE_STUDENTCODE = "studentcode";
    //评体的方面的类型
    public static final String RESQUEST_CODE_OBSVTFIELD = "obsvtfield";
    //评体批次
    public static final String RESQUEST_CODE_CHILD_BATCHNO = "batchno";
    //评价的学生
    public static final String RESQUEST_CODE_STUDENT = "student";


    //0身体运动   1 认知   2 情感态度，传表示分面类型
    public static final String RESQUEST_CODE_OBSVFIELD_BODY = "0";

    /**
     * The three field-type codes are the strings "0", "1" and "2" rather than ints, so they must
     * be sent and compared as text.
     */
    public static final String RESQUEST_CODE_OBSVFIELD_COGNIZE = "1";
    public static final String RESQUEST_CODE_OBSVFIELD_EMTION = "2";
    //界面开启的ActivityCode
    public static final int RESQUEST_CODE_ACTIVITY = 1000;

}
