/*
 * Static entry point that apps call to record usage. Each start call, and each recordFunction
 * call, writes a new FunctionTable row stamped with the current time and with the user, user type
 * and role last passed to setBasePamrams. Each end call stamps the end time onto a stored row with
 * the same code. Both init and onApplicationEnd start PostDataServer, which uploads the stored
 * rows. setBasePamrams should run before the first record; until it does, rows carry null user
 * fields.
 */
package evtenix.analysis.manager;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import evtenix.analysis.db.bean.FunctionTable;
import evtenix.analysis.db.dao.FunctionTableDao;
import evtenix.analysis.server.PostDataServer;
import evtenix.analysis.utils.LogUtil;

public class EvtenixAnalysis {

    /**
     * These three fields are shared by every later record call until replaced, and stay null until
     * setBasePamrams runs.
     */
    private static String mUserid;
    private static String mUsertypecode;
    private static String mRolecode;

    /**
     * Starts the upload service; any exception from startService is swallowed, so a failure to
     * start is silent.
     */
    public static void init(Context application) {
        try {
            Intent intent = new Intent(application, PostDataServer.class);
            application.startService(intent);
        } catch (Exception e) {

        }
    }

    /**
     * Does the same as init: each startService call triggers another upload pass over whatever
     * rows remain.
     */
    public static void onApplicationEnd(Context application) {
        try {
            Intent intent = new Intent(application, PostDataServer.class);
            application.startService(intent);
        } catch (Exception e) {

        }
    }

    public static void setBasePamrams(String userid, String usertypecode, String rolecode) {
        mUserid = userid;
        mUsertypecode = usertypecode;
        mRolecode = rolecode;
    }


    /**
     * Empty or null codes are ignored; each call adds a new row even if an earlier one for this
     * fragment has no end time.
     */
    public static void onFragmentStart(String fragment) {
        if (!TextUtils.isEmpty(fragment)) {
            long startTime = System.currentTimeMillis();
            LogUtil.ilog("fragment页面" + fragment + "进入时间 : " + startTime);
            FunctionTable pageTimeTable = new FunctionTable();
            pageTimeTable.setFunction_code(fragment);
            pageTimeTable.setStart_time(startTime);
            pageTimeTable.setUserid(mUserid);
            pageTimeTable.setUsertypecode(mUsertypecode);
            pageTimeTable.setRolecode(mRolecode);
            FunctionTableDao.addData(pageTimeTable);
        }
    }

    /**
     * Finds the row by code only, so with several open rows for one fragment only the one returned
     * first gets the end time, and updateData then deletes every row with that code before saving
     * it. With no start row, nothing is recorded.
     */
    public static void onFragmentEnd(String fragment) {
        if (!TextUtils.isEmpty(fragment)) {
            long endTime = System.currentTimeMillis();
            LogUtil.ilog("fragment页面" + fragment + "离开时间 : " + endTime);
            FunctionTable pageTimeTable = FunctionTableDao.getData(fragment);
            if (pageTimeTable != null) {
                pageTimeTable.setEnd_time(endTime);
                FunctionTableDao.updateData(pageTimeTable);
            }
        }
    }

    /**
     * Same as the one-argument form, but also stores dataid on the new row.
     */
    public static void onFragmentStart(String fragment, String dataid) {
        if (!TextUtils.isEmpty(fragment)) {
            long startTime = System.currentTimeMillis();
            LogUtil.ilog("fragment页面" + fragment + "进入时间 : " + startTime);
            FunctionTable pageTimeTable = new FunctionTable();
            pageTimeTable.setFunction_code(fragment);
            pageTimeTable.setStart_time(startTime);
            pageTimeTable.setUserid(mUserid);
            pageTimeTable.setUsertypecode(mUsertypecode);
            pageTimeTable.setRolecode(mRolecode);
            pageTimeTable.setDataid(dataid);
            FunctionTableDao.addData(pageTimeTable);
        }
    }

    /**
     * dataid is not used to find the row; as in the one-argument form, matching is by fragment
     * code alone.
     */
    public static void onFragmentEnd(String fragment, String dataid) {
        if (!TextUtils.isEmpty(fragment)) {
            long endTime = System.currentTimeMillis();
            LogUtil.ilog("fragment页面" + fragment + "离开时间 : " + endTime);
            FunctionTable pageTimeTable = FunctionTableDao.getData(fragment);
            if (pageTimeTable != null) {
                pageTimeTable.setEnd_time(endTime);
                FunctionTableDao.updateData(pageTimeTable);
            }
        }
    }


    public static void recordFunction(@NonNull String functionCode) {
        if (!TextUtils.isEmpty(functionCode)) {
            long startTime = System.currentTimeMillis();
            FunctionTable functionTable = new FunctionTable();
            functionTable.setFunction_code(functionCode);
            functionTable.setStart_time(startTime);
            functionTable.setUserid(mUserid);
            functionTable.setUsertypecode(mUsertypecode);
            functionTable.setRolecode(mRolecode);
            FunctionTableDao.addData(functionTable);
        }
    }

}
