/*
 * Saves, replaces and searches StudentBaseInfo rows through an xUtils DbManager built from
 * DbHelperUtil.daoConfig; each method passes DbException on to the caller.
 */
package com.garrelor.evtenix.db.common;

import com.ixrorel.middleware.utils.DbHelperUtil;
import com.garrelor.evtenix.cache.UserInfoStatic;
import com.garrelor.evtenix.db.bean.common.StudentBaseInfo;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class StudentBaseInfoDao {
    private DbManager dbManager = x.getDb(DbHelperUtil.daoConfig);

    public void addDataList(List<StudentBaseInfo> datas) throws DbException {
        for (StudentBaseInfo data : datas) {
            dbManager.save(data);
        }
    }

    public void updateDataList(List<StudentBaseInfo> datas) throws DbException {
        // Deletes every row first; a save that throws partway leaves only the rows saved before
        // it.
        dbManager.delete(StudentBaseInfo.class);
        addDataList(datas);
    }
    public List<StudentBaseInfo> findStudentData(String name)throws DbException{
        // Wrapping name in % gives a substring match; an empty name lists the whole class in
        // UserInfoStatic.classcode, ordered by studentname.
        List<StudentBaseInfo> datas = dbManager.selector(StudentBaseInfo.class).where("studentname","like","%" + name + "%").and("classcode","=",UserInfoStatic.classcode).orderBy("studentname").findAll();
        return datas;
    }
}
