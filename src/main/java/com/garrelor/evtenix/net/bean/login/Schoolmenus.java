package com.garrelor.evtenix.net.bean.login;

/**
 * 学生所在学校的菜单
 */
public class Schoolmenus {
}
