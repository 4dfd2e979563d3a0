package com.prisano.lixamchatlib.utils;

import com.prisano.lixamchatlib.bean.DbSetting;
import com.prisano.lixamchatlib.controller.IxrorelChatInit;

import org.xutils.DbManager;

/**
 * The chat database, named and versioned by the DbSetting given to IxrorelChatInit.init, which
 * must run first.
 */
public class DbHelperUtil {

    private static final DbSetting setting = IxrorelChatInit.getInstance().mDbSetting;

    public static DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
            .setDbName(setting.dbName)
            .setDbVersion(setting.dbLevel);
}
