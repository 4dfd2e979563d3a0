/*
 * Stores chat message rows and answers unread and paged history queries for one sender/receiver
 * pair. Each query matches from_id and to_id exactly, so messages going the other way belong to a
 * separate pair. The reads that return messages to show also call clearNonReadNum, which sets
 * isread to true on every row of the pair, so getNonReadNum gives 0 right after either one.
 */
package com.garrelor.evtenix.db.lyb;

import com.ixrorel.middleware.utils.DbHelperUtil;
import com.garrelor.evtenix.db.bean.lyb.TalkNotes;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class TalkNotesDao {

    private DbManager dbManager ;

    public TalkNotesDao() {
        dbManager = x.getDb(DbHelperUtil.daoConfig);
    }

    /**
     * 添加一条数据
     * @param talkData
     * @throws DbException
     */
    public void addData(TalkNotes talkData) throws DbException {
        dbManager.save(talkData);
    }

    /**
     * 批量添加数据
     * @param talkDatas
     * @throws DbException
     */
    public void addDataList(List<TalkNotes> talkDatas) throws DbException {
        for (TalkNotes talkData : talkDatas) {
            dbManager.save(talkData);
        }
    }
    /**
     * 删除一条数据
     * @param id id值
     * @throws DbException
     */
    public void deleteData(int id) throws DbException {
        // Removes only the row with this id; if none matches, nothing is deleted.
        dbManager.delete(TalkNotes.class, WhereBuilder.b("id","=",id));
    }

    /**
     * 查询未读取的消息
     * 返回数据同时 将消息全部标记为已读
     * @param from_id
     * @param to_id
     * @return
     * @throws DbException
     */
    public List<TalkNotes> findNonReadData(String from_id, String to_id) throws DbException {
        // The query runs before the rows are marked read, so the returned list is exactly the
        // messages that were unread, ordered by addtime.
        List<TalkNotes> talkNoteList = dbManager.selector(TalkNotes.class)
                .where("from_id","=", from_id)
                .and("to_id","=", to_id)
                .and("isread","=",false)
                .orderBy("addtime").findAll();
        //清空未读消息
        clearNonReadNum(from_id, to_id);
        return talkNoteList;
    }
    /**
     * 查询所有聊天记录（分页）
     * 返回数据 同时将消息全部标记为已读
     * @param from_id
     * @param to_id
     * @return
     * @throws DbException
     */
    public List<TalkNotes> findOneConList(String from_id, String to_id,int pagenum,int pagesize) throws DbException {
        // Marking read happens before the page is read here, the reverse of findNonReadData.
        clearNonReadNum(from_id, to_id);
        return dbManager.selector(TalkNotes.class)
                .where("from_id","=", from_id)
                .and("to_id","=", to_id)
                .orderBy("addtime")
                .limit(pagesize).offset((pagenum - 1)*pagesize).findAll();
    }

    /**
     * 获取未读消息总数
     * @param from_id
     * @param to_id
     * @throws DbException
     */
    public int getNonReadNum(String from_id, String to_id) throws DbException {
        // Loads every unread row of the pair just to count them.
        List<TalkNotes> talkNoteList = dbManager.selector(TalkNotes.class)
                .where("from_id","=", from_id)
                .and("to_id","=", to_id)
                .and("isread","=",false).findAll();
        // A null result from findAll counts as 0.
        if(talkNoteList != null){
            return talkNoteList.size();
        }else{
            return 0;
        }
    }

    /**
     * 清除未读消息
     * @param from_id
     * @param to_id
     * @throws DbException
     */
    public void clearNonReadNum(String from_id, String to_id) throws DbException {
        KeyValue kv = new KeyValue("isread",true);
        // Updates every row of the pair, read or not, in one statement.
        dbManager.update(TalkNotes.class, WhereBuilder.b("from_id","=", from_id)
                .and("to_id","=", to_id), kv);
    }

}
