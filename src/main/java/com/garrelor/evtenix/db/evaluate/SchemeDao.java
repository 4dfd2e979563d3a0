/*
 * Saves, finds and deletes Scheme rows through one xUtils DbManager per instance, keyed either by
 * solutionid or by type and category. Each method catches DbException and only prints it, so
 * finders return null on failure.
 */
package com.garrelor.evtenix.db.evaluate;

import com.ixrorel.middleware.utils.DbHelperUtil;
import com.garrelor.evtenix.db.bean.evaluate.Scheme;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class SchemeDao{
    private DbManager dbManager = x.getDb(DbHelperUtil.daoConfig);
    public void insert (Scheme entity) {
        try {
             dbManager.save(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    /**
     * ANDs type, category and studentcode, so it returns one student's schemes of that kind.
     */
    public List<Scheme> query(String type,String category,String studentcode) {
        List<Scheme> datas = null;
        try {
            datas =  dbManager.selector(Scheme.class).where("type","=",type).and("category","=",category).and("studentcode","=",studentcode).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return  datas;
    }
    public List<Scheme> query(String detailId) {
        List<Scheme> datas = null;
        try {
            datas =  dbManager.selector(Scheme.class).where("solutionid","=",detailId).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return  datas;
    }
    /**
     * Unlike the query, there is no studentcode filter: this removes the matching schemes of every
     * student.
     */
    public void delete(String type,String category) {
        try {
            dbManager.delete(Scheme.class, WhereBuilder.b("type","=",type).and("category","=",category));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    /**
     * Removes all rows whose solutionid equals rptid, the rows the one-argument query returns.
     */
    public void delete(String rptid) {
        try {
            dbManager.delete(Scheme.class, WhereBuilder.b("solutionid","=",rptid));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
