/*
 * Offers static helpers that save, list and delete WeiDuUploadingPicInfo rows, fetching the xUtils
 * DbManager from DbHelperUtil.daoConfig on every call instead of holding it. Each method catches
 * the database exception and only prints its stack trace, so callers never see a failure: writes
 * can silently do nothing and the finders return null.
 */
package com.garrelor.evtenix.db.czzj;

import com.ixrorel.middleware.utils.DbHelperUtil;
import com.garrelor.evtenix.db.bean.czzj.WeiDuUploadingPicInfo;

import java.util.List;

import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class WeiduUploadingPicInfoDao {
    public static void addDataList(List<WeiDuUploadingPicInfo> datas) {
        for (WeiDuUploadingPicInfo data : datas){
            // The try sits inside the loop and catches any Exception, so one failed save skips
            // just that item and the rest are still saved.
            try {
                x.getDb(DbHelperUtil.daoConfig).save(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public static void addData(WeiDuUploadingPicInfo data)  {
        try {
            x.getDb(DbHelperUtil.daoConfig).save(data);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    public static List<WeiDuUploadingPicInfo> findData(){

        // Stays null when the query throws, so callers must check for null before iterating.
        List<WeiDuUploadingPicInfo> datas = null;
        try {
            datas = x.getDb(DbHelperUtil.daoConfig).selector(WeiDuUploadingPicInfo.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return datas;
    }
    public static List<WeiDuUploadingPicInfo> findData(String studentcode){

        List<WeiDuUploadingPicInfo> datas = null;
        try {
            datas = x.getDb(DbHelperUtil.daoConfig).selector(WeiDuUploadingPicInfo.class).where("studentcode","=",studentcode).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return datas;
    }
    public static void deletePic(String url){
        try {
            x.getDb(DbHelperUtil.daoConfig).delete(WeiDuUploadingPicInfo.class, WhereBuilder.b("picurl","=",url));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    /**
     * Matches the id column, while the String overload matches picurl; passing an id held in a
     * String would pick that overload and delete by URL.
     */
    public static void deletePic(int picid){
        try {
            x.getDb(DbHelperUtil.daoConfig).delete(WeiDuUploadingPicInfo.class, WhereBuilder.b("id","=",picid));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    public static void deleteAll(){
        try {
            x.getDb(DbHelperUtil.daoConfig).delete(WeiDuUploadingPicInfo.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
