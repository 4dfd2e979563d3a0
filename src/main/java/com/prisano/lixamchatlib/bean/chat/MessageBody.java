/*
 * Abstract common parent of every message body, with no state or behavior of its own.
 */
package com.prisano.lixamchatlib.bean.chat;

/**
 * 消息的主体
 */

public abstract class MessageBody {
    public MessageBody(){

    }
}
