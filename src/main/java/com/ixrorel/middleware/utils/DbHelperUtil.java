package com.ixrorel.middleware.utils;

import com.ixrorel.middleware.R;

import org.xutils.DbManager;
import org.xutils.x;

/**
 * The app's database: name and version come from the resources dbName and dbLevel.
 */
public class DbHelperUtil {

    public static DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
            .setDbName(x.app().getString(R.string.dbName))
            .setDbVersion(x.app().getResources().getInteger(R.integer.dbLevel));
}
