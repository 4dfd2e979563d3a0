/*
 * Process-wide holder for chat configuration. init stores the database and URL settings and
 * creates a fresh profile provider, after which setCurrUser and setToUser fill that provider.
 * Calling either user setter before init throws NullPointerException, because the provider is only
 * created in init.
 */
package com.prisano.lixamchatlib.controller;

import com.prisano.lixamchatlib.bean.DbSetting;
import com.prisano.lixamchatlib.bean.UrlSetting;
import com.prisano.lixamchatlib.bean.chat.EMContact;
import com.prisano.lixamchatlib.chat.provider.EaseUserProfileProvider;

public class IxrorelChatInit {

	private static IxrorelChatInit instance;
	public DbSetting mDbSetting;
	public UrlSetting mUrlSetting;
	
	private EaseUserProfileProvider userProfileProvider;//用户配置属性提供者
	
	/**
	 * Created lazily on first call. Synchronization ensures concurrent first calls share one
	 * instance.
	 */
	public static synchronized IxrorelChatInit getInstance(){
		if(instance == null){
			instance = new IxrorelChatInit();
		}
		return instance;
	}
	
	public void init(DbSetting dbSetting,UrlSetting urlSetting){
		this.mDbSetting = dbSetting;
		this.mUrlSetting = urlSetting;
		// Each init replaces the provider, which drops any users set earlier.
		this.userProfileProvider = new EaseUserProfileProvider();
	}
	
	//设置当前用户
	public void setCurrUser(EMContact currUser){
		userProfileProvider.setCurrUser(currUser);
	}
	
	//设置对话对象
	public void setToUser(EMContact toUser){
		userProfileProvider.setTo(toUser);
	}
	
	public EaseUserProfileProvider getUserProfileProvider() {
		return userProfileProvider;
	}
	public void setUserProfileProvider(EaseUserProfileProvider userProfileProvider) {
		this.userProfileProvider = userProfileProvider;
	}
	
		
	
	
}
