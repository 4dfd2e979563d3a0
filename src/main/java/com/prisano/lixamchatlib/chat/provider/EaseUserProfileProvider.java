/*
 * Holds the two contacts the chat code reads: the peer of the current conversation and the
 * signed-in user, both null until set.
 */
package com.prisano.lixamchatlib.chat.provider;

import com.prisano.lixamchatlib.bean.chat.EMContact;

public class EaseUserProfileProvider {

	//当前对话对象
	private EMContact to;
	public EMContact getTo() {
		return to;
	}
	public void setTo(EMContact to) {
		this.to = to;
	}
	
	//当前用户信息
	private EMContact currUser;
	
	public EMContact getCurrUser() {
		return currUser;
	}
	public void setCurrUser(EMContact currUser) {
		this.currUser = currUser;
	}
	
	
}
