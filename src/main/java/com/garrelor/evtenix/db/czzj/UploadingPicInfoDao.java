/*
 * Adds, lists and deletes UploadingPicInfo rows through an xUtils DbManager, passing each
 * DbException on to the caller.
 */
package com.garrelor.evtenix.db.czzj;

import com.ixrorel.middleware.utils.DbHelperUtil;
import com.garrelor.evtenix.db.bean.czzj.UploadingPicInfo;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class UploadingPicInfoDao {
    private DbManager dbManager = x.getDb(DbHelperUtil.daoConfig);

    public void addDataList(List<UploadingPicInfo> datas) throws DbException {
        // Saves one at a time, so an exception stops the loop with the earlier items already
        // stored.
        for (UploadingPicInfo data : datas){
            dbManager.save(data);
        }
    }
    public List<UploadingPicInfo> findData()throws DbException{

        List<UploadingPicInfo> datas = dbManager.selector(UploadingPicInfo.class).findAll();
        return datas;
    }
    public void deletePic(String url)throws DbException{
        // Removes every row whose picurl equals url, so duplicates of one URL all go at once.
        dbManager.delete(UploadingPicInfo.class, WhereBuilder.b("picurl","=",url));
    }
    public void deleteAll()throws DbException{
        dbManager.delete(UploadingPicInfo.class);
    }
}
