/*
 * Bridges in-memory chat messages and their stored rows for one conversation. Each public method
 * hands work to the shared MessageTableDao and converts between EMMessage and MessageTable on the
 * way in or out. A caller first uses getInstance(conId, uid, studentid) to point this singleton
 * and the DAO singleton at a conversation. Later calls on either object read that shared state, so
 * switching conversations affects every holder of the instance. Database errors are printed and
 * replaced by a fallback value (-1, null or 0) instead of being thrown, and reading rows back
 * needs IxrorelChatInit to hold current-user and peer profiles for avatars.
 */
package com.prisano.lixamchatlib.chat;

import com.prisano.lixamchatlib.bean.chat.EMContact;
import com.prisano.lixamchatlib.bean.chat.EMMessage;
import com.prisano.lixamchatlib.bean.chat.ImageMessageBody;
import com.prisano.lixamchatlib.bean.chat.TextMessageBody;
import com.prisano.lixamchatlib.bean.chat.VoiceMessageBody;
import com.prisano.lixamchatlib.controller.IxrorelChatInit;
import com.prisano.lixamchatlib.db.MessageTableDao;
import com.prisano.lixamchatlib.db.bean.MessageTable;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

public class IxrorelConversation {

	/**
	 * Created eagerly at class load, and both getInstance overloads return this same object, so
	 * its fields are shared by all callers.
	 */
	private static IxrorelConversation instance = new IxrorelConversation();
	public MessageTableDao messageTableDao;
	private String touserid;
	
	//单例
	public synchronized static IxrorelConversation getInstance(String conId,
			String uid,String studentid) {
		// Repoints the shared instance on every call. touserid takes conId as given even when
		// empty, while the DAO keeps its previous ids for any empty argument.
		instance.touserid = conId;
		instance.messageTableDao = MessageTableDao.getInstance(conId, uid, studentid);
		return instance;
	}
	
	/**
	 * Returns the instance as last configured. messageTableDao stays null until the three-argument
	 * overload has run once.
	 */
	public synchronized static IxrorelConversation getInstance() {
		return instance;
	}
	
	//将一条聊天数据存入本地数据库
	public long addMessageToDB(EMMessage msg){
		// Stays -1 when saving throws. Otherwise it is the message id that the DAO generated from
		// the current time.
		long result = -1;
		try {
			result = messageTableDao.addData(EMMessage2MessageTable(msg));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	//获取所有本地对话数据
	public List<EMMessage> getAllMessagesFromDB(){
		// Null both on a database error and when the conversation has no rows, because the list
		// converter returns null for an empty list.
		List<EMMessage> result = null;
		try {
			List<MessageTable> list = messageTableDao.findAllMessage();
			result = MessageTableList2EMMessageList(list);
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}
	
    //获取本地分页数组据  pagenum第几页  pagesize每页多少数据  offset增量
	//调取一次增加offset
	public List<EMMessage> getMessages(int pagenum, int pagesize, int offset) {
        // Yields the newest pagenum*pagesize+offset rows in oldest-first order; for example, page
        // 2 of size 20 with offset 3 returns up to 43 rows. The DAO marks the whole conversation
        // read first, and an empty result comes back as null.
        List<EMMessage> result = null;
		try {
			List<MessageTable> list = messageTableDao
					.findOneConList(pagenum, pagesize, offset);
			result = MessageTableList2EMMessageList(list);
		} catch (DbException e) {
			e.printStackTrace();
		}
        return result;
    }
	
	public void markAllMessagesAsRead(){
		
	}
	
	public int getNonReadNum(){
		int result = 0;
		try {
			// Counts unread rows for the DAO's current conversation, user and student, and falls
			// back to 0 on error.
			result = messageTableDao.getNonReadNum();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	//修改数据库中的状态
	public void updateMessageState(EMMessage message) {
		try {
			// The DAO finds the row by the message's id string and rewrites only its status.
			messageTableDao.updateMessageState(message);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
	
    //按照message_id删除一条数据
    public void deleteData(String message_id) {
		try {
			messageTableDao.deleteData(message_id);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
    
    /**
	 * EMMessage->MessageTable bean类型转换
	 * 
	 * @param msg
	 * @return 返回对应得MessageTable
	 */
	private MessageTable EMMessage2MessageTable(EMMessage msg) {
		
		// Type-specific fields are copied only for text, image and voice; other types store just
		// the common columns below. Each cast assumes the body class matches the type code, and
		// type codes are compared as enum ordinals.
		MessageTable messageTable = new MessageTable();
		if (msg.getType() == EMMessage.Type.TXT.ordinal()) {
			messageTable.setContent(((TextMessageBody) msg.getBody()).getMessage());
		}else if (msg.getType() == EMMessage.Type.IMAGE.ordinal()) {
			messageTable.setPicture_local_url(((ImageMessageBody)msg.getBody()).getLocalUrl());
			messageTable.setPicture_server_url(((ImageMessageBody)msg.getBody()).getRemoteUrl());
		}else if (msg.getType() == EMMessage.Type.VIDEO.ordinal()) {
			
		}else if (msg.getType() == EMMessage.Type.VOICE.ordinal()) {
			messageTable.setVoice_local_url(((VoiceMessageBody)msg.getBody()).getLocalUrl());
			messageTable.setVoice_server_url(((VoiceMessageBody)msg.getBody()).getRemoteUrl());
			messageTable.setVoice_time(((VoiceMessageBody)msg.getBody()).getLength());
		}else if (msg.getType() == EMMessage.Type.FILE.ordinal()) {
			
		}else if (msg.getType() == EMMessage.Type.LOCATION.ordinal()) {
			
		}
		
		messageTable.setAddtime(msg.getMsgTime());
		messageTable.setChatType(msg.getChatType());
		messageTable.setType(msg.getType());
		messageTable.setConversation_id(msg.getConversationId());
		messageTable.setDirect(msg.getDirect());
		messageTable.setFrom_id(msg.getFromContact().getUid());
		messageTable.setTo_id(msg.getToContact().getUid());
		messageTable.setIsread(msg.isUnread());
		messageTable.setStatus(msg.getStatus());
		messageTable.setStudentid(msg.getStudentid());
		messageTable.setAvator(msg.getAvator());
		
		// uid holds the sender's id for SEND and the recipient's id for any other direction. Every
		// DAO conversation query filters on this column.
		if (msg.getDirect()==EMMessage.Direct.SEND.ordinal()) {// 发送
			messageTable.setUid(msg.getFromContact().getUid());
		}else {
			messageTable.setUid(msg.getToContact().getUid());
		}
		
		
		
		return messageTable;
	}
	
	/**
	 * MessageTable->EMMessage bean类型转换
	 * 
	 * @param msg
	 * @return 返回对应得EMMessage
	 */
	private EMMessage MessageTable2EMMessage(MessageTable msg) {
		// Rebuilds the body from the stored type code. Types other than text, image and voice
		// leave the body unset.
		EMMessage message = new EMMessage();
		if (msg.getType() == EMMessage.Type.TXT.ordinal()) {
			TextMessageBody body = new TextMessageBody();
			body.setMessage(msg.getContent());
			message.setBody(body);
		}else if (msg.getType() == EMMessage.Type.IMAGE.ordinal()) {
			ImageMessageBody imagebody = new ImageMessageBody();
			imagebody.setLocalUrl(msg.getPicture_local_url());
			imagebody.setRemoteUrl(msg.getPicture_server_url());
			message.setBody(imagebody);
		}else if (msg.getType() == EMMessage.Type.VIDEO.ordinal()) {
			
		}else if (msg.getType() == EMMessage.Type.VOICE.ordinal()) {
			VoiceMessageBody voicebody = new VoiceMessageBody();
			voicebody.setLocalUrl(msg.getVoice_local_url());
			voicebody.setRemoteUrl(msg.getVoice_server_url());
			voicebody.setLength(msg.getVoice_time());
			message.setBody(voicebody);
		}else if (msg.getType() == EMMessage.Type.FILE.ordinal()) {
			
		}else if (msg.getType() == EMMessage.Type.LOCATION.ordinal()) {
			
		}
		// The stored numeric message_id becomes the string id that the update and delete methods
		// later match on.
		message.setMsgId(String.valueOf(msg.getMessageId()));
		message.setMsgTime(msg.getAddtime());
		message.setChatType(msg.getChatType());
		message.setType(msg.getType());
		message.setConversationId(msg.getConversation_id());
		message.setDirect(msg.getDirect());
		message.setStatus(msg.getStatus());
		EMContact from = new EMContact();
		from.setUid(msg.getFrom_id());
		EMContact to = new EMContact();
		to.setUid(msg.getTo_id());
		message.setFromContact(from);
		message.setToContact(to);
		// acked is always reset on load, and the contacts carry only uids.
		message.setAcked(false);
		message.setUnread(msg.getIsread());
		message.setStudentid(msg.getStudentid());
		
		// Requires IxrorelChatInit.init() to have run and both users to be set; otherwise this
		// throws NullPointerException. Avatars come from the current profiles, not from the stored
		// avator column.
		EMContact crrUser = IxrorelChatInit.getInstance().getUserProfileProvider().getCurrUser();
		EMContact toUser = IxrorelChatInit.getInstance().getUserProfileProvider().getTo();
		
		// Directions other than SEND and RECEIVE leave the avatar unset.
		if (msg.getDirect()==EMMessage.Direct.SEND.ordinal()) {//发送
			message.setAvator(crrUser.getUpic());
		}else if(msg.getDirect()==EMMessage.Direct.RECEIVE.ordinal()){
			message.setAvator(toUser.getUpic());
		}
		
		return message;
	}
	
	/**
	 * List<EMMessage>->List<MessageTable>类型转换
	 * 
	 * @param msgList
	 * @return
	 */
	private List<MessageTable> EMMessageList2MessageTableList(
			List<EMMessage> msgList) {
		// Returns null, not an empty list, for null or empty input.
		List<MessageTable> list = null;
		if(msgList!= null && msgList.size()>0){
			list = new ArrayList<MessageTable>();
			for(EMMessage msg : msgList){
				list.add(EMMessage2MessageTable(msg));
			}
		}
		
		return list;

	}
	
	/**
	 * List<MessageTable>->List<EMMessage>类型转换
	 * 
	 * @param msgList
	 * @return
	 */
	private List<EMMessage> MessageTableList2EMMessageList(
			List<MessageTable> msgList) {
		// Returns null, not an empty list, for null or empty input, so callers must null-check
		// instead of looping directly.
		List<EMMessage> list = null;
		if(msgList!= null && msgList.size()>0){
			list = new ArrayList<EMMessage>();
			for(MessageTable msg : msgList){
				list.add(MessageTable2EMMessage(msg));
			}
		}
		
		return list;

	}

}
