/*
 * Stores and queries chat message rows through an xUtils DbManager, scoped by three ids held in a
 * shared singleton: conversation id, user id and student id. getInstance updates those ids, and
 * every conversation-level query and update filters on all three, so they must be set first. Paged
 * reads run raw SQL and map the cursor by hand, while other reads and writes use the xUtils
 * selector and update builders. Reading a page or the unread list also marks the whole
 * conversation read.
 */
package com.prisano.lixamchatlib.db;

import android.database.Cursor;
import android.text.TextUtils;

import com.prisano.lixamchatlib.bean.chat.EMMessage;
import com.prisano.lixamchatlib.bean.chat.ImageMessageBody;
import com.prisano.lixamchatlib.bean.chat.VoiceMessageBody;
import com.prisano.lixamchatlib.db.bean.MessageTable;
import com.prisano.lixamchatlib.utils.DbHelperUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.SqlInfo;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class MessageTableDao {

	public String mUid;
	public String mConId;
	public String mStudentid;
	private static MessageTableDao instance = new MessageTableDao();
	/**
	 * Opened once, with the DbHelperUtil config, when the singleton is constructed.
	 */
	private DbManager dbManager =x.getDb(DbHelperUtil.daoConfig);

	private MessageTableDao(){
		
	}
	
	public synchronized static MessageTableDao getInstance(String conId,
			String uid, String studentid){
		// Null or empty arguments keep the previous value, so one call can change only some of the
		// ids.
		if(!TextUtils.isEmpty(conId)){
		    instance.mConId = conId;
		}
		if(!TextUtils.isEmpty(uid)){
			instance.mUid = uid;
		}
		if(!TextUtils.isEmpty(studentid)){
			instance.mStudentid = studentid;
		}
		return instance;
	} 

	/**
	 * 数据库添加数据
	 */
	public long addData(MessageTable data) throws DbException {
		//用当前时间作为message_id
		long msgid = System.currentTimeMillis();
		// The message id is the wall-clock time in milliseconds at save time. It is returned so
		// callers can later update or delete this row by id.
		data.setMessageId(msgid);
		dbManager.save(data);
		return msgid;
	}
	
	/**
	 * 数据库添加数据
	 * 
	 * @param list
	 */
	public void addDataList(List<MessageTable> list) throws DbException {
		// Saves the rows as given; unlike addData, no message id is assigned here. A null list
		// throws NullPointerException.
		for(MessageTable data : list){
			dbManager.save(data);
		}
	}
	
	/**
	 * 数据库删除某条数据
	 * 
	 * @param message_id
	 */
	public void deleteData(String message_id) throws DbException {
		// Removes every row whose message_id equals the argument.
		dbManager.delete(MessageTable.class, WhereBuilder.b("message_id", "=",message_id));
	}
		
	/**
	 * findNonReadData[获取未读消息列表，并将本对话消息全部标记为已读]
	 */
	public List<MessageTable> findNonReadData() throws DbException {
		// Unread rows are fetched oldest first before the conversation is marked read, so the
		// returned list still shows the unread state.
		List<MessageTable> list = dbManager.selector(MessageTable.class)
				.where("conversation_id", "=", mConId).and("uid","=",mUid)
				.and("studentid","=",mStudentid).and("isread", "=", false)
				.orderBy("addtime").findAll();
		clearNonReadNum();
		return list;
	}

	/**
	 * findAllMessage[获取所有对话记录]
	 */
	public List<MessageTable> findAllMessage() throws DbException {
		List<MessageTable> list = dbManager.selector(MessageTable.class)
				.where("conversation_id", "=", mConId).and("uid","=",mUid)
				.and("studentid","=",mStudentid)
				.orderBy("addtime").findAll();
		return list;
	}
	
	/**
	 * findOneConList[按照用户和对话ID，来获取此对话的消息列表]
	 * SELECT * FROM(SELECT * FROM person ORDER BY id DESC LIMIT 0,5) AS pt ORDER BY pt.id ASC
	 */
	public List<MessageTable> findOneConList(int pagenum , int pagesize,int offset) throws DbException {
		// Runs before the query, so the rows returned are already marked read.
		clearNonReadNum();
		
		// The inner query takes the newest num rows and the outer one re-sorts them ascending. For
		// example, pagenum 1, pagesize 20 and offset 0 give the latest 20 messages in
		// chronological order, and each later page includes all earlier ones. num is an int, so it
		// is concatenated while the ids are bound.
		int num = (pagenum*pagesize + offset);
		String sql = "select * from (select * from MessageTable where conversation_id = ? and uid = ? and studentid = ? order by addtime desc limit "+num+") as tbl order by tbl.addtime asc";
		SqlInfo sqlInfo = new SqlInfo(sql);
		// String.valueOf turns a null id into the text "null", not SQL NULL.
		sqlInfo.addBindArg(new KeyValue("conversation_id", String.valueOf(mConId)));
		sqlInfo.addBindArg(new KeyValue("uid", String.valueOf(mUid)));
		sqlInfo.addBindArg(new KeyValue("studentid", String.valueOf(mStudentid)));
		Cursor cursor = dbManager.execQuery(sqlInfo);
		
		return getListFromCur(cursor);
	}
	
	/**
	 * Maps each cursor row by column name and closes the cursor. A null cursor yields null and an
	 * empty one an empty list.
	 */
	private List<MessageTable> getListFromCur(Cursor cursor){
		List<MessageTable> list = new ArrayList<MessageTable>();
		
		if(cursor!= null){
			while (cursor.moveToNext()) {
				MessageTable msg = new MessageTable();
				msg.setId(cursor.getInt(cursor.getColumnIndex("id")));
				msg.setMessageId(cursor.getLong(cursor.getColumnIndex("message_id")));
				msg.setConversation_id(cursor.getString(cursor.getColumnIndex("conversation_id")));
				msg.setFrom_id(cursor.getString(cursor.getColumnIndex("from_id")));
				msg.setTo_id(cursor.getString(cursor.getColumnIndex("to_id")));
				msg.setContent(cursor.getString(cursor.getColumnIndex("content")));
				msg.setPicture_server_url(cursor.getString(cursor.getColumnIndex("picture_server_url")));
				msg.setPicture_local_url(cursor.getString(cursor.getColumnIndex("picture_local_url")));
				msg.setVoice_server_url(cursor.getString(cursor.getColumnIndex("voice_server_url")));
				msg.setVoice_local_url(cursor.getString(cursor.getColumnIndex("voice_local_url")));
				msg.setVoice_time(cursor.getInt(cursor.getColumnIndex("voice_time")));
				msg.setVideo_server_url(cursor.getString(cursor.getColumnIndex("video_server_url")));
				msg.setVideo_local_url(cursor.getString(cursor.getColumnIndex("video_local_url")));
				msg.setFile_local_url(cursor.getString(cursor.getColumnIndex("file_local_url")));
				msg.setFile_server_url(cursor.getString(cursor.getColumnIndex("file_server_url")));
				msg.setAddtime(cursor.getLong(cursor.getColumnIndex("addtime")));
				// isread is read as an integer, and only 1 counts as read.
				if (cursor.getShort(cursor.getColumnIndex("isread"))==1) {
					msg.setIsread(true);
				}else {
					msg.setIsread(false);
				}
				msg.setChatType(cursor.getInt(cursor.getColumnIndex("chatType")));
				msg.setType(cursor.getInt(cursor.getColumnIndex("type")));
				msg.setDirect(cursor.getInt(cursor.getColumnIndex("direct")));
				msg.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
				msg.setUid(cursor.getString(cursor.getColumnIndex("uid")));
				msg.setStudentid(cursor.getString(cursor.getColumnIndex("studentid")));
				msg.setAvator(cursor.getString(cursor.getColumnIndex("avator")));
				
				list.add(msg);
			}
			cursor.close();
		}else {
			list = null;
		}
		
		return list;
	}
		
/********************************以下是用来操作用户是否阅读过本条消息的标记********************************/	
	
	/**
	 * getNonReadNum[获取未读消息数值]
	 */
	public int getNonReadNum() throws DbException {
		List<MessageTable> list = dbManager.selector(MessageTable.class)
				.where("conversation_id", "=", mConId).and("uid", "=", mUid)
				.and("studentid", "=", mStudentid).and("isread", "=", false)
				.findAll();
		// Loads all matching unread rows only to count them; a null result counts as 0.
		return list != null ? list.size() : 0;
	}
	
	/**
	 * clearNonReadNum[清除未读消息]
	 */
	public void clearNonReadNum() throws DbException {
		// Sets isread true on every row of the current conversation, user and student.
		KeyValue key = new KeyValue("isread", true);
		dbManager.update(
						MessageTable.class,
						WhereBuilder.b("conversation_id", "=", mConId)
								.and("uid", "=", mUid).and("studentid", "=", mStudentid),
						key);
	}

	public void updateMessageState(EMMessage message) throws DbException {
		// Only the status column changes. The row is found by the message id string, which matches
		// the number addData generated.
		KeyValue key = new KeyValue("status", message.getStatus());
		dbManager.update(MessageTable.class,
						WhereBuilder.b("message_id", "=", message.getMsgId()),
						key);
	}

	public void updateMessageImageLocalUrl(EMMessage message) throws DbException {
		// The cast assumes an image body; any other body type throws ClassCastException.
		ImageMessageBody messageBody = (ImageMessageBody) message.getBody();
		KeyValue key = new KeyValue("picture_local_url", messageBody.getLocalUrl());
		dbManager.update(MessageTable.class,
						WhereBuilder.b("message_id", "=", message.getMsgId()),
						key);
	}
	
	public void updateMessageVoiceLocalUrl(EMMessage message) throws DbException {
		// The cast assumes a voice body; any other body type throws ClassCastException.
		VoiceMessageBody messageBody = (VoiceMessageBody) message.getBody();
		KeyValue key = new KeyValue("voice_local_url", messageBody.getLocalUrl());
		dbManager.update(MessageTable.class,
				WhereBuilder.b("message_id", "=", message.getMsgId()),
				key);
	}

}
