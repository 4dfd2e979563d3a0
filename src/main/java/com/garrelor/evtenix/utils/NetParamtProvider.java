/*
 * Builds the form parameters for server requests: each method fills a Header and a
 * RequestBusinessHeader, wraps them with the payload in a RequestMessage, and serializes that to
 * JSON under the single key efData. User, school, class, student, parent and role fields come from
 * UserInfoStatic. When a session value is empty they come from the stored login bean, and with
 * neither source the field stays unset. The long overload builds both headers itself, the register
 * overload fills only basic headers, and the header-based overload completes headers it is given.
 */
package com.garrelor.evtenix.utils;

import android.text.TextUtils;

import com.ixrorel.appframe.utils.DeviceUtil;
import com.ixrorel.appframe.utils.JsonUtil;
import com.ixrorel.appframe.utils.StringUtils;
import com.ixrorel.middleware.net.bean.Header;
import com.ixrorel.middleware.net.bean.RequestBusinessHeader;
import com.ixrorel.middleware.net.bean.RequestMessage;
import com.garrelor.evtenix.bean.CurrentUserBean;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.global.AppFrameApplication;
import com.garrelor.evtenix.net.bean.login.LoginDeal;

import java.util.HashMap;
import java.util.Map;

/**
 * 提供者 通讯服务器，请求所需要的参数
 *
 */
public class NetParamtProvider {

    /**
     * Long form for list and page requests; the paging and image-size arguments are copied exactly
     * as given, null included.
     */
    public static <T> Map<String, String> getRequestMessage(T deal,
                                                            String msgno, String token, String modulenum,
                                                            String contentnum, String listnum, String listflag,
                                                            String pagecode, String perpage, String pagesize,
                                                            String imwidth, String imheight) {
        RequestMessage<T> request = new RequestMessage<>();
        // 序列化头信息
        Header h = new Header();
        // Version, time, token and device id identify the client on every request; this overload
        // sets no msgId.
        h.setVer(AppFrameApplication.getInstance().getPackageInfo().versionName);
        h.setWorkdatetime(StringUtils.formatDateTime(System.currentTimeMillis()));
        h.setMsgNo(msgno);
        h.setToken(UserInfoStatic.token);
        h.setReserve(DeviceUtil
                .getDeviceId(AppFrameApplication.getInstance()));
        RequestBusinessHeader msgh = new RequestBusinessHeader();
        msgh.setModulenum(modulenum);
        msgh.setContentnum(contentnum);
        // A null or empty listnum becomes "1"; for example, downloadUser passes null and so sends
        // listnum "1".
        if (listnum != null && !TextUtils.isEmpty(listnum)) {
            msgh.setListnum(listnum);
        } else {
            msgh.setListnum("1");
        }
        // listflag is copied as given, with no default.
        msgh.setListflag(listflag);
        CurrentUserBean bean = null;
        // Login data may be absent, for instance before a first login; the bean then stays null
        // and only session values are used.
        LoginDeal loginDeal = LoginHelperUtil.getLoginData();
        if (loginDeal != null) {
            bean = loginDeal.getBean();
        }

        // Example: a session userid "u7" is sent even if the bean holds another; if the session
        // value is empty and the bean exists, the bean's userid is sent; with neither, userid is
        // not set. Every block below follows the same pattern.
        if (StringUtils.isEmpty(UserInfoStatic.userid)) {
            if (bean != null) {
                msgh.setUserid(bean.getUserid());
            }
        } else {
            msgh.setUserid(UserInfoStatic.userid);
        }

        if (StringUtils.isEmpty(UserInfoStatic.username)) {
            if (bean != null) {
                msgh.setUsername(bean.getUsername());
            }
        } else {
            msgh.setUsername(UserInfoStatic.username);
        }

        if (StringUtils.isEmpty(UserInfoStatic.usertypecode)) {
            if (bean != null) {
                msgh.setUsertypecode(bean.getUsertypecode());
            }
        } else {
            msgh.setUsertypecode(UserInfoStatic.usertypecode);
        }

        if (StringUtils.isEmpty(UserInfoStatic.schoolcode)) {
            if (bean != null) {
                msgh.setSchoolcode(bean.getSchoolcode());
            }
        } else {
            msgh.setSchoolcode(UserInfoStatic.schoolcode);
        }

        if (StringUtils.isEmpty(UserInfoStatic.schoolname)) {
            if (bean != null) {
                msgh.setSchoolname(bean.getSchoolname());
            }
        } else {
            msgh.setSchoolname(UserInfoStatic.schoolname);
        }

        if (StringUtils.isEmpty(UserInfoStatic.teachcode)) {
            if (bean != null) {
                msgh.setTeachcode(bean.getTeachcode());
            }
        } else {
            msgh.setTeachcode(UserInfoStatic.teachcode);
        }

        if (StringUtils.isEmpty(UserInfoStatic.teachname)) {
            if (bean != null) {
                msgh.setTeachname(bean.getTeachname());
            }
        } else {
            msgh.setTeachname(UserInfoStatic.teachname);
        }

        if (StringUtils.isEmpty(UserInfoStatic.classcode)) {
            if (bean != null) {
                msgh.setClasscode(bean.getClasscode());
            }
        } else {
            msgh.setClasscode(UserInfoStatic.classcode);
        }

        if (StringUtils.isEmpty(UserInfoStatic.classname)) {
            if (bean != null) {
                msgh.setClassname(bean.getClassname());
            }
        } else {
            msgh.setClassname(UserInfoStatic.classname);
        }


        // Student code and name are sent only when the session user type is "2001"; a user type
        // present only in the bean does not count for this check.
        if ("2001".equals(UserInfoStatic.usertypecode)) {
            if (StringUtils.isEmpty(UserInfoStatic.studentcode)) {
                if (bean != null) {
                    msgh.setStudentcode(bean.getStudentcode());
                }
            } else {
                msgh.setStudentcode(UserInfoStatic.studentcode);
            }

            if (StringUtils.isEmpty(UserInfoStatic.studentname)) {
                if (bean != null) {
                    msgh.setStudentname(bean.getStudentname());
                }
            } else {
                msgh.setStudentname(UserInfoStatic.studentname);
            }
        }


        // Parent fields are sent for every user type, unlike the student fields above.
        if (StringUtils.isEmpty(UserInfoStatic.parentcode)) {
            if (bean != null) {
                msgh.setParentcode(bean.getParentcode());
            }
        } else {
            msgh.setParentcode(UserInfoStatic.parentcode);
        }

        if (StringUtils.isEmpty(UserInfoStatic.parentname)) {
            if (bean != null) {
                msgh.setParentname(bean.getParentname());
            }
        } else {
            msgh.setParentname(UserInfoStatic.parentname);
        }

        if (StringUtils.isEmpty(UserInfoStatic.rolecode)) {
            if (bean != null) {
                msgh.setRolecode(bean.getRolecode());
            }
        } else {
            msgh.setRolecode(UserInfoStatic.rolecode);
        }

        // The role name is filled from the user name, session first and bean second.
        if (StringUtils.isEmpty(UserInfoStatic.username)) {
            if (bean != null) {
                msgh.setRolename(bean.getUsername());
            }
        } else {
            msgh.setRolename(UserInfoStatic.username);
        }

        // Paging and image fields are copied even when null; msgh is new here, so nothing earlier
        // is lost.
        msgh.setPagecode(pagecode);
        msgh.setPerpage(perpage);
        msgh.setPagesize(pagesize);
        msgh.setImwidth(imwidth);
        msgh.setImheight(imheight);
        // Subtype is read straight from the login data, with no session value to prefer.
        if (loginDeal != null) {
            String subtype = loginDeal.getSubtype();
            msgh.setSubtype(subtype);
        }

        request.setHead(h);
        request.setMsgHead(msgh);
        // A null deal leaves the message's deal untouched.
        if (deal != null) {
            request.setDeal(deal);
        }
        // The whole message becomes one JSON string, so the returned map always has exactly one
        // entry.
        String efData = JsonUtil.serialize(request);
        Map<String, String> paramet = new HashMap<String, String>();
        paramet.put("efData", efData);

        return paramet;
    }

    /**
     * Fills no user, school or class fields: only the basic header, modulenum and a fixed listnum
     * of "1" are set, and the deal is set even when null.
     */
    public static <T> Map<String, String> getRequestMessageRegister(T deal,
                                                                    String msgno, String modulenum) {
        RequestMessage<T> request = new RequestMessage<>();
        // 序列化头信息
        Header h = new Header();
        h.setVer(AppFrameApplication.getInstance().getPackageInfo().versionName);
        // msgId joins the session userid and the current millisecond count; for example "u7" and
        // 1234 give "u71234", and a null userid yields text starting with "null".
        h.setMsgId(UserInfoStatic.userid + System.currentTimeMillis());
        h.setWorkdatetime(StringUtils.formatDateTime(System.currentTimeMillis()));
        h.setMsgNo(msgno);
        h.setToken(UserInfoStatic.token);
        h.setReserve(DeviceUtil
                .getDeviceId(AppFrameApplication.getInstance()));
        RequestBusinessHeader msgh = new RequestBusinessHeader();
        msgh.setModulenum(modulenum);
        msgh.setListnum("1");

        request.setHead(h);
        request.setMsgHead(msgh);
        request.setDeal(deal);

        String efData = JsonUtil.serialize(request);
        Map<String, String> paramet = new HashMap<String, String>();
        paramet.put("efData", efData);

        return paramet;
    }

    /**
     * Completes and mutates the headers passed in, so the caller's objects see the changes; msgNo
     * is left as the caller set it.
     */
    public static <T> Map<String, String> getRequestMessage(
            T deal, Header h, RequestBusinessHeader msgh) {
        RequestMessage<T> request = new RequestMessage<>();
        CurrentUserBean bean = null;
        LoginDeal loginDeal = LoginHelperUtil.getLoginData();
        if (loginDeal != null) {
            bean = loginDeal.getBean();
        }
        // Same stamping as the long overload, plus a msgId built as in the register overload.
        h.setVer(AppFrameApplication.getInstance().getPackageInfo().versionName);
        h.setMsgId(UserInfoStatic.userid + System.currentTimeMillis());
        h.setWorkdatetime(StringUtils.formatDateTime(System
                .currentTimeMillis()));
        h.setToken(UserInfoStatic.token);
        h.setReserve(DeviceUtil
                .getDeviceId(AppFrameApplication.getInstance()));
        // A listnum set by the caller is kept; only an empty one becomes "1".
        if (TextUtils.isEmpty(msgh.getListnum())) {
            msgh.setListnum("1");
        }
        if (StringUtils.isEmpty(UserInfoStatic.userid)) {// APP请求token保存的userid
            if (bean != null) {
                msgh.setUserid(bean.getUserid());// 登陆错误或者成功返回信息
            }
        } else {
            msgh.setUserid(UserInfoStatic.userid);
        }

        if (StringUtils.isEmpty(UserInfoStatic.username)) {
            if (bean != null) {
                msgh.setUsername(bean.getUsername());
            }
        } else {
            msgh.setUsername(UserInfoStatic.username);
        }

        if (StringUtils.isEmpty(UserInfoStatic.usertypecode)) {
            if (bean != null) {
                msgh.setUsertypecode(bean.getUsertypecode());
            }
        } else {
            msgh.setUsertypecode(UserInfoStatic.usertypecode);
        }

        // School and class codes and names already set by the caller win over session and login
        // values; the other user fields are overwritten whenever a source exists.
        if (TextUtils.isEmpty(msgh.getSchoolcode())) {
            if (StringUtils.isEmpty(UserInfoStatic.schoolcode)) {
                if (bean != null) {
                    msgh.setSchoolcode(bean.getSchoolcode());
                }
            } else {
                msgh.setSchoolcode(UserInfoStatic.schoolcode);
            }
        }

        if (TextUtils.isEmpty(msgh.getSchoolname())) {
            if (StringUtils.isEmpty(UserInfoStatic.schoolname)) {
                if (bean != null) {
                    msgh.setSchoolname(bean.getSchoolname());
                }
            } else {
                msgh.setSchoolname(UserInfoStatic.schoolname);
            }
        }

        if (StringUtils.isEmpty(UserInfoStatic.teachcode)) {
            if (bean != null) {
                msgh.setTeachcode(bean.getTeachcode());
            }
        } else {
            msgh.setTeachcode(UserInfoStatic.teachcode);
        }

        if (StringUtils.isEmpty(UserInfoStatic.teachname)) {
            if (bean != null) {
                msgh.setTeachname(bean.getTeachname());
            }
        } else {
            msgh.setTeachname(UserInfoStatic.teachname);
        }

        if (TextUtils.isEmpty(msgh.getClasscode())) {
            if (StringUtils.isEmpty(UserInfoStatic.classcode)) {
                if (bean != null) {
                    msgh.setClasscode(bean.getClasscode());
                }
            } else {
                msgh.setClasscode(UserInfoStatic.classcode);
            }
        }

        if (TextUtils.isEmpty(msgh.getClassname())) {
            if (StringUtils.isEmpty(UserInfoStatic.classname)) {
                if (bean != null) {
                    msgh.setClassname(bean.getClassname());
                }
            } else {
                msgh.setClassname(UserInfoStatic.classname);
            }
        }

        // Unlike the long overload, student fields are filled for every user type.
        if (StringUtils.isEmpty(UserInfoStatic.studentcode)) {
            if (bean != null) {
                msgh.setStudentcode(bean.getStudentcode());
            }
        } else {
            msgh.setStudentcode(UserInfoStatic.studentcode);
        }

        if (StringUtils.isEmpty(UserInfoStatic.studentname)) {
            if (bean != null) {
                msgh.setStudentname(bean.getStudentname());
            }
        } else {
            msgh.setStudentname(UserInfoStatic.studentname);
        }


        if (StringUtils.isEmpty(UserInfoStatic.parentcode)) {
            if (bean != null) {
                msgh.setParentcode(bean.getParentcode());
            }
        } else {
            msgh.setParentcode(UserInfoStatic.parentcode);
        }

        if (StringUtils.isEmpty(UserInfoStatic.parentname)) {
            if (bean != null) {
                msgh.setParentname(bean.getParentname());
            }
        } else {
            msgh.setParentname(UserInfoStatic.parentname);
        }

        if (StringUtils.isEmpty(UserInfoStatic.rolecode)) {
            if (bean != null) {
                msgh.setRolecode(bean.getRolecode());
            }
        } else {
            msgh.setRolecode(UserInfoStatic.rolecode);
        }

        // As in the long overload, the role name mirrors the user name.
        if (StringUtils.isEmpty(UserInfoStatic.username)) {
            if (bean != null) {
                msgh.setRolename(bean.getUsername());
            }
        } else {
            msgh.setRolename(UserInfoStatic.username);
        }
        request.setHead(h);
        request.setMsgHead(msgh);
        // The deal is set even when null, unlike the long overload.
        request.setDeal(deal);

        String efData = JsonUtil.serialize(request);
        Map<String, String> paramet = new HashMap<String, String>();
        paramet.put("efData", efData);

        return paramet;
    }

    /**
     * Starts from a fresh Header and business header, so nothing sets msgNo, modulenum or paging
     * fields for these requests.
     */
    public static <T> Map<String, String> getRequestMessage(T deal) {
        Header h = new Header();
        RequestBusinessHeader msgh = new RequestBusinessHeader();
        Map<String, String> paramet = getRequestMessage(deal, h, msgh);

        return paramet;
    }

    /**
     * Takes a business header built by the caller, whose listnum, school and class settings
     * survive; only the Header is new, so msgNo stays unset.
     */
    public static <T> Map<String, String> getRequestMessage(
            RequestBusinessHeader msgh, T deal) {
        Header h = new Header();
        Map<String, String> paramet = getRequestMessage(deal, h, msgh);

        return paramet;
    }
}
