/*
 * Stores and edits AnswerState rows through one xUtils DbManager per instance, each row picked out
 * by observation point code, student code, batch number and point type, with the no column
 * narrowing it further where given. Every method catches DbException and only prints it, so failed
 * writes pass unnoticed and failed queries return null.
 */
package com.garrelor.evtenix.db.evaluate;

import com.ixrorel.middleware.utils.DbHelperUtil;
import com.garrelor.evtenix.db.bean.evaluate.AnswerState;
import com.garrelor.evtenix.db.bean.evaluate.Scheme;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class AnswerStateDao{
    private DbManager dbManager = x.getDb(DbHelperUtil.daoConfig);
    /**
     * A failed save is printed and dropped; the caller gets no signal that the row was not stored.
     */
    public void insert (AnswerState entity) {
        try {
             dbManager.save(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    /**
     * All five tests must hold at once; the same filter without no is the four-argument overload
     * below.
     */
    public List<AnswerState> query(String obsvpointcode,String studentcode,int no,String batchno,String obsvpointtype) {
        List<AnswerState> datas = null;
        try {
            datas =  dbManager.selector(AnswerState.class).where("obsvpointcode","=",obsvpointcode).and("studentcode","=",studentcode).and("no","=",no).and("batchno","=",batchno).and("obsvpointtype","=",obsvpointtype).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return  datas;
    }

    /**
     * Leaves out no, so it returns the rows for every no value of that point, student, batch and
     * type.
     */
    public List<AnswerState> query(String obsvpointcode,String studentcode,String batchno,String obsvpointtype) {
        List<AnswerState> datas = null;
        try {
            datas =  dbManager.selector(AnswerState.class).where("obsvpointcode","=",obsvpointcode).and("studentcode","=",studentcode).and("batchno","=",batchno).and("obsvpointtype","=",obsvpointtype).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return  datas;
    }
    /**
     * Sets only answernum on every matching row; when none match nothing changes and no row is
     * inserted. The clause order differs from query, but AND makes that irrelevant.
     */
    public void update(String answernum,String obsvpointcode,String studentcode,String no,String batchno,String obsvpointtype) {
        KeyValue key = new KeyValue("answernum", answernum);
        try {
            dbManager.update(AnswerState.class, WhereBuilder.b("obsvpointcode", "=", obsvpointcode).and("studentcode", "=", studentcode).and("batchno", "=", batchno).and("obsvpointtype", "=", obsvpointtype).and("no","=",no),key);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    public void delete(String obsvpointcode,String studentcode,String no,String batchno,String obsvpointtype) {
        try {
            dbManager.delete(AnswerState.class, WhereBuilder.b("obsvpointcode", "=", obsvpointcode).and("studentcode", "=", studentcode).and("batchno", "=", batchno).and("obsvpointtype", "=", obsvpointtype).and("no","=",no));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    /**
     * Without no, this removes the rows for every no value under the other four keys.
     */
    public void delete(String obsvpointcode,String studentcode,String batchno,String obsvpointtype) {
        try {
            dbManager.delete(AnswerState.class, WhereBuilder.b("obsvpointcode", "=", obsvpointcode).and("studentcode", "=", studentcode).and("batchno", "=", batchno).and("obsvpointtype", "=", obsvpointtype));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    public void delete(String rptid) {
        try {
            dbManager.delete(Scheme.class, WhereBuilder.b("solutionid","=",rptid));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
