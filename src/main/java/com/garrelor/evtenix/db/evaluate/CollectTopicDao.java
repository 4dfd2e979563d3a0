/*
 * Saves, finds, updates and deletes EvaluateCollectTopic rows through one xUtils DbManager per
 * instance. Rows are matched either by observation point code, student, batch and point type
 * (optionally narrowed by no), or by the obsvtfield column combined with version number, student,
 * batch or type. All parameters are Strings, so overloads are told apart only by argument count;
 * since query already has a four-String form keyed by obsvtfield, the point-code version is named
 * querySingle. Every method catches DbException and only prints it; finders then return null.
 */
package com.garrelor.evtenix.db.evaluate;

import com.ixrorel.middleware.utils.DbHelperUtil;
import com.garrelor.evtenix.db.bean.evaluate.EvaluateCollectTopic;
import com.garrelor.evtenix.db.bean.evaluate.Scheme;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class CollectTopicDao {
    /**
     * Fetched once when the DAO is built; all methods share it.
     */
    private DbManager dbManager = x.getDb(DbHelperUtil.daoConfig);
    /**
     * A failed save is printed and dropped, with no signal to the caller.
     */
    public void insert(EvaluateCollectTopic entity) {
        try {
             dbManager.save(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    /**
     * Matches all five keys; no is a String here, compared with = against the no column.
     */
    public List<EvaluateCollectTopic> query(String obsvpointcode,String studentcode,String no,String batchno,String obsvpointtype) {
        List<EvaluateCollectTopic> datas = null;
        try {
            datas =  dbManager.selector(EvaluateCollectTopic.class).where("obsvpointcode","=",obsvpointcode).and("studentcode","=",studentcode).and("no","=",no).and("batchno","=",batchno).and("obsvpointtype","=",obsvpointtype).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return  datas;
    }
    /**
     * Same filter as the five-key query minus no, so it returns rows for every no value.
     */
    public List<EvaluateCollectTopic> querySingle(String obsvpointcode,String studentcode,String batchno,String obsvpointtype) {
        List<EvaluateCollectTopic> datas = null;
        try {
            datas =  dbManager.selector(EvaluateCollectTopic.class).where("obsvpointcode","=",obsvpointcode).and("studentcode","=",studentcode).and("batchno","=",batchno).and("obsvpointtype","=",obsvpointtype).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return  datas;
    }
    /**
     * Filters by obsvtfield instead of obsvpointcode, so it can return rows for any observation
     * point code under that field.
     */
    public List<EvaluateCollectTopic> query(String obsvtfield,String studentcode,String batchno,String obsvpointtype) {
        List<EvaluateCollectTopic> datas = null;
        try {
            datas =  dbManager.selector(EvaluateCollectTopic.class).where("obsvtfield","=",obsvtfield).and("studentcode","=",studentcode).and("batchno","=",batchno).and("obsvpointtype","=",obsvpointtype).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return  datas;
    }
    /**
     * Selects by versionnumber and obsvtfield only, across all students and batches; the
     * two-argument deleteObsvtfield removes the same rows.
     */
    public List<EvaluateCollectTopic> queryForVsersion(String versionnumber,String obsvtfield) {
        List<EvaluateCollectTopic> datas = null;
        try {
            datas =  dbManager.selector(EvaluateCollectTopic.class).where("versionnumber","=",versionnumber).and("obsvtfield","=",obsvtfield).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return  datas;
    }
    /**
     * Takes studentcode first and obsvtfield second, the reverse of the three-argument
     * deleteObsvtfield; swapping them still compiles, since both are Strings, and then searches
     * with the values in the wrong columns.
     */
    public List<EvaluateCollectTopic> query(String studentcode,String obsvtfield,String batchno) {
        List<EvaluateCollectTopic> datas = null;
        try {
            datas =  dbManager.selector(EvaluateCollectTopic.class).where("studentcode","=",studentcode).and("batchno","=",batchno).and("obsvtfield","=",obsvtfield).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return  datas;
    }
    /**
     * Ignores batch and type, so it returns rows from every batch for this student and field.
     */
    public List<EvaluateCollectTopic> query(String studentcode,String obsvtfield) {
        List<EvaluateCollectTopic> datas = null;
        try {
            datas =  dbManager.selector(EvaluateCollectTopic.class).where("studentcode","=",studentcode).and("obsvtfield","=",obsvtfield).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return  datas;
    }
    /**
     * Removes the rows the versioned query returns, for every student.
     */
    public void deleteObsvtfield(String versionnumber,String obsvtfield){
        try {
            dbManager.delete(EvaluateCollectTopic.class, WhereBuilder.b("versionnumber","=",versionnumber).and("obsvtfield", "=", obsvtfield));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    /**
     * Drops every row with this obsvtfield, whatever the version, student or batch.
     */
    public void deleteObsvtfield(String obsvtfield){
        try {
            dbManager.delete(EvaluateCollectTopic.class, WhereBuilder.b("obsvtfield", "=", obsvtfield));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    /**
     * Changes only answernum on matching rows and inserts nothing when none match.
     */
    public void update(String answernum,String obsvpointcode,String studentcode,String no,String batchno,String obsvpointtype) {
        KeyValue key = new KeyValue("answernum", answernum);
        try {
            dbManager.update(EvaluateCollectTopic.class, WhereBuilder.b("obsvpointcode", "=", obsvpointcode).and("studentcode", "=", studentcode).and("batchno", "=", batchno).and("obsvpointtype", "=", obsvpointtype).and("no","=",no),key);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    /**
     * Removes the rows the five-key query would return.
     */
    public void delete(String obsvpointcode,String studentcode,String no,String batchno,String obsvpointtype) {
        try {
            dbManager.delete(EvaluateCollectTopic.class, WhereBuilder.b("obsvpointcode", "=", obsvpointcode).and("studentcode", "=", studentcode).and("batchno", "=", batchno).and("obsvpointtype", "=", obsvpointtype).and("no","=",no));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the same where clause as the four-argument delete, so either call removes the same
     * rows.
     */
    public void deleteForSingle(String obsvpointcode,String studentcode,String batchno,String obsvpointtype) {
        try {
            dbManager.delete(EvaluateCollectTopic.class, WhereBuilder.b("obsvpointcode", "=", obsvpointcode).and("studentcode", "=", studentcode).and("batchno", "=", batchno).and("obsvpointtype", "=", obsvpointtype));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    /**
     * Shares its four-String shape with delete and deleteForSingle, but matches obsvtfield rather
     * than obsvpointcode.
     */
    public void deleteObsvtfield(String obsvtfield,String studentcode,String batchno,String obsvpointtype) {
        try {
            dbManager.delete(EvaluateCollectTopic.class, WhereBuilder.b("obsvtfield","=",obsvtfield).and("studentcode","=",studentcode).and("batchno", "=", batchno).and("obsvpointtype", "=", obsvpointtype));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    /**
     * Takes obsvtfield before studentcode, opposite to the three-argument query, and leaves point
     * type open, so it clears every type in that batch.
     */
    public void deleteObsvtfield(String obsvtfield,String studentcode,String batchno) {
        try {
            dbManager.delete(EvaluateCollectTopic.class, WhereBuilder.b("obsvtfield", "=", obsvtfield).and("studentcode", "=", studentcode).and("batchno", "=", batchno));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    public void delete(String obsvpointcode,String studentcode,String batchno,String obsvpointtype) {
        try {
            dbManager.delete(EvaluateCollectTopic.class, WhereBuilder.b("obsvpointcode", "=", obsvpointcode).and("studentcode", "=", studentcode).and("batchno", "=", batchno).and("obsvpointtype", "=", obsvpointtype));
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
