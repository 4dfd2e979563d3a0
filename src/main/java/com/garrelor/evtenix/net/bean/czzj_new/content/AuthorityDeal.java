/*
 * Holds four pairs of string values, each pair made of an "Auth" value and an "Available" value,
 * for adding, updating, deleting and template editing. The class only stores these values and
 * never interprets them. Every field starts as an empty string, so a getter returns "" rather than
 * null until a setter runs. A setter can still store null, and it stores whatever it gets.
 */
package com.garrelor.evtenix.net.bean.czzj_new.content;

import java.io.Serializable;

/**
 * 描述: 增删改查 权限列表
 */

public class AuthorityDeal implements Serializable {
    private String addAuth = "";  // 增
    /**
     * This is paired with addAuth, but the code keeps them as separate values and never checks
     * that they agree.
     */
    private String addAvailable = "";
    private String updateAuth = "";  // 改
    private String updateAvailable = "";
    private String deleteAuth = "";  // 删
    private String deleteAvailable = "";
    private String temAuth = "";  // 我的模板编辑
    private String temAvailable = "";

    public String getAddAuth() {
        return addAuth;
    }

    /**
     * No validation or trimming happens here, so whatever string arrives replaces the "" default.
     */
    public void setAddAuth(String addAuth) {
        this.addAuth = addAuth;
    }

    public String getAddAvailable() {
        return addAvailable;
    }

    public void setAddAvailable(String addAvailable) {
        this.addAvailable = addAvailable;
    }

    public String getUpdateAuth() {
        return updateAuth;
    }

    public void setUpdateAuth(String updateAuth) {
        this.updateAuth = updateAuth;
    }

    public String getUpdateAvailable() {
        return updateAvailable;
    }

    public void setUpdateAvailable(String updateAvailable) {
        this.updateAvailable = updateAvailable;
    }

    public String getDeleteAuth() {
        return deleteAuth;
    }

    public void setDeleteAuth(String deleteAuth) {
        this.deleteAuth = deleteAuth;
    }

    public String getDeleteAvailable() {
        return deleteAvailable;
    }

    public void setDeleteAvailable(String deleteAvailable) {
        this.deleteAvailable = deleteAvailable;
    }

    public String getTemAuth() {
        return temAuth;
    }

    public void setTemAuth(String temAuth) {
        this.temAuth = temAuth;
    }

    public String getTemAvailable() {
        return temAvailable;
    }

    public void setTemAvailable(String temAvailable) {
        this.temAvailable = temAvailable;
    }
}
