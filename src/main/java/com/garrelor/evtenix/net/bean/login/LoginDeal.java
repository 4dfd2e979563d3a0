/*
 * Carries both directions of the login call in one object. A request fills username and passwd,
 * and the reply fills the user's profile, token, role and type codes and the nested school, class
 * and student lists. The three int index fields and the CurrentUserBean are extra slots in the
 * same object, so a saved copy keeps them beside the reply data. Every field is a plain slot with
 * no checks or defaults beyond Java's own: Strings and lists start null, and ints start at 0.
 */
package com.garrelor.evtenix.net.bean.login;

import com.garrelor.evtenix.bean.CurrentUserBean;
import java.util.List;

/**
 * 登录请求与返回（checkLogin）：请求带用户名和密码，返回用户、学校、班级、学生；本地保存时带当前用户bean
 */
public class LoginDeal {
	private String username;
	/**
	 * The password as the caller supplies it; this class does no hashing or encoding.
	 */
	private String passwd;
	/**
	 * A second password slot kept apart from passwd; the two are set and read independently.
	 */
	private String mingPasswd;
	private String userid;
	private String mobile;
	private String loginname;
	private String idno;
	private String nickname;
	private String nicknamereal;
	private String rolecode;
	private String usertypecode;
	private String picname;
	private String sexflag;
	private String age;
	/**
	 * Stored as plain text in the object, so any copy or saved form of this bean includes it.
	 */
	private String token;
	private String type;
	private String subtype;
	private String passflag;
	private String signname;
	private String edugrpname;
	/**
	 * An int code, so it reads 0 until set; 0 cannot be told apart from a value that never
	 * arrived.
	 */
	private int hasschmodule;
	/**
	 * Plain ints that start at 0. Nothing here checks them against the sizes of schoollist,
	 * classlist or studentlist, so a caller that uses one as an index must bound it; for example,
	 * index 2 on a two-entry list throws IndexOutOfBoundsException.
	 */
	private int schoolIndex;
	private int classIndex;
	private int studentIndex;
	/**
	 * Null until set; the setters keep the caller's list objects, so changes made through a getter
	 * change the same lists.
	 */
	private List<SchoolInfo> schoollist;
	private List<ClassInfo> classlist;
	private List<StudentInfo> studentlist;
	/**
	 * Holds the user's identities; its element type has getters only, so its entries are filled by
	 * whatever writes the fields directly.
	 */
	private List<usertypecodes> usertypecodes;
	private CurrentUserBean bean;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}

	public String getMingPasswd() {
		return mingPasswd;
	}

	public void setMingPasswd(String mingPasswd) {
		this.mingPasswd = mingPasswd;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getLoginname() {
		return loginname;
	}

	public void setLoginname(String loginname) {
		this.loginname = loginname;
	}

	public String getIdno() {
		return idno;
	}

	public void setIdno(String idno) {
		this.idno = idno;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getNicknamereal() {
		return nicknamereal;
	}

	public void setNicknamereal(String nicknamereal) {
		this.nicknamereal = nicknamereal;
	}

	public String getRolecode() {
		return rolecode;
	}

	public void setRolecode(String rolecode) {
		this.rolecode = rolecode;
	}

	public String getUsertypecode() {
		return usertypecode;
	}

	public void setUsertypecode(String usertypecode) {
		this.usertypecode = usertypecode;
	}

	public String getPicname() {
		return picname;
	}

	public void setPicname(String picname) {
		this.picname = picname;
	}

	public String getSexflag() {
		return sexflag;
	}

	public void setSexflag(String sexflag) {
		this.sexflag = sexflag;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getSubtype() {
		return subtype;
	}

	public void setSubtype(String subtype) {
		this.subtype = subtype;
	}

	public String getPassflag() {
		return passflag;
	}

	public void setPassflag(String passflag) {
		this.passflag = passflag;
	}

	public String getSignname() {
		return signname;
	}

	public void setSignname(String signname) {
		this.signname = signname;
	}

	public String getEdugrpname() {
		return edugrpname;
	}

	public void setEdugrpname(String edugrpname) {
		this.edugrpname = edugrpname;
	}

	public int getHasschmodule() {
		return hasschmodule;
	}

	public void setHasschmodule(int hasschmodule) {
		this.hasschmodule = hasschmodule;
	}

	public int getSchoolIndex() {
		return schoolIndex;
	}

	public void setSchoolIndex(int schoolIndex) {
		this.schoolIndex = schoolIndex;
	}

	public int getClassIndex() {
		return classIndex;
	}

	public void setClassIndex(int classIndex) {
		this.classIndex = classIndex;
	}

	public int getStudentIndex() {
		return studentIndex;
	}

	public void setStudentIndex(int studentIndex) {
		this.studentIndex = studentIndex;
	}

	public List<SchoolInfo> getSchoollist() {
		return schoollist;
	}

	public void setSchoollist(List<SchoolInfo> schoollist) {
		this.schoollist = schoollist;
	}

	public List<ClassInfo> getClasslist() {
		return classlist;
	}

	public void setClasslist(List<ClassInfo> classlist) {
		this.classlist = classlist;
	}

	public List<StudentInfo> getStudentlist() {
		return studentlist;
	}

	public void setStudentlist(List<StudentInfo> studentlist) {
		this.studentlist = studentlist;
	}

	public List<usertypecodes> getUsertypecodes() {
		return usertypecodes;
	}

	public void setUsertypecodes(List<usertypecodes> usertypecodes) {
		this.usertypecodes = usertypecodes;
	}

	public CurrentUserBean getBean() {
		return bean;
	}

	public void setBean(CurrentUserBean bean) {
		this.bean = bean;
	}
}
