/*
 * Stores the login response as JSON in ACache under the key "login", reads it back and removes it,
 * and copies its fields into the static fields of UserInfoStatic. saveLoginData and getLoginData
 * form a round trip that registerJPush relies on. initOneCache sets the current school, class and
 * student from the first entries of the lists, and the first student's own school and class
 * override the top-level ones.
 */
package com.garrelor.evtenix.utils;

import android.text.TextUtils;

import com.ixrorel.appframe.cache.ACache;
import com.ixrorel.appframe.utils.JsonUtil;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.net.bean.login.LoginDeal;

/**
 * Describb: 登录助手工具类
 */
public class LoginHelperUtil {
    /**
     * 保存登录数据
     */
    public static void saveLoginData(LoginDeal mLoginDeal){
        String loginData= JsonUtil.serialize(mLoginDeal);
        // An empty serialization skips the write, leaving any earlier cached login in place.
        if(!TextUtils.isEmpty(loginData)){
            ACache mACache=ACache.get(AppFrameApplication.getInstance().getApplicationContext());
            mACache.put("login",loginData);
        }
    }

    /**
     * 获取登录数据
     * @return
     */
    public static LoginDeal getLoginData(){
        // Callers such as registerJPush null-check the result, which covers the case where nothing
        // was saved.
        String loginData=ACache.get(AppFrameApplication.getInstance().getApplicationContext()).getAsString("login");
        LoginDeal mLoginDeal= JsonUtil.deserialize(loginData,LoginDeal.class);
        return mLoginDeal;
    }

    /**
     * 删除登录数据
     */
    public static void deleteLoginData(){
        ACache.get(AppFrameApplication.getInstance().getApplicationContext()).remove("login");
    }

    /**
     * 将登录数据写入用户信息静态缓存
     */
    public static void initOneCache(LoginDeal loginDeal) {
        //1.个人信息
        UserInfoStatic.userid=""+loginDeal.getUserid();
        UserInfoStatic.mobile=loginDeal.getMobile();
        UserInfoStatic.idno=loginDeal.getIdno();
        UserInfoStatic.passwd=loginDeal.getPasswd();
        UserInfoStatic.username=loginDeal.getUsername();
        UserInfoStatic.nickname=loginDeal.getNickname();
        UserInfoStatic.nicknamereal=loginDeal.getNicknamereal();
        UserInfoStatic.rolecode=loginDeal.getRolecode();
        UserInfoStatic.usertypecode=loginDeal.getUsertypecode();
        UserInfoStatic.picname=loginDeal.getPicname();
        UserInfoStatic.sexflag= loginDeal.getSexflag();
        // Both teachcode and parentcode take the role code.
        UserInfoStatic.teachcode= loginDeal.getRolecode();
        UserInfoStatic.parentcode=loginDeal.getRolecode();

        UserInfoStatic.age=loginDeal.getAge();
        UserInfoStatic.token=loginDeal.getToken();
        //2.当前学校班级
        //取第一个学校和班级的code
        if (loginDeal.getSchoollist() != null && loginDeal.getSchoollist().size() > 0) {
            UserInfoStatic.schoolcode=loginDeal.getSchoollist().get(0).getSchoolcode();
            UserInfoStatic.schoolname=loginDeal.getSchoollist().get(0).getSchoolname();
        }
        if (loginDeal.getClasslist() != null && loginDeal.getClasslist().size() > 0) {
            UserInfoStatic.classcode=loginDeal.getClasslist().get(0).getClasscode();
            UserInfoStatic.classname=loginDeal.getClasslist().get(0).getClassname();
        }

        //3.当前家长下的学生和学生的学校班级
        //取第一个学生
        if (loginDeal.getStudentlist() != null && loginDeal.getStudentlist().size() > 0) {
            UserInfoStatic.studentcode=loginDeal.getStudentlist().get(0).getStudentcode();
            UserInfoStatic.studentname=loginDeal.getStudentlist().get(0).getStudentname();
            // This block runs after the top-level class block, so the first student's first class
            // wins when both are present.
            if(loginDeal.getStudentlist().get(0).getClasslist()!=null&&loginDeal.getStudentlist().get(0).getClasslist().size()>0){
                UserInfoStatic.classcode=loginDeal.getStudentlist().get(0).getClasslist().get(0).getClasscode();
                UserInfoStatic.classname=loginDeal.getStudentlist().get(0).getClasslist().get(0).getClassname();
            }
            // Likewise, the first student's first school replaces the school taken from the
            // top-level school list.
            if(loginDeal.getStudentlist().get(0).getSchoollist()!=null&&loginDeal.getStudentlist().get(0).getSchoollist().size()>0){
                UserInfoStatic.schoolcode=loginDeal.getStudentlist().get(0).getSchoollist().get(0).getSchoolcode();
                UserInfoStatic.schoolname=loginDeal.getStudentlist().get(0).getSchoollist().get(0).getSchoolname();
            }
        }

    }
}
