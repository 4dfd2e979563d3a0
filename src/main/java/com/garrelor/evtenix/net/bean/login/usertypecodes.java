package com.garrelor.evtenix.net.bean.login;

/**
 * 用户的身份之一（多身份用户有多个）
 */
public class usertypecodes {
}
