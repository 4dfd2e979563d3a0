/*
 * Holds the current user's session as mutable static fields shared across the process. They cover
 * identity and token, teacher and parent details, and the selected school, class and student with
 * their list indices. They also hold album image size limits and semester data. Nothing here loads
 * or clears the values, and other code writes and reads them directly.
 */
package com.garrelor.evtenix.cache;

public class UserInfoStatic {

	/**
	 * The string fields start as empty strings rather than null.
	 */
	public static String userid = "";
	public static String mobile = "";
	public static String idno = "";
	public static String passwd = "";
	public static String username = "";
	public static String nickname = "";
	public static String nicknamereal = "";
	public static String rolecode = "";
	public static String usertypecode = "";
	public static String picname = "";
	public static String sexflag = "";
	public static String age = "";
	public static String token = "";

	/** 是否允许查看所有幼儿园*/
	public static boolean isAllKindergarden = false;
	/**
	 * 老师相关信息
	 */
	public static String teachcode = "";
	public static String teachname= "";
	/**
	 * 家长相关信息
	 */
	public static String parentcode = "";
	public static String parentname = "";
	public static String schoolcode = "";
	public static String schoolname = "";
	public static String classcode = "";
	public static String classname = "";
	public static String studentcode = "";
	public static String studentname = "";
	public static String gradetype="";

	/**
	 * 老师切换幼儿园、班级、学生
	 */
	public static int schoolIndex = 0;
	public static int classIndex = 0;
	public static int studentIndex = 0;

	public static int hasschmodule=0;

	/**
	 * 发动态时，相册图片的尺寸
	 */
	public static int albummaxHeight = 1000;
	public static int albummaxWidth = 1000;

	/**
	 * 学期数据
	 */
    public static String year;
    /**
     * year and semestercon, unlike the other strings, start as null.
     */
    public static String semestercon;

	public UserInfoStatic() {
		super();
	}

}
