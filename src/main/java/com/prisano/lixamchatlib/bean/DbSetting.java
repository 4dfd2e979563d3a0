/*
 * Holds the database name and level as public defaults that callers may overwrite.
 */
package com.prisano.lixamchatlib.bean;

public class DbSetting {
    /**
     * 数据库的名字
     */
    public String dbName = "IxrorelChat";

    /**
     * 数据库的等级
     */
    public int dbLevel = 1;
}
